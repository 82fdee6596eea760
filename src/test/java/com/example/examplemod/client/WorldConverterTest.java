/*
 * Builds saved worlds by hand, each with a level.dat, region files of one-section chunks and a
 * marker data file. It then runs the converter either through the Converter page of the config
 * screen or by calling AfterdeathWorldConverter directly, and reads the chunks back to check that
 * each infected block became its original. chunk and pack encode block states with a palette and
 * packed indices, and blocks decodes them with the same bit width while also checking that the
 * palette has no duplicates and the data array fits it. PAIRS gives real block names from the
 * mod's map, and cleanUp removes the world, its backups and the profiles file after each test.
 */
package com.example.examplemod.client;

import static com.example.examplemod.client.ConfigScreenTest.click;
import static com.example.examplemod.client.ConfigScreenTest.gameDir;
import static com.example.examplemod.client.ConfigScreenTest.mc;
import static com.example.examplemod.client.ConfigScreenTest.screen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipFile;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.GameTestBase;
import com.example.examplemod.InfectedWaterloggedData;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.storage.RegionFile;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 22: a saved world (level.dat, Anvil region files of NBT chunks) backed up and turned back to vanilla.
class WorldConverterTest extends GameTestBase {
    static final String WORLD = "Converter Test";

    // Infected block names and the names of their originals, from the mod's map.
    static final List<String[]> PAIRS = new ArrayList<>();

    static {
        // Each infected block becomes a pair of registry names, infected first; the tests take the
        // first two pairs, so the map needs at least two entries.
        for (Map.Entry<Block, Block> e : ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.entrySet()) {
            PAIRS.add(new String[] {ForgeRegistries.BLOCKS.getKey(e.getKey()).toString(), ForgeRegistries.BLOCKS.getKey(e.getValue()).toString()});
        }
    }

