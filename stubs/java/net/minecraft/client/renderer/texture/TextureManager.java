// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager, not that class.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public final Map<ResourceLocation, AutoCloseable> textures = new HashMap<>();

    /**
     * No load step here, and close failures go unlogged, unlike Minecraft.
     */
    public void register(ResourceLocation location, AutoCloseable texture) {
        AutoCloseable old = textures.put(location, texture);
        if (old != null && old != texture) closeQuietly(old);
    }

    public void release(ResourceLocation location) {
        AutoCloseable old = textures.remove(location);
        if (old != null) closeQuietly(old);
    }

    private static void closeQuietly(AutoCloseable texture) {
        try {
            texture.close();
        } catch (Exception ignored) {
        }
    }
}
