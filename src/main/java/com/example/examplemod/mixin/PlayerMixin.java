package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathPlayerData;
import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.ExampleMod;
import com.example.examplemod.InfectedFluidHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerMixin {

    /**
     * Null player or level yields false, so swimming is never granted without a world to check
     * against.
     */
    private static boolean afterdeath$canSwimInInfected(Player self) {
        if (self == null || self.m_9236_() == null) return false;
        // Creative players may always swim in infected water.
        if (self.m_7500_()) return true;

        // Otherwise only the drowned and bogged zombie stages may swim in infected water.
        if (!AfterdeathPlayerData.isZombieClientSafe(self)) return false;
        
        // Only the three drowned stages and the bogged stage qualify; any other zombie stage, or a
        // null stage, returns false.
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStageClientSafe(self);
        return stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
            || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
            || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
            || stage == AfterdeathStage.ZombieStage.BOGGED;
    }

    /**
     * Returns true only when the player's eye is inside infected water.
     */
    private static boolean afterdeath$eyeInInfectedWater(Player self) {
        if (self == null || self.m_9236_() == null) return false;
        // If the infected water type is absent, nothing can count as infected and the check is
        // always false.
        if (!ExampleMod.INFECTED_WATER_TYPE.isPresent()) return false;

        // Any exception from the fluid lookups is treated as "not in infected water" rather than
        // breaking the underwater update.
        try {
            if (self.getEyeInFluidType() == ExampleMod.INFECTED_WATER_TYPE.get()) {
                return true;
            }

            // The eye position is used, not the feet, so standing waist deep does not count as
            // underwater.
            BlockPos eye = BlockPos.m_274561_(self.m_20185_(), self.m_20188_(), self.m_20189_());
            // Unloaded chunks are skipped so the lookup never forces a chunk load.
            if (!self.m_9236_().m_46805_(eye)) return false;
            FluidState fluidState = self.m_9236_().m_6425_(eye);
            return InfectedFluidHelper.isInfectedWater(fluidState);
        } catch (Throwable ignored) {
            return false;
        }
    }

    // Marks the player as underwater when their eye is in infected water and
    // their stage allows swimming in it.
    @Inject(method = "updateIsUnderwater", at = @At("RETURN"), cancellable = true)
    private void afterdeath$updateIsUnderwaterReturn(CallbackInfoReturnable<Boolean> cir) {
        // Runs at RETURN, after vanilla has already decided; it can only turn a false result into
        // true, never the reverse.
        Player self = (Player)(Object) this;
        boolean alreadyUnderwater = ((IPlayerAccessor) self).afterdeath$getWasUnderwater();

        // Already underwater — nothing to change
        if (alreadyUnderwater) return;

        // Stage / creative gating
        if (!afterdeath$canSwimInInfected(self)) return;

        // Must have eye in INFECTED water
        if (!afterdeath$eyeInInfectedWater(self)) return;

        ((IPlayerAccessor) self).afterdeath$setWasUnderwater(true);
        // The accessor flag and the return value are both set so the stored state and the caller
        // agree.
        cir.setReturnValue(true);
    }


}
