// Stand-in for Minecraft's net.minecraft.world.item.ArrowItem, not that class.
package net.minecraft.world.item;

public class ArrowItem extends Item {
    public ArrowItem(Item.Properties properties) {
        super(properties);
    }
}
