// Stand-in for Minecraft's net.minecraft.world.item.DyeableHorseArmorItem, not that class.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class DyeableHorseArmorItem extends HorseArmorItem implements DyeableLeatherItem {
    public DyeableHorseArmorItem(int protection, ResourceLocation texture, Item.Properties properties) {
        super(protection, texture, properties);
    }
}
