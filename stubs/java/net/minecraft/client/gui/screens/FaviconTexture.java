// Stand-in for Minecraft's net.minecraft.client.gui.screens.FaviconTexture, not that class.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

public class FaviconTexture implements AutoCloseable {
    private static final ResourceLocation MISSING = new ResourceLocation("minecraft", "textures/misc/unknown_server.png");
    private final TextureManager textureManager;
    private final ResourceLocation textureLocation;
    private boolean uploaded;

    private FaviconTexture(TextureManager textureManager, ResourceLocation textureLocation) {
        this.textureManager = textureManager;
        this.textureLocation = textureLocation;
    }

    public static FaviconTexture m_289210_(TextureManager textureManager, String worldId) {
        String path = worldId.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
        return new FaviconTexture(textureManager, new ResourceLocation("minecraft", "worlds/" + path + "/icon"));
    }

    /**
     * The stub registers an image of any size, where Minecraft's favicon upload rejects one that
     * is not 64 by 64.
     */
    public void m_289201_(NativeImage image) {
        textureManager.register(textureLocation, image);
        uploaded = true;
    }

    public void m_289218_() {
        if (uploaded) textureManager.release(textureLocation);
        uploaded = false;
    }

    public ResourceLocation m_289196_() {
        return uploaded ? textureLocation : MISSING;
    }

    @Override
    public void close() {
        m_289218_();
    }
}
