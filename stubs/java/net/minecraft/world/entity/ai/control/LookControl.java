// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl, not that class.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private Entity lookAt;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Speed and angle limits are ignored here, whereas Minecraft turns the head gradually within
     * them.
     */
    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        this.lookAt = entity;
    }

    public void tick() {
        if (lookAt == null) return;
        double dx = lookAt.m_20185_() - mob.m_20185_();
        double dz = lookAt.m_20189_() - mob.m_20189_();
        mob.f_20885_ = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        lookAt = null;
    }
}
