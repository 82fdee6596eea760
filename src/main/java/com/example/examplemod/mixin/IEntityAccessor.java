/*
 * Invokes Entity.setRot so that LivingEntityTravelMixin can turn a ridden spider to match its
 * passenger's view.
 */
package com.example.examplemod.mixin;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Entity.class)
public interface IEntityAccessor {
    @Invoker("setRot")
    void afterdeath$invokeSetRot(float yaw, float pitch);
}
