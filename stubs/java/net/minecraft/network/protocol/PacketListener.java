// Stand-in for Minecraft's net.minecraft.network.protocol.PacketListener, not that class.
package net.minecraft.network.protocol;

public interface PacketListener {
}
