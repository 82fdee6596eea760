// Stand-in for Minecraft's net.minecraft.world.item.PickaxeItem, not that class.
package net.minecraft.world.item;

public class PickaxeItem extends TieredItem {
    /**
     * Damage and speed are ignored; the game's pickaxe builds attack modifiers from them.
     */
    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, properties);
    }
}
