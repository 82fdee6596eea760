package com.example.examplemod.mixin;

import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Spider.class)
public abstract class SpiderMixin {

    /**
     * Redirect `isClientSide` in tick to always be `false`, so the
     * server-only logic there (updating the climbing flag) also runs
     * on the client.
     */
    @Redirect(method = "tick", at = @At(value = "FIELD", target = "Lnet/minecraft/world/level/Level;isClientSide:Z"))
    private boolean afterdeath$redirectIsClientSide(Level level) {
        // Every Level.isClientSide read inside tick sees false, on both sides, not just the
        // climbing flag update.
        return false;
    }

    /**
     * Treat the spider as climbing when its climbing flag is set or it is
     * colliding horizontally.
     */
    @Inject(method = "onClimbable", at = @At("HEAD"), cancellable = true)
    private void afterdeath$onClimbable(CallbackInfoReturnable<Boolean> cir) {
        // Returns true whenever the climbing flag is set or the spider touches a wall
        // horizontally; vanilla onClimbable never runs.
        Spider self = (Spider) (Object) this;
        cir.setReturnValue(self.m_33816_() || self.f_19862_);
    }
}
