// Stand-in for Minecraft's net.minecraft.world.item.Rarity, not that class.
package net.minecraft.world.item;

/**
 * Lacks the game's COMMON and EPIC.
 */
public enum Rarity {
    UNCOMMON,
    RARE
}
