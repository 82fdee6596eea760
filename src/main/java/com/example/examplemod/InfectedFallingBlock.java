/*
 * Wraps an original block as an infected falling block that takes its shapes from that block. It
 * rebuilds one of the original's states from this one's shared property values, then forwards the
 * four VoxelShape queries, and m_6248_ when the original is a FallingBlock, through that state.
 * Drops come from InfectedBlockBehavior.rustyToolDrops, and the name wraps the original's name in
 * the infected format key.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class InfectedFallingBlock extends FallingBlock {
    /**
     * Fixed at construction and read by the name, shape and m_6248_ methods, so all of them would
     * throw if it were null.
     */
    private final Block originalBlock;

    public InfectedFallingBlock(Block originalBlock, BlockBehaviour.Properties properties) {
        super(properties);
        this.originalBlock = originalBlock;
    }

    public Block getOriginalBlock() {
        return originalBlock;
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The superclass tick runs first, so FallingBlock's own tick behavior is kept and the
        // infected effect is added after it.
        super.m_214162_(state, level, pos, random);
        InfectedBlockHelper.animateTick(state, level, pos, random);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        return InfectedBlockBehavior.rustyToolDrops(state, builder);
    }

    @Override
    public MutableComponent m_49954_() {
        // The original block's component is the argument to the format key, so the infected name
        // follows whatever the original is called.
        return Component.m_237110_("afterdeath.infected_block_name_format", originalBlock.m_49954_());
    }

    /**
     * Starts from the original's m_49966_ state and copies each property value that the original
     * also declares. For example, a property present on both with value 2 here gives an original
     * state with that property at 2. A property only this block has is dropped.
     */
    protected BlockState getOriginalState(BlockState state) {
        BlockState originalState = originalBlock.m_49966_();
        for (net.minecraft.world.level.block.state.properties.Property<?> property : state.m_61147_()) {
            if (originalState.m_61138_(property)) {
                originalState = copyProperty(originalState, property, state);
            }
        }
        return originalState;
    }

    /**
     * Binding the wildcard Property<?> to a single T lets the value read from the source be
     * written to the target with the matching type.
     */
    private static <T extends Comparable<T>> BlockState copyProperty(BlockState targetState, Property<T> property, BlockState sourceState) {
        return targetState.m_61124_(property, sourceState.m_61143_(property));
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
    public int m_6248_(BlockState state, BlockGetter level, BlockPos pos) {
        // Only a FallingBlock original is asked, using the translated state. Any other original
        // falls back to the superclass result for this block's own state.
        if (originalBlock instanceof FallingBlock fallingBlock) {
            return fallingBlock.m_6248_(getOriginalState(state), level, pos);
        }
        return super.m_6248_(state, level, pos);
    }
}
