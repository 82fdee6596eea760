// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket, not that class.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public class ServerboundSetCreativeModeSlotPacket implements Packet<ServerGamePacketListener> {
    private final int slotNum;
    private final ItemStack itemStack;

    public ServerboundSetCreativeModeSlotPacket(int slotNum, ItemStack itemStack) {
        this.slotNum = slotNum;
        this.itemStack = itemStack.m_41777_();
    }

    public int getSlotNum() {
        return slotNum;
    }

    public ItemStack getItem() {
        return itemStack;
    }
}
