// Stand-in for Minecraft's net.minecraft.world.item.ShearsItem, not that class.
package net.minecraft.world.item;

public class ShearsItem extends Item {
    /**
     * No mining behaviour here, unlike the game's shears.
     */
    public ShearsItem(Item.Properties properties) {
        super(properties);
    }
}
