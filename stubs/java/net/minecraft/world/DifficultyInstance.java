// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance, not that class.
package net.minecraft.world;

/**
 * Empty here; Minecraft's class tracks the local difficulty.
 */
public class DifficultyInstance {
}
