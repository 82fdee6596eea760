package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathPlayerData;
import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.Config;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applied to Mob rather than Spider, so the spider checks below are runtime instanceof tests on
 * this.
 */
@Mixin(Mob.class)
public abstract class MobMixin extends LivingEntity {

    protected MobMixin(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Let a player in a zombie bone stage control the spider they are riding.
     *
     * Wither skeleton stages on normal spiders, and both bone stages on cave
     * spiders, are gated by Config. Only spiders are affected.
     */
    @Inject(method = "getControllingPassenger", at = @At("HEAD"), cancellable = true)
    private void afterdeath$getControllingPassenger(CallbackInfoReturnable<LivingEntity> cir) {
        // Every other Mob returns early here and keeps its normal controlling passenger.
        if (!((Object) this instanceof Spider spider)) return;

        Entity passenger = spider.m_146895_();
        if (!(passenger instanceof Player player)) return;

        // Only players in a zombie bone stage take control.
        if (!AfterdeathPlayerData.isZombieClientSafe(player)) return;
        if (!AfterdeathStage.isBoneStageClientSafe(player))   return;

        boolean isWither = AfterdeathStage.isWitherSkeletonStageClientSafe(player);

        // CaveSpider extends Spider, so it must be tested first or it would fall into the normal
        // spider rules.
        if (spider instanceof CaveSpider) {
            // Cave spider: each bone stage is gated independently via config
            if (isWither) {
                if (!Config.witherSkeletonCaveSpiderRiding) return;
            } else {
                if (!Config.skeletonCaveSpiderRiding) return;
            }
        } else {
            // Normal spider
            if (!isWither) {
                // Non-wither bone stage — always allowed on normal spiders
            } else {
                if (!Config.witherSkeletonSpiderRiding) return;
            }
        }

        // Returning the player at HEAD cancels the vanilla lookup, so the rider steers instead of
        // the spider's own logic.
        cir.setReturnValue(player);
    }

    /**
     * Prevent a spider controlled by a player from targeting or navigating on its own.
     */
    @Inject(method = "serverAiStep", at = @At("HEAD"))
    private void afterdeath$stopAiWhenRidden(CallbackInfo ci) {
        if (!((Object) this instanceof Spider spider)) return;
        // Runs every server AI step while a player controls the spider, so any target or path the
        // vanilla goals pick is dropped again on the next step.
        if (spider.m_20160_() && spider.m_6688_() instanceof Player) {
            spider.m_6710_(null);
            // Stop is only called when a path exists, which avoids needless work on an idle
            // navigator.
            if (!spider.m_21573_().m_26571_()) {
                spider.m_21573_().m_26573_();
            }
        }
    }

}
