// Stand-in for Minecraft's net.minecraft.world.entity.Pose, not that class.
package net.minecraft.world.entity;

/**
 * Minecraft defines more poses than these six.
 */
public enum Pose {
    STANDING, FALL_FLYING, SLEEPING, SWIMMING, SPIN_ATTACK, CROUCHING
}
