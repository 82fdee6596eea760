// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer, not that class.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    /**
     * shadowRadius is dropped here; Minecraft stores it as the renderer's shadow size.
     */
    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super();
        this.f_115290_ = model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        float ageInTicks = entity.f_19797_ + partialTick;
        m_7523_(entity, poseStack, ageInTicks, entityYaw, partialTick);
        poseStack.m_85841_(-1.0f, -1.0f, 1.0f);
        m_7546_(entity, poseStack, partialTick);
        poseStack.m_252880_(0.0f, -1.501f, 0.0f);
        // Limb swing and head angles are passed as zero and the overlay is fixed, unlike
        // Minecraft, which derives them from the entity.
        f_115290_.m_6839_(entity, 0.0f, 0.0f, partialTick);
        f_115290_.m_6973_(entity, 0.0f, 0.0f, ageInTicks, 0.0f, 0.0f);
        f_115290_.m_7695_(poseStack, buffer.m_6299_(f_115290_.m_103119_(m_5478_(entity))), packedLight,
                OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(poseStack, buffer, packedLight, entity, 0.0f, 0.0f, partialTick, ageInTicks, 0.0f, 0.0f);
        }
        poseStack.m_85849_();
    }

    protected boolean isShaking(T entity) {
        return false;
    }

    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        if (isShaking(entity)) {
            rotationYaw += (float) (Math.cos(entity.f_19797_ * 3.25) * Math.PI * 0.4);
        }
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - rotationYaw));
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
    }
}
