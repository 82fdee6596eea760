// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.DoubleBlockHalf, not that class.
package net.minecraft.world.level.block.state.properties;

/**
 * This is a plain enum, unlike the real one, which is StringRepresentable.
 */
public enum DoubleBlockHalf {
    UPPER, LOWER
}
