// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BannerRenderer, not that class.
package net.minecraft.client.renderer.blockentity;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.datafixers.util.Pair;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.Holder;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPattern;

public final class BannerRenderer {
    private BannerRenderer() {}

    // Draws the plate once, then once per pattern layer .
    public static void m_112074_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay,
                                 ModelPart plate, Material material, boolean banner,
                                 List<Pair<Holder<BannerPattern>, DyeColor>> patterns, boolean glint) {
        plate.m_104301_(poseStack, material.m_119204_().m_118381_(buffer.m_6299_(RenderType.m_110458_(material.m_119193_()))),
                packedLight, packedOverlay);
        // Holders, dye colours, the banner flag and glint are ignored here; Minecraft picks each
        // layer's sprite and tints it by dye.
        for (Pair<Holder<BannerPattern>, DyeColor> layer : patterns) {
            plate.m_104301_(poseStack, buffer.m_6299_(RenderType.m_110473_(material.m_119193_())), packedLight,
                    packedOverlay);
        }
    }
}
