/*
 * Render layer that draws horse armor on a horse using its own model instance, baked from a model
 * layer. Each frame it copies the parent model's properties into that model and runs both
 * animation steps with the horse's current values. It then renders the armor item's texture,
 * tinted with the dye colour for dyeable armor and left white otherwise.
 */
package com.example.examplemod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.DyeableHorseArmorItem;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.ItemStack;

public class UndeadHorseArmorLayer extends RenderLayer<AbstractHorse, HorseModel<AbstractHorse>> {
    /**
     * A separate model instance is used so the armor can be posed and drawn without changing the
     * parent's model.
     */
    private final HorseModel<AbstractHorse> model;

    public UndeadHorseArmorLayer(RenderLayerParent<AbstractHorse, HorseModel<AbstractHorse>> parent, EntityModelSet modelSet) {
        super(parent);
        this.model = new HorseModel<>(modelSet.m_171103_(ModelLayers.f_171187_));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractHorse horse,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        ItemStack itemstack = horse.m_6844_(EquipmentSlot.CHEST);
        // Only horse armor items are drawn; the pattern binding also gives the item used for the
        // colour and texture lookup.
        if (!(itemstack.m_41720_() instanceof HorseArmorItem armorItem)) {
            return;
        }

        // The parent's properties are copied before the animation calls so both steps start from
        // the parent's current state.
        this.m_117386_().m_102624_(this.model);
        this.model.m_6839_(horse, limbSwing, limbSwingAmount, partialTick);
        this.model.m_6973_(horse, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        float r = 1.0F;
        float g = 1.0F;
        float b = 1.0F;
        
        // The colour is packed as 0xRRGGBB; each byte is shifted down, masked and scaled to 0..1.
        // Example: 0x80FF00 gives r about 0.502, g 1.0 and b 0.
        if (armorItem instanceof DyeableHorseArmorItem dyeable) {
            int color = dyeable.m_41121_(itemstack);
            r = (color >> 16 & 255) / 255.0F;
            g = (color >> 8 & 255) / 255.0F;
            b = (color & 255) / 255.0F;
        }

        VertexConsumer vertexconsumer = buffer.m_6299_(RenderType.m_110458_(armorItem.m_41367_()));
        // Alpha is fixed at 1, so only RGB varies with the dye.
        this.model.m_7695_(poseStack, vertexconsumer, packedLight, OverlayTexture.f_118083_, r, g, b, 1.0F);
    }
}
