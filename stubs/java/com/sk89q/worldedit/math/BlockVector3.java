// Stand-in for WorldEdit's com.sk89q.worldedit.math.BlockVector3, not that class.
package com.sk89q.worldedit.math;

public record BlockVector3(int getX, int getY, int getZ) {
    public static BlockVector3 at(int x, int y, int z) {
        return new BlockVector3(x, y, z);
    }
}
