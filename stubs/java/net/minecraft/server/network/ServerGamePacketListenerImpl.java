// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl, not that class.
package net.minecraft.server.network;

import java.util.function.Consumer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * Unlike the game, packets reach these handlers through receive, replies go to a settable sink
 * instead of a network connection, and no reach or thread checks are made.
 */
public class ServerGamePacketListenerImpl implements ServerGamePacketListener {
    public ServerPlayer f_9743_;
    private Consumer<Packet<?>> toClient = p -> {
    };

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
    }

    public void setClientSink(Consumer<Packet<?>> toClient) {
        this.toClient = toClient;
    }

    public void m_9829_(Packet<?> packet) {
        toClient.accept(packet);
    }

    public void receive(Packet<?> packet) {
        if (packet instanceof ServerboundSetCarriedItemPacket p) handleSetCarriedItem(p);
        else if (packet instanceof ServerboundPlayerActionPacket p) handlePlayerAction(p);
        else if (packet instanceof ServerboundUseItemPacket p) handleUseItem(p);
        else if (packet instanceof ServerboundUseItemOnPacket p) handleUseItemOn(p);
    }

    public void handleSetCarriedItem(ServerboundSetCarriedItemPacket packet) {
        int slot = packet.m_134498_();
        if (slot >= 0 && slot < Inventory.m_36059_()) {
            f_9743_.m_150109_().f_35977_ = slot;
            f_9743_.m_9243_();
        }
    }

    public void handlePlayerAction(ServerboundPlayerActionPacket packet) {
        ServerboundPlayerActionPacket.Action action = packet.m_134285_();
        if (action == ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK) {
            // Unlike the game, which tracks mining progress, starting to dig breaks the block at
            // once.
            f_9743_.gameMode.destroyBlock(packet.getPos());
            f_9743_.m_9243_();
            return;
        }
        if (action == ServerboundPlayerActionPacket.Action.DROP_ITEM || action == ServerboundPlayerActionPacket.Action.DROP_ALL_ITEMS) {
            Inventory inventory = f_9743_.m_150109_();
            ItemStack selected = inventory.getSelected();
            if (!selected.m_41619_()) {
                ItemStack dropped = action == ServerboundPlayerActionPacket.Action.DROP_ITEM ? selected.m_41620_(1) : selected.m_41777_();
                if (action == ServerboundPlayerActionPacket.Action.DROP_ALL_ITEMS) inventory.f_35974_.set(inventory.f_35977_, ItemStack.f_41583_);
                f_9743_.m_36176_(dropped, true);
            }
            f_9743_.m_9243_();
        }
    }

    public void handleUseItem(ServerboundUseItemPacket packet) {
        InteractionHand hand = packet.getHand();
        ItemStack stack = f_9743_.m_21120_(hand);
        f_9743_.m_9243_();
        if (stack.m_41619_()) return;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(f_9743_, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        ItemStack result = stack.m_41720_().m_7203_(f_9743_.m_9236_(), f_9743_, hand).object;
        if (result != stack) f_9743_.m_21008_(hand, result);
    }

    public void handleUseItemOn(ServerboundUseItemOnPacket packet) {
        InteractionHand hand = packet.getHand();
        f_9743_.m_9243_();
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(f_9743_, hand,
                packet.getHitResult().m_82425_());
        // Unlike the game, only the event is posted; no block is used and nothing is placed.
        MinecraftForge.EVENT_BUS.post(event);
    }
}
