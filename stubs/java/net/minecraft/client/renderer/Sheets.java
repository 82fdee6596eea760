// Stand-in for Minecraft's net.minecraft.client.renderer.Sheets, not that class.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public final class Sheets {
    public static final ResourceLocation f_110738_ = new ResourceLocation("minecraft", "textures/atlas/shield_patterns.png");

    private Sheets() {}
}
