// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer, not that class.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);

    VertexConsumer m_6122_(int r, int g, int b, int a);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_86008_(int packedOverlay);

    VertexConsumer m_85969_(int packedLight);

    VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z);

    void m_5752_();

    // Counts the vertices it was given and keeps the last colour (ARGB); draws nothing.
    final class Counting implements VertexConsumer {
        public int vertices;
        public int color;

        public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { return this; }
        /**
         * Channels are not masked, so each must be 0 to 255. For example, r=255, g=0, b=0, a=255
         * gives 0xFFFF0000.
         */
        public VertexConsumer m_6122_(int r, int g, int b, int a) { color = a << 24 | r << 16 | g << 8 | b; return this; }
        public VertexConsumer m_7421_(float u, float v) { return this; }
        public VertexConsumer m_86008_(int packedOverlay) { return this; }
        public VertexConsumer m_85969_(int packedLight) { return this; }
        public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }
        public void m_5752_() { vertices++; }
    }
}
