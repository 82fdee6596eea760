/*
 * Casting an ItemInHandRenderer to this interface and calling its method runs the renderer's
 * private renderPlayerArm with the same arguments, so other code can draw the bare first-person
 * arm.
 */
package com.example.examplemod.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Calls the private first-person bare-arm draw from outside the renderer.
 */
@Mixin(ItemInHandRenderer.class)
public interface ItemInHandRendererAccessor {
    /**
     * The argument list must match renderPlayerArm's, or the mixin fails to apply.
     */
    @Invoker("renderPlayerArm")
    void afterdeath$invokeRenderPlayerArm(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                          float equippedProgress, float swingProgress, HumanoidArm arm);
}