    static CompoundTag state(String name) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", name);
        return tag;
    }

    // A chunk with one section: its palette and the palette index of each of its 4096 blocks (packed as the game does).
    static CompoundTag chunk(ChunkPos pos, List<String> palette, int[] indices) {
        ListTag paletteTag = new ListTag();
        palette.forEach(name -> paletteTag.add(state(name)));
        CompoundTag states = new CompoundTag();
        states.m_128365_("palette", paletteTag);
        // Bits per index are those needed for the largest index, but at least 4: a palette of 2
        // gives 4, one of 17 gives 5; a single-entry palette needs none and stores no data array.
        int bits = palette.size() <= 1 ? 0 : Math.max(4, 32 - Integer.numberOfLeadingZeros(palette.size() - 1));
        if (bits > 0) states.m_128388_("data", pack(indices, bits));
        CompoundTag section = new CompoundTag();
        section.m_128365_("block_states", states);
        ListTag sections = new ListTag();
        sections.add(section);
        CompoundTag chunk = new CompoundTag();
        chunk.m_128405_("xPos", pos.f_45578_);
        chunk.m_128405_("zPos", pos.f_45579_);
        chunk.m_128365_("sections", sections);
        return chunk;
    }

    static long[] pack(int[] indices, int bits) {
        // Indices never straddle two longs: at 5 bits, 12 fit in each long, and 4096 indices need
        // (4096 + 11) / 12 = 342 longs.
        int perLong = 64 / bits;
        long[] data = new long[(4096 + perLong - 1) / perLong];
        // Index i goes into long i / perLong at bit offset (i % perLong) * bits; the long cast
        // keeps shifts past 31 from wrapping.
        for (int i = 0; i < 4096; i++) data[i / perLong] |= (long) indices[i] << (i % perLong * bits);
        return data;
    }

    // Block names of the chunk's first section, block by block.
    static String[] blocks(Path region, ChunkPos pos) throws Exception {
        CompoundTag chunk;
        // The chunk is read through the game's region format; file and stream are closed before
        // the palette is decoded.
        try (RegionFile file = new RegionFile(region, region.getParent(), false); DataInputStream in = file.m_63645_(pos)) {
            chunk = NbtIo.m_128928_(in);
        }
        CompoundTag states = chunk.m_128437_("sections", 10).m_128728_(0).m_128469_("block_states");
        ListTag palette = states.m_128437_("palette", 10);
        long[] data = states.m_128467_("data");
        Set<String> distinct = new HashSet<>();
        for (int i = 0; i < palette.size(); i++) distinct.add(palette.m_128728_(i).m_128461_("Name"));
        // A converter that renames an entry to a name already present must merge the two, so
        // duplicates fail here.
        assertEquals(palette.size(), distinct.size(), "a palette holds each state once");
        int bits = palette.size() <= 1 ? 0 : Math.max(4, 32 - Integer.numberOfLeadingZeros(palette.size() - 1));
        // The data length must equal what pack allocates for the palette size, so a converter that
        // shrinks the palette must also repack.
        assertEquals(bits == 0 ? 0 : (4096 + 64 / bits - 1) / (64 / bits), data.length, "data sized for the palette");
        String[] names = new String[4096];
        for (int i = 0; i < 4096; i++) {
            // Reverses pack: shift right by the same offset and mask to bits; without data every
            // block is palette entry 0.
            int index = bits == 0 ? 0 : (int) (data[i / (64 / bits)] >>> (i % (64 / bits) * bits) & ((1L << bits) - 1));
            names[i] = palette.m_128728_(index).m_128461_("Name");
        }
        return names;
    }

    static void writeChunk(Path region, ChunkPos pos, CompoundTag chunk) throws Exception {
        Files.createDirectories(region.getParent());
        // Writing through RegionFile gives the converter a file in the same format it reads from
        // real saves.
        try (RegionFile file = new RegionFile(region, region.getParent(), false); DataOutputStream out = file.m_63678_(pos)) {
            NbtIo.m_128941_(chunk, out);
        }
    }

    static void writeGzip(Path file, CompoundTag tag) throws Exception {
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            NbtIo.m_128941_(tag, out);
        }
    }

    @AfterEach
    void cleanUp() throws Exception {
        if (screen() instanceof AfterdeathConfigScreen config) config.m_7379_();
        ConfigScreenTest.deleteTree(gameDir().resolve("saves").resolve(WORLD));
        // The backup folder is emptied so the first test can expect exactly one zip.
        ConfigScreenTest.deleteTree(AfterdeathWorldConverter.backupRoot(gameDir()));
        Files.deleteIfExists(gameDir().resolve("config").resolve("afterdeath-server-profiles.json"));
    }

    @Test
    void converterPageBacksUpAndConvertsASavedWorld() throws Exception {
        Path world = ConfigScreenTest.saveWorld(WORLD, "Converter World");
        String[] a = PAIRS.get(0), b = PAIRS.get(1);
        int[] indices = new int[4096];
        // Ten infected blocks at indices 0, 300, ..., 2700; the rest stay air.
        for (int i = 0; i < 10; i++) indices[i * 300] = 1;
        Path overworld = world.resolve("region").resolve("r.0.0.mca");
        writeChunk(overworld, new ChunkPos(0, 0), chunk(new ChunkPos(0, 0), List.of("minecraft:air", a[0]), indices));
        // The stone-only chunk has nothing to convert but is still scanned, making 3 chunks in
        // all.
        writeChunk(overworld, new ChunkPos(1, 0), chunk(new ChunkPos(1, 0), List.of("minecraft:stone"), new int[4096]));
        Path nether = world.resolve("DIM-1").resolve("region").resolve("r.-1.0.mca");
        // The nether chunk is infected in all 4096 blocks, so the total is 10 + 4096 = 4106.
        writeChunk(nether, new ChunkPos(-1, 0), chunk(new ChunkPos(-1, 0), List.of(b[0]), new int[4096]));
        CompoundTag marks = new CompoundTag();
        // Three positions in the marker file give the 3 markers cleared.
        marks.m_128388_("Positions", new long[] {1L, 2L, 3L});
        CompoundTag saved = new CompoundTag();
        saved.m_128365_("data", marks);
        Path markFile = world.resolve("data").resolve(InfectedWaterloggedData.NAME + ".dat");
        writeGzip(markFile, saved);

        Runnable rejoin = ConfigScreenTest.quitToTitle();
        try {
            ConfigScreenTest.openFromTitle();
            click("Converter");
            ConfigScreenTest.settle();
            ConfigScreenTest.dismissWarning();
            click("Converter World");
            click("Convert World");
            Screen first = screen();
            // The first screen is closed while its run goes on, and a screen opened afterwards
            // must show Convert World inactive.
            first.m_7379_();
            ConfigScreenTest.openFromTitle();
            click("Converter");
            ConfigScreenTest.settle();
            assertFalse(ConfigScreenTest.find("Convert World").f_93623_, "no second run from a reopened screen while one runs");
            String shown = "";
            // Polls for up to 20 seconds, ticking the client and rendering the closed screen into
            // a fresh GuiGraphics each time, joining its drawn text until the Done line appears.
            for (long end = System.currentTimeMillis() + 20000; !shown.contains("Done:") && System.currentTimeMillis() < end; Thread.sleep(50)) {
                mc().tick();
                GuiGraphics g = new GuiGraphics();
                first.m_88315_(g, 0, 0, 0);
                shown = g.drawn.stream().filter(d -> d.kind().equals("text")).map(GuiGraphics.Drawn::what).collect(Collectors.joining(" "));
            }
            assertTrue(shown.contains("Done: 4106 blocks restored and 3 markers cleared in 3 chunks. Backup: "), shown);
        } finally {
            rejoin.run();
        }

        // Index 300 was infected and 301 was air: one converted block and an untouched neighbour.
        String[] converted = blocks(overworld, new ChunkPos(0, 0));
        assertEquals(a[1], converted[300]);
        assertEquals("minecraft:air", converted[301]);
        assertEquals(b[1], blocks(nether, new ChunkPos(-1, 0))[4095]);
        // Clearing the markers removes the marker file itself.
        assertFalse(Files.exists(markFile));
        List<Path> zips;
        try (var files = Files.list(AfterdeathWorldConverter.backupRoot(gameDir()))) {
            zips = files.toList();
        }
        assertEquals(1, zips.size());
        try (ZipFile zip = new ZipFile(zips.get(0).toFile())) {
            // Entries sit under the world's folder name and include the dimension region and the
            // marker file as they were before conversion.
            assertTrue(zip.getEntry(WORLD + "/level.dat") != null && zip.getEntry(WORLD + "/DIM-1/region/r.-1.0.mca") != null
                    && zip.getEntry(WORLD + "/data/" + InfectedWaterloggedData.NAME + ".dat") != null);
        }
    }

    @Test
    void convertMergesPaletteEntriesRepacksDataAndReportsProgress() throws Exception {
        Path world = gameDir().resolve("saves").resolve(WORLD);
        // Before saveWorld the folder does not exist, so backupWorld must throw.
        assertThrows(Exception.class, () -> AfterdeathWorldConverter.backupWorld(gameDir(), world), "no world, no backup");
        ConfigScreenTest.saveWorld(WORLD, "Converter World");
        List<AfterdeathWorldConverter.ProgressSnapshot> progress = new ArrayList<>();
        // A world with only level.dat scans no chunks and reports no progress, as the list's final
        // size of 2 shows.
        AfterdeathWorldConverter.Result empty = AfterdeathWorldConverter.convertToVanilla(world, progress::add);
        assertEquals(List.of(0L, 0L, 0), List.of(empty.blocksConverted(), empty.markersCleared(), empty.chunksScanned()));

        // 17 states (5 bits a block); the infected one's original is also in the palette, so 16 remain (4 bits).
        String[] pair = PAIRS.get(0);
        Set<String> names = new HashSet<>(List.of(pair[0], pair[1]));
        List<String> palette = new ArrayList<>(List.of(pair[1], pair[0]));
        // Filler names that clash with the pair are skipped, so the palette reaches 17 distinct
        // names.
        for (int i = 0; palette.size() < 17; i++) if (names.add("minecraft:filler_" + i)) palette.add("minecraft:filler_" + i);
        int[] indices = new int[4096];
        // The infected entry is index 1, hit by each i with i % 17 == 1: once in each of the 240
        // full cycles and once more in the closing 16, giving 241.
        for (int i = 0; i < 4096; i++) indices[i] = i % 17;
        // A region under dimensions checks that custom dimensions are scanned too.
        Path custom = world.resolve("dimensions").resolve("afterdeath").resolve("test").resolve("region").resolve("r.0.0.mca");
        writeChunk(custom, new ChunkPos(0, 0), chunk(new ChunkPos(0, 0), palette, indices));
        // The second chunk holds only the original block, so it is scanned but adds nothing.
        writeChunk(custom, new ChunkPos(0, 1), chunk(new ChunkPos(0, 1), List.of(pair[1]), new int[4096]));

        AfterdeathWorldConverter.Result result = AfterdeathWorldConverter.convertToVanilla(world, progress::add);
        assertEquals(List.of(241L, 0L, 2), List.of(result.blocksConverted(), result.markersCleared(), result.chunksScanned()));
        String[] converted = blocks(custom, new ChunkPos(0, 0));
        // After the merge each infected position reads as the original and every other block keeps
        // its name; blocks also checks the data was repacked for 16 entries at 4 bits.
        for (int i = 0; i < 4096; i++) assertEquals(i % 17 == 1 ? pair[1] : palette.get(i % 17), converted[i], "block " + i);
        assertEquals(2, progress.size());
        // One snapshot per chunk, 1 of 2 then 2 of 2, with no time left at the end.
        assertEquals(List.of(0.5, 1.0), progress.stream().map(AfterdeathWorldConverter.ProgressSnapshot::fraction).toList());
        assertEquals(List.of(1, 2), progress.stream().map(AfterdeathWorldConverter.ProgressSnapshot::chunksScanned).toList());
        assertTrue(progress.stream().allMatch(p -> p.totalChunks() == 2 && p.etaMillis() >= 0));
        assertEquals(0, progress.get(1).etaMillis());
    }
}
