// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkAccess, not that class.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;

/**
 * This is an interface here. The real ChunkAccess is an abstract class.
 */
public interface ChunkAccess extends BlockGetter {
    ChunkPos m_7697_();
}
