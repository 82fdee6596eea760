// Stand-in for Minecraft's net.minecraft.world.level.chunk.storage.RegionFile, not that class.
package net.minecraft.world.level.chunk.storage;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;
import net.minecraft.world.level.ChunkPos;

// Anvil format: an 8 KiB header (1024 locations: sector offset << 8 | sector count, then 1024
// timestamps), 4 KiB sectors, each chunk a 4-byte length, a compression byte (1 gzip, 2 zlib,
// 3 none, +128 when stored in an external c.X.Z.mcc file) and its NBT.
public class RegionFile implements AutoCloseable {
    private static final int SECTOR = 4096;
    private final FileChannel file;
    private final Path externalDir;
    private final int[] locations = new int[1024];
    private final int[] timestamps = new int[1024];

    public RegionFile(Path path, Path externalDir, boolean sync) throws IOException {
        this.externalDir = externalDir;
        Set<OpenOption> options = new HashSet<>(Set.of(StandardOpenOption.CREATE, StandardOpenOption.READ, StandardOpenOption.WRITE));
        if (sync) options.add(StandardOpenOption.DSYNC);
        this.file = FileChannel.open(path, options);
        ByteBuffer header = ByteBuffer.allocate(2 * SECTOR);
        while (header.hasRemaining() && file.read(header, header.position()) > 0) {
        }
        if (header.position() == 2 * SECTOR) {
            header.flip();
            header.asIntBuffer().get(locations).get(timestamps);
        } else {
            writeHeader();
        }
    }

    public DataInputStream m_63645_(ChunkPos pos) throws IOException {
        int location = locations[index(pos)];
        if (location == 0) return null;
        ByteBuffer buffer = ByteBuffer.allocate((location & 255) * SECTOR);
        file.read(buffer, (long) (location >>> 8) * SECTOR);
        buffer.flip();
        if (buffer.remaining() < 5) return null;
        int length = buffer.getInt();
        int type = buffer.get();
        // A stored length of zero or beyond the sectors read gives null in Minecraft's RegionFile,
        // but this stub does not check it.
        InputStream raw = (type & 128) != 0 ? Files.newInputStream(external(pos))
                : new ByteArrayInputStream(buffer.array(), 5, Math.min(length - 1, buffer.remaining()));
        InputStream in = switch (type & 127) {
            case 1 -> new GZIPInputStream(raw);
            case 2 -> new InflaterInputStream(raw);
            case 3 -> raw;
            // An unknown compression byte throws here, while Minecraft's RegionFile logs it and
            // returns null.
            default -> throw new IOException("Unknown chunk compression " + type + " at " + pos);
        };
        return new DataInputStream(new BufferedInputStream(in));
    }

    // The chunk is written, zlib-compressed, when the stream is closed.
    public DataOutputStream m_63678_(ChunkPos pos) {
        return new DataOutputStream(new DeflaterOutputStream(new ByteArrayOutputStream() {
            @Override
            public void close() throws IOException {
                store(pos, toByteArray());
            }
        }));
    }

    private synchronized void store(ChunkPos pos, byte[] zlib) throws IOException {
        int i = index(pos);
        boolean external = zlib.length + 5 > 255 * SECTOR;
        ByteBuffer chunk = ByteBuffer.allocate(external ? 5 : zlib.length + 5);
        chunk.putInt(external ? 1 : zlib.length + 1).put((byte) (external ? 130 : 2));
        // Writes the external file directly, while Minecraft's RegionFile writes a temporary file
        // and then moves it into place.
        if (external) Files.write(external(pos), zlib);
        else chunk.put(zlib);
        if (!external) Files.deleteIfExists(external(pos));
        chunk.flip();
        int sectors = (chunk.remaining() + SECTOR - 1) / SECTOR;
        int old = locations[i];
        // A chunk that outgrows its old sectors goes to the end of the file, and the old sectors
        // are never reused; Minecraft's RegionFile tracks free sectors in a bitmap and reuses
        // them.
        int offset = old != 0 && (old & 255) >= sectors ? old >>> 8 : (int) Math.max(2, (file.size() + SECTOR - 1) / SECTOR);
        ByteBuffer padded = ByteBuffer.allocate(sectors * SECTOR).put(chunk);
        padded.clear();
        file.write(padded, (long) offset * SECTOR);
        locations[i] = offset << 8 | sectors;
        timestamps[i] = (int) (System.currentTimeMillis() / 1000L);
        writeHeader();
    }

    private void writeHeader() throws IOException {
        ByteBuffer header = ByteBuffer.allocate(2 * SECTOR);
        header.asIntBuffer().put(locations).put(timestamps);
        file.write(header, 0);
    }

    private static int index(ChunkPos pos) {
        return (pos.f_45578_ & 31) + (pos.f_45579_ & 31) * 32;
    }

    private Path external(ChunkPos pos) {
        return externalDir.resolve("c." + pos.f_45578_ + "." + pos.f_45579_ + ".mcc");
    }

    @Override
    public void close() throws IOException {
        // Only closes the channel, while Minecraft's RegionFile first pads the file to a whole
        // sector.
        file.close();
    }
}
