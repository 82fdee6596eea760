// Stand-in for Minecraft's net.minecraft.world.item.HorseArmorItem, not that class.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class HorseArmorItem extends Item {
    private final ResourceLocation texture;

    public HorseArmorItem(int protection, ResourceLocation texture, Item.Properties properties) {
        // The protection value is dropped here, whereas Minecraft keeps it.
        super(properties);
        this.texture = texture;
    }

    public ResourceLocation m_41367_() {
        return texture;
    }
}
