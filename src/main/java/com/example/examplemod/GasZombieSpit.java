package com.example.examplemod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * The glob a gas zombie spits at its target. It flies in an arc, hurts what it hits and infects a
 * living player it hits, as a gas zombie's blow does.
 */
public class GasZombieSpit extends ThrowableProjectile {

    public GasZombieSpit(EntityType<? extends GasZombieSpit> type, Level level) {
        super(type, level);
    }

    public GasZombieSpit(Level level, LivingEntity shooter) {
        super(ExampleMod.GAS_ZOMBIE_SPIT_ENTITY.get(), shooter, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        super.m_5790_(hitResult);
        Entity target = hitResult.m_82443_();
        // 2.0 damage whose source carries both the spit and its owner.
        target.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 2.0F);
        // Zombie players are already turned, so only a living human player gains infection.
        if (target instanceof ServerPlayer player && !AfterdeathPlayerData.isZombie(player)) {
            // 1 or 2 points, as for a player standing by a gas zombie that is hit.
            AfterdeathPlayerData.addInfection(player, 1 + this.f_19796_.m_188503_(2));
        }
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        super.m_6532_(hitResult);
        // Gone on the first thing it hits; the client copy goes when the server removes it.
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }
}
