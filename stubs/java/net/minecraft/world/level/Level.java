// Stand-in for Minecraft's net.minecraft.world.level.Level, not that class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "the_nether"));

    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();

    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final GameRules gameRules = new GameRules();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private Holder<Biome> biome = new Holder.Reference<>(
            ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "worldgen/biome")), new ResourceLocation("minecraft", "plains")),
            new Biome(0.8F));
    private long gameTime;
    private long dayTime;
    private boolean raining;
    private boolean thundering;

    private static final int MAX_RECORDS = 1024;
    public final List<SoundRecord> sounds = new ArrayList<>();
    public final List<ParticleRecord> particles = new ArrayList<>();
    public final List<LevelEventRecord> levelEvents = new ArrayList<>();

    public Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.dimensionType = new DimensionType(dimension == f_46429_);
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public DimensionType m_6042_() {
        return dimensionType;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    @Override
    public boolean m_7232_(int chunkX, int chunkZ) {
        return true;
    }

    @Override
    public boolean m_46805_(BlockPos pos) {
        // Only height is checked; the game also rejects x or z outside ±30,000,000 and takes
        // heights from the dimension type.
        return pos.m_123342_() >= MIN_Y && pos.m_123342_() < MAX_Y;
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46805_(pos)) {
            return false;
        }
        BlockPos key = pos.m_7949_();
        BlockState old = m_8055_(key);
        if (old == state) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        if (!f_46443_) {
            if (old.m_60734_() != state.m_60734_()) {
                old.m_60734_().m_6810_(old, this, key, state, false);
            }
            state.m_60734_().m_6807_(state, this, key, old, false);
        }
        if ((flags & 1) != 0) {
            updateNeighborsAt(key, state.m_60734_());
        }
        if ((flags & 16) == 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighborPos = key.m_121945_(direction);
                BlockState neighbor = m_8055_(neighborPos);
                if (neighbor.m_60795_()) {
                    continue;
                }
                BlockState updated = neighbor.m_60734_().m_7417_(neighbor, direction.m_122424_(), state, this, neighborPos, key);
                if (updated != neighbor) {
                    // The game's updateOrDestroy: a neighbour whose shape turns to air is destroyed, dropping its loot
                    // unless flag 32 suppresses drops.
                    if (updated.m_60795_() && !f_46443_) m_46961_(neighborPos, (flags & 32) == 0);
                    else m_7731_(neighborPos, updated, flags & ~1 | 16);
                }
            }
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    private void updateNeighborsAt(BlockPos pos, Block fromBlock) {
        if (f_46443_) {
            return;
        }
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.m_121945_(direction);
            BlockState neighbor = m_8055_(neighborPos);
            if (!neighbor.m_60795_()) {
                neighbor.m_60734_().m_6861_(neighbor, this, neighborPos, fromBlock, pos, false);
            }
        }
    }

    @Override
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        FluidState fluid = state.m_60819_();
        // Data is 0 here, whereas the game passes the broken state's id so clients show its
        // particles and sound.
        m_46796_(2001, pos, 0);
        if (drop) {
            Block.dropResources(state, this, pos, ItemStack.f_41583_);
        }
        return m_7731_(pos, fluid.m_76188_(), 3);
    }

    public boolean m_276867_(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.m_121945_(direction);
            BlockState neighbor = m_8055_(neighborPos);
            // Only a neighbour's own output counts; the game also counts strong power reaching a
            // neighbouring solid block.
            if (neighbor.m_60734_().getSignal(neighbor, this, neighborPos, direction) > 0) {
                return true;
            }
        }
        return false;
    }

    // ---- ticks ----

    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, null, gameTime + delay));
    }

    @Override
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.m_7949_(), null, fluid, gameTime + delay));
    }

    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    public void tickBlocks() {
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick tick = it.next();
            if (tick.triggerTick() <= gameTime) {
                due.add(tick);
                it.remove();
            }
        }
        if (!(this instanceof ServerLevel serverLevel)) {
            return;
        }
        for (ScheduledTick tick : due) {
            BlockState state = m_8055_(tick.pos());
            // Due fluid ticks are dropped without running, unlike the game, which ticks the fluid.
            if (tick.block() != null && state.m_60713_(tick.block())) {
                tick.block().m_213897_(state, serverLevel, tick.pos(), f_46441_);
            }
        }
        List<Map.Entry<BlockPos, BlockState>> ticking = new ArrayList<>();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            if (e.getValue().m_60823_()) {
                ticking.add(Map.entry(e.getKey(), e.getValue()));
            }
        }
        for (Map.Entry<BlockPos, BlockState> e : ticking) {
            if (f_46441_.m_188503_(4096) < 3 && m_8055_(e.getKey()) == e.getValue()) {
                e.getValue().m_60734_().m_213898_(e.getValue(), serverLevel, e.getKey(), f_46441_);
            }
        }
    }

    // The client's copy takes the server level's blocks, time, weather and biome (the game's chunk, time and weather packets).
    protected void copyFrom(Level from) {
        blocks.clear();
        blocks.putAll(from.blocks);
        gameTime = from.gameTime;
        dayTime = from.dayTime;
        raining = from.raining;
        thundering = from.thundering;
        biome = from.biome;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public boolean m_46461_() {
        // Day is a fixed window here (dayTime 24500 gives 500, day); the game uses sky darkness,
        // raised by rain and thunder, and fixed-time dimensions are never day.
        long time = dayTime % 24000L;
        return time < 13000L || time >= 23000L;
    }

    public boolean m_46470_() {
        return raining;
    }

    public boolean m_46471_() {
        return raining && thundering;
    }

    public void setWeather(boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    public boolean m_46758_(BlockPos pos) {
        if (!raining || !m_45527_(pos)) {
            return false;
        }
        // Rain needs biome temperature 0.15 to 1.0 here; the game instead checks the biome has
        // precipitation and is not cold enough to snow there.
        float temperature = biome.m_203334_().m_47554_();
        return temperature >= 0.15F && temperature <= 1.0F;
    }

    // ---- light and biome ----

    @Override
    public boolean m_45527_(BlockPos pos) {
        for (int y = pos.m_123342_() + 1; y < MAX_Y; y++) {
            BlockState state = blocks.get(new BlockPos(pos.m_123341_(), y, pos.m_123343_()));
            if (state == null) {
                continue;
            }
            if (!state.m_60819_().m_76178_() || !state.m_60734_().m_7420_(state, this, pos)) {
                return false;
            }
        }
        return true;
    }

    @Override
    // Sky light: 15 under open sky, 1 less per fluid block above (water dims it), 0 under a block that stops it.
    public int m_45517_(LightLayer layer, BlockPos pos) {
        // Block light is always 0 here; the game counts light from glowing blocks such as torches.
        if (layer != LightLayer.SKY) return 0;
        int light = 15;
        for (int y = pos.m_123342_() + 1; y < MAX_Y && light > 0; y++) {
            BlockState state = blocks.get(new BlockPos(pos.m_123341_(), y, pos.m_123343_()));
            if (state == null) continue;
            if (!state.m_60819_().m_76178_()) light--;
            else if (!state.m_60734_().m_7420_(state, this, pos)) return 0;
        }
        return light;
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    public void setBiome(Holder<Biome> biome) {
        this.biome = biome;
    }

    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45693_();
        Vec3 to = context.m_45702_();
        Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();
        // Sampling every 0.05 blocks puts hits up to that far inside a block, not on its surface
        // as in the game, and may skip a grazed corner.
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        BlockPos last = BlockPos.m_274446_(from);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(point);
            BlockState state = m_8055_(pos);
            // A block holding fluid, waterlogged ones included, is never solid here; the game
            // tests block shape and fluid separately.
            boolean solid = !state.m_60795_() && !state.m_60734_().m_5940_(state, this, pos, net.minecraft.world.phys.shapes.CollisionContext.m_82749_()).m_83281_()
                    && state.m_60819_().m_76178_();
            if (solid || context.fluidMode().canPick(state.m_60819_())) {
                return new BlockHitResult(point, faceBetween(last, pos, delta), pos, false);
            }
            last = pos;
        }
        // A miss always reports UP; the game reports the face nearest the ray's reverse direction.
        Direction face = Direction.UP;
        return BlockHitResult.m_82426_(to, face, BlockPos.m_274446_(to));
    }

    private static Direction faceBetween(BlockPos from, BlockPos to, Vec3 delta) {
        int dx = from.m_123341_() - to.m_123341_();
        int dy = from.m_123342_() - to.m_123342_();
        int dz = from.m_123343_() - to.m_123343_();
        for (Direction d : Direction.values()) {
            if (d.m_122429_() == Integer.signum(dx) && d.m_122430_() == Integer.signum(dy) && d.m_122431_() == Integer.signum(dz)) {
                return d;
            }
        }
        double ax = Math.abs(delta.f_82479_), ay = Math.abs(delta.f_82480_), az = Math.abs(delta.f_82481_);
        if (ay >= ax && ay >= az) return delta.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
        if (ax >= az) return delta.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
        return delta.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    // ---- entities ----

    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        return true;
    }

    public List<Entity> allEntities() {
        return java.util.Collections.unmodifiableList(entities);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p) {
                players.add(p);
            }
        }
        return players;
    }

    public Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) {
            if (uuid.equals(p.m_20148_())) {
                return p;
            }
        }
        return null;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB box) {
        List<T> result = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (clazz.isInstance(e) && e.m_20191_().m_82381_(box)) {
                result.add(clazz.cast(e));
            }
        }
        return result;
    }

    public boolean m_7966_(Player player, BlockPos pos) {
        // Any player may interact anywhere; the game's server level checks spawn protection and
        // the world border.
        return true;
    }

    // ---- sounds, particles, events ----

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        record(sounds, new SoundRecord(player, sound, source, x, y, z, volume, pitch));
    }

    public void m_6269_(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, source, volume, pitch);
    }

    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        record(particles, new ParticleRecord(options, x, y, z, dx, dy, dz));
    }

    public void m_5898_(Player player, int type, BlockPos pos, int data) {
        record(levelEvents, new LevelEventRecord(type, pos.m_7949_(), data));
    }

    public void m_46796_(int type, BlockPos pos, int data) {
        m_5898_(null, type, pos, data);
    }

    /**
     * Game events are dropped, so no listener such as a sculk sensor hears them.
     */
    public void m_142346_(Entity entity, GameEvent event, BlockPos pos) {
    }

    public void m_7605_(Entity entity, byte event) {
    }

    private static <T> void record(List<T> list, T entry) {
        if (list.size() >= MAX_RECORDS) {
            list.remove(0);
        }
        list.add(entry);
    }

    public record ScheduledTick(BlockPos pos, Block block, Fluid fluid, long triggerTick) {
    }

    public record SoundRecord(Player player, SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }

    public record ParticleRecord(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }

    public record LevelEventRecord(int type, BlockPos pos, int data) {
    }
}
