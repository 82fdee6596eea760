// Stand-in for Minecraft's net.minecraft.nbt.NbtIo, not that class.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class NbtIo {
    private NbtIo() {
    }

    public static CompoundTag m_128937_(File file) throws IOException {
        try (InputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
            return m_128928_((DataInput) in);
        }
    }

    public static CompoundTag m_128928_(DataInput input) throws IOException {
        byte type = input.readByte();
        if (type != 10) throw new IOException("Root tag must be a named compound tag, found type " + type);
        input.readUTF();
        return (CompoundTag) read(input, type, 0);
    }

    public static void m_128941_(CompoundTag tag, DataOutput output) throws IOException {
        output.writeByte(10);
        output.writeUTF("");
        write(output, tag);
    }

    private static Object read(DataInput in, byte type, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 7: {
                byte[] a = new byte[in.readInt()];
                in.readFully(a);
                return a;
            }
            case 8: return in.readUTF();
            case 9: {
                ListTag list = new ListTag();
                list.elementType = in.readByte();
                int size = in.readInt();
                for (int i = 0; i < size; i++) list.elements().add(asTag(read(in, list.elementType, depth + 1), list.elementType));
                return list;
            }
            case 10: {
                CompoundTag tag = new CompoundTag();
                for (byte t; (t = in.readByte()) != 0; ) {
                    String name = in.readUTF();
                    tag.entries().put(name, read(in, t, depth + 1));
                }
                return tag;
            }
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return a;
            }
            case 12: {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return a;
            }
            default: throw new IOException("Invalid tag id: " + type);
        }
    }

    private static Tag asTag(Object value, byte type) {
        // Primitive list elements become RawTag entries, while compound values stay plain Java
        // objects; Minecraft wraps both in typed tag classes.
        return value instanceof Tag t ? t : new RawTag(type, value);
    }

    private static void write(DataOutput out, Object value) throws IOException {
        if (value instanceof RawTag raw) value = raw.value();
        if (value instanceof Byte b) out.writeByte(b);
        else if (value instanceof Short s) out.writeShort(s);
        else if (value instanceof Integer i) out.writeInt(i);
        else if (value instanceof Long l) out.writeLong(l);
        else if (value instanceof Float f) out.writeFloat(f);
        else if (value instanceof Double d) out.writeDouble(d);
        else if (value instanceof byte[] a) {
            out.writeInt(a.length);
            out.write(a);
        } else if (value instanceof String s) out.writeUTF(s);
        else if (value instanceof ListTag list) {
            byte type = list.size() == 0 ? list.elementType : list.elements().get(0).getId();
            out.writeByte(type);
            out.writeInt(list.size());
            for (Tag t : list.elements()) write(out, t);
        } else if (value instanceof CompoundTag tag) {
            for (Map.Entry<String, Object> e : tag.entries().entrySet()) {
                out.writeByte(CompoundTag.typeOf(e.getValue()));
                out.writeUTF(e.getKey());
                write(out, e.getValue());
            }
            out.writeByte(0);
        } else if (value instanceof int[] a) {
            out.writeInt(a.length);
            for (int v : a) out.writeInt(v);
        } else if (value instanceof long[] a) {
            out.writeInt(a.length);
            for (long v : a) out.writeLong(v);
        } else {
            throw new IOException("Can't write " + value + " as NBT");
        }
    }
}
