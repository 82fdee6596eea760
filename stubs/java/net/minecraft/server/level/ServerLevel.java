// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel, not that class.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.ChunkWatchEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage;
    private final StructureManager structureManager = new StructureManager();
    private final Set<ChunkPos> loadedChunks = new HashSet<>();
    /**
     * Fixed here; Minecraft reads it from saved level data.
     */
    private BlockPos spawnPos = new BlockPos(0, 64, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        this(server, dimension, new java.util.HashMap<>());
    }

    // A level started again on the data its last save() wrote (a restart).
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, java.util.Map<String, net.minecraft.nbt.CompoundTag> savedData) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(savedData);
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public StructureManager m_215010_() {
        return structureManager;
    }

    public void save() {
        dataStorage.m_78151_();
    }

    public BlockPos getSharedSpawnPos() {
        return spawnPos;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : allEntities()) {
            if (e instanceof ServerPlayer p) players.add(p);
        }
        return players;
    }

    public Iterable<Entity> m_8583_() {
        return new ArrayList<>(allEntities());
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double xDist, double yDist, double zDist, double speed) {
        // Calls m_7106_ once per particle and counts every player; Minecraft sends one packet to
        // players within range and counts those.
        for (int i = 0; i < Math.max(1, count); i++) m_7106_(type, x, y, z, xDist, yDist, zDist);
        return m_6907_().size();
    }

    public void addNewPlayer(ServerPlayer player) {
        if (!m_7967_(player)) return;
        for (Entity other : new ArrayList<>(allEntities())) {
            if (other == player) continue;
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
            if (other instanceof ServerPlayer p) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, player));
        }
        ChunkPos center = new ChunkPos(player.m_20183_());
        // Only a 5 by 5 chunk square is loaded and watched; Minecraft uses the view distance.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                ChunkPos pos = new ChunkPos(center.f_45578_ + dx, center.f_45579_ + dz);
                if (loadedChunks.add(pos)) MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(new LevelChunk(this, pos), this));
                MinecraftForge.EVENT_BUS.post(new ChunkWatchEvent.Watch(player, pos, this));
            }
        }
    }

    public void removePlayer(ServerPlayer player) {
        removeEntity(player);
    }

    public void tick() {
        tickTime();
        tickBlocks();
        for (Entity entity : new ArrayList<>(allEntities())) {
            if (entity.m_6084_() || entity instanceof ServerPlayer) entity.m_8119_();
        }
    }
}
