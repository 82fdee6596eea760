// Stand-in for Minecraft's net.minecraft.world.level.dimension.DimensionType, not that class.
package net.minecraft.world.level.dimension;

/**
 * There is only one component here. The real record has many.
 */
public record DimensionType(boolean f_63857_) {
}
