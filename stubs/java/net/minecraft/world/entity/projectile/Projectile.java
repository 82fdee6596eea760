// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile, not that class.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        this.cachedOwner = owner;
    }

    public Entity m_19749_() { return cachedOwner; }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        Vec3 spread = new Vec3(spread(inaccuracy), spread(inaccuracy), spread(inaccuracy));
        Vec3 motion = dir.m_82549_(spread).m_82490_(velocity);
        setDeltaMovement(motion);
        double horizontal = motion.m_165924_();
        setRot((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * 180.0D / Math.PI), (float) (Math.atan2(motion.f_82480_, horizontal) * 180.0D / Math.PI));
    }

    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double x = -Math.sin(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        double y = -Math.sin(Math.toRadians(xRot + roll));
        double z = Math.cos(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        m_6686_(x, y, z, velocity, inaccuracy);
        Vec3 carried = shooter.m_20184_();
        setDeltaMovement(m_20184_().m_82520_(carried.f_82479_, shooter.m_20096_() ? 0.0D : carried.f_82480_, carried.f_82481_));
    }

    /**
     * Spread is uniform within plus or minus 0.0075 times inaccuracy per axis; the game draws it
     * from a bell-shaped distribution.
     */
    private double spread(float inaccuracy) { return (m_217043_().m_188500_() - 0.5D) * 0.015D * inaccuracy; }

    /**
     * Every subclass here, arrows and tridents included, falls by 0.03; the game gives arrows
     * 0.05.
     */
    protected float getGravity() { return 0.03F; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = position();
        Vec3 motion = m_20184_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = findHit(to, motion);
        if (hit != null && !clientSide()) {
            if (!MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) m_6532_(hit);
        }
        if (isRemoved()) return;
        setPos(to.f_82479_, to.f_82480_, to.f_82481_);
        setDeltaMovement(motion.m_82490_(0.99D).m_82520_(0.0D, -getGravity(), 0.0D));
    }

    private boolean clientSide() { return m_9236_() == null || m_9236_().f_46443_; }

    private HitResult findHit(Vec3 to, Vec3 motion) {
        Level level = m_9236_();
        if (level == null) return null;
        // Takes the first living entity in the swept box, never the nearest, and always skips the
        // owner; blocks are tested only at the end point, so a fast projectile can pass through
        // walls, unlike the game's ray trace.
        AABB swept = m_20191_().m_82363_(motion.f_82479_, motion.f_82480_, motion.f_82481_).m_82400_(1.0D);
        for (Entity other : level.m_45976_(Entity.class, swept)) {
            if (other == this || other == cachedOwner || !other.m_6084_() || !(other instanceof LivingEntity)) continue;
            return new EntityHitResult(other, other.position());
        }
        BlockPos pos = BlockPos.m_274446_(to);
        if (!level.m_8055_(pos).m_60795_()) {
            return new BlockHitResult(to, facing(motion), pos, false);
        }
        return null;
    }

    private static Direction facing(Vec3 motion) {
        double ax = Math.abs(motion.f_82479_), ay = Math.abs(motion.f_82480_), az = Math.abs(motion.f_82481_);
        if (ay >= ax && ay >= az) return motion.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
        if (ax >= az) return motion.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
        return motion.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    protected void m_6532_(HitResult result) {
        // Block hits do nothing here; the game passes them to the struck block.
        if (result instanceof EntityHitResult entityHit) m_5790_(entityHit);
    }

    protected void m_5790_(EntityHitResult result) {}
}
