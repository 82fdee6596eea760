// Stand-in for WorldEdit's com.sk89q.worldedit.history.UndoContext, not that class.
package com.sk89q.worldedit.history;

import com.sk89q.worldedit.extent.Extent;

public class UndoContext {
    private Extent extent;

    public Extent getExtent() {
        return extent;
    }

    public void setExtent(Extent extent) {
        this.extent = extent;
    }
}
