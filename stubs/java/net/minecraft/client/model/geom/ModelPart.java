// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart, not that class.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    private final Map<String, ModelPart> children = new LinkedHashMap<>();

    public ModelPart() {}

    // Children are made on first lookup: no layer geometry is loaded, only the part tree.
    public ModelPart m_171324_(String name) {
        // The game's part throws for a child name it lacks; here any name yields a new empty part.
        return children.computeIfAbsent(name, n -> new ModelPart());
    }

    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(f_104200_ / 16.0f, f_104201_ / 16.0f, f_104202_ / 16.0f);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0) {
            poseStack.m_252781_(new org.joml.Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    public void m_104315_(ModelPart other) {
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        m_104306_(poseStack, consumer, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    // Emits one quad per visible part, so a recording consumer sees what was drawn.
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        if (!f_104207_) return;
        poseStack.m_85836_();
        m_104299_(poseStack);
        PoseStack.Pose pose = poseStack.m_85850_();
        int r = (int) (red * 255), g = (int) (green * 255), b = (int) (blue * 255), a = (int) (alpha * 255);
        for (int i = 0; i < 4; i++) {
            consumer.m_252986_(pose.m_252922_(), (i & 1), (i >> 1), 0.0f).m_6122_(r, g, b, a).m_7421_(i & 1, i >> 1)
                    .m_86008_(packedOverlay).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0.0f, 0.0f, 1.0f).m_5752_();
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }
}
