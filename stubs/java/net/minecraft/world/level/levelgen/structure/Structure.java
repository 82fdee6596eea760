// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure, not that class.
package net.minecraft.world.level.levelgen.structure;

/**
 * This class is empty here. The real class declares abstract generation methods.
 */
public abstract class Structure {
}
