// Stand-in for Minecraft's net.minecraft.world.level.block.SimpleWaterloggedBlock, not that class.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public interface SimpleWaterloggedBlock extends BucketPickup, LiquidBlockContainer {
    @Override
    default boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        return fluid == Fluids.f_76193_ && !state.m_61143_(BlockStateProperties.f_61362_);
    }

    @Override
    default boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        if (state.m_61143_(BlockStateProperties.f_61362_) || fluidState.m_76152_() != Fluids.f_76193_) {
            return false;
        }
        if (!level.m_5776_()) {
            level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, true), 3);
            level.m_186469_(pos, fluidState.m_76152_(), fluidState.m_76152_().m_6718_(level));
        }
        return true;
    }

    @Override
    default ItemStack m_142598_(LevelAccessor level, BlockPos pos, BlockState state) {
        if (!state.m_61143_(BlockStateProperties.f_61362_)) {
            return ItemStack.f_41583_;
        }
        level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, false), 3);
        if (!state.m_60710_(level, pos)) {
            level.m_46961_(pos, true);
        }
        return new ItemStack(Fluids.f_76193_.m_6859_());
    }

    @Override
    default Optional<SoundEvent> m_142298_() {
        return Optional.of(SoundEvents.f_11781_);
    }
}
