/*
 * Reads LivingEntity's jumping flag and its xxa and zza values, which LivingEntityTravelMixin
 * takes from a player riding a spider.
 */
package com.example.examplemod.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface ILivingEntityAccessor {
    @Accessor("jumping")
    boolean afterdeath$isJumping();
    @Accessor("xxa")
    float afterdeath$getXxa();
    @Accessor("zza")
    float afterdeath$getZza();
}
