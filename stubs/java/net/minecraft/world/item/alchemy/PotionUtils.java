// Stand-in for Minecraft's net.minecraft.world.item.alchemy.PotionUtils, not that class.
package net.minecraft.world.item.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            tag = new CompoundTag();
            stack.m_41751_(tag);
        }
        tag.m_128359_("Potion", "minecraft:" + potion.getName());
        return stack;
    }

    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Gives null without a known name; the game returns the empty potion.
        return tag == null ? null : Potion.BY_NAME.get(tag.m_128461_("Potion"));
    }
}
