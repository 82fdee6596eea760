/*
 * Infected mangrove roots that inherit the roots' shape and behaviour unchanged and hand the
 * infected behaviour to InfectedBlockBehavior. That covers particles, drops and name, plus the
 * waterlogged hooks that decide the reported fluid, whether a fluid may go in, and how it is
 * placed and picked up. After the parent updates the shape or finishes placement, the resulting
 * state is passed on so that a waterlogged block gets its infected water tick.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.MangroveRootsBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * Infected mangrove roots, named, dropped and decorated as an infected block, holding infected
 * water when waterlogged.
 */
public class InfectedMangroveRootsBlock extends MangroveRootsBlock {
    /**
     * The roots this block was made from; only their name is read here, so no separate name key is
     * needed.
     */
    private final Block originalBlock;

    public InfectedMangroveRootsBlock(Block originalBlock, BlockBehaviour.Properties properties) {
        super(properties);
        this.originalBlock = originalBlock;
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.m_214162_(state, level, pos, random);
        // The parent's animation runs first and is kept, then the infection particles are added.
        InfectedBlockBehavior.animateTick(state, level, pos, random);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // The parent's loot-table drops are replaced entirely by the rusty-tool rule.
        return InfectedBlockBehavior.rustyToolDrops(state, builder);
    }

    @Override
    public MutableComponent m_49954_() {
        return InfectedBlockBehavior.name(originalBlock);
    }

    // Waterlogged, the block holds infected water whichever water was put in, and gives it back
    // in the rusty bucket.

    @Override
    public FluidState m_5888_(BlockState state) {
        // The parent's fluid state, read from the waterlogged property, is handed over as the
        // input, so what the block reports still follows that property.
        return InfectedBlockBehavior.fluidState(state, super.m_5888_(state));
    }

    @Override
    public boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        // The level and position are not passed on: whether a fluid may go in depends only on the
        // state and the fluid.
        return InfectedBlockBehavior.canPlaceLiquid(state, fluid);
    }

    @Override
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        return InfectedBlockBehavior.placeLiquid(level, pos, state, fluidState);
    }

    @Override
    public ItemStack m_142598_(LevelAccessor level, BlockPos pos, BlockState state) {
        return InfectedBlockBehavior.pickupBlock(level, pos, state);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // The parent computes the new state first; that result, not the incoming state, is what
        // gets checked for a water tick.
        BlockState result = super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
        // Must run on the returned state, since that is what the block will become.
        InfectedBlockBehavior.scheduleInfectedWaterTick(result, level, pos);
        return result;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // After the parent's placement handling, so a block placed while waterlogged gets the same
        // tick as one changed by a neighbour.
        InfectedBlockBehavior.scheduleInfectedWaterTick(state, level, pos);
    }
}
