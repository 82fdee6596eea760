package com.example.examplemod.mixin.client;

import com.example.examplemod.AfterdeathPlayerData;
import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.ExampleMod;
import com.example.examplemod.InfectedFluidHelper;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client-side water handling for drowned-type zombie players.
 *
 * <p><b>canStartSprinting</b>: lets a drowned zombie start sprinting in infected water.
 *
 * <p><b>isUnderWater</b> (HEAD-cancel): reports the player as under water when
 * the eyes are in infected water.
 */
@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin {

    /**
     * Allows a drowned zombie player to sprint while its feet or eyes are in
     * infected water.
     */
    @Inject(method = "canStartSprinting", at = @At("RETURN"), cancellable = true)
    private void afterdeath$canStartSprinting(CallbackInfoReturnable<Boolean> cir) {
        // RETURN injection: if vanilla already allows sprinting, that answer stands, so this can
        // only add permission.
        if (cir.getReturnValue()) return;
        LocalPlayer self = (LocalPlayer)(Object)this;
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStageClientSafe(self);
        boolean isDrowned = stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
                || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
                || stage == AfterdeathStage.ZombieStage.BOGGED;
        if (!isDrowned) return;
        // The stage check comes first, but the player must also be a zombie, so a stale drowned
        // stage alone isn't enough.
        if (!AfterdeathPlayerData.isZombieClientSafe(self)) return;
        if (self.m_9236_() != null) {
            try {
                FluidState feetFluid = self.m_9236_().m_6425_(self.m_20183_());
                // Both the infected-water test and the water fluid tag must pass at a position.
                boolean feetIn = InfectedFluidHelper.isInfectedWater(feetFluid)
                        && feetFluid.m_205070_(FluidTags.f_13131_);
                // The eye position is rounded to a block, so the eye may count as in fluid even
                // when the feet are not, for example while swimming upward.
                FluidState eyeFluid = self.m_9236_().m_6425_(
                        BlockPos.m_274561_(self.m_20185_(), self.m_20188_(), self.m_20189_()));
                boolean eyeIn = InfectedFluidHelper.isInfectedWater(eyeFluid)
                        && eyeFluid.m_205070_(FluidTags.f_13131_);
                if (feetIn || eyeIn) {
                    cir.setReturnValue(true);
                }
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Reports the player as under water while its eyes are in infected water.
     * Applies to creative players and to drowned-type zombie players.
     */
    @Inject(method = "isUnderWater", at = @At("HEAD"), cancellable = true)
    private void afterdeath$isUnderWater(CallbackInfoReturnable<Boolean> cir) {
        LocalPlayer self = (LocalPlayer)(Object)this;
        if (self.m_9236_() == null) return;
        // Skip if the infected water fluid type isn't registered.
        if (!ExampleMod.INFECTED_WATER_TYPE.isPresent()) return;
        // Outside creative, only drowned-type zombie players are affected
        if (!self.m_7500_()) {
            if (!AfterdeathPlayerData.isZombieClientSafe(self)) return;
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStageClientSafe(self);
            if (stage != AfterdeathStage.ZombieStage.FRESH_DROWNED
                    && stage != AfterdeathStage.ZombieStage.ROTTING_DROWNED
                    && stage != AfterdeathStage.ZombieStage.BLOATED_DROWNED
                    && stage != AfterdeathStage.ZombieStage.BOGGED) return;
        }
        try {
            // The fluid type the entity tracks is checked first, and the block lookup at the eye
            // is the fallback.
            if (self.getEyeInFluidType() == ExampleMod.INFECTED_WATER_TYPE.get()) {
                cir.setReturnValue(true);
                return;
            }
            BlockPos eye = BlockPos.m_274561_(self.m_20185_(), self.m_20188_(), self.m_20189_());
            FluidState fs = self.m_9236_().m_6425_(eye);
            if (InfectedFluidHelper.isInfectedWater(fs)) {
                cir.setReturnValue(true);
            }
        } catch (Throwable ignored) {
            // Let vanilla handle it
        }
    }

}
