// Stand-in for Minecraft's net.minecraft.world.entity.ai.targeting.TargetingConditions, not that class.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TargetingConditions {
    public static final TargetingConditions f_26872_ = new TargetingConditions();

    /**
     * Makes none of the range, sight or team checks that Minecraft's test can make.
     */
    public boolean test(LivingEntity attacker, LivingEntity target) {
        if (attacker == target || target == null || !target.m_6084_() || target.m_5833_()) return false;
        return !(target instanceof Player player && player.m_7500_());
    }
}
