// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket, not that class.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public class ServerboundSetCreativeModeSlotPacket implements Packet<ServerGamePacketListener> {
    /**
     * Drops both arguments, unlike Minecraft's packet, which keeps them.
     */
    public ServerboundSetCreativeModeSlotPacket(int slotNum, ItemStack itemStack) {
    }
}
