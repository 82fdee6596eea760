// Stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext, not that class.
package net.minecraft.world.item;

/**
 * Lacks the game's NONE and GUI, so ordinals differ from it.
 */
public enum ItemDisplayContext {
    THIRD_PERSON_LEFT_HAND,
    THIRD_PERSON_RIGHT_HAND,
    FIRST_PERSON_LEFT_HAND,
    FIRST_PERSON_RIGHT_HAND,
    HEAD,
    GROUND,
    FIXED
}
