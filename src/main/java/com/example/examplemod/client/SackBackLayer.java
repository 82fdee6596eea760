/*
 * Render layer that draws the sack item on a player's back when it is equipped in the chest slot.
 * The pose stack is pushed, then aligned to a model part, offset, turned and scaled. The item is
 * rendered in the fixed display context, and the stack is popped.
 */
package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class SackBackLayer<M extends HumanoidModel<AbstractClientPlayer>> extends RenderLayer<AbstractClientPlayer, M> {
    public SackBackLayer(RenderLayerParent<AbstractClientPlayer, M> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        ItemStack sack = player.m_6844_(EquipmentSlot.CHEST);
        if (!sack.m_150930_(ExampleMod.SACK.get())) {
            return;
        }
        // A true result from m_20145_ also skips drawing.
        if (player.m_20145_()) {
            return;
        }
        // The push and its matching pop keep these transforms from leaking into later layers.
        poseStack.m_85836_();
        // Applies the pose of model part f_102810_, so the sack follows that part as it moves.
        this.m_117386_().f_102810_.m_104299_(poseStack);
        // The offset comes after the part transform, so it is measured in that part's local space.
        poseStack.m_85837_(0.0, 0.32, 0.24);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180));
        // The item is drawn at 72 percent of its fixed-display size.
        poseStack.m_85841_(0.72f, 0.72f, 0.72f);
        Minecraft.m_91087_().m_91291_().m_269128_(sack, ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.f_118083_, poseStack, buffer, player.m_9236_(), player.m_19879_());
        poseStack.m_85849_();
    }
}
