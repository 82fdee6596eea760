// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal, not that class.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    /**
     * mustReach is ignored in this stub; Minecraft passes it to the base target goal.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && f_26135_.m_217043_().m_188503_(randomInterval) != 0) return false;
        targetMob = null;
        double best = Double.MAX_VALUE;
        // Searches a fixed box of 16 blocks, 4 vertically; Minecraft sizes it from the mob's
        // follow range.
        for (T candidate : f_26135_.m_9236_().m_45976_(targetType, f_26135_.m_20191_().m_82377_(16.0D, 4.0D, 16.0D))) {
            if (candidate == f_26135_ || (selector != null && !selector.test(candidate))) continue;
            if (!m_26150_(candidate, TargetingConditions.f_26872_)) continue;
            double d = f_26135_.m_20280_(candidate);
            if (d < best) {
                best = d;
                targetMob = candidate;
            }
        }
        return targetMob != null;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(targetMob);
        super.m_8056_();
    }
}
