// Stand-in for Minecraft's net.minecraft.client.model.HorseModel, not that class.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

public class HorseModel<T extends AbstractHorse> extends EntityModel<T> {
    private final ModelPart body;
    private final ModelPart headParts;

    public HorseModel(ModelPart root) {
        this.body = root.m_171324_("body");
        this.headParts = root.m_171324_("head_parts");
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only the head follows the look angles here; the game's horse model also moves legs, tail
        // and other parts that this stub never looks up.
        headParts.f_104203_ = headPitch * ((float) Math.PI / 180f);
        headParts.f_104204_ = netHeadYaw * ((float) Math.PI / 180f);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        body.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        headParts.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
