// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType, not that class.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(String name) {
        super(name);
    }
}
