// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer, not that class.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;

public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer;
    public int armsRendered;

    public ItemInHandRenderer(ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                           PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (stack.m_41619_()) return;
        itemRenderer.m_269128_(stack, context, packedLight, OverlayTexture.f_118083_, poseStack, buffer,
                entity.m_9236_(), entity.m_19879_());
    }

    // First-person hands: each between Forge's RenderHandEvent; an empty hand draws the bare arm.
    public void renderHandsWithItems(PoseStack poseStack, MultiBufferSource buffer,
                                     LocalPlayer player, int packedLight) {
        // The game also applies equip progress, swing and view bobbing to each hand; none of that
        // is computed here.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            if (MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, poseStack, buffer, packedLight, 0.0f, 0.0f))) {
                continue;
            }
            HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.m_5737_() : (player.m_5737_() == HumanoidArm.RIGHT ? HumanoidArm.LEFT : HumanoidArm.RIGHT);
            if (stack.m_41619_()) {
                if (hand == InteractionHand.MAIN_HAND) renderPlayerArm(poseStack, buffer, packedLight, 0.0f, 0.0f, arm);
            } else {
                renderItem(player, stack, arm == HumanoidArm.RIGHT ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                        : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, arm == HumanoidArm.LEFT, poseStack, buffer, packedLight);
            }
        }
    }

    // First-person bare arm, unless a RenderArmEvent listener drew it; the mod's accessor invokes it by this name.
    private void renderPlayerArm(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                 float equippedProgress, float swingProgress, HumanoidArm arm) {
        if (MinecraftForge.EVENT_BUS.post(new RenderArmEvent(poseStack, buffer, packedLight, Minecraft.m_91087_().f_91074_, arm))) {
            return;
        }
        // The arm is only counted, not drawn; the game renders it through the player's renderer.
        armsRendered++;
    }
}
