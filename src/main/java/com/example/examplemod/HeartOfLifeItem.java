package com.example.examplemod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Food that ends the ritual cure: a zombie player who is ready for it (weakened and, if the
 * server asks, after a golden apple) turns human when the heart is eaten. Anyone else just eats
 * it.
 */
public class HeartOfLifeItem extends Item {
    public HeartOfLifeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Checked before the food is taken, so the cure depends on the state the player ate in.
        if (entity instanceof ServerPlayer player && AfterdeathPlayerData.canFinishHeartCure(player)) {
            AfterdeathPlayerData.cureToHuman(player, true);
        }
        // The food is eaten and the stack used up whether or not the cure ran.
        return super.m_5922_(stack, level, entity);
    }
}
