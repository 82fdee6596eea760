// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes, not that class.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Each type here is a plain object named by its string, not an entry in Minecraft's particle
     * registry.
     */
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("happy_villager");
    public static final SimpleParticleType f_123750_ = new SimpleParticleType("heart");
    public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>("item");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("large_smoke");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");
    public static final SimpleParticleType f_123769_ = new SimpleParticleType("splash");
    public static final SimpleParticleType f_123798_ = new SimpleParticleType("witch");
    public static final SimpleParticleType f_123808_ = new SimpleParticleType("mycelium");
    public static final SimpleParticleType f_123811_ = new SimpleParticleType("effect");
    public static final SimpleParticleType f_175832_ = new SimpleParticleType("spore_blossom_air");

    private ParticleTypes() {
    }
}
