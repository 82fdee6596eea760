// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem, not that class.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    /**
     * No-ops here; Minecraft's set OpenGL state.
     */
    public static void enableBlend() { }
    public static void disableBlend() { }
    public static void defaultBlendFunc() { }
    public static void enableDepthTest() { }
    public static void disableDepthTest() { }
}
