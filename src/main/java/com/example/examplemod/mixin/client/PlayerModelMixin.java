package com.example.examplemod.mixin.client;

import com.example.examplemod.ClientConfig;
import com.example.examplemod.client.ClientPlayerStateCache;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Poses an empty-handed zombie-form player's arms as the game's zombies hold theirs. Bone stages
 * have their own renderer and are left alone.
 */
@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin {

    /**
     * At the tail, so this overrides the arm pitch that vanilla's setupAnim has just set.
     */
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void afterdeath$zombieArmPose(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                          float netHeadYaw, float headPitch, CallbackInfo ci) {
        if (!ClientConfig.zombiePlayerArmPose || !(entity instanceof Player player)) return;
        if (!ClientPlayerStateCache.isZombie(player.m_20148_()) || ClientPlayerStateCache.isBoneStage(player.m_20148_())) return;
        // Holding anything in either hand keeps vanilla's pose.
        if (!player.m_21205_().m_41619_() || !player.m_21206_().m_41619_()) return;
        PlayerModel<?> model = (PlayerModel<?>) (Object) this;
        // Raised 80 degrees forward, as a zombie that is not attacking holds them; the swing
        // lifts and lowers them as it does a zombie's. Only the pitch changes, which the
        // first-person arm resets.
        float attack = model.f_102608_;
        float swing = (float) Math.sin(attack * Math.PI);
        float lift = (float) Math.sin((1.0F - (1.0F - attack) * (1.0F - attack)) * Math.PI);
        // At rest attack is 0 and pitch = -π / 2.25 ≈ -1.396 rad, about -80 degrees. At attack
        // 0.5, swing is 1 and lift = sin(0.75π) ≈ 0.707, giving ≈ -1.396 + 1.2 - 0.283 ≈ -0.479.
        float pitch = -(float) Math.PI / 2.25F + swing * 1.2F - lift * 0.4F;
        model.f_102811_.f_104203_ = pitch;
        model.f_102812_.f_104203_ = pitch;
        model.f_103375_.m_104315_(model.f_102811_);
        model.f_103374_.m_104315_(model.f_102812_);
    }
}
