// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry, not that class.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static MinecraftServer server;
    private static UUID clientPlayer;
    private static Executor clientThread;

    private NetworkRegistry() {
    }

    /**
     * The protocol version supplier and both acceptance predicates are ignored, so no version
     * check is ever made, unlike Forge, which uses them to decide whether a client and server may
     * connect.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        return new SimpleChannel(name);
    }

    public static void connect(MinecraftServer server, UUID clientPlayer, Executor clientThread) {
        NetworkRegistry.server = server;
        NetworkRegistry.clientPlayer = clientPlayer;
        NetworkRegistry.clientThread = clientThread;
    }

    public static void disconnect() {
        server = null;
        clientPlayer = null;
        clientThread = null;
    }

    public static MinecraftServer server() {
        return server;
    }

    public static boolean isConnectedClient(ServerPlayer player) {
        return clientPlayer != null && clientPlayer.equals(player.m_20148_());
    }

    public static ServerPlayer clientServerPlayer() {
        return server == null || clientPlayer == null ? null : server.getPlayerList().getPlayer(clientPlayer);
    }

    public static Executor clientThread() {
        return clientThread;
    }

    static List<ServerPlayer> allPlayers() {
        return server == null ? List.of() : new ArrayList<>(server.getPlayerList().getPlayers());
    }
}
