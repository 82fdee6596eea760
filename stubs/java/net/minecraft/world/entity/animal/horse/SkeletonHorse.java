// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.SkeletonHorse, not that class.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.level.Level;

public class SkeletonHorse extends AbstractHorse {
    public SkeletonHorse(EntityType<? extends SkeletonHorse> type, Level level) {
        super(type, level);
    }

    @Override
    public MobType m_6336_() { return MobType.f_21641_; }
}
