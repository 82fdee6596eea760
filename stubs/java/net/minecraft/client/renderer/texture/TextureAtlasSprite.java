// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlasSprite, not that class.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "sprite[" + name + "]";
    }

    // UVs would be remapped into the atlas; the stand-in draws nothing, so the buffer passes through.
    public VertexConsumer m_118381_(VertexConsumer consumer) {
        return consumer;
    }
}
