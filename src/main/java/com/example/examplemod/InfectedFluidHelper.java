package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Infected water is the mod's fluid, or the water of a vanilla waterlogged block marked in
 * InfectedWaterloggedData.
 */
public final class InfectedFluidHelper {
    private InfectedFluidHelper() {
    }

    /**
     * Both the source and the flowing fluid count, so spreading infected water is caught as well
     * as its source.
     */
    public static boolean isInfectedWater(FluidState fluidState) {
        return fluidState.m_192917_(ExampleMod.INFECTED_WATER.get()) || fluidState.m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get());
    }

    /** Blocks that always hold water, such as kelp, have no waterlogged property but a water source inside. */
    public static boolean isWaterlogged(BlockState state) {
        // A block with the waterlogged property is judged by that property alone, whatever fluid
        // it reports.
        if (state.m_61138_(BlockStateProperties.f_61362_)) return state.m_61143_(BlockStateProperties.f_61362_);
        FluidState fluidState = state.m_60819_();
        // Liquid blocks are excluded so that a plain water block is never taken for a waterlogged
        // one; only a source fluid in the water tag counts.
        return !(state.m_60734_() instanceof LiquidBlock) && fluidState.m_76170_() && fluidState.m_205070_(FluidTags.f_13131_);
    }

    public static boolean isInInfectedWater(Entity entity) {
        // Either the feet position or the eye position is enough to count as being in infected
        // water.
        return isInfectedWaterAt(entity.m_9236_(), entity.m_20183_()) || isEyeInInfectedWater(entity);
    }

    public static boolean isEyeInInfectedWater(Entity entity) {
        return isInfectedWaterAt(entity.m_9236_(), BlockPos.m_274561_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_()));
    }

    /** A vanilla block holding vanilla water that is not infected yet; infected blocks never count. */
    public static boolean canConvertVanillaWaterlogged(ServerLevel level, BlockPos pos, BlockState state) {
        return isWaterlogged(state)
                && !ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.containsKey(state.m_60734_())
                && state.m_60819_().m_192917_(Fluids.f_76193_)
                && !InfectedWaterloggedData.isMarked(level, pos);
    }

    /**
     * Marks the block's water as infected when infected water reaches it, resumes its fluid ticks
     * and lets the infection spread on from there.
     */
    public static boolean tryPlaceInfectedWaterlogged(ServerLevel level, BlockPos pos, BlockState state, FluidState fluidState) {
        // Every guard runs before the mark is written, so infected blocks, blocks already marked,
        // and water that is not infected all return false and change nothing.
        if (!isInfectedWater(fluidState) || !canConvertVanillaWaterlogged(level, pos, state)) return false;
        InfectedWaterloggedData.set(level, pos, true);
        // The fluid tick comes after the mark, so the tick sees the water as infected.
        InfectedWaterloggedData.scheduleFluidTick(level, pos);
        InfectedWaterSpreadQueue.scheduleAround(level, pos);
        return true;
    }

    private static boolean isInfectedWaterAt(Level level, BlockPos pos) {
        if (isInfectedWater(level.m_6425_(pos))) return true;
        // A mark only counts while the block still holds water, so a drained or replaced block no
        // longer reads as infected water.
        return InfectedWaterloggedData.isMarked(level, pos) && isWaterlogged(level.m_8055_(pos));
    }
}
