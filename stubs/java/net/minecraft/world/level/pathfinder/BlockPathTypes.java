// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.BlockPathTypes, not that class.
package net.minecraft.world.level.pathfinder;

/**
 * There is only WATER here. The real enum has many path types, each with a malus.
 */
public enum BlockPathTypes {
    WATER
}
