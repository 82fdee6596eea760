// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources, not that class.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Unlike the game, this needs no registry access, and each call builds a new source instead of
 * reusing cached ones.
 */
public class DamageSources {
    public DamageSource m_269425_() { return new DamageSource(DamageTypes.f_268515_); }

    public DamageSource wither() { return new DamageSource(DamageTypes.f_268493_); }

    public DamageSource drown() { return new DamageSource(DamageTypes.f_268722_); }

    public DamageSource onFire() { return new DamageSource(DamageTypes.ON_FIRE); }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob); }

    public DamageSource playerAttack(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player); }

    public DamageSource m_269374_(Entity entity) { return new DamageSource(DamageTypes.f_268440_, entity); }

    public DamageSource m_269104_(Entity direct, Entity causing) { return new DamageSource(DamageTypes.INDIRECT_MAGIC, direct, causing); }

    public DamageSource m_269390_(Entity direct, Entity causing) { return new DamageSource(DamageTypes.THROWN, direct, causing); }
}
