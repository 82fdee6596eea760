// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal, not that class.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean mustSee;
    protected LivingEntity targetMob;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.mustSee = mustSee;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null) target = targetMob;
        if (target == null || !target.m_6084_() || !f_26135_.m_6779_(target)) return false;
        // Drops an unseen target at once and uses a fixed 32 blocks; Minecraft allows an unseen
        // grace time and uses follow range.
        if (mustSee && !f_26135_.m_142582_(target)) return false;
        return f_26135_.m_20280_(target) <= 32.0D * 32.0D;
    }

    @Override
    public void m_8056_() {}

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
        targetMob = null;
    }

    protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) {
        if (target == null || !conditions.test(f_26135_, target) || !f_26135_.m_6779_(target)) return false;
        return !mustSee || f_26135_.m_142582_(target);
    }
}
