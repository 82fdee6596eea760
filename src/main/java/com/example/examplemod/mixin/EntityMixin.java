/*
 * Makes infected water count as water for the in-water and under-water checks, and swaps player
 * footstep sounds by undead stage. Both water hooks first ask Forge's fluid-type API about
 * ExampleMod.INFECTED_WATER_TYPE. For players only, they fall back to the fluid state at the feet
 * or eye block through InfectedFluidHelper. Each lookup sits in a try that swallows any Throwable,
 * so a failure leaves the original check to decide. playStepSound replaces the vanilla step with a
 * quiet, stage-specific sound for zombie players and for players at infection STAGE_III.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathPlayerData;
import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.ExampleMod;
import com.example.examplemod.InfectedFluidHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.common.extensions.IForgeEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityMixin {
    @Inject(method = "isInWater", at = @At("HEAD"), cancellable = true)
    private void afterdeath$isInWater(CallbackInfoReturnable<Boolean> cir) {
        try {
            // Checking for null and isPresent before get() lets an unset or unbound entry skip to
            // the block check instead of relying on the catch.
            if (ExampleMod.INFECTED_WATER_TYPE != null && ExampleMod.INFECTED_WATER_TYPE.isPresent() && ((IForgeEntity) this).isInFluidType(ExampleMod.INFECTED_WATER_TYPE.get())) {
                cir.setReturnValue(true);
                return;
            }
        } catch (Throwable ignored) {}
        Entity self = (Entity) (Object) this;
        if (!(self instanceof Player)) return;
        // feet is the block holding the player's position; m_46805_ must accept it before m_6425_
        // reads the fluid, otherwise the original result stands.
        BlockPos feet = BlockPos.m_274561_(self.m_20185_(), self.m_20186_(), self.m_20189_());
        if (self.m_9236_() == null || !self.m_9236_().m_46805_(feet)) return;
        try {
            FluidState fluidState = self.m_9236_().m_6425_(feet);
            // Both conditions must hold: the state must be infected water and also be in
            // FluidTags.f_13131_.
            if (InfectedFluidHelper.isInfectedWater(fluidState) && fluidState.m_205070_(FluidTags.f_13131_)) cir.setReturnValue(true);
        } catch (Throwable ignored) {}
    }
    @Inject(method = "isUnderWater", at = @At("HEAD"), cancellable = true)
    private void afterdeath$isUnderWater(CallbackInfoReturnable<Boolean> cir) {
        try {
            // The eye's fluid, not any contact: wading in infected water is not being under it.
            if (ExampleMod.INFECTED_WATER_TYPE != null && ExampleMod.INFECTED_WATER_TYPE.isPresent() && ((IForgeEntity) this).getEyeInFluidType() == ExampleMod.INFECTED_WATER_TYPE.get()) {
                cir.setReturnValue(true);
                return;
            }
        } catch (Throwable ignored) {}
        Entity self = (Entity) (Object) this;
        if (!(self instanceof Player)) return;
        // Same fallback as isInWater, but the block is taken at m_20188_() height instead of
        // m_20186_(), so only the eye's block counts.
        BlockPos eye = BlockPos.m_274561_(self.m_20185_(), self.m_20188_(), self.m_20189_());
        if (self.m_9236_() == null || !self.m_9236_().m_46805_(eye)) return;
        try {
            FluidState fluidState = self.m_9236_().m_6425_(eye);
            if (InfectedFluidHelper.isInfectedWater(fluidState) && fluidState.m_205070_(FluidTags.f_13131_)) cir.setReturnValue(true);
        } catch (Throwable ignored) {}
    }
    @Inject(method = "playStepSound", at = @At("HEAD"), cancellable = true)
    private void afterdeath$playStepSound(BlockPos pos, BlockState state, CallbackInfo ci) {
        // Non-player entities keep the original step sound.
        if ((Object) this instanceof Player player) {
            if (AfterdeathPlayerData.isZombieClientSafe(player)) {
                // Stages are tested in order, and each branch plays at volume 0.15 and pitch 1.0,
                // then cancels the original. Any unlisted stage, including null, reaches the last
                // branch with SoundEvents.f_12614_.
                AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStageClientSafe(player);
                if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) { player.m_5496_(SoundEvents.f_12562_, 0.15F, 1.0F); ci.cancel(); }
                else if (stage == AfterdeathStage.ZombieStage.SKELETON) { player.m_5496_(SoundEvents.f_12383_, 0.15F, 1.0F); ci.cancel(); }
                else if (stage == AfterdeathStage.ZombieStage.BOGGED) { player.m_5496_(ExampleMod.BOGGED_STEP.get(), 0.15F, 1.0F); ci.cancel(); }
                else if (stage == AfterdeathStage.ZombieStage.PARCHED) { player.m_5496_(ExampleMod.PARCHED_STEP.get(), 0.15F, 1.0F); ci.cancel(); }
                else if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) { player.m_5496_(SoundEvents.f_11875_, 0.15F, 1.0F); ci.cancel(); }
                else if (stage == AfterdeathStage.ZombieStage.FRESH_HUSK || stage == AfterdeathStage.ZombieStage.ROTTING_HUSK || stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK) { player.m_5496_(SoundEvents.f_12047_, 0.15F, 1.0F); ci.cancel(); }
                else { player.m_5496_(SoundEvents.f_12614_, 0.15F, 1.0F); ci.cancel(); }
            } else if (AfterdeathStage.infectionStage(AfterdeathPlayerData.getInfectionClientSafe(player)) == AfterdeathStage.InfectionStage.STAGE_III) {
                // A non-zombie player at infection STAGE_III gets the same f_12614_ step as the
                // default zombie branch; other players keep the original sound.
                player.m_5496_(SoundEvents.f_12614_, 0.15F, 1.0F); ci.cancel();
            }
        }
    }
}
