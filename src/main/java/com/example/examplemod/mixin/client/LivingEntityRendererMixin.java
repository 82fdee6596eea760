/*
 * Forces the shaking render state on for some living entities while they are in infected water or
 * on an infected block. The check runs before the vanilla method and only ever sets true. When
 * nothing matches it returns without a value, so the vanilla result stands. Two block positions
 * are tested, and either one being infected is enough.
 */
package com.example.examplemod.mixin.client;

import com.example.examplemod.AfterdeathEvents;
import com.example.examplemod.ExampleMod;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes villagers, piglins, hoglins and horses (other than zombie and skeleton
 * horses) shake while in infected water or standing on an infected block.
 */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin<T extends LivingEntity, M extends EntityModel<T>> {

    @Inject(method = "isShaking", at = @At("HEAD"), cancellable = true)
    private void afterdeath$isShaking(T entity, CallbackInfoReturnable<Boolean> cir) {
        // Zombie and skeleton horses pass this filter as horses, so they are removed by the next
        // check.
        if (!(entity instanceof Villager)
                && !(entity instanceof AbstractPiglin)
                && !(entity instanceof Hoglin)
                && !(entity instanceof AbstractHorse)) return;
        if (entity instanceof ZombieHorse || entity instanceof SkeletonHorse) return;

        // Infected water alone is enough, whatever the blocks below.
        boolean inWater = entity.isInFluidType(ExampleMod.INFECTED_WATER_TYPE.get());
        Level level = entity.m_9236_();
        BlockPos feetPos = entity.m_20183_();
        BlockPos standOnPos = entity.m_20097_();
        // Either the block at feetPos or the one at standOnPos counts, so one infected block under
        // the entity triggers shaking.
        boolean standingOnInfected =
                AfterdeathEvents.isInfectedBlock(level.m_8055_(feetPos).m_60734_())
                        || AfterdeathEvents.isInfectedBlock(level.m_8055_(standOnPos).m_60734_());

        if (inWater || standingOnInfected) {
            // Only true is forced; setting false would override vanilla shaking for these
            // entities.
            cir.setReturnValue(true);
        }
    }
}
