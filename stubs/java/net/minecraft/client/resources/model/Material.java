// Stand-in for Minecraft's net.minecraft.client.resources.model.Material, not that class.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class Material {
    private final ResourceLocation atlasLocation;
    private final ResourceLocation texture;

    public Material(ResourceLocation atlasLocation, ResourceLocation texture) {
        this.atlasLocation = atlasLocation;
        this.texture = texture;
    }

    public ResourceLocation m_119193_() {
        return atlasLocation;
    }

    /**
     * A fresh sprite each call; Minecraft looks it up in the atlas.
     */
    public TextureAtlasSprite m_119204_() {
        return new TextureAtlasSprite(texture);
    }
}
