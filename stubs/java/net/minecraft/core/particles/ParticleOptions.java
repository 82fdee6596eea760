// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions, not that class.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
