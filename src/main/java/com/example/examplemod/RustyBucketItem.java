/*
 * Implements the rusty bucket's use action. It traces to the first fluid source in view, then
 * handles one of two cases: lava, which destroys the bucket, or water and infected water, which
 * fill it. On lava, the server plays a sound, spawns particles and sets the player on fire, and
 * one bucket is used up outside creative mode. Scooping any qualifying fluid always yields an
 * infected-water rusty bucket and clears the infected flag stored for that position in
 * InfectedWaterloggedData.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * 铁锈桶物品类，继承自 BucketItem
 * 可舀取水和感染水，接触岩浆时会被烧毁
 */
public class RustyBucketItem extends BucketItem {

    /**
     * 构造函数
     *
     * @param properties 物品属性
     */
    public RustyBucketItem(Item.Properties properties) {
        // The overriding use handler below never calls super, so the fluid passed here plays no
        // part in using this item.
        super(Fluids.f_76191_, properties);
    }

    /**
     * 处理玩家对世界的交互操作
     * 检查玩家交互水或其他流体方块的行为，处理铁锈桶获取流体的逻辑
     *
     * @param level 当前维度对象，用于调用相关类以获取信息
     * @param player 不可能为 null 的玩家对象
     * @param hand 玩家交互的手类型
     * @return 返回交互结果
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        //处理玩家对世界的交互操作，检查玩家是否看到水或其他流体方块
        BlockHitResult blockhitresult = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);
        if (blockhitresult.m_6662_() == HitResult.Type.MISS) {
            return InteractionResultHolder.m_19098_(itemstack);
        } else if (blockhitresult.m_6662_() != HitResult.Type.BLOCK) {
            return InteractionResultHolder.m_19098_(itemstack);
        } else {
            BlockPos blockpos = blockhitresult.m_82425_();
            Direction direction = blockhitresult.m_82434_();
            // blockpos1 is used only for the item-use permission check; all fluid handling happens
            // at the hit position.
            BlockPos blockpos1 = blockpos.m_121945_(direction);

            //检查玩家是否可在此处交互
            if (level.m_7966_(player, blockpos) && player.m_36204_(blockpos1, direction, itemstack)) {
                BlockState blockstate = level.m_8055_(blockpos);
                FluidState fluidstate = blockstate.m_60819_();
                if (fluidstate.m_205070_(FluidTags.f_13132_)) {
                    if (!level.f_46443_) {
                        // The pitch varies from 0.8 to 1.2.
                        level.m_5594_(null, blockpos, SoundEvents.f_12018_, SoundSource.PLAYERS, 0.8F, 0.8F + level.f_46441_.m_188501_() * 0.4F);
                        if (level instanceof ServerLevel serverLevel) {
                            // Eight single particles, each jittered by up to half a block on every
                            // axis around the block centre.
                            for(int i = 0; i < 8; ++i) {
                                serverLevel.m_8767_(
                                        ParticleTypes.f_123755_,
                                        blockpos.m_123341_() + 0.5 + (level.f_46441_.m_188500_() - 0.5),
                                        blockpos.m_123342_() + 0.5 + (level.f_46441_.m_188500_() - 0.5),
                                        blockpos.m_123343_() + 0.5 + (level.f_46441_.m_188500_() - 0.5),
                                        1, 0.0, 0.0, 0.0, 0.0
                                );
                            }

                            // Fifteen item particles showing this bucket, one block above the
                            // player's y, with 0.2 spread and 0.05 speed.
                            serverLevel.m_8767_(
                                    new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(this)),
                                    player.m_20185_(),
                                    player.m_20186_() + 1.0,
                                    player.m_20189_(),
                                    15, 0.2, 0.2, 0.2, 0.05
                            );
                        }
                        // The argument is 5 plus a value from 0 to 5, so the fire lasts 5 to 10
                        // seconds.
                        player.m_20254_(5 + level.f_46441_.m_188503_(6));
                    }
                    if (!player.m_150110_().f_35937_) {
                        // This runs on both sides. With a stack of one, the stack becomes empty
                        // and that empty stack is what the success result hands back.
                        itemstack.m_41774_(1);
                    }
                    return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
                }

                else if (fluidstate.m_205070_(FluidTags.f_13131_) || fluidstate.m_76152_() == ExampleMod.INFECTED_WATER.get() || fluidstate.m_76152_() == ExampleMod.FLOWING_INFECTED_WATER.get()) {
                    // Only blocks implementing BucketPickup can be drained; any other block falls
                    // through to the final return.
                    if (blockstate.m_60734_() instanceof BucketPickup bucketpickup) {
                        ItemStack pickedStack = bucketpickup.m_142598_(level, blockpos, blockstate);
                        // An empty stack means the block gave nothing up, and control falls
                        // through to the final return.
                        if (!pickedStack.m_41619_()) {
                            player.m_36246_(Stats.f_12982_.m_12902_(this));
                            bucketpickup.m_142298_().ifPresent((sound) -> player.m_5496_(sound, 1.0F, 1.0F));
                            level.m_142346_(player, GameEvent.f_157816_, blockpos);
                            // A dried waterlogged block is no longer infected water.
                            if (level instanceof ServerLevel serverLevel) {
                                // This runs only on the server side, because
                                // InfectedWaterloggedData.set takes a ServerLevel.
                                InfectedWaterloggedData.set(serverLevel, blockpos, false);
                            }

                            //舀起后得到装有感染水的铁锈桶
                            itemstack = ItemUtils.m_41813_(itemstack, player, new ItemStack(ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get()));
                            return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
                        }
                    }
                }
            }
            // Reached on a failed permission check, an unmatched fluid, a block that cannot be
            // picked up, or an empty pickup.
            return InteractionResultHolder.m_19100_(itemstack);
        }
    }
}
