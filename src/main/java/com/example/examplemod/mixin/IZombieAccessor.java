/*
 * Invokes Zombie.startUnderWaterConversion with a tick count, so callers outside Zombie can start
 * that conversion directly.
 */
package com.example.examplemod.mixin;

import net.minecraft.world.entity.monster.Zombie;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Zombie.class)
public interface IZombieAccessor {
    @Invoker("startUnderWaterConversion")
    void afterdeath$invokeStartUnderWaterConversion(int ticks);
}
