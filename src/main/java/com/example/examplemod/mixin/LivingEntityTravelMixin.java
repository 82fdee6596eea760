/*
 * Lets a player steer the spider they ride by rewriting the travel vector at the head of
 * LivingEntity.travel. For a spider that passes m_6084_ and whose m_6688_ is a player, the spider
 * takes the player's yaw and half the pitch. It jumps when the player jumps while m_20096_ holds,
 * and moves with the player's strafe halved and backward input quartered. All other entities keep
 * their vector.
 */
package com.example.examplemod.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityTravelMixin {
    @ModifyVariable(method = "travel", at = @At("HEAD"), argsOnly = true)
    private Vec3 afterdeath$modifyTravelVector(Vec3 travelVector) {
        if ((Object) this instanceof Spider spider && spider.m_6084_() && spider.m_6688_() instanceof Player passenger) {
            ILivingEntityAccessor passengerAccessor = (ILivingEntityAccessor) passenger;
            IEntityAccessor spiderAccessor = (IEntityAccessor) spider;
            spiderAccessor.afterdeath$invokeSetRot(passenger.m_146908_(), passenger.m_146909_() * 0.5F);
            // f_20885_, f_20883_ and f_19859_ all take the yaw just set, so they match the new
            // rotation.
            float yaw = spider.m_146908_(); spider.f_20885_ = yaw; spider.f_20883_ = yaw; spider.f_19859_ = yaw;
            // A jump sets vertical motion to 0.42 and keeps both horizontal components.
            if (passengerAccessor.afterdeath$isJumping() && spider.m_20096_()) { spider.m_20334_(spider.m_20184_().f_82479_, 0.42D, spider.m_20184_().f_82481_); spider.f_19812_ = true; }
            float speed = (float) spider.m_21133_(Attributes.f_22279_);
            spider.m_7910_(speed);
            float strafe = passengerAccessor.afterdeath$getXxa() * 0.5F;
            float forward = passengerAccessor.afterdeath$getZza();
            // Only backward or zero input is scaled: a zza of -1 becomes -0.25, while forward
            // input passes unchanged.
            if (forward <= 0.0F) forward *= 0.25F;
            // The vertical component comes from the original vector; only strafe and forward are
            // replaced.
            return new Vec3(strafe, travelVector.f_82480_, forward);
        }
        return travelVector;
    }
}
