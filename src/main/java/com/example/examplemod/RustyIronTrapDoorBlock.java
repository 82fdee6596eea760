/*
 * Makes a redstone-driven trapdoor that reacts with a delay. A change in power first stores the
 * new value in f_57516_, plays the creak sound and schedules m_213897_ for 20 ticks later. Only
 * that later call copies f_57516_ into f_57514_ and plays the matching sound, so the two
 * properties act as state shared between the methods.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.Property;

public class RustyIronTrapDoorBlock extends TrapDoorBlock {
    public RustyIronTrapDoorBlock(BlockBehaviour.Properties properties) {
        super(properties, BlockSetType.f_271132_);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (!level.f_46443_) {
            boolean hasPower = level.m_276867_(pos);
            // Acting only on a change stops repeated neighbour updates under steady power from
            // rescheduling the delay or replaying the creak.
            if (hasPower != state.m_61143_(f_57516_)) {
                level.m_7731_(pos, state.m_61124_(f_57516_, hasPower), 2);
                level.m_186460_(pos, this, 20);
                // Pitch is 0.9 plus up to 0.1 of randomness; a random draw of 0.5 gives 0.95.
                level.m_5594_(null, pos, ExampleMod.RUSTY_DOOR_CREAK.get(), SoundSource.BLOCKS, 1.0F, level.f_46441_.m_188501_() * 0.1F + 0.9F);
            }
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        boolean hasPower = state.m_61143_(f_57516_);
        // If the two properties already agree, the scheduled call changes nothing and stays
        // silent.
        if (hasPower != state.m_61143_(f_57514_)) {
            level.m_7731_(pos, state.m_61124_(f_57514_, hasPower), 2);
            level.m_5594_(null, pos, hasPower ? SoundEvents.f_12012_ : SoundEvents.f_12011_,
                    SoundSource.BLOCKS, 1.0F, level.f_46441_.m_188501_() * 0.1F + 0.9F);
        }
    }
}
