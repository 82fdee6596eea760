// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal, not that class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return mob.m_5448_() == null && mob.m_217043_().m_188503_(120) == 0;
    }

    @Override
    public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }

    @Override
    public void m_8056_() {
        // Aims at a random point within 10 blocks at the mob's own height, with no water check;
        // Minecraft searches for a land position.
        double x = mob.m_20185_() + mob.m_217043_().m_188503_(21) - 10;
        double z = mob.m_20189_() + mob.m_217043_().m_188503_(21) - 10;
        mob.m_21573_().moveTo(x, mob.m_20186_(), z, speedModifier);
    }
}
