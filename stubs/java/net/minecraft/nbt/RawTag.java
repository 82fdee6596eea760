// Stand-in for Minecraft's primitive tags (ByteTag, StringTag, IntArrayTag ...) held in a list, not those classes.
package net.minecraft.nbt;

record RawTag(byte type, Object value) implements Tag {
    @Override
    public byte getId() {
        return type;
    }

    @Override
    public Tag m_6426_() {
        Object copy = value instanceof byte[] b ? b.clone() : value instanceof int[] i ? i.clone() : value instanceof long[] l ? l.clone() : value;
        return new RawTag(type, copy);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawTag r && r.type == type && java.util.Objects.deepEquals(r.value, value);
    }

    @Override
    public int hashCode() {
        return type;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
