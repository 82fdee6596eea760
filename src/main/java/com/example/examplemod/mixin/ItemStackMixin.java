/*
 * Cancels ItemStack.hurt at its start and returns false whenever
 * AfterdeathEvents.shouldPlayerItemIgnoreDamage accepts the stack and player, so no damage is
 * applied.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps the undead forms' own weapons from wearing out when their infinite durability options are on.
 */
@Mixin(ItemStack.class)
public abstract class ItemStackMixin {
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void afterdeath$hurt(int amount, RandomSource random, ServerPlayer player, CallbackInfoReturnable<Boolean> cir) {
        // Otherwise the call returns without setting a value and vanilla's damage logic runs.
        if (AfterdeathEvents.shouldPlayerItemIgnoreDamage((ItemStack) (Object) this, player)) cir.setReturnValue(false);
    }
}
