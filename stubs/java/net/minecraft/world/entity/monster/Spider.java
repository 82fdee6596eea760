// Stand-in for Minecraft's net.minecraft.world.entity.monster.Spider, not that class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Extends PathfinderMob directly; Minecraft's spider extends Monster.
 */
public class Spider extends PathfinderMob {
    private boolean climbing;

    public Spider(EntityType<? extends Spider> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) setClimbing(f_19862_);
    }

    @Override
    public boolean onClimbable() { return m_33816_(); }

    public boolean m_33816_() { return climbing; }

    public void setClimbing(boolean climbing) { this.climbing = climbing; }
}
