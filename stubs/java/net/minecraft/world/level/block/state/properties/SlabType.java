// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.SlabType, not that class.
package net.minecraft.world.level.block.state.properties;

/**
 * This is a plain enum, unlike the real one, which is StringRepresentable.
 */
public enum SlabType {
    TOP, BOTTOM, DOUBLE
}
