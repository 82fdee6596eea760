// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.AvoidEntityGoal, not that class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeedModifier;
    private final double sprintSpeedModifier;
    private final Predicate<LivingEntity> predicate;
    protected T toAvoid;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier, Predicate<LivingEntity> predicate) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeedModifier;
        this.sprintSpeedModifier = sprintSpeedModifier;
        this.predicate = predicate;
        m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        toAvoid = null;
        double best = (double) maxDist * maxDist;
        for (T candidate : mob.m_9236_().m_45976_(avoidClass, mob.m_20191_().m_82377_(maxDist, 3.0D, maxDist))) {
            if (candidate == mob || !candidate.m_6084_() || candidate.m_5833_() || !predicate.test(candidate)) continue;
            double d = mob.m_20280_(candidate);
            if (d < best) {
                best = d;
                toAvoid = candidate;
            }
        }
        return toAvoid != null;
    }

    @Override
    public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }

    @Override
    public void m_8056_() {
        double dx = mob.m_20185_() - toAvoid.m_20185_();
        double dz = mob.m_20189_() - toAvoid.m_20189_();
        double len = Math.max(Math.sqrt(dx * dx + dz * dz), 1.0E-4D);
        // This flees a fixed 8 blocks in a straight line. Minecraft picks a random reachable spot
        // away from the threat.
        mob.m_21573_().moveTo(mob.m_20185_() + dx / len * 8.0D, mob.m_20186_(), mob.m_20189_() + dz / len * 8.0D, walkSpeedModifier);
    }

    @Override
    public void m_8041_() { toAvoid = null; }

    @Override
    public void m_8037_() {
        if (toAvoid != null && mob.m_20280_(toAvoid) < 49.0D) mob.m_21573_().setSpeedModifier(sprintSpeedModifier);
        else mob.m_21573_().setSpeedModifier(walkSpeedModifier);
    }
}
