// Stand-in for WorldEdit's com.sk89q.worldedit.LocalSession, not that class.
package com.sk89q.worldedit;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

// One player's selection (two cuboid corners) and edit history.
public class LocalSession {
    private World selectionWorld;
    private BlockVector3 pos1;
    private BlockVector3 pos2;
    private int blockChangeLimit = -1;
    private final List<EditSession> history = new ArrayList<>();
    private int historyPointer;

    public void setPos1(World world, BlockVector3 pos) {
        if (!world.equals(selectionWorld)) pos2 = null;
        selectionWorld = world;
        pos1 = pos;
    }

    public void setPos2(World world, BlockVector3 pos) {
        if (!world.equals(selectionWorld)) pos1 = null;
        selectionWorld = world;
        pos2 = pos;
    }

    public Region getSelection(World world) throws IncompleteRegionException {
        if (pos1 == null || pos2 == null || selectionWorld == null || !selectionWorld.equals(world)) {
            throw new IncompleteRegionException();
        }
        return new CuboidRegion(pos1, pos2);
    }

    public void setBlockChangeLimit(int limit) {
        this.blockChangeLimit = limit;
    }

    public EditSession createEditSession(Player player) {
        return new EditSession(player.getWorld(), blockChangeLimit);
    }

    public void remember(EditSession editSession) {
        if (editSession.getChangeSet().size() == 0) return;
        while (history.size() > historyPointer) history.remove(history.size() - 1);
        // No history cap here; WorldEdit drops the oldest entries beyond its undo limit.
        history.add(editSession);
        historyPointer = history.size();
    }

    public EditSession undo(Player player) {
        if (historyPointer == 0) return null;
        EditSession edit = history.get(--historyPointer);
        EditSession target = createEditSession(player);
        edit.undo(target);
        // Returns the new session that did the undo; WorldEdit's undo returns the remembered
        // session taken from history.
        return target;
    }
}
