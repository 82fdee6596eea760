// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity, not that class.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
