// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.ItemInHandLayer, not that class.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(RenderLayerParent<T, M> parent, ItemInHandRenderer itemInHandRenderer) {
        super(parent);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // The main-hand item always goes right here; Minecraft swaps hands for left-handed
        // entities and shrinks babies' items.
        renderHand(entity, entity.m_21205_(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, poseStack, buffer, packedLight);
        renderHand(entity, entity.m_21206_(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, poseStack, buffer, packedLight);
    }

    private void renderHand(T entity, ItemStack stack, ItemDisplayContext context, PoseStack poseStack,
                            MultiBufferSource buffer, int packedLight) {
        if (stack.m_41619_()) return;
        poseStack.m_85836_();
        // No move to the arm joint or rotation comes first, unlike Minecraft.
        itemInHandRenderer.renderItem(entity, stack, context, context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
                poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
