// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.ZombieAttackGoal, not that class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieAttackGoal extends Goal {
    private final Zombie zombie;
    private final double speedModifier;
    private int attackCooldown;

    public ZombieAttackGoal(Zombie zombie, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.zombie = zombie;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * Starts for any living target; Minecraft's melee goal also needs a path to the target or the
     * target within reach.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity target = zombie.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8041_() { zombie.m_21573_().m_26573_(); }

    @Override
    public void m_8037_() {
        LivingEntity target = zombie.m_5448_();
        if (target == null) return;
        zombie.m_21563_().m_24960_(target, 30.0F, 30.0F);
        zombie.m_21573_().m_5624_(target, speedModifier);
        if (attackCooldown > 0) attackCooldown--;
        double reach = zombie.m_20205_() * 2.0F * zombie.m_20205_() * 2.0F + target.m_20205_();
        if (attackCooldown <= 0 && zombie.m_20280_(target) <= reach) {
            attackCooldown = 20;
            zombie.doHurtTarget(target);
        }
    }
}
