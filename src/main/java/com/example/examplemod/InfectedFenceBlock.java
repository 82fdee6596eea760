/*
 * Wraps an original block as an infected fence whose shapes, random-tick choice and random ticks
 * come from the original, through a state rebuilt from this one's shared property values. Copper
 * originals weather on their own path: on a passing roll, the original's next stage is looked up
 * in ExampleMod.ORIGINAL_TO_INFECTED_BLOCK, and the matching infected block replaces this one,
 * keeping its property values. The f_61362_ flag stands for infected water: it is reported as the
 * INFECTED_WATER source, set when accepted water is placed in, and cleared by pickup into a rusty
 * bucket. Placement and neighbor changes schedule InfectedBlockBehavior's water tick.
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
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class InfectedFenceBlock extends FenceBlock {
    /**
     * The block this fence imitates, fixed at construction; every shape, name and tick method
     * dereferences it.
     */
    private final Block originalBlock;

    public InfectedFenceBlock(Block originalBlock, BlockBehaviour.Properties properties) {
        super(properties);
        this.originalBlock = originalBlock;
    }

    /**
     * Get the original block this infected block was created from.
     */
    public Block getOriginalBlock() {
        return originalBlock;
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Only the infected effect runs here; FenceBlock's own m_214162_ is not called.
        InfectedBlockHelper.animateTick(state, level, pos, random);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Infected blocks drop only to the right rusty tool
        return InfectedBlockBehavior.rustyToolDrops(state, builder);
    }

    @Override
    public MutableComponent m_49954_() {
        return Component.m_237110_("afterdeath.infected_block_name_format", originalBlock.m_49954_());
    }

    protected BlockState getOriginalState(BlockState state) {
        // Starts from the original's m_49966_ state and copies each property value the original
        // also declares; properties only the fence has are dropped. The original then answers for
        // a state with the same shared values.
        BlockState originalState = originalBlock.m_49966_();
        for (Property<?> prop : state.m_61147_()) {
            if (originalState.m_61138_(prop)) {
                originalState = applyProperty(originalState, prop, state);
            }
        }
        return originalState;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> BlockState applyProperty(BlockState targetState, Property<T> prop, BlockState sourceState) {
        return targetState.m_61124_(prop, sourceState.m_61143_(prop));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The original answers each shape query for the translated state, so the infected fence
        // occupies the same space as the matching original state.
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

    @Override
    public boolean m_6724_(BlockState state) {
        // Random ticks are requested when the original wants them for the translated state, and
        // always for a WeatheringCopper original. Without the second case the weathering branch of
        // m_213898_ might never run.
        return originalBlock.m_6724_(getOriginalState(state)) || originalBlock instanceof WeatheringCopper;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (originalBlock instanceof WeatheringCopper weatheringCopper) {
            // The shared property values are carried into the original's state before m_142123_ is
            // asked for the next stage.
            BlockState originalState = getOriginalState(state);
            // The roll passes only when the random float in [0,1) is below the game's weathering
            // chance scaled by the copper's modifier: about 1 random tick in 18 to 24 goes ahead.
            float chance = InfectedBlockBehavior.COPPER_WEATHERING_CHANCE * weatheringCopper.m_142377_();
            if (random.m_188501_() < chance) {
                // An empty Optional from m_142123_ means there is no next stage, and the block
                // stays as it is.
                weatheringCopper.m_142123_(originalState).ifPresent(nextOriginalState -> {
                    Block nextOriginalBlock = nextOriginalState.m_60734_();
                    Block nextInfectedBlock = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(nextOriginalBlock);
                    // An original stage with no registered infected counterpart leaves this block
                    // in place, rather than turning it into the plain original.
                    if (nextInfectedBlock != null) {
                        // The counterpart's state is built from the next original state, so the
                        // shared property values survive the step.
                        BlockState nextInfectedState = getMatchingState(nextOriginalState, nextInfectedBlock);
                        level.m_46597_(pos, nextInfectedState);
                    }
                });
            }
        } else {
            // Non-copper originals run their own random tick on the translated state at this
            // position.
            originalBlock.m_213898_(getOriginalState(state), level, pos, random);
        }
    }

    /**
     * Works in the opposite direction to getOriginalState. It starts at infectedBlock's m_49966_
     * state and copies each value from originalState that the infected block also declares.
     */
    private static BlockState getMatchingState(BlockState originalState, Block infectedBlock) {
        BlockState newState = infectedBlock.m_49966_();
        for (Property<?> property : originalState.m_61147_()) {
            if (newState.m_61138_(property)) {
                newState = m_152454_(originalState, newState, property);
            }
        }
        return newState;
    }

    private static <T extends Comparable<T>> BlockState m_152454_(BlockState src, BlockState dest, Property<T> property) {
        return dest.m_61124_(property, src.m_61143_(property));
    }

    /**
     * Waterlogged states report our infected water source instead of vanilla water.
     */
    @Override
    public FluidState m_5888_(BlockState state) {
        // The m_61138_ check comes first, so states without the flag are never read. A set flag
        // always reports the INFECTED_WATER state from m_76068_(false).
        if (state.m_61138_(BlockStateProperties.f_61362_) && state.m_61143_(BlockStateProperties.f_61362_)) {
            return ExampleMod.INFECTED_WATER.get().m_76068_(false);
        }
        return super.m_5888_(state);
    }

    /**
     * Keep our custom flow tick alive when neighboring blocks update.
     */
    @Override
    public BlockState m_7417_(BlockState state, Direction direction,
            BlockState neighborState, LevelAccessor level,
            BlockPos pos, BlockPos neighborPos) {
        BlockState updated = super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
        // The tick is scheduled with the state super returned, so the scheduling sees the result
        // of this neighbor update.
        InfectedBlockBehavior.scheduleInfectedWaterTick(updated, level, pos);
        return updated;
    }

    /**
     * Schedule water tick when this fence block is placed into the world.
     */
    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // Scheduling on placement lets flow start at once, without waiting for a neighbor change.
        InfectedBlockBehavior.scheduleInfectedWaterTick(state, level, pos);
    }

    /**
     * Schedule water tick when a neighbor changes, so newly-adjacent infected water
     * gets a chance to flow in.
     */
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos,
            Block neighborBlock, BlockPos fromPos, boolean isMoving) {
        super.m_6861_(state, level, pos, neighborBlock, fromPos, isMoving);
        // This runs after super, so a neighbor that has just become infected water gets a
        // scheduled tick here.
        InfectedBlockBehavior.scheduleInfectedWaterTick(state, level, pos);
    }

    /**
     * Allow infected water and vanilla water to waterlog this fence.
     */
    @Override
    public boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        // Accept our infected fluids and vanilla water into the waterlogged state
        return (fluid == Fluids.f_76193_ || fluid == ExampleMod.INFECTED_WATER.get() || fluid == ExampleMod.FLOWING_INFECTED_WATER.get()) &&
                           !state.m_61143_(BlockStateProperties.f_61362_);
    }

    /**
     * Allow the block to hold waterlogged water.
     */
    @Override
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        // All three accepted fluids set the same flag, so vanilla water placed in is afterwards
        // reported by m_5888_ as infected water. The fluid's amount is never read.
        Fluid fluid = fluidState.m_76152_();
        // Accept our infected water fluids and vanilla water
        if (fluid == Fluids.f_76193_ || fluid == ExampleMod.INFECTED_WATER.get() || fluid == ExampleMod.FLOWING_INFECTED_WATER.get()) {
            if (!state.m_61143_(BlockStateProperties.f_61362_)) {
                // The state is written and the tick scheduled only when m_5776_ is false, but true
                // is returned either way, so the caller treats the fluid as taken.
                if (!level.m_5776_()) {
                    // Just set waterlogged = true, our block internally treats waterlogged as infected water
                    level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, true), 3);
                    // Schedule tick for flow
                    InfectedBlockBehavior.scheduleInfectedWaterTick(state.m_61124_(BlockStateProperties.f_61362_, true), level, pos);
                }
                return true;
            }
        }
        // Other fluids, or a flag that is already set, return false and leave the state untouched.
        return false;
    }

    /**
     * Allow the rusty bucket to pick up infected water from the waterlogged fence
     */
    @Override
    public ItemStack m_142598_(LevelAccessor level, BlockPos pos, BlockState state) {
        // Only a set flag yields a bucket. The rusty bucket is returned whatever m_5776_ says,
        // while the state change happens only when it is false.
        if (state.m_61143_(BlockStateProperties.f_61362_)) {
            if (!level.m_5776_()) {
                level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, false), 3);
                // m_60710_ is checked on the state passed in, not on the state just written. If it
                // fails, m_46961_ is called at this position with true.
                if (!state.m_60710_(level, pos)) {
                    level.m_46961_(pos, true);
                }
            }
            // Return the infected rusty bucket
            return new ItemStack(ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get());
        }
        // Without the flag, the f_41583_ stack is returned instead of a bucket.
        return ItemStack.f_41583_;
    }
}
