// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer, not that class.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    private final BlockEntityWithoutLevelRenderer blockEntityRenderer;
    public final List<ItemStack> rendered = new ArrayList<>();

    public ItemRenderer(BlockEntityWithoutLevelRenderer blockEntityRenderer) {
        this.blockEntityRenderer = blockEntityRenderer;
    }

    /**
     * Both flags are ignored, so glint never appears; Minecraft wraps the buffer with a foil
     * consumer when withGlint is set.
     */
    public static VertexConsumer m_115222_(MultiBufferSource buffer, net.minecraft.client.renderer.RenderType renderType,
                                           boolean noEntity, boolean withGlint) {
        return buffer.m_6299_(renderType);
    }

    // Records the stack; items drawn by the block-entity renderer (shields) go through it.
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
                          PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        if (stack.m_41619_()) return;
        rendered.add(stack);
        if (stack.m_41720_() instanceof ShieldItem) {
            blockEntityRenderer.renderByItem(stack, context, poseStack, buffer, packedLight, packedOverlay);
        }
    }
}
