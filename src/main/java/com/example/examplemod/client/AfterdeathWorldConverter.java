/*
 * Rewrites a saved world folder directly on disk. backupWorld can zip it first. convertToVanilla
 * builds a table of block names from ExampleMod and gathers the dimension folders and their region
 * files. It passes each chunk's sections through convertSection, writes back only the chunks that
 * changed, and then deletes each dimension's infected-waterlogged data file after counting its
 * entries. The caller's consumer gets progress once per chunk present.
 */
package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.InfectedWaterloggedData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.storage.RegionFile;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Turns a saved world back to vanilla: every infected block in its region files becomes the block
 * it came from, and the infected-water marks of its waterlogged blocks are dropped.
 */
public final class AfterdeathWorldConverter {
    /**
     * A section is 16x16x16 blocks, so it holds 4096 palette indices.
     */
    private static final int SECTION_SIZE = 4096;

    public record Result(long blocksConverted, long markersCleared, int chunksScanned) {
    }

    public record ProgressSnapshot(double fraction, int chunksScanned, int totalChunks, long etaMillis) {
    }

    private AfterdeathWorldConverter() {}

    public static Path backupRoot(Path gameDir) {
        return gameDir.resolve("backups");
    }

    /** Zips the world into backups/ the way the game's own backups are made, and returns the zip. */
    public static Path backupWorld(Path gameDir, Path worldDir) throws IOException {
        String levelId = worldDir.getFileName().toString();
        Path zip = backupRoot(gameDir).resolve(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss")) + "_" + levelId + ".zip");
        Files.createDirectories(zip.getParent());
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip)); Stream<Path> files = Files.walk(worldDir)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                if (file.getFileName().toString().equals("session.lock")) continue;
                // Entries start with the folder name and use forward slashes, so the zip has the
                // same layout whatever the path separator.
                out.putNextEntry(new ZipEntry(levelId + "/" + worldDir.relativize(file).toString().replace('\\', '/')));
                Files.copy(file, out);
                out.closeEntry();
            }
        }
        return zip;
    }

    public static Result convertToVanilla(Path worldDir, Consumer<ProgressSnapshot> progress) throws IOException {
        Map<String, String> originals = new HashMap<>();
        // Keys are registry names as strings because chunk palettes store block names as strings.
        ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.forEach((infected, original) -> originals.put(
                String.valueOf(ForgeRegistries.BLOCKS.getKey(infected)), String.valueOf(ForgeRegistries.BLOCKS.getKey(original))));
        List<Path> dimensions = dimensionDirs(worldDir);
        List<Path> regions = new ArrayList<>();
        int totalChunks = 0;
        for (Path dimension : dimensions) {
            Path regionDir = dimension.resolve("region");
            if (!Files.isDirectory(regionDir)) continue;
            try (Stream<Path> files = Files.list(regionDir)) {
                // Only files named r.<x>.<z>.mca, with negative coordinates allowed, such as
                // r.-1.2.mca.
                for (Path file : (Iterable<Path>) files.filter(f -> f.getFileName().toString().matches("r\\.-?\\d+\\.-?\\d+\\.mca"))::iterator) {
                    regions.add(file);
                    // Chunks are all counted before any conversion, so the progress fraction has a
                    // fixed denominator.
                    totalChunks += countChunks(file);
                }
            }
        }

        long start = System.currentTimeMillis();
        long blocks = 0;
        int scanned = 0;
        for (Path file : regions) {
            String[] parts = file.getFileName().toString().split("\\.");
            int regionX = Integer.parseInt(parts[1]);
            int regionZ = Integer.parseInt(parts[2]);
            try (RegionFile region = new RegionFile(file, file.getParent(), true)) {
                // A region holds 32x32 = 1024 chunks. Index i gives x offset i & 31 and z offset i
                // >> 5, so i = 33 in region (-1, 2) is chunk (-31, 65).
                for (int i = 0; i < 1024; i++) {
                    ChunkPos pos = new ChunkPos(regionX * 32 + (i & 31), regionZ * 32 + (i >> 5));
                    CompoundTag chunk;
                    try (DataInputStream in = region.m_63645_(pos)) {
                        // Absent chunks are skipped before scanned is increased, matching
                        // countChunks, which counts only present ones.
                        if (in == null) continue;
                        chunk = NbtIo.m_128928_(in);
                    }
                    long converted = 0;
                    // 10 is the NBT id for compound tags.
                    ListTag sections = chunk.m_128437_("sections", 10);
                    for (int s = 0; s < sections.size(); s++) {
                        converted += convertSection(sections.m_128728_(s).m_128469_("block_states"), originals);
                    }
                    // Chunks with nothing converted are not written back.
                    if (converted > 0) {
                        try (DataOutputStream out = region.m_63678_(pos)) {
                            NbtIo.m_128941_(chunk, out);
                        }
                    }
                    blocks += converted;
                    scanned++;
                    long elapsed = System.currentTimeMillis() - start;
                    // Remaining time is elapsed × remaining / scanned: 100 of 400 chunks in 5000
                    // ms gives 5000 × 300 / 100 = 15000 ms. scanned is at least 1 here, and max
                    // keeps the estimate from going negative if more chunks turn up than were
                    // counted.
                    progress.accept(new ProgressSnapshot(totalChunks == 0 ? 1.0 : (double) scanned / totalChunks,
                            scanned, totalChunks, elapsed * Math.max(0, totalChunks - scanned) / scanned));
                }
            }
        }

        long markers = 0;
        for (Path dimension : dimensions) {
            Path data = dimension.resolve("data").resolve(InfectedWaterloggedData.NAME + ".dat");
            if (!Files.isRegularFile(data)) continue;
            // Saved data nests its content under "data". The marks are counted before the file is
            // deleted, and deleting it is what clears them.
            markers += NbtIo.m_128937_(data.toFile()).m_128469_("data").m_128467_("Positions").length;
            Files.delete(data);
        }
        return new Result(blocks, markers, scanned);
    }

    /** The overworld, the Nether, the End and every custom dimension under dimensions/<namespace>/<path>. */
    private static List<Path> dimensionDirs(Path worldDir) throws IOException {
        // The overworld lives in the world root, the Nether in DIM-1 and the End in DIM1. Folders
        // that do not exist are skipped later by the region check.
        List<Path> dirs = new ArrayList<>(List.of(worldDir, worldDir.resolve("DIM-1"), worldDir.resolve("DIM1")));
        Path custom = worldDir.resolve("dimensions");
        if (Files.isDirectory(custom)) {
            try (Stream<Path> files = Files.walk(custom, 2)) {
                // Only folders exactly two levels down, <namespace>/<path>, count as dimensions.
                files.filter(dir -> Files.isDirectory(dir) && custom.relativize(dir).getNameCount() == 2).forEach(dirs::add);
            }
        }
        return dirs;
    }

    /** Chunks present in a region file: the non-zero entries of its location table. */
    private static int countChunks(Path file) throws IOException {
        int count = 0;
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            // The location table is the first 1024 four-byte entries, and a zero entry means no
            // chunk. The available check stops early on a short file.
            for (int i = 0; i < 1024 && in.available() >= 4; i++) {
                if (in.readInt() != 0) count++;
            }
        }
        return count;
    }

    /**
     * Renames the infected entries of a section's block palette to their originals and returns how
     * many of the section's blocks used them. Entries that become equal to another are merged and
     * the block data repacked, since a palette holds each state once.
     */
    private static long convertSection(CompoundTag states, Map<String, String> originals) {
        ListTag palette = states.m_128437_("palette", 10);
        int size = palette.size();
        boolean[] changed = new boolean[size];
        int[] remap = new int[size];
        List<CompoundTag> merged = new ArrayList<>();
        int renamed = 0;
        for (int i = 0; i < size; i++) {
            CompoundTag entry = palette.m_128728_(i);
            String original = originals.get(entry.m_128461_("Name"));
            if (original != null) {
                entry.m_128359_("Name", original);
                changed[i] = true;
                renamed++;
            }
            // indexOf compares whole entries, name and properties, so a renamed entry equal to an
            // existing one shares its index. For example, [infected_x, x] both become x, and
            // merged ends with one entry.
            int index = merged.indexOf(entry);
            if (index < 0) {
                index = merged.size();
                merged.add(entry);
            }
            remap[i] = index;
        }
        // A section with nothing renamed is left untouched.
        if (renamed == 0) return 0;

        int bits = bitsFor(size);
        long[] data = states.m_128467_("data");
        // The width comes from the old palette size. If the data length does not fit that width,
        // the renamed palette is kept, the data is left alone, and the count of renamed entries is
        // returned instead of a block count.
        if (bits > 0 && data.length != longsFor(bits)) return renamed;
        // Width 0 means a single-state palette, so all 4096 indices are 0.
        int[] indices = bits == 0 ? new int[SECTION_SIZE] : unpack(data, bits);
        long count = 0;
        for (int i = 0; i < SECTION_SIZE; i++) {
            // Indices past the palette are not counted and are reset to 0.
            if (indices[i] < size && changed[indices[i]]) count++;
            indices[i] = indices[i] < size ? remap[indices[i]] : 0;
        }
        // With no merge every entry is distinct and remap is the identity, so the data needs no
        // repacking.
        if (merged.size() < size) {
            ListTag newPalette = new ListTag();
            merged.forEach(newPalette::add);
            states.m_128365_("palette", newPalette);
            int newBits = bitsFor(merged.size());
            // One state left needs no index data at all.
            if (newBits == 0) states.m_128473_("data");
            else states.m_128388_("data", pack(indices, newBits));
        }
        return count;
    }

    // Block states take at least 4 bits per entry once the palette has more than one state.
    private static int bitsFor(int paletteSize) {
        // Sizes 2 to 16 give 4 bits, 17 gives 5, 33 gives 6, and 1 gives 0.
        return paletteSize <= 1 ? 0 : Math.max(4, 32 - Integer.numberOfLeadingZeros(paletteSize - 1));
    }

    // Entries never span two longs.
    private static int longsFor(int bits) {
        // At 5 bits, 12 entries fit per long, so 4096 entries need 342 longs. At 4 bits, 16 fit
        // per long, giving 256 longs.
        int perLong = 64 / bits;
        return (SECTION_SIZE + perLong - 1) / perLong;
    }

    private static int[] unpack(long[] data, int bits) {
        int perLong = 64 / bits;
        long mask = (1L << bits) - 1;
        int[] indices = new int[SECTION_SIZE];
        for (int i = 0; i < SECTION_SIZE; i++) {
            // At 5 bits, i = 13 reads long 1 at shift 5.
            indices[i] = (int) ((data[i / perLong] >>> ((i % perLong) * bits)) & mask);
        }
        return indices;
    }

    private static long[] pack(int[] indices, int bits) {
        int perLong = 64 / bits;
        long[] data = new long[longsFor(bits)];
        for (int i = 0; i < SECTION_SIZE; i++) {
            // OR-ing works because a new array starts at zero.
            data[i / perLong] |= (long) indices[i] << ((i % perLong) * bits);
        }
        return data;
    }
}
