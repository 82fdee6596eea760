/*
 * Takes over item rendering for the rusty shield item and draws it fully here, then cancels the
 * vanilla path; other stacks return at once and render as usual. The shield model is built on
 * first use and kept in a field for later calls. One flag, whether the stack carries pattern data,
 * picks the base material and the branch that follows. The patterned branch hands that same
 * material to the banner pattern pass and then draws a slightly scaled overlay.
 */
package com.example.examplemod.mixin.client;

import com.example.examplemod.ExampleMod;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ShieldModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.block.entity.BannerPattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders the {@link ExampleMod#RUSTY_SHIELD} item with custom rusty base and
 * overlay shield textures instead of the vanilla shield textures.
 */
@Mixin(BlockEntityWithoutLevelRenderer.class)
public class BlockEntityWithoutLevelRendererMixin {

    /**
     * Stays null until the first rusty shield render, which builds it from the shield model layer;
     * every later call reuses it.
     */
    @Unique
    private ShieldModel afterdeath$shieldModel;

    /**
     * Base plate texture for stacks with pattern data; it is also passed as the base material to
     * the banner pattern pass.
     */
    @Unique
    private static final Material RUSTY_SHIELD_BASE = new Material(
            Sheets.f_110738_, new ResourceLocation("afterdeath", "entity/rusty_shield_base"));

    /**
     * Base plate texture for stacks without pattern data; that branch draws the second model part
     * with the same consumer, so both parts share this texture.
     */
    @Unique
    private static final Material RUSTY_NO_PATTERN_SHIELD_BASE = new Material(
            Sheets.f_110738_, new ResourceLocation("afterdeath", "entity/rusty_shield_base_nopattern"));

    /**
     * Drawn only over patterned shields, through its own render type built from this material's
     * location rather than through the shield model's render type.
     */
    @Unique
    private static final Material RUSTY_SHIELD_OVERLAY = new Material(
            Sheets.f_110738_, new ResourceLocation("afterdeath", "entity/rusty_shield_overlay"));

    /**
     * Injected at the head so it runs before vanilla; the cancel at the end stops vanilla from
     * drawing the shield again with its own textures.
     */
    @Inject(method = "renderByItem", at = @At("HEAD"), cancellable = true)
    private void afterdeath$renderByItem(ItemStack stack, ItemDisplayContext displayContext,
                                          PoseStack poseStack, MultiBufferSource bufferSource,
                                          int combinedLight, int combinedOverlay, CallbackInfo ci) {
        // Non-matching stacks leave without cancelling, so vanilla renders them unchanged.
        if (!stack.m_150930_(ExampleMod.RUSTY_SHIELD.get())) return;

        if (afterdeath$shieldModel == null) {
            afterdeath$shieldModel = new ShieldModel(
                    Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171179_));
        }

        // A non-null result counts as the stack having banner pattern data.
        boolean hasPatterns = BlockItem.m_186336_(stack) != null;
        // Same flip as vanilla shield rendering.
        poseStack.m_85836_();
        poseStack.m_85841_(1.0f, -1.0f, -1.0f);

        // Base plate: the patterned base when banner patterns are present, otherwise the plain one.
        Material material = hasPatterns ? RUSTY_SHIELD_BASE : RUSTY_NO_PATTERN_SHIELD_BASE;
        VertexConsumer vertexconsumer = material.m_119204_().m_118381_(
                ItemRenderer.m_115222_(bufferSource,
                        afterdeath$shieldModel.m_103119_(material.m_119193_()),
                        true, stack.m_41790_()));
        afterdeath$shieldModel.m_103711_()
                .m_104306_(poseStack, vertexconsumer, combinedLight, combinedOverlay,
                        1.0f, 1.0f, 1.0f, 1.0f);

        // The banner pass and the overlay both draw the part taken from m_103701_, the part that
        // the plain branch draws with the base consumer.
        if (hasPatterns) {
            List<Pair<Holder<BannerPattern>, DyeColor>> patterns =
                    BannerBlockEntity.m_58484_(ShieldItem.m_43102_(stack),
                            BannerBlockEntity.m_58487_(stack));
            BannerRenderer.m_112074_(poseStack, bufferSource, combinedLight, combinedOverlay,
                    afterdeath$shieldModel.m_103701_(), material, false, patterns, stack.m_41790_());

            // Overlay drawn slightly larger so it sits just above the patterned plate.
            poseStack.m_85836_();
            // A factor of 1.001 makes the overlay slightly larger, for example a vertex 6 units
            // out moves to 6.006.
            poseStack.m_85841_(1.001f, 1.001f, 1.001f);
            VertexConsumer overlayConsumer = RUSTY_SHIELD_OVERLAY.m_119204_().m_118381_(
                    ItemRenderer.m_115222_(bufferSource,
                            RenderType.m_110473_(RUSTY_SHIELD_OVERLAY.m_119193_()),
                            true, stack.m_41790_()));
            afterdeath$shieldModel.m_103701_()
                    .m_104306_(poseStack, overlayConsumer, combinedLight, combinedOverlay,
                            1.0f, 1.0f, 1.0f, 1.0f);
            // Pairs with the call before the 1.001 scale, so that scale applies only to the
            // overlay and not to the rest of the draw.
            poseStack.m_85849_();
        } else {
            afterdeath$shieldModel.m_103701_()
                    .m_104306_(poseStack, vertexconsumer, combinedLight, combinedOverlay,
                            1.0f, 1.0f, 1.0f, 1.0f);
        }

        poseStack.m_85849_();
        // Cancelled only after all drawing is done, and only for the rusty shield.
        ci.cancel();
    }
}
