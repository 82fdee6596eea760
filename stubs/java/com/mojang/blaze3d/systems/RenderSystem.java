// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem, not that class.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static boolean blend;
    public static boolean depthTest = true;
    public static boolean defaultBlendFunc;

    private RenderSystem() {}

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() { defaultBlendFunc = true; }
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
}
