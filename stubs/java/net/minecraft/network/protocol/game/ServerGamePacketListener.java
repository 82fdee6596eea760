// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerGamePacketListener, not that class.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.PacketListener;

public interface ServerGamePacketListener extends PacketListener {
}
