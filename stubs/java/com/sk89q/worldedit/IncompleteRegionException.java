// Stand-in for WorldEdit's com.sk89q.worldedit.IncompleteRegionException, not that class.
package com.sk89q.worldedit;

public class IncompleteRegionException extends WorldEditException {
    public IncompleteRegionException() {
        super("Make a region selection first.");
    }
}
