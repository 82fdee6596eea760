/*
 * Empties a rusty bucket of infected water into the world. It traces the block the player is
 * looking at and picks where the water should go. The actual placement is left to the inherited
 * emptyContents. On success it runs the usual follow-up hooks, then swaps the held stack for an
 * empty rusty bucket unless the player's creative flag is set.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Extends InfectedWaterBucketItem, so the fluid supplier, getFluid and emptyContents come from the
 * parent. Only the use handler and the container handed back after pouring differ here.
 */
public class InfectedWaterRustyBucketItem extends InfectedWaterBucketItem {
    public InfectedWaterRustyBucketItem(Supplier<? extends Fluid> supplier, Item.Properties properties) {
        super(supplier, properties);
    }

    /**
     * 处理玩家对世界的交互操作
     * 检查玩家看向的方块，处理铁锈桶倒出感染水的逻辑
     *
     * @param level 当前维度对象，用于调用相关类以获取信息
     * @param player 不可能为 null 的玩家对象
     * @param hand 玩家交互的手类型
     * @return 返回交互结果
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        //检查玩家看向的方块（忽略流体）
        BlockHitResult blockhitresult = m_41435_(level, player, ClipContext.Fluid.NONE);
        // A MISS and any non-BLOCK hit are treated the same way: the held stack goes back
        // unchanged and nothing is poured.
        if (blockhitresult.m_6662_() == HitResult.Type.MISS) {
            return InteractionResultHolder.m_19098_(itemstack);
        } else if (blockhitresult.m_6662_() != HitResult.Type.BLOCK) {
            return InteractionResultHolder.m_19098_(itemstack);
        } else {
            BlockPos blockpos = blockhitresult.m_82425_();
            Direction direction = blockhitresult.m_82434_();
            // Like any bucket: the hit block itself when it can take the water (waterloggable), else the one in front.
            BlockPos blockpos1 = level.m_8055_(blockpos).m_60734_() instanceof LiquidBlockContainer container
                    && container.m_6044_(level, blockpos, level.m_8055_(blockpos), this.getFluid()) ? blockpos : blockpos.m_121945_(direction);
            // Interaction permission is checked on the hit block, but the item-use check is made
            // on blockpos1, which may be the neighbouring position. If either check fails, the
            // unchanged stack is returned through the same result as a failed pour.
            if (level.m_7966_(player, blockpos) && player.m_36204_(blockpos1, direction, itemstack)) {
                //处理铁锈桶倒出感染水的逻辑
                if (this.emptyContents(player, level, blockpos1, blockhitresult, itemstack)) {
                    // These steps run only after a successful pour, in this order: the inherited
                    // post-empty hook, the advancement trigger (server players only, because it
                    // takes a ServerPlayer), then the item-used stat.
                    m_142131_(player, level, itemstack, blockpos1);
                    if (player instanceof ServerPlayer) {
                        CriteriaTriggers.f_10591_.m_285767_((ServerPlayer)player, blockpos1, itemstack);
                    }

                    player.m_36246_(Stats.f_12982_.m_12902_(this));
                    // The returned stack replaces the held one, so in survival the water bucket
                    // becomes an empty rusty bucket.
                    return InteractionResultHolder.m_19092_(this.getEmptyRustyBucketSuccessItem(itemstack, player), level.m_5776_());
                } else {
                    return InteractionResultHolder.m_19100_(itemstack);
                }
            } else {
                return InteractionResultHolder.m_19100_(itemstack);
            }
        }
    }

    /**
     * 获取空铁锈桶成功获取物品的方法
     *
     * 此方法根据玩家的创造模式标志来决定空桶物品的具体执行情况
     * 如果玩家不处于创造模式，则返回一个新的铁锈桶物品堆栈；
     * 如果玩家处于创造模式，则直接返回传入的物品堆栈
     *
     * @param bucketStack 玩家当前手持的桶物品堆栈
     * @param player 所属玩家，用于判断玩家的创造模式状态
     * @return 返回一个物品堆栈，具体取决于玩家的创造模式状态
     */
    private ItemStack getEmptyRustyBucketSuccessItem(ItemStack bucketStack, Player player) {
        // When f_35937_ is false, a fresh RUSTY_BUCKET stack is built and the full bucket is
        // discarded. When it is true, the same stack is returned untouched, so the bucket stays
        // full and can be used again.
        return !player.m_150110_().f_35937_ ? new ItemStack(ExampleMod.RUSTY_BUCKET.get()) : bucketStack;
    }
}
