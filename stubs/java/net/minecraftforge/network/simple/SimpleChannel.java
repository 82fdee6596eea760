// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel, not that class.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final List<Sent> sent = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                                      Optional<NetworkDirection> direction) {
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        Message<MSG> message = new Message<>(index, messageType, encoder, decoder, messageConsumer, direction);
        byType.put(messageType, message);
        byIndex.put(index, message);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG msg) {
        // Unlike Forge, nothing goes over a network: every message is added to sent, and only the
        // player matching the connected client gets it decoded and handled, at once on the calling
        // thread rather than later on a network thread.
        for (ServerPlayer player : target.players()) {
            FriendlyByteBuf buf = encode(msg);
            sent.add(new Sent(NetworkDirection.PLAY_TO_CLIENT, player, msg));
            if (NetworkRegistry.isConnectedClient(player) && NetworkRegistry.clientThread() != null) {
                deliver(buf, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null, NetworkRegistry.clientThread()));
            }
        }
    }

    /**
     * Handled at once only when NetworkRegistry has both a server and a client player; otherwise
     * it is just recorded, where Forge would send it over the client's connection.
     */
    public <MSG> void sendToServer(MSG msg) {
        FriendlyByteBuf buf = encode(msg);
        ServerPlayer sender = NetworkRegistry.clientServerPlayer();
        sent.add(new Sent(NetworkDirection.PLAY_TO_SERVER, sender, msg));
        if (sender != null) {
            deliver(buf, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender, NetworkRegistry.server()::execute));
        }
    }

    @SuppressWarnings("unchecked")
    private <MSG> FriendlyByteBuf encode(MSG msg) {
        Message<MSG> message = (Message<MSG>) byType.get(msg.getClass());
        if (message == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(message.index());
        message.encoder().accept(msg, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private void deliver(FriendlyByteBuf buf, NetworkEvent.Context context) {
        Message<Object> message = (Message<Object>) byIndex.get(buf.readByte() & 0xFF);
        if (message.direction().isPresent() && message.direction().get() != context.getDirection()) {
            throw new IllegalStateException("Message " + message.type().getName() + " sent the wrong way: " + context.getDirection());
        }
        Object decoded = message.decoder().apply(buf);
        message.consumer().accept(decoded, () -> context);
    }

    private record Message<MSG>(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                Function<FriendlyByteBuf, MSG> decoder,
                                BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer,
                                Optional<NetworkDirection> direction) {
    }

    public record Sent(NetworkDirection direction, ServerPlayer player, Object message) {
    }
}
