// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation, not that class.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Vec3 target;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /**
     * Always returns true and stores a straight-line goal; Minecraft computes a path and returns
     * false when none is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speedModifier = speed;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        return moveTo(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    public boolean m_26571_() { return target == null; }

    public void m_26573_() { target = null; }

    public void setSpeedModifier(double speed) { this.speedModifier = speed; }

    public void tick() {
        if (target == null) return;
        Vec3 here = new Vec3(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
        Vec3 delta = target.m_82546_(here);
        double step = speedModifier * mob.m_21133_(Attributes.f_22279_);
        if (delta.m_82553_() <= Math.max(step, 0.5D)) {
            mob.setPos(target.f_82479_, target.f_82480_, target.f_82481_);
            target = null;
            return;
        }
        Vec3 move = delta.m_82541_().m_82490_(step);
        mob.setPos(here.f_82479_ + move.f_82479_, here.f_82480_ + move.f_82480_, here.f_82481_ + move.f_82481_);
    }
}
