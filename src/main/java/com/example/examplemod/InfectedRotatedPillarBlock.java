/*
 * Wraps an original block as an infected RotatedPillarBlock whose shapes, random-tick choice and
 * random ticks come from the original, through a state rebuilt from this block's shared property
 * values. When the original is WeatheringCopper, a passing roll maps the original's next stage
 * through ExampleMod.ORIGINAL_TO_INFECTED_BLOCK and places that infected block with the same
 * values. A set f_61362_ flag reports the INFECTED_WATER source.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class InfectedRotatedPillarBlock extends RotatedPillarBlock {
    /**
     * The block this pillar imitates, fixed at construction and read by every delegating override.
     */
    private final Block originalBlock;

    public InfectedRotatedPillarBlock(Block originalBlock, BlockBehaviour.Properties properties) {
        super(properties);
        this.originalBlock = originalBlock;
    }

    public Block getOriginalBlock() {
        return originalBlock;
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // RotatedPillarBlock's own m_214162_ is not called; only the infected effect runs.
        InfectedBlockHelper.animateTick(state, level, pos, random);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        return InfectedBlockBehavior.rustyToolDrops(state, builder);
    }

    @Override
    public MutableComponent m_49954_() {
        return Component.m_237110_("afterdeath.infected_block_name_format", originalBlock.m_49954_());
    }

    /**
     * Copies each property value the original also declares onto the original's m_49966_ state.
     * For example, if both declare RotatedPillarBlock's axis property, an infected pillar on axis
     * Z yields the original on axis Z. An original without that property gets its m_49966_ state,
     * and the orientation is lost.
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
        // Shapes come from the original's translated state, so they follow the original's shape
        // for the copied property values.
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
        // Random ticks are on if the original wants them for the translated state, or always when
        // it is WeatheringCopper, so the copper branch below is reachable.
        return originalBlock.m_6724_(getOriginalState(state)) || originalBlock instanceof WeatheringCopper;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (originalBlock instanceof WeatheringCopper weatheringCopper) {
            BlockState originalState = getOriginalState(state);
            // The chance is the shared constant scaled by this copper's m_142377_ modifier, so
            // different stages can weather at different rates.
            float chance = InfectedBlockBehavior.COPPER_WEATHERING_CHANCE * weatheringCopper.m_142377_();
            // The roll succeeds only when the float in [0,1) is below the game's weathering chance
            // scaled by the copper's modifier, about 1 tick in 18 to 24.
            if (random.m_188501_() < chance) {
                // An empty Optional means there is no next stage, and nothing changes.
                weatheringCopper.m_142123_(originalState).ifPresent(nextOriginalState -> {
                    Block nextOriginalBlock = nextOriginalState.m_60734_();
                    Block nextInfectedBlock = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(nextOriginalBlock);
                    // Without a registered infected counterpart for the next stage, the pillar
                    // stays as it is.
                    if (nextInfectedBlock != null) {
                        BlockState nextInfectedState = getMatchingState(nextOriginalState, nextInfectedBlock);
                        level.m_46597_(pos, nextInfectedState);
                    }
                });
            }
        } else {
            originalBlock.m_213898_(getOriginalState(state), level, pos, random);
        }
    }

    /**
     * Copies originalState's values onto infectedBlock's m_49966_ state wherever the infected
     * block declares the same property, so the next stage keeps this one's values.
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
        // A state without the flag skips straight to super; a set flag always reports the
        // INFECTED_WATER state from m_76068_(false).
        if (state.m_61138_(BlockStateProperties.f_61362_) && state.m_61143_(BlockStateProperties.f_61362_)) {
            return ExampleMod.INFECTED_WATER.get().m_76068_(false);
        }
        return super.m_5888_(state);
    }
}
