// Stand-in for Minecraft's net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer, not that class.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ShieldModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

public class BlockEntityWithoutLevelRenderer {
    private static final ResourceLocation SHIELD_BASE = new ResourceLocation("minecraft", "entity/shield_base_nopattern");
    private final EntityModelSet modelSet;
    private ShieldModel shieldModel;

    public BlockEntityWithoutLevelRenderer(EntityModelSet modelSet) {
        this.modelSet = modelSet;
    }

    // Mixin target (BlockEntityWithoutLevelRendererMixin, HEAD).
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                             MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Anything but a shield draws nothing here, and shields get only the plain base; the game
        // also draws banner patterns, tridents and block items.
        if (!(stack.m_41720_() instanceof ShieldItem)) return;
        if (shieldModel == null) shieldModel = new ShieldModel(modelSet.m_171103_(ModelLayers.f_171179_));
        poseStack.m_85836_();
        poseStack.m_85841_(1.0f, -1.0f, -1.0f);
        shieldModel.m_7695_(poseStack, buffer.m_6299_(shieldModel.m_103119_(SHIELD_BASE)), packedLight,
                OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        poseStack.m_85849_();
    }
}
