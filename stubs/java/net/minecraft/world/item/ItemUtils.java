// Stand-in for Minecraft's net.minecraft.world.item.ItemUtils, not that class.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    public static ItemStack m_41813_(ItemStack empty, Player player, ItemStack filled) {
        if (player.m_150110_().f_35937_) {
            boolean has = false;
            // Only the main slots are searched; the game also checks armour and offhand.
            for (ItemStack stack : player.m_150109_().f_35974_) {
                if (!stack.m_41619_() && ItemStack.m_150942_(stack, filled)) has = true;
            }
            if (!has) player.m_150109_().m_36054_(filled);
            return empty;
        }
        empty.m_41774_(1);
        if (empty.m_41619_()) return filled;
        if (!player.m_150109_().m_36054_(filled)) player.m_36176_(filled, false);
        return empty;
    }
}
