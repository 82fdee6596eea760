/*
 * A short-lived cloud that only draws fading dust on the client and only does harm on the server.
 * Both sides count age up by one each tick. Once age reaches DURATION, the server discards the
 * cloud. Until then, every server tick it gathers living entities within RADIUS, skips the spared
 * ones, and gives each the same three effects. Players also gain infection at most once per 20 of
 * their own ticks. Age is its only state and is saved, so a reloaded cloud resumes fading where it
 * stopped.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/**
 * The gas a gas zombie leaves where it died. Whoever stands in it is harmed and infected as by
 * the gas zombie's own aura (the undead, zombie players and spiders are spared); the cloud fades
 * after DURATION ticks.
 */
public class InfectedGasCloud extends Entity {
    /**
     * 300 ticks; both the thinning of the particles and the server's discard are measured against
     * it.
     */
    private static final int DURATION = 300;
    private static final double RADIUS = 2.5;
    /**
     * Counted on both sides, but only the server acts on it and saves it; a missing tag reads back
     * as zero.
     */
    private int age;

    public InfectedGasCloud(EntityType<? extends InfectedGasCloud> type, Level level) {
        super(type, level);
    }

    /**
     * No synched data: the client keeps its own age count, which only shapes the particles.
     */
    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        this.age = tag.m_128451_("Age");
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", this.age);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.age++;
        if (this.m_9236_().f_46443_) {
            // Toxic dust, green fading to grey, thinning out as the cloud fades.
            float density = 1.0F - (float) this.age / DURATION;
            for (int i = 0; i < 3; i++) {
                // At age 150 density is 0.5, so each of the three tries draws a particle about
                // half the time; near age 300 almost none do.
                if (this.f_19796_.m_188501_() > density) continue;
                double theta = this.f_19796_.m_188500_() * 2.0 * Math.PI;
                // The square root spreads points evenly over the disc's area instead of bunching
                // them at the centre.
                double dist = Math.sqrt(this.f_19796_.m_188500_()) * RADIUS;
                this.m_9236_().m_7106_(new DustColorTransitionOptions(new Vector3f(0.05f, 0.30f, 0.05f),
                                new Vector3f(0.15f, 0.15f, 0.15f), 4.0f),
                        this.m_20185_() + dist * Math.cos(theta),
                        this.m_20186_() + this.f_19796_.m_188500_() * 1.5,
                        this.m_20189_() + dist * Math.sin(theta), 0.0, 0.0, 0.0);
            }
            // The client never discards the cloud or applies effects; both stay with the server.
            return;
        }
        if (this.age >= DURATION) {
            this.m_146870_();
            return;
        }
        // The box inflated by RADIUS is a cheap first pass; the distance check below trims it to a
        // sphere around the cloud.
        List<LivingEntity> inside = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(RADIUS));
        for (LivingEntity ent : inside) {
            if (this.m_20270_(ent) > RADIUS) continue;
            if (ent.m_6336_() == MobType.f_21641_ || ent instanceof Spider
                    || (ent instanceof Player player && AfterdeathPlayerData.isZombie(player))) continue;
            // Reapplied every tick, so the effects stay topped up while inside and run out 200 or
            // 40 ticks after leaving.
            ent.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0));
            ent.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40, 1));
            ent.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 40, 1));
            // About once a second per player, 5 to 10 points.
            if (ent instanceof ServerPlayer sp && sp.f_19797_ % 20 == 0) {
                // A bound of 6 yields 0 to 5, so each award is 5 to 10 points; the gate uses the
                // player's own tick count, so it fires once per 20 of their ticks however old the
                // cloud is.
                AfterdeathPlayerData.addInfection(sp, 5 + this.f_19796_.m_188503_(6));
            }
        }
    }
}
