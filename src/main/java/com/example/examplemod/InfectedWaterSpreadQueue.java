/*
 * Spreads infected water outward one block at a time. scheduleAround puts the six neighbours of a
 * source into a queue kept per level and per chunk. tick drains every chunk queue once per
 * configured interval and converts each position that is still eligible. A conversion does one of
 * three things: turns a vanilla water source into the infected water block, marks a waterlogged
 * block as infected, or swaps a block listed in ORIGINAL_TO_INFECTED_BLOCK for its infected form
 * while keeping the properties both share. Eligibility is checked when a position is enqueued and
 * again when it is processed, because the world can change in between. Enqueue requests that
 * arrive during a pass are held back and added only after the pass ends.
 */
package com.example.examplemod;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * 基于区块的感染水传播队列，使用弱引用持有每个世界的数据。
 */
public final class InfectedWaterSpreadQueue {
    /**
     * Weak keys let a level's queues be discarded once nothing else references that ServerLevel.
     */
    private static final Map<ServerLevel, LevelQueue> QUEUES = new WeakHashMap<>();

    private InfectedWaterSpreadQueue() {}

    /**
     * 在源方块周围 6 个方向入队传播检测。
     *
     * @param level     当前世界。
     * @param sourcePos 感染水源方块坐标。
     */
    public static void scheduleAround(Level level, BlockPos sourcePos) {
        // Client levels and non-server levels return early, so queues only ever exist for
        // ServerLevel instances.
        if (level.m_5776_() || !(level instanceof ServerLevel serverLevel)) {
            return;
        }
        // A level's queue is created on its first schedule. tick on a level that never scheduled
        // anything finds null and does nothing.
        LevelQueue levelQueue = QUEUES.computeIfAbsent(serverLevel, ignored -> new LevelQueue());
        // All six faces are tried. Each goes through tryEnqueue, so a call made during a pass is
        // deferred instead of changing chunkQueues while tick is iterating it.
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = sourcePos.m_121945_(direction);
            levelQueue.tryEnqueue(serverLevel, neighbor);
        }
    }

    /**
     * 推进指定世界的传播队列。
     *
     * @param level 当前世界。
     */
    public static void tick(ServerLevel level) {
        LevelQueue queue = QUEUES.get(level);
        if (queue != null) {
            queue.tick(level);
        }
    }

    /**
     * 管理某个世界中各区块的传播队列。
     */
    private static final class LevelQueue {
        /**
         * Grouping by chunk lets tick drop the whole backlog of a chunk that fails its check.
         */
        private final Map<ChunkPos, ChunkQueue> chunkQueues = new HashMap<>();
        /**
         * Holds positions requested while processing is true; flushDeferredEnqueues empties it.
         */
        private final List<BlockPos> deferredEnqueues = new ArrayList<>();
        private int tickCounter;
        /**
         * True only inside the batch loop of tick. It is reset in a finally block, so an exception
         * thrown by a conversion cannot leave every later enqueue stuck in the deferred list.
         */
        private boolean processing;

        /**
         * 在处理过程中入队则延后到处理结束，否则立即入队。
         *
         * @param level 当前世界。
         * @param pos   待检测方块坐标。
         */
        private void tryEnqueue(ServerLevel level, BlockPos pos) {
            if (processing) {
                deferredEnqueues.add(pos.m_7949_());
                return;
            }
            enqueueNow(level, pos);
        }

        /**
         * 基础校验后将坐标加入所属区块队列。
         *
         * @param level 当前世界。
         * @param pos   待检测方块坐标。
         */
        private void enqueueNow(ServerLevel level, BlockPos pos) {
            // Positions that fail this check, or the eligibility check below, are dropped silently
            // rather than queued for a retry.
            if (!level.m_46805_(pos)) {
                return;
            }
            if (!isEligibleForConversion(level, pos)) {
                return;
            }
            ChunkPos chunkPos = new ChunkPos(pos);
            // Within the chunk's queue, a position that is already pending is ignored.
            ChunkQueue chunkQueue = chunkQueues.computeIfAbsent(chunkPos, ignored -> new ChunkQueue());
            chunkQueue.tryEnqueue(pos);
        }

        /**
         * 每 {@code N} 秒处理一次所有区块队列中的条目。
         *
         * @param level 当前世界。
         */
        private void tick(ServerLevel level) {
            tickCounter++;
            // The interval is read on every call, so a config change applies without a restart.
            // For example, 1.5 seconds gives ceil(30.0) = 30 ticks, and 0.01 seconds gives
            // ceil(0.2) = 1. Zero or negative settings are clamped to 1, which runs a pass every
            // tick.
            int intervalTicks = Math.max(1, (int) Math.ceil(Config.infectedWaterSpreadIntervalSeconds * 20.0));
            if (tickCounter % intervalTicks != 0) {
                return;
            }
            processing = true;
            try {
                // The loop walks a copy of the keys because entries are removed from chunkQueues
                // inside it; removing while iterating keySet directly would throw
                // ConcurrentModificationException.
                List<ChunkPos> chunks = new ArrayList<>(chunkQueues.keySet());
                for (ChunkPos chunkPos : chunks) {
                    ChunkQueue chunkQueue = chunkQueues.get(chunkPos);
                    if (chunkQueue == null) {
                        continue;
                    }
                    // When this check fails, the chunk's entire queue is thrown away, not kept for
                    // later.
                    if (!level.m_7232_(chunkPos.f_45578_, chunkPos.f_45579_)) {
                        chunkQueues.remove(chunkPos);
                        continue;
                    }
                    // No entries can be added to a queue during the pass because they are
                    // deferred, so processBatch leaves it empty and the entry is normally removed
                    // right after.
                    chunkQueue.processBatch(level);
                    if (chunkQueue.isEmpty()) {
                        chunkQueues.remove(chunkPos);
                    }
                }
            } finally {
                processing = false;
                // Deferred positions are enqueued only after processing is cleared. They therefore
                // wait for the next interval instead of joining the current pass.
                flushDeferredEnqueues(level);
            }
        }

        /**
         * 将处理过程中收到的入队请求统一写入。
         *
         * @param level 当前世界。
         */
        private void flushDeferredEnqueues(ServerLevel level) {
            // Each round copies and clears the list before enqueueing, so the list is never
            // modified while it is being iterated.
            while (!deferredEnqueues.isEmpty()) {
                List<BlockPos> batch = new ArrayList<>(deferredEnqueues);
                deferredEnqueues.clear();
                for (BlockPos pos : batch) {
                    enqueueNow(level, pos);
                }
            }
        }
    }

    /**
     * 存储单个区块待处理的传播方块坐标。
     */
    private static final class ChunkQueue {
        /**
         * pending keeps the order in which positions arrived. pendingSet mirrors it for
         * constant-time duplicate checks, so a position is queued at most once at a time.
         */
        private final Queue<BlockPos> pending = new ArrayDeque<>();
        private final Set<BlockPos> pendingSet = new HashSet<>();

        /**
         * 若坐标尚未存在则加入队列。
         *
         * @param pos 待入队方块坐标。
         */
        private void tryEnqueue(BlockPos pos) {
            // Set.add returns false for a duplicate, so a position scheduled by several
            // neighbouring sources is queued only once.
            if (pendingSet.add(pos)) {
                pending.offer(pos);
            }
        }

        /**
         * 处理该区块队列中的所有条目并应用转换。
         *
         * @param level 当前世界。
         */
        private void processBatch(ServerLevel level) {
            while (!pending.isEmpty()) {
                BlockPos pos = pending.poll();
                // Removing the position from the set as it is polled keeps the two collections in
                // step and lets the same position be queued again later.
                pendingSet.remove(pos);
                // The position is checked again because its block may have changed since it was
                // queued.
                if (pos == null || !level.m_46805_(pos)) {
                    continue;
                }
                if (!isEligibleForConversion(level, pos)) {
                    continue;
                }
                applyConversion(level, pos);
            }
        }

        /**
         * @return 队列为空时返回 true。
         */
        private boolean isEmpty() {
            return pending.isEmpty();
        }
    }

    /**
     * 传播目标判断。
     * 在此校验原版水源、含水方块、可转换方块，
     * 并排除已感染方块以及受保护的河流/海洋水体。
     *
     * @param level 当前世界。
     * @param pos   目标方块坐标。
     * @return 可转换时返回 true。
     */
    private static boolean isEligibleForConversion(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();
        // Infected water, and any block that is a key of INFECTED_TO_ORIGINAL_BLOCK, is rejected
        // first, so an already converted position is never converted again.
        if (block == ExampleMod.INFECTED_WATER_BLOCK.get()) {
            return false;
        }

        // 已感染方块是可转换列表的反向映射，不可重复处理
        if (ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.containsKey(block)) {
            return false;
        }

        // For the water block to qualify, fluid spread must be enabled, the biome must not be
        // protected, and the fluid must still be a vanilla source. Flowing water fails in
        // isVanillaWaterSource.
        if (state.m_60713_(Blocks.f_49990_)) {
            if (!Config.enableInfectedWaterFluidSpread) {
                return false;
            }
            // 同时受配置和河流/海洋保护控制
            if (isProtectedNaturalWater(level, pos)) {
                return false;
            }
            FluidState fluid = state.m_60819_();
            return isVanillaWaterSource(fluid);
        }

        // The presence of f_61362_ is tested before its value is read, because m_61143_ throws on
        // a state that lacks the property.
        if (state.m_61138_(BlockStateProperties.f_61362_) && state.m_61143_(BlockStateProperties.f_61362_)) {
            if (!Config.enableInfectedWaterFluidSpread) {
                return false;
            }
            // 同时受配置和河流/海洋保护控制
            if (isProtectedNaturalWater(level, pos)) {
                return false;
            }
            return InfectedFluidHelper.canConvertVanillaWaterlogged(level, pos, state);
        }

        // 方块转换仅受配置控制，河流/海洋保护不影响
        if (!Config.enableInfectedWaterBlockSpread) {
            return false;
        }
        // Any block that is not a key of ORIGINAL_TO_INFECTED_BLOCK, air included, is not
        // eligible.
        return ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.containsKey(block);
    }

    /**
     * 对已验证的目标执行转换。
     *
     * @param level 当前世界。
     * @param pos   目标方块坐标。
     */
    private static void applyConversion(ServerLevel level, BlockPos pos) {
        // The state is read again and the config and biome guards are repeated, rather than
        // relying on the earlier eligibility result.
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();
        if (state.m_60713_(Blocks.f_49990_)) {
            // 水源转换，双重守卫
            if (!Config.enableInfectedWaterFluidSpread) {
                return;
            }
            if (isProtectedNaturalWater(level, pos)) {
                return;
            }
            // Flag 3 both updates the neighbours and sends the change to clients.
            level.m_7731_(pos, ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_(), 3);
            return;
        }
        if (state.m_61138_(BlockStateProperties.f_61362_) && state.m_61143_(BlockStateProperties.f_61362_)) {
            // 含水方块转换
            if (!Config.enableInfectedWaterFluidSpread) {
                return;
            }
            if (isProtectedNaturalWater(level, pos)) {
                return;
            }
            // Particles appear only when InfectedFluidHelper reports that the waterlogged
            // placement succeeded.
            if (InfectedFluidHelper.tryPlaceInfectedWaterlogged(level, pos, state, ExampleMod.INFECTED_WATER.get().m_76068_(false))) {
                // Five particles centred on the block (+0.5 on each axis), spread 0.2 and with
                // zero speed. Each conversion below uses the same call.
                level.m_8767_(ParticleTypes.f_123811_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 5, 0.2, 0.2, 0.2, 0.0);
            }
            return;
        }

        // 方块转换，遵守开关（河流/海洋保护不影响方块转换）
        if (!Config.enableInfectedWaterBlockSpread) {
            return;
        }
        Block infectedBlock = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(block);
        // A missing mapping simply ends the conversion without changing anything.
        if (infectedBlock == null) {
            return;
        }

        // 双方块处理（例如门）
        if (block instanceof DoorBlock) {
            DoubleBlockHalf half = state.m_61143_(BlockStateProperties.f_61401_);
            // The other half of a door is one block above the lower half and one block below the
            // upper half.
            BlockPos otherPos = half == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
            BlockState otherState = level.m_8055_(otherPos);

            // Both halves are swapped only when the other half is the same door block. Otherwise
            // execution falls through and only this half is converted.
            if (otherState.m_60713_(block)) {
                BlockState infectedState = copyBlockProperties(state, infectedBlock.m_49966_());
                BlockState otherInfectedState = copyBlockProperties(otherState, infectedBlock.m_49966_());
                level.m_7731_(pos, infectedState, 3);
                level.m_7731_(otherPos, otherInfectedState, 3);
                level.m_8767_(ParticleTypes.f_123811_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 5, 0.2, 0.2, 0.2, 0.0);
                level.m_8767_(ParticleTypes.f_123811_, otherPos.m_123341_() + 0.5, otherPos.m_123342_() + 0.5, otherPos.m_123343_() + 0.5, 5, 0.2, 0.2, 0.2, 0.0);
                return;
            }
        }

        BlockState infectedState = copyBlockProperties(state, infectedBlock.m_49966_());
        level.m_7731_(pos, infectedState, 3);
        level.m_8767_(ParticleTypes.f_123811_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 5, 0.2, 0.2, 0.2, 0.0);
    }

    /**
     * 将源方块状态中匹配的 Property 复制到目标方块状态。
     *
     * @param from  原始方块状态。
     * @param to    目标默认方块状态。
     * @return 复制属性后的状态。
     */
    private static BlockState copyBlockProperties(BlockState from, BlockState to) {
        // Starts from the infected block's default state and copies each property the target also
        // declares, such as a door's facing, half, hinge and open values. Properties the target
        // lacks are skipped.
        BlockState result = to;
        for (Property<?> property : from.m_61147_()) {
            if (result.m_61138_(property)) {
                result = copyProperty(from, result, property);
            }
        }
        return result;
    }

    /**
     * 泛型 Property 复制助手。
     *
     * @param from     原始方块状态。
     * @param to       目标方块状态。
     * @param property 待复制属性。
     * @return 含新值的目标状态。
     */
    private static <T extends Comparable<T>> BlockState copyProperty(BlockState from, BlockState to, Property<T> property) {
        // The type parameter binds T, so the value read from the source has exactly the type that
        // m_61124_ expects for the same property; a wildcard Property<?> could not be passed
        // through directly.
        return to.m_61124_(property, from.m_61143_(property));
    }

    /**
     * 仅当流体是原版水源时返回 true。
     *
     * @param fluid 方块的流体状态。
     * @return 原版水源返回 true，其他均返回 false。
     */
    private static boolean isVanillaWaterSource(FluidState fluid) {
        // Besides requiring a source of vanilla water, both infected fluids are excluded
        // explicitly.
        return fluid.m_76170_()
                && fluid.m_192917_(Fluids.f_76193_)
                && !fluid.m_192917_(ExampleMod.INFECTED_WATER.get())
                && !fluid.m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get());
    }

    /**
     * 检查大河/海洋保护状态。
     * <p>
     * 当{@code allowWaterToInfectRiversAndOceans}为true时禁用保护，
     * 然后委托给{@link BiomeTags#f_207603_}/{@link BiomeTags#f_207605_}。
     *
     * @param level 提供生物群系查询的读取器。
     * @param pos   水方块坐标。
     * @return 在受保护的河流/海洋中返回时为true。
     */
    public static boolean isProtectedNaturalWater(LevelReader level, BlockPos pos) {
        // If the config allows rivers and oceans to be infected, no position is protected.
        // Otherwise a position is protected when its biome carries either tag; the biome is looked
        // up separately for each tag.
        if (Config.allowWaterToInfectRiversAndOceans) {
            return false;
        }
        return level.m_204166_(pos).m_203656_(BiomeTags.f_207603_)
            || level.m_204166_(pos).m_203656_(BiomeTags.f_207605_);
    }
}
