// Stand-in for Minecraft's net.minecraft.world.item.ShieldItem, not that class.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

/**
 * Lacks the game's use override that starts blocking, and plank repair.
 */
public class ShieldItem extends Item {
    public ShieldItem(Item.Properties properties) {
        super(properties);
    }

    public static DyeColor m_43102_(ItemStack stack) {
        CompoundTag tag = BlockItem.m_186336_(stack);
        return tag != null ? DyeColor.m_41053_(tag.m_128451_("Base")) : DyeColor.WHITE;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BLOCK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }
}
