/*
 * Wraps an original block as a plain infected block that behaves like it: shapes, m_7420_,
 * m_7749_, m_6104_ and random ticks are answered by the original against a state rebuilt from this
 * block's shared property values. Copper originals instead weather by looking up the original's
 * next stage in ExampleMod.ORIGINAL_TO_INFECTED_BLOCK and swapping in the matching infected block
 * with the same values. A set f_61362_ flag reports the INFECTED_WATER source; drops come from
 * InfectedBlockBehavior.rustyToolDrops and the name wraps the original's name.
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class InfectedGenericBlock extends Block {
    /**
     * Fixed at construction and dereferenced by nearly every override, so it must be non-null.
     */
    private final Block originalBlock;

    public InfectedGenericBlock(Block originalBlock, BlockBehaviour.Properties properties) {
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
        // FallingBlock-style super behavior is not involved; only the infected effect runs, and
        // Block's own m_214162_ is skipped.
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


    /**
     * Starts from the original's m_49966_ state and copies each property value the original also
     * declares. With no shared properties, the original's m_49966_ state is returned unchanged.
     */
    protected BlockState getOriginalState(BlockState state) {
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
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        // Like the shape queries, m_7420_ and m_7749_ are answered by the original for the
        // translated state, so the infected block keeps the original's values for them.
        return originalBlock.m_7420_(getOriginalState(state), level, pos);
    }

    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return originalBlock.m_7749_(getOriginalState(state), level, pos);
    }

    @Override
    public boolean m_6104_(BlockState state, BlockState adjacentState, Direction direction) {
        // Both sides are translated before the original compares them. Two adjacent infected
        // copies of the same block are therefore compared as two original states, just as two
        // plain originals would be.
        return originalBlock.m_6104_(getOriginalState(state), getOriginalAdjacent(adjacentState), direction);
    }

    private BlockState getOriginalAdjacent(BlockState adjacentState) {
        Block adjacentBlock = adjacentState.m_60734_();
        // Only InfectedGenericBlock neighbors are unwrapped; other infected block classes and
        // plain blocks are passed through as they are.
        if (adjacentBlock instanceof InfectedGenericBlock infected) {
            return infected.getOriginalState(adjacentState);
        }
        return adjacentState;
    }

    @Override
    public boolean m_6724_(BlockState state) {
        // A WeatheringCopper original always asks for random ticks, so the weathering branch below
        // can run even if the original declines for this state.
        return originalBlock.m_6724_(getOriginalState(state)) || originalBlock instanceof WeatheringCopper;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Copper originals skip their own random tick and weather through this class instead, so
        // the replacement stays infected.
        if (originalBlock instanceof WeatheringCopper weatheringCopper) {
            BlockState originalState = getOriginalState(state);
            float chance = InfectedBlockBehavior.COPPER_WEATHERING_CHANCE * weatheringCopper.m_142377_();
            // Weathering happens only when the random float in [0,1) is below the game's weathering
            // chance scaled by the copper's modifier, so about 1 random tick in 18 to 24 gets through.
            if (random.m_188501_() < chance) {
                weatheringCopper.m_142123_(originalState).ifPresent(nextOriginalState -> {
                    Block nextOriginalBlock = nextOriginalState.m_60734_();
                    // A next stage with no infected counterpart in the map leaves this block as it
                    // is.
                    Block nextInfectedBlock = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(nextOriginalBlock);
                    if (nextInfectedBlock != null) {
                        BlockState nextInfectedState = getMatchingState(nextOriginalState, nextInfectedBlock);
                        // The new state comes from getMatchingState, so the shared property values
                        // carry over to the next infected stage.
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
     * Works in the opposite direction to getOriginalState: it copies values from originalState
     * onto infectedBlock's m_49966_ state, wherever the infected block declares the same property.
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
        // Checking m_61138_ first keeps blocks without the flag from reading it; a set flag always
        // reports the INFECTED_WATER state from m_76068_(false).
        if (state.m_61138_(BlockStateProperties.f_61362_) && state.m_61143_(BlockStateProperties.f_61362_)) {
            return ExampleMod.INFECTED_WATER.get().m_76068_(false);
        }
        return super.m_5888_(state);
    }
}
