// Stand-in for WorldEdit's com.sk89q.worldedit.regions.CuboidRegion, not that class.
package com.sk89q.worldedit.regions;

import java.util.Iterator;
import java.util.NoSuchElementException;

import com.sk89q.worldedit.math.BlockVector3;

public class CuboidRegion implements Region {
    private final BlockVector3 min;
    private final BlockVector3 max;

    public CuboidRegion(BlockVector3 pos1, BlockVector3 pos2) {
        this.min = BlockVector3.at(Math.min(pos1.getX(), pos2.getX()), Math.min(pos1.getY(), pos2.getY()), Math.min(pos1.getZ(), pos2.getZ()));
        this.max = BlockVector3.at(Math.max(pos1.getX(), pos2.getX()), Math.max(pos1.getY(), pos2.getY()), Math.max(pos1.getZ(), pos2.getZ()));
    }

    @Override
    public Iterator<BlockVector3> iterator() {
        return new Iterator<>() {
            private int x = min.getX(), y = min.getY(), z = min.getZ();
            private boolean done;

            @Override
            public boolean hasNext() {
                return !done;
            }

            @Override
            public BlockVector3 next() {
                if (done) throw new NoSuchElementException();
                BlockVector3 current = BlockVector3.at(x, y, z);
                if (++x > max.getX()) {
                    x = min.getX();
                    if (++z > max.getZ()) {
                        z = min.getZ();
                        if (++y > max.getY()) done = true;
                    }
                }
                return current;
            }
        };
    }
}
