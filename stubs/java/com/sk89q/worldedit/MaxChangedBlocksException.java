// Stand-in for WorldEdit's com.sk89q.worldedit.MaxChangedBlocksException, not that class.
package com.sk89q.worldedit;

public class MaxChangedBlocksException extends WorldEditException {
    public MaxChangedBlocksException(int maxBlocks) {
        super("Max blocks changed in an operation reached (" + maxBlocks + ").");
    }
}
