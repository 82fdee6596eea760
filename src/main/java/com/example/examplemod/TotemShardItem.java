package com.example.examplemod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A shard of a Totem of Undying. Infected living players may eat it (if the server allows) to
 * lower their infection and gain the shard's short protection; held in a hand it shields its
 * holder (see AfterdeathEvents).
 */
public class TotemShardItem extends Item {
    public TotemShardItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The client-safe reads let both sides refuse the same bite.
        if (!Config.totemShardCanBeEaten
                || AfterdeathPlayerData.isZombieClientSafe(player)
                || AfterdeathPlayerData.getInfectionClientSafe(player) <= 0) {
            // Refusing returns the held stack unchanged, and no eating starts.
            return InteractionResultHolder.m_19100_(player.m_21120_(hand));
        }
        return super.m_7203_(level, player, hand);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The effects apply only on the server and only to a player who is not a zombie when the
        // bite finishes. The parent call runs either way.
        if (entity instanceof ServerPlayer player && !AfterdeathPlayerData.isZombie(player)) {
            AfterdeathPlayerData.reduceInfection(player, Config.totemShardInfectionReduction);
            AfterdeathPlayerData.applyShardProtection(player);
            // Synced after both changes, so the player and everyone tracking them see the new
            // infection and protection together.
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }
        return super.m_5922_(stack, level, entity);
    }
}
