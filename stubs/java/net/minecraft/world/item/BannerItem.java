// Stand-in for Minecraft's net.minecraft.world.item.BannerItem, not that class.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BannerItem extends BlockItem {
    private final DyeColor color;

    public BannerItem(Block block, DyeColor color, Item.Properties properties) {
        super(block, properties);
        this.color = color;
    }

    public DyeColor m_40545_() {
        return color;
    }
}
