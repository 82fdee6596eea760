// Stand-in for Minecraft's net.minecraft.core.particles.DustColorTransitionOptions, not that class.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustColorTransitionOptions implements ParticleOptions {
    private static final ParticleType<DustColorTransitionOptions> TYPE = new ParticleType<>("dust_color_transition");

    private final Vector3f fromColor;
    private final Vector3f toColor;
    private final float scale;

    public DustColorTransitionOptions(Vector3f fromColor, Vector3f toColor, float scale) {
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.scale = scale;
    }

    @Override
    public String toString() {
        return TYPE + " " + fromColor + " -> " + toColor + " x" + scale;
    }
}
