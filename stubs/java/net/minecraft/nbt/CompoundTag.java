// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag, not that class.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Values are kept as plain Java objects or tags, in insertion order; Minecraft wraps each in a
     * tag and keeps them in a HashMap with no set order.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    private static byte idOf(Object v) {
        if (v instanceof Tag t) return t.getId();
        if (v instanceof Byte) return 1;
        if (v instanceof Short) return 2;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        if (v instanceof byte[]) return 7;
        if (v instanceof String) return 8;
        if (v instanceof int[]) return 11;
        if (v instanceof long[]) return 12;
        return 0;
    }

    Map<String, Object> entries() {
        return values;
    }

    static byte typeOf(Object v) {
        return idOf(v);
    }

    private static boolean numeric(Object v) {
        return v instanceof Number;
    }

    public void m_128365_(String key, Tag tag) {
        values.put(key, tag);
    }

    public void m_128405_(String key, int v) {
        values.put(key, v);
    }

    public void m_128356_(String key, long v) {
        values.put(key, v);
    }

    public void m_128350_(String key, float v) {
        values.put(key, v);
    }

    public void m_128347_(String key, double v) {
        values.put(key, v);
    }

    public void m_128359_(String key, String v) {
        values.put(key, v);
    }

    public void m_128379_(String key, boolean v) {
        values.put(key, (byte) (v ? 1 : 0));
    }

    public void m_128362_(String key, UUID id) {
        values.put(key, new int[] {(int) (id.getMostSignificantBits() >> 32), (int) id.getMostSignificantBits(),
                (int) (id.getLeastSignificantBits() >> 32), (int) id.getLeastSignificantBits()});
    }

    public void m_128388_(String key, long[] v) {
        // The array is copied on the way in, and m_128467_ copies it on the way out; Minecraft's
        // long array tag holds and returns the caller's array.
        values.put(key, v.clone());
    }

    public long[] m_128467_(String key) {
        return values.get(key) instanceof long[] a ? a.clone() : new long[0];
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof int[] a && a.length == 4;
    }

    public UUID m_128342_(String key) {
        int[] a = (int[]) values.get(key);
        return new UUID(((long) a[0] << 32) | (a[1] & 0xFFFFFFFFL), ((long) a[2] << 32) | (a[3] & 0xFFFFFFFFL));
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public boolean m_128425_(String key, int type) {
        Object v = values.get(key);
        if (v == null) return false;
        byte id = idOf(v);
        return id == type || (type == 99 && numeric(v));
    }

    public void m_128473_(String key) {
        values.remove(key);
    }

    private Number num(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    public int m_128451_(String key) {
        return num(key).intValue();
    }

    public long m_128454_(String key) {
        return num(key).longValue();
    }

    public float m_128457_(String key) {
        return num(key).floatValue();
    }

    public double m_128459_(String key) {
        return num(key).doubleValue();
    }

    public boolean m_128471_(String key) {
        return num(key).byteValue() != 0;
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public ListTag m_128437_(String key, int elementType) {
        // The element type is ignored here; Minecraft gives an empty list when a non-empty list
        // holds another type.
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v instanceof int[] a ? a.clone() : v instanceof long[] l ? l.clone() : v instanceof byte[] b ? b.clone() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CompoundTag c) || c.values.size() != values.size()) return false;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (!java.util.Objects.deepEquals(e.getValue(), c.values.get(e.getKey()))) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the key set; Minecraft's hash also covers the values.
        return values.keySet().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        values.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof int[] a ? java.util.Arrays.toString(a) : v instanceof long[] l ? java.util.Arrays.toString(l) : v instanceof byte[] b ? java.util.Arrays.toString(b) : v instanceof String s ? '"' + s + '"' : v));
        return sb.append('}').toString();
    }
}
