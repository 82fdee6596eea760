// Stand-in for Minecraft's net.minecraft.world.item.UseAnim, not that class.
package net.minecraft.world.item;

/**
 * Lacks the game's DRINK, so later ordinals differ.
 */
public enum UseAnim {
    NONE,
    EAT,
    BLOCK,
    BOW,
    SPEAR,
    CROSSBOW,
    SPYGLASS,
    TOOT_HORN,
    BRUSH
}
