// Stand-in for Minecraft's net.minecraft.world.Containers, not that class.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /**
     * Unlike the game, there is no random split, offset or speed.
     */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        while (!stack.m_41619_()) {
            ItemStack part = stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_()));
            level.m_7967_(new ItemEntity(level, x, y, z, part));
        }
    }
}
