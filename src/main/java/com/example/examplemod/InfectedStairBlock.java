package com.example.examplemod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * Infected stairs, shaped like the original stairs. They weather to the infected twin of the next
 * copper stage and hold infected water when waterlogged.
 */
public class InfectedStairBlock extends StairBlock {
    /**
     * The original stairs. They give the name, and for copper they drive weathering, which is
     * defined on the original blocks.
     */
    private final Block originalBlock;

    public InfectedStairBlock(Block originalBlock, BlockBehaviour.Properties properties) {
        // The parent gets a supplier bound to the original block rather than to this infected
        // block.
        super(originalBlock::m_49966_, properties);
        this.originalBlock = originalBlock;
    }

    /**
     * Exposes the original so code outside this class can map back without a lookup.
     */
    public Block getOriginalBlock() {
        return originalBlock;
    }

    @Override
    public boolean m_6724_(BlockState state) {
        // Only copper originals tick, so that they can weather.
        return originalBlock instanceof WeatheringCopper;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Weathering moves to the infected twin of the next copper stage; with no twin mapped the
        // block stays as it is, so the infection is never lost to plain copper.
        if (originalBlock instanceof WeatheringCopper copper
                && random.m_188501_() < InfectedBlockBehavior.COPPER_WEATHERING_CHANCE * copper.m_142377_()) {
            // The infected state is first turned into the original stairs' state with the same
            // properties, because the copper stages are defined on original blocks.
            copper.m_142123_(InfectedBlockBehavior.originalState(originalBlock, state)).ifPresent(next -> {
                // The next stage is an original block; the map turns it into its infected twin.
                Block nextInfected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(next.m_60734_());
                if (nextInfected != null) {
                    // Shared properties such as facing, half, shape and waterlogging carry over,
                    // so the stairs keep their form after weathering.
                    level.m_46597_(pos, InfectedBlockHelper.getMatchingState(next, nextInfected));
                }
            });
        }
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The super call keeps the stairs' own effects, and the infection speck is added after it.
        super.m_214162_(state, level, pos, random);
        InfectedBlockBehavior.animateTick(state, level, pos, random);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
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
        // The parent's fluid is handed to the shared rule, which decides what this state holds.
        return InfectedBlockBehavior.fluidState(state, super.m_5888_(state));
    }

    @Override
    public boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        // Whether a liquid can be placed depends only on the state and the fluid; level and
        // position are not consulted.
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
        BlockState result = super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
        // The tick is scheduled for the state being returned, so it reflects any change the
        // neighbour update made.
        InfectedBlockBehavior.scheduleInfectedWaterTick(result, level, pos);
        return result;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // Runs after the parent so the newly placed state also gets its infected water tick.
        InfectedBlockBehavior.scheduleInfectedWaterTick(state, level, pos);
    }
}
