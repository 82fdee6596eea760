// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk, not that class.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class LevelChunk implements ChunkAccess {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    @Override
    public ChunkPos m_7697_() {
        return pos;
    }

    @Override
    public BlockState m_8055_(BlockPos p) {
        // Reads through the level, while Minecraft's LevelChunk holds its own sections.
        return level.m_8055_(p);
    }

    @Override
    public FluidState m_6425_(BlockPos p) {
        return level.m_6425_(p);
    }
}
