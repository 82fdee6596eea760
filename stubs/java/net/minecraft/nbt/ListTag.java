// Stand-in for Minecraft's net.minecraft.nbt.ListTag, not that class.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> list = new ArrayList<>();
    byte elementType;

    @Override
    public byte getId() {
        return 9;
    }

    List<Tag> elements() {
        return list;
    }

    public int size() {
        return list.size();
    }

    public boolean add(Tag tag) {
        // Any tag is added, whatever its type; Minecraft adds nothing and returns false on a type
        // mismatch.
        return list.add(tag);
    }

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.list.add(t.m_6426_());
        copy.elementType = elementType;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag l && l.list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.size();
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
