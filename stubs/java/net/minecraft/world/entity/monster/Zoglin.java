// Stand-in for Minecraft's net.minecraft.world.entity.monster.Zoglin, not that class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.level.Level;

/**
 * Extends PathfinderMob directly; Minecraft's zoglin extends Monster.
 */
public class Zoglin extends PathfinderMob {
    public Zoglin(EntityType<? extends Zoglin> type, Level level) {
        super(type, level);
    }

    @Override
    public MobType m_6336_() { return MobType.f_21641_; }
}
