// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener, not that class.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;

// The client end of the connection: packets sent here are handed to the server side.
public class ClientPacketListener {
    private final Consumer<Packet<?>> toServer;

    public ClientPacketListener(Consumer<Packet<?>> toServer) {
        this.toServer = toServer;
    }

    public void m_104955_(Packet<?> packet) {
        toServer.accept(packet);
    }
}
