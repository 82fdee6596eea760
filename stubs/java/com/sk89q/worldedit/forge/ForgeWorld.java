// Stand-in for WorldEdit's com.sk89q.worldedit.forge.ForgeWorld, not that class.
package com.sk89q.worldedit.forge;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.block.BlockState;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class ForgeWorld implements World {
    /**
     * Holds the level strongly; WorldEdit's ForgeWorld keeps only a weak reference.
     */
    private final ServerLevel level;

    public ForgeWorld(ServerLevel level) {
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ForgeWorld other && other.level == level;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(level);
    }

    @Override
    public BlockState getBlock(BlockVector3 position) {
        return ForgeAdapter.adapt(level.m_8055_(new BlockPos(position.getX(), position.getY(), position.getZ())));
    }

    @Override
    public boolean setBlock(BlockVector3 position, BlockState block) {
        return level.m_7731_(new BlockPos(position.getX(), position.getY(), position.getZ()), ForgeAdapter.adapt(block), 3);
    }
}
