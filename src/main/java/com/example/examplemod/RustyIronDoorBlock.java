/*
 * Makes a rusty iron door follow redstone with a delay. A neighbour update only records the new
 * powered value on both halves, plays a creak and schedules a tick 20 ticks later. The scheduled
 * tick then opens or closes the door to match the stored power. Because power and open state are
 * separate properties, the door lags behind the signal.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class RustyIronDoorBlock extends DoorBlock {
    public RustyIronDoorBlock(BlockBehaviour.Properties properties) {
        super(properties, BlockSetType.f_271132_);
    }

    /**
     * 处理方块更新事件
     *
     * @param state       当前方块状态
     * @param level       当前世界对象
     * @param pos         当前方块位置
     * @param block       触发更新的方块
     * @param fromPos     触发更新的方块位置
     * @param isMoving    指示方块是否正在移动
     */
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        // Only the server reacts; clients receive the state changes through flag 2.
        if (!level.f_46443_) {
            DoubleBlockHalf half = state.m_61143_(f_52730_);
            // Power is read at this half and at the other half (up from the lower, down from the
            // upper), so a signal at either half drives the door.
            boolean hasPower = level.m_276867_(pos) || level.m_276867_(pos.m_121945_(half == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN));
            // Nothing happens unless the power changed, so repeated updates under steady power
            // neither reschedule the tick nor replay the creak.
            if (hasPower != state.m_61143_(f_52729_)) {
                    // 只更新通电状态，开关门延迟 20 tick 在 tick 中处理
                    level.m_7731_(pos, state.m_61124_(f_52729_, hasPower), 2);
                    BlockPos otherPos = half == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
                    BlockState otherState = level.m_8055_(otherPos);
                    // The other half is updated, and scheduled below, only if it is still this
                    // door block.
                    if (otherState.m_60713_(this)) {
                        level.m_7731_(otherPos, otherState.m_61124_(f_52729_, hasPower), 2);
                    }
                    // The tick reads the stored powered value when it runs. A signal that switches
                    // back within those 20 ticks therefore leaves the open state as it was.
                    level.m_186460_(pos, this, 20);
                    if (otherState.m_60713_(this)) {
                        level.m_186460_(otherPos, this, 20);
                    }
                    // The sound always plays at the lower half, whichever half received the
                    // update.
                    BlockPos soundPos = half == DoubleBlockHalf.LOWER ? pos : pos.m_7495_();
                    level.m_5594_(null, soundPos, ExampleMod.RUSTY_DOOR_CREAK.get(), SoundSource.BLOCKS, 1.0F, level.f_46441_.m_188501_() * 0.1F + 0.9F);

            }
        }
    }

    /**
     * 定时调度事件处理方法
     *
     * @param state     当前方块的状态
     * @param level     服务器世界实例
     * @param pos       方块位置
     * @param random    随机数生成器
     */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The target comes from the stored powered value, not from live redstone. Nothing happens
        // if open already matches it.
        boolean hasPower = state.m_61143_(f_52729_);
        if (hasPower != state.m_61143_(f_52727_)) {
            level.m_7731_(pos, state.m_61124_(f_52727_, hasPower), 2);
            DoubleBlockHalf half = state.m_61143_(f_52730_);
            BlockPos otherPos = half == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
            BlockState otherState = level.m_8055_(otherPos);
            // The other half is compared as well. Both halves had a tick scheduled, so the second
            // tick usually finds everything matching and plays no second sound.
            if (otherState.m_60713_(this) && otherState.m_61143_(f_52727_) != hasPower) {
                    level.m_7731_(otherPos, otherState.m_61124_(f_52727_, hasPower), 2);
            }
            BlockPos soundPos = half == DoubleBlockHalf.LOWER ? pos : pos.m_7495_();
            // hasPower selects one of two sound events, played with a pitch from 0.9 to 1.0.
            level.m_5594_(null, soundPos, hasPower ? SoundEvents.f_12056_ : SoundEvents.f_12055_, SoundSource.BLOCKS, 1.0F, level.f_46441_.m_188501_() * 0.1F + 0.9F);
            }
        }
}
