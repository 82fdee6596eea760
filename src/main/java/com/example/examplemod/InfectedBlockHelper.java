package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * State conversion between infected blocks and their originals, and the infected blocks' client
 * particles.
 */
public final class InfectedBlockHelper {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private InfectedBlockHelper() {
    }

    /** About one call in ten lets a speck of infection rise from the block's top. */
    public static void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (random.m_188503_(10) != 0) return;
        // The speck spawns at a random x and z across the block's top, at y + 1.05 so it starts
        // just above the surface, with a small upward speed of 0.02.
        level.m_7106_(ParticleTypes.f_123755_, pos.m_123341_() + random.m_188500_(), pos.m_123342_() + 1.05D,
                pos.m_123343_() + random.m_188500_(), 0.0D, 0.02D, 0.0D);
    }

    /** The original block's state with the same properties; states of other blocks come back unchanged. */
    public static BlockState getVanillaState(BlockState state) {
        // A block missing from the map yields null, and the state then comes back exactly as
        // given.
        Block original = ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.get(state.m_60734_());
        return original == null ? state : getMatchingState(state, original);
    }

    /** The given block's default state carrying over every property the two blocks share. */
    public static BlockState getMatchingState(BlockState state, Block block) {
        return InfectedBlockBehavior.originalState(block, state);
    }
}
