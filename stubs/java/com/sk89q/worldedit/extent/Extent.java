// Stand-in for WorldEdit's com.sk89q.worldedit.extent.Extent, not that class.
package com.sk89q.worldedit.extent;

import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.block.BlockState;

public interface Extent {
    BlockState getBlock(BlockVector3 position);

    boolean setBlock(BlockVector3 position, BlockState block) throws WorldEditException;
}
