// Stand-in for Minecraft's net.minecraft.network.protocol.Packet, not that class.
package net.minecraft.network.protocol;

public interface Packet<T extends PacketListener> {
}
