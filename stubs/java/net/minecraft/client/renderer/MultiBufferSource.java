// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource, not that class.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    // Keeps one counting buffer per render type, so a run can read back what was drawn.
    final class Recording implements MultiBufferSource {
        public final Map<RenderType, VertexConsumer.Counting> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return buffers.computeIfAbsent(renderType, r -> new VertexConsumer.Counting());
        }
    }
}
