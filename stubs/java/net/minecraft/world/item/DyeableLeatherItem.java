// Stand-in for Minecraft's net.minecraft.world.item.DyeableLeatherItem, not that class.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

public interface DyeableLeatherItem {
    default int m_41121_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128425_("display", 10)) {
            CompoundTag display = tag.m_128469_("display");
            if (display.m_128425_("color", 99)) return display.m_128451_("color");
        }
        return 0xA06540;
    }

    default void m_41115_(ItemStack stack, int color) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            tag = new CompoundTag();
            stack.m_41751_(tag);
        }
        CompoundTag display = tag.m_128469_("display");
        display.m_128405_("color", color);
        tag.m_128365_("display", display);
    }

    static ItemStack m_41118_(ItemStack stack, List<DyeItem> dyes) {
        if (!(stack.m_41720_() instanceof DyeableLeatherItem dyeable)) return ItemStack.f_41583_;
        ItemStack result = stack.m_255036_(1);
        // This is a plain average of the dyes; Minecraft also blends in the item's current color
        // and rescales the brightness.
        float r = 0, g = 0, b = 0;
        for (DyeItem dye : dyes) {
            float[] rgb = dye.m_41089_().m_41068_();
            r += rgb[0];
            g += rgb[1];
            b += rgb[2];
        }
        int n = dyes.size();
        dyeable.m_41115_(result, ((int) (r / n * 255) << 16) | ((int) (g / n * 255) << 8) | (int) (b / n * 255));
        return result;
    }
}
