package com.example.examplemod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The vanilla waterlogged blocks of a level whose water is infected, grouped by chunk and saved
 * with the level. Clients keep a copy per chunk, filled by AfterdeathNetwork.
 */
public class InfectedWaterloggedData extends SavedData {
    public static final String NAME = "afterdeath_infected_waterlogged";
    /**
     * Weak keys let a level that is no longer referenced drop out of the cache even if unload is
     * never called.
     */
    private static final Map<ServerLevel, InfectedWaterloggedData> LOADED = new WeakHashMap<>();
    /**
     * The client copy uses concurrent collections, so a chunk can be replaced while another thread
     * reads it.
     */
    private static final Map<ChunkPos, Set<Long>> CLIENT = new ConcurrentHashMap<>();

    /**
     * Packed block positions, grouped by chunk. A chunk with no marks has no entry, because set
     * drops empty sets.
     */
    private final Map<ChunkPos, Set<Long>> positions = new HashMap<>();

    public static void init(ServerLevel level) {
        get(level);
    }

    public static void unload(ServerLevel level) {
        LOADED.remove(level);
    }

    public static InfectedWaterloggedData get(ServerLevel level) {
        // Loads the saved data, or creates it, once per level. Later calls reuse the cached
        // instance.
        return LOADED.computeIfAbsent(level, l -> l.m_8895_().m_164861_(InfectedWaterloggedData::load, InfectedWaterloggedData::new, NAME));
    }

    /** Returns whether the mark changed; a change marks the data for saving and is sent to the level's players. */
    public static boolean set(ServerLevel level, BlockPos pos, boolean infected) {
        InfectedWaterloggedData data = get(level);
        ChunkPos chunk = new ChunkPos(pos);
        Set<Long> marked = data.positions.get(chunk);
        // Marking creates the chunk's set on demand. Unmarking in a chunk with no set is no
        // change.
        boolean changed = infected
                ? data.positions.computeIfAbsent(chunk, c -> new HashSet<>()).add(pos.m_121878_())
                : marked != null && marked.remove(pos.m_121878_());
        if (!changed) return false;
        // The set exists here, since a change either created it or removed from it.
        if (data.positions.get(chunk).isEmpty()) data.positions.remove(chunk);
        data.m_77762_();
        // The whole chunk's marks are resent to every player in the level, not just the changed
        // position.
        for (ServerPlayer player : level.m_6907_()) AfterdeathNetwork.syncInfectedWaterloggedChunk(player, level, chunk);
        return true;
    }

    /** Reads the server data on a server level and the synced copy on a client level. */
    public static boolean isMarked(Level level, BlockPos pos) {
        // A client only knows the chunks the server has sent; every other position reads as
        // unmarked.
        Map<ChunkPos, Set<Long>> source = level instanceof ServerLevel serverLevel ? get(serverLevel).positions : CLIENT;
        Set<Long> chunk = source.get(new ChunkPos(pos));
        return chunk != null && chunk.contains(pos.m_121878_());
    }

    public static void scheduleFluidTick(ServerLevel level, BlockPos pos) {
        scheduleTick(level, pos, level.m_6425_(pos));
    }

    /** For a chunk still loading, whose fluid is read from the chunk itself. */
    public static void scheduleFluidTick(ServerLevel level, BlockPos pos, ChunkAccess chunk) {
        scheduleTick(level, pos, chunk.m_6425_(pos));
    }

    /** Client side: replaces the copy of one chunk with the positions the server sent. */
    public static void setClientChunk(ChunkPos chunk, long[] chunkPositions) {
        // A fresh set replaces the old one, so marks the server dropped vanish too. An empty array
        // removes the chunk.
        Set<Long> set = ConcurrentHashMap.newKeySet();
        for (long pos : chunkPositions) set.add(pos);
        if (set.isEmpty()) CLIENT.remove(chunk);
        else CLIENT.put(chunk, set);
    }

    /**
     * Every client mark reads as absent until chunks are sent again.
     */
    public static void clearClient() {
        CLIENT.clear();
    }

    public long[] positionsForChunk(ChunkPos chunk) {
        return positions.getOrDefault(chunk, Set.of()).stream().mapToLong(Long::longValue).toArray();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Saved as one flat long array. The chunk grouping is rebuilt from each position on load.
        tag.m_128388_("Positions", positions.values().stream().flatMap(Set::stream).mapToLong(Long::longValue).toArray());
        return tag;
    }

    private static InfectedWaterloggedData load(CompoundTag tag) {
        InfectedWaterloggedData data = new InfectedWaterloggedData();
        for (long pos : tag.m_128467_("Positions")) {
            // Each position is regrouped by the chunk it decodes to, so saved order does not
            // matter. Duplicate values collapse in the set.
            data.positions.computeIfAbsent(new ChunkPos(BlockPos.m_122022_(pos)), c -> new HashSet<>()).add(pos);
        }
        return data;
    }

    private static void scheduleTick(ServerLevel level, BlockPos pos, FluidState fluidState) {
        if (!fluidState.m_76178_()) level.m_186469_(pos, fluidState.m_76152_(), fluidState.m_76152_().m_6718_(level));
    }
}
