// Stand-in for WorldEdit's com.sk89q.worldedit.history.changeset.ChangeSet, not that class.
package com.sk89q.worldedit.history.changeset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.sk89q.worldedit.history.change.Change;

public class ChangeSet {
    private final List<Change> changes = new ArrayList<>();

    public void add(Change change) {
        changes.add(change);
    }

    public Iterator<Change> backwardIterator() {
        List<Change> reversed = new ArrayList<>(changes);
        Collections.reverse(reversed);
        return reversed.iterator();
    }

    public int size() {
        return changes.size();
    }
}
