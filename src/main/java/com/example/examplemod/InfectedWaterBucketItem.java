package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A bucket of infected water. It pours like a water bucket, and also fills the blocks that take
 * infected water (the infected blocks that can be waterlogged), which a plain bucket only does for
 * vanilla water.
 */
public class InfectedWaterBucketItem extends BucketItem {
    public InfectedWaterBucketItem(Supplier<? extends Fluid> supplier, Item.Properties properties) {
        super(supplier, properties);
    }

    /**
     * Returns true once the fluid is placed. A container block that accepts this bucket's fluid is
     * filled here, before the parent's handling, which would only do that for vanilla water.
     */
    @Override
    public boolean emptyContents(Player player, Level level, BlockPos pos, BlockHitResult hit,
                                 ItemStack container) {
        BlockState state = level.m_8055_(pos);
        // The block at pos must itself be a LiquidBlockContainer that accepts this fluid.
        // Otherwise nothing is placed here.
        if (state.m_60734_() instanceof LiquidBlockContainer liquidContainer
                && liquidContainer.m_6044_(level, pos, state, this.getFluid())) {
            liquidContainer.m_7361_(level, pos, state, this.getFluid().m_76145_());
            level.m_5594_(player, pos, SoundEvents.f_11778_, SoundSource.BLOCKS, 1.0F, 1.0F);
            return true;
        }
        // Every other target pours as a plain bucket does.
        return super.emptyContents(player, level, pos, hit, container);
    }
}
