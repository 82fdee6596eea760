// Stand-in for Minecraft's net.minecraft.world.entity.boss.wither.WitherBoss, not that class.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.level.Level;

/**
 * Extends PathfinderMob directly; Minecraft's wither extends Monster.
 */
public class WitherBoss extends PathfinderMob {
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
    }

    @Override
    public MobType m_6336_() { return MobType.f_21641_; }
}
