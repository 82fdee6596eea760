// Stand-in for Minecraft's net.minecraft.util.RandomSource, not that class.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /**
     * Unlike the game's own generators, this wraps java.util.Random.
     */
    static RandomSource m_216327_() {
        Random r = new Random();
        return new RandomSource() {
            public double m_188500_() { return r.nextDouble(); }
            public float m_188501_() { return r.nextFloat(); }
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public double m_188583_() { return r.nextGaussian(); }
        };
    }

    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    double m_188583_();
}
