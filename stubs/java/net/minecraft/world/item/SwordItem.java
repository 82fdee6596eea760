// Stand-in for Minecraft's net.minecraft.world.item.SwordItem, not that class.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    /**
     * Damage and speed are ignored; the game's sword builds attack modifiers from them.
     */
    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, properties);
    }
}
