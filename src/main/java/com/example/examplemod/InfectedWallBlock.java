/*
 * Makes an infected wall that borrows its shapes, random ticks and copper weathering from a
 * wrapped original block, and adds infected-water waterlogging. Each borrowed query first rebuilds
 * an original-block state by copying every property both blocks share, then delegates to the
 * original with that state. For weathering copper, the random tick advances the original's stage
 * and puts in the infected block that ExampleMod.ORIGINAL_TO_INFECTED_BLOCK maps that stage to.
 * The three update hooks and the waterlogging path run the vanilla wall logic first and then call
 * InfectedBlockBehavior.scheduleInfectedWaterTick.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Заражённая стена. Форма, случайные тики и окисление меди берутся
 * у оригинального блока; дропа нет.
 */
public class InfectedWallBlock extends WallBlock {
    /**
     * The block whose behaviour and name this wall borrows; it is fixed at construction, and
     * getOriginalState reads its default state.
     */
    private final Block originalBlock;

    public InfectedWallBlock(Block originalBlock, BlockBehaviour.Properties properties) {
        super(properties);
        this.originalBlock = originalBlock;
    }

    public Block getOriginalBlock() {
        return originalBlock;
    }

    // -------------------------------------------------------
    // Клиентские декоры
    // -------------------------------------------------------

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        InfectedBlockHelper.animateTick(state, level, pos, random);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Drops come only from InfectedBlockBehavior.rustyToolDrops; the original block's loot is
        // never consulted.
        return InfectedBlockBehavior.rustyToolDrops(state, builder);
    }

    @Override
    public MutableComponent m_49954_() {
        // The display name is the shared translation key with the original block's own name as its
        // argument, so every infected wall shows its source name inside one format.
        return Component.m_237110_("afterdeath.infected_block_name_format", originalBlock.m_49954_());
    }

    // -------------------------------------------------------
    //  Доступ к оригинальным свойствам
    // -------------------------------------------------------

    protected BlockState getOriginalState(BlockState infectedState) {
        // Starts from the original's default state and copies only the properties the original
        // also defines. Properties that exist only here are dropped, and properties only the
        // original has keep their defaults. For example, a shared property that is true here comes
        // out true, while an original-only property stays at its default.
        BlockState result = originalBlock.m_49966_();
        for (Property<?> prop : infectedState.m_61147_()) {
            if (result.m_61138_(prop)) {
                result = applyProperty(result, prop, infectedState);
            }
        }
        return result;
    }

    /**
     * Binding the wildcard Property<?> to a type variable T lets the value read from source be
     * written into target with matching types; with the bare wildcard this would not compile.
     */
    private static <T extends Comparable<T>> BlockState applyProperty(
            BlockState target, Property<T> prop, BlockState source) {
        return target.m_61124_(prop, source.m_61143_(prop));
    }

    // ---------------------------- КОЛЛИЗИИ ----------------------------

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // All four shape queries pass the translated state, plus the same level, position and
        // context, to the original block, so the shapes returned are the original's shapes for
        // that state.
        return originalBlock.m_5940_(getOriginalState(state), level, pos, context);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return originalBlock.m_5939_(getOriginalState(state), level, pos, context);
    }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return originalBlock.m_5909_(getOriginalState(state), level, pos, context);
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return originalBlock.m_7952_(getOriginalState(state), level, pos);
    }

    // --------------------------- СЛУЧАЙНЫЕ/СПЕЦ. ТИКИ ---------------------------

    @Override
    public boolean m_6724_(BlockState state) {
        // Copper originals are always reported as ticking, even when the original's own check on
        // the translated state says false, so the weathering branch below can run.
        return originalBlock.m_6724_(getOriginalState(state)) || originalBlock instanceof WeatheringCopper;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (originalBlock instanceof WeatheringCopper weathering) {
            BlockState oldState = getOriginalState(state);
            float chance = InfectedBlockBehavior.COPPER_WEATHERING_CHANCE * weathering.m_142377_();
            // chance is the per-tick probability: the game's weathering chance scaled by the
            // copper's modifier, so roughly one random tick in 18 to 24 advances the stage.
            if (random.m_188501_() < chance) {
                // When the original has a next stage, that stage's block is mapped to its infected
                // counterpart. If there is no next stage or no mapping, the wall stays as it is.
                // Otherwise the new state keeps every property the next stage shares with the
                // infected target.
                weathering.m_142123_(oldState).ifPresent(next -> {
                    Block nextBlock = next.m_60734_();
                    Block nextInfectedBlock = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(nextBlock);
                    if (nextInfectedBlock != null) {
                        BlockState newState = getMatchingState(next, nextInfectedBlock);
                        level.m_46597_(pos, newState);
                    }
                });
            }
        } else {
            // Non-copper originals run their own random tick on the translated state, with this
            // wall's level, position and random source.
            originalBlock.m_213898_(getOriginalState(state), level, pos, random);
        }
    }

    private static <T extends Comparable<T>> BlockState m_152454_(BlockState from, BlockState to, Property<T> prop) {
        return to.m_61124_(prop, from.m_61143_(prop));
    }

    /**
     * Builds targetBlock's default state and copies in each property the source also has, one at a
     * time through m_152454_.
     */
    private static BlockState getMatchingState(BlockState source, Block targetBlock) {
        BlockState newState = targetBlock.m_49966_();
        for (Property<?> prop : source.m_61147_()) {
            if (newState.m_61138_(prop)) {
                newState = m_152454_(source, newState, prop);
            }
        }
        return newState;
    }

    // ========================== ВОДА ==========================
    // Waterlogging: принимает обычную и заражённую воду, в блоке всегда
    // заражённая вода; ведром сливается в ведро с заражённой водой.
    // Обновления планируют тик через InfectedBlockBehavior.scheduleInfectedWaterTick().

    @Override
    public FluidState m_5888_(BlockState state) {
        // Any waterlogged state reports infected water, whichever water was poured in. A state
        // without the property, or with it false, falls back to WallBlock.
        return state.m_61138_(BlockStateProperties.f_61362_) && state.m_61143_(BlockStateProperties.f_61362_)
                ? ExampleMod.INFECTED_WATER.get().m_76068_(false)
                : super.m_5888_(state);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // The tick is scheduled for the state that super returned, so it reflects any changes
        // super made in response to this neighbour.
        BlockState result = super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
        InfectedBlockBehavior.scheduleInfectedWaterTick(result, level, pos);
        return result;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        InfectedBlockBehavior.scheduleInfectedWaterTick(state, level, pos);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean isMoving) {
        super.m_6861_(state, level, pos, fromBlock, fromPos, isMoving);
        InfectedBlockBehavior.scheduleInfectedWaterTick(state, level, pos);
    }

    @Override
    public boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        // Only plain water and the two infected water fluids are accepted, and only into a wall
        // that is not already waterlogged.
        return !state.m_61143_(BlockStateProperties.f_61362_)
                && (fluid == net.minecraft.world.level.material.Fluids.f_76193_
                    || fluid == ExampleMod.INFECTED_WATER.get()
                    || fluid == ExampleMod.FLOWING_INFECTED_WATER.get());
    }

    @Override
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        Fluid fluid = fluidState.m_76152_();
        if (fluid != net.minecraft.world.level.material.Fluids.f_76193_
                && fluid != ExampleMod.INFECTED_WATER.get()
                && fluid != ExampleMod.FLOWING_INFECTED_WATER.get()) return false;
        if (state.m_61143_(BlockStateProperties.f_61362_)) return false;
        // The world changes only when m_5776_ is false, yet true is returned on both sides once
        // the fluid and state checks pass.
        if (!level.m_5776_()) {
            level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, true), 3);
            // The tick is scheduled with the new waterlogged state rather than the unchanged
            // argument, so the scheduler sees the fluid.
            InfectedBlockBehavior.scheduleInfectedWaterTick(
                    state.m_61124_(BlockStateProperties.f_61362_, true), level, pos);
        }
        return true;
    }

    @Override
    public net.minecraft.world.item.ItemStack m_142598_(LevelAccessor level, BlockPos pos, BlockState state) {
        // Draining needs a waterlogged wall; otherwise the f_41583_ stack is returned and nothing
        // changes.
        if (state.m_61143_(BlockStateProperties.f_61362_)) {
            if (!level.m_5776_()) {
                level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, false), 3);
                // After draining, a wall that can no longer survive here is destroyed with drops,
                // which rustyToolDrops makes empty.
                if (!state.m_60710_(level, pos)) {
                    level.m_46961_(pos, true);
                }
            }
            // The returned bucket is always the infected kind, which matches m_5888_ reporting
            // infected water for every waterlogged state.
            return new net.minecraft.world.item.ItemStack(ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get());
        }
        return net.minecraft.world.item.ItemStack.f_41583_;
    }
}
