// Stand-in for WorldEdit's com.sk89q.worldedit.EditSession, not that class.
package com.sk89q.worldedit;

import java.util.Iterator;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.history.UndoContext;
import com.sk89q.worldedit.history.change.BlockChange;
import com.sk89q.worldedit.history.change.Change;
import com.sk89q.worldedit.history.changeset.ChangeSet;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.block.BlockState;

// Reads and writes the world directly and records every block change for undo and redo.
public class EditSession implements Extent, AutoCloseable {
    private final World world;
    private final int maxBlocks;
    private final ChangeSet changeSet = new ChangeSet();
    private int changed;

    public EditSession(World world, int maxBlocks) {
        this.world = world;
        this.maxBlocks = maxBlocks;
    }

    @Override
    public BlockState getBlock(BlockVector3 position) {
        return world.getBlock(position);
    }

    @Override
    public boolean setBlock(BlockVector3 position, BlockState block) throws MaxChangedBlocksException {
        BlockState previous = world.getBlock(position);
        if (previous.equals(block)) return false;
        if (maxBlocks >= 0 && changed >= maxBlocks) throw new MaxChangedBlocksException(maxBlocks);
        try {
            if (!world.setBlock(position, block)) return false;
        } catch (MaxChangedBlocksException e) {
            throw e;
        } catch (WorldEditException e) {
            throw new IllegalStateException(e);
        }
        changed++;
        changeSet.add(new BlockChange(position, previous, block));
        return true;
    }

    public ChangeSet getChangeSet() {
        return changeSet;
    }

    public void undo(EditSession target) {
        UndoContext context = new UndoContext();
        // The changes are undone through the target session's extent, not the world itself.
        context.setExtent(target);
        for (Iterator<Change> it = changeSet.backwardIterator(); it.hasNext(); ) {
            apply(it.next(), context, true);
        }
    }

    private static void apply(Change change, UndoContext context, boolean undo) {
        try {
            if (undo) change.undo(context); else change.redo(context);
        } catch (WorldEditException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Does nothing; WorldEdit's close flushes buffered changes, while here each setBlock already
     * writes straight to the world.
     */
    @Override
    public void close() {
    }
}
