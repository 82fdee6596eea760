/*
 * Defines a zombie variant that poisons its surroundings through a gas cloud and that players
 * become infected by through AfterdeathPlayerData. Each call to m_8107_ splits on the level's
 * client flag: the client branch draws the cloud and marks exposed entities, and the server branch
 * applies effects, adds infection and fires GasZombieSpit projectiles, paced by the per-instance
 * spitCooldown field. Damage taken adds infection to nearby players, and death either spawns an
 * InfectedGasCloud or, if the killer held one of the rusty tools, only shows particles and grants
 * an advancement. Targeting overrides and the target goal's predicate keep it from attacking
 * zombified players, except those AfterdeathStage reports as in the Bone stage.
 */
package com.example.examplemod;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MoveThroughVillageGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;

public class GasZombie extends Zombie {
    /**
     * Ticks left before the next spit; it starts at 0, so the first server call to m_8107_ that
     * finds a valid target can spit at once, and it only counts down while no spit is due.
     */
    private int spitCooldown = 0;

    public GasZombie(EntityType<? extends GasZombie> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_34328_() {
        // Starts from the parent zombie's attribute builder and overrides three attribute values,
        // so any other attribute keeps the parent's value.
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 26.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22281_, 2.0D);
    }

    protected void m_6878_() {
        this.f_21345_.m_25352_(2, new ZombieAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(6, new MoveThroughVillageGoal(this, 1.0D, true, 4, this::m_34330_));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The target predicate skips players flagged as zombies; the instanceof check makes it
        // return false for any non-Player that reaches it.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false, (player) -> {
            // Only target players that aren't zombified
            if (player instanceof Player) {
                return !AfterdeathPlayerData.isZombie((Player) player);
            }
            return false;
        }));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<AbstractVillager>(this, AbstractVillager.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<IronGolem>(this, IronGolem.class, true));
    }

    @Override
    public float m_6100_() {
        // Halves whatever the parent returns, so it tracks any change in the parent's value.
        return super.m_6100_() * 0.5f;
    }

    @Override
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
    super.m_213945_(pRandom, pDifficulty);
    float rand = pRandom.m_188501_();
    ItemStack weapon;
    // One roll picks the weapon: below 0.35 a rusty sword, below 0.70 a rusty axe, below 0.85 the
    // third item, otherwise the fourth, giving 35/35/15/15 percent; a roll of 0.72 falls through
    // the first two tests and selects the third item.
    if (rand < 0.35f)      weapon = new ItemStack(ExampleMod.RUSTY_IRON_SWORD.get());
    else if (rand < 0.70f) weapon = new ItemStack(ExampleMod.RUSTY_IRON_AXE.get());
    else if (rand < 0.85f) weapon = new ItemStack(Items.f_42425_);  // stone sword
    else                   weapon = new ItemStack(Items.f_42428_);  // stone axe
    this.m_8061_(EquipmentSlot.MAINHAND, weapon);
    this.m_21409_(EquipmentSlot.MAINHAND, 0.0f);                    // never drops naturally
}

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // The parent's drops come first, then the extra ones below; the random int is 0 to 3, so 1
        // to 4 pieces drop.
        super.m_7472_(source, looting, recentlyHit);

        // Common drops: rotten flesh
        int rottenFleshCount = 1 + this.f_19796_.m_188503_(4);
        this.m_19983_(new ItemStack(Items.f_42583_, rottenFleshCount));

        // Rare weapon drop — damaged to look like worn block breaking tool
        ItemStack weapon = this.m_6844_(EquipmentSlot.MAINHAND);
        if (!weapon.m_41619_()) {
            // With looting 3 the chance is 0.085 + 0.03 = 0.115.
            float dropChance = 0.085f + looting * 0.01f; // ~8.5% base, +1% per looting level
            if (this.f_19796_.m_188501_() < dropChance) {
                // A copy is dropped so the held stack is untouched.
                ItemStack dropStack = weapon.m_41777_();
                int maxDur = dropStack.m_41776_();
                // Items with no durability are dropped as they are.
                if (maxDur > 0) {
                    // Damage to 3-25% durability to mimic worn block breaking tools
                    float durPercent = 0.03f + this.f_19796_.m_188501_() * 0.22f;
                    // Example: maxDur 250 and durPercent 0.10 give dmg 25, so 225 is passed on and
                    // 25 uses remain; Math.max keeps at least one use even on very low durability.
                    int dmg = Math.max(1, (int)(maxDur * durPercent));
                    dropStack.m_41721_(maxDur - dmg);
                }
                this.m_19983_(dropStack);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Extra effects run only when the parent accepted the damage, and the parent's result is
        // still returned unchanged.
        boolean hurtSucceeded = super.m_6469_(source, amount);

        if (hurtSucceeded) {
            if (this.m_9236_().f_46443_) {
                // Client-side particle burst
                for (int i = 0; i < 15; i++) {
                    double px = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 1.5;
                    double py = this.m_20186_() + this.f_19796_.m_188500_() * this.m_20206_();
                    double pz = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 1.5;
                    this.m_9236_().m_7106_(ParticleTypes.f_123811_, px, py, pz, 0.05, 0.35, 0.05);
                }
            } else {
                // Server-side AOE infection
                AABB range = this.m_20191_().m_82400_(2.0);
                // The box is the hitbox grown by 2.0 on every side; the distance test below trims
                // its corners so only players within 2.0 are infected.
                List<Player> nearbyPlayers = this.m_9236_().m_45976_(Player.class, range);
                for (Player player : nearbyPlayers) {
                    // Zombified players gain no infection.
                    if (this.m_20270_(player) <= 2.0 && !AfterdeathPlayerData.isZombie(player)) {
                        int infection = 1 + this.f_19796_.m_188503_(2); // 1-2 points
                        AfterdeathPlayerData.addInfection(player, infection);
                    }
                }
            }
        }

        return hurtSucceeded;
    }

    protected boolean m_5884_() {
        return false; // Ghoul zombies don't burn in daylight
    }

    @Override
    public void m_8107_() {
        // The parent's tick runs first; the rest of this method adds the gas behaviour on top of
        // it.
        super.m_8107_();

        // Particle gas cloud emission around the ghoul
        double radius = 1.5;
        if (this.m_9236_().f_46443_) {
            int pCount = 2; // Generate 2 particles per tick for a dense cloud
            for (int i = 0; i < pCount; i++) {
                // A uniform angle with a uniform distance from 0 to radius crowds points toward
                // the centre of the 1.5-radius disc.
                double theta = this.f_19796_.m_188500_() * 2.0 * Math.PI;
                double dist = this.f_19796_.m_188500_() * radius;
                double px = this.m_20185_() + dist * Math.cos(theta);
                double py = this.m_20186_() + this.f_19796_.m_188500_() * this.m_20206_();
                double pz = this.m_20189_() + dist * Math.sin(theta);

                // Each of the three particle kinds rolls on its own, so one point may get none,
                // some or all of them.
                if (this.f_19796_.m_188501_() < 0.25f) {
                    this.m_9236_().m_7106_(ParticleTypes.f_175832_, px, py, pz, 0.0, 0.0, 0.0);
                }
                
                // Toxic dust (green fading to grey)
                if (this.f_19796_.m_188501_() < 0.45f) {
                    this.m_9236_().m_7106_(
                        new DustColorTransitionOptions(
                            new Vector3f(0.05f, 0.30f, 0.05f), // green
                            new Vector3f(0.15f, 0.15f, 0.15f), // grey-toxic
                            4.0f // Increase scale for dense visibility
                        ), px, py, pz, 0.0, 0.0, 0.0);
                }

                if (this.f_19796_.m_188501_() < 0.50f) {
                    this.m_9236_().m_7106_(
                        ParticleTypes.f_123811_,
                        px, py, pz,
                        0.05, 0.30, 0.05
                    );
                }
            }

            // Particles on nearby affected entities
            List<LivingEntity> nearbyEntitiesClient = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(radius));
            for (LivingEntity ent : nearbyEntitiesClient) {
                // The same radius and exclusions as the server branch, so the marking particles
                // show on exactly the entities that receive effects, except that zombie players
                // are tested with isZombieClientSafe here.
                if (ent == this || this.m_20270_(ent) > radius) continue;
                boolean isUndead = ent.m_6336_() == MobType.f_21641_;
                boolean isZombiePlayer = (ent instanceof Player player) && AfterdeathPlayerData.isZombieClientSafe(player);
                boolean isSpider = ent instanceof Spider;
                if (isUndead || isZombiePlayer || isSpider) continue;

                // Offsets scale with the entity's own width and height, so the marks sit on its
                // body.
                double px = ent.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * ent.m_20205_();
                double py = ent.m_20186_() + this.f_19796_.m_188500_() * ent.m_20206_();
                double pz = ent.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * ent.m_20205_();

                if (this.f_19796_.m_188501_() < 0.30f) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123798_, px, py, pz, 0.0, 0.1, 0.0);
                }
                if (this.f_19796_.m_188501_() < 0.40f) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123808_, px, py, pz, 0.0, 0.1, 0.0);
                }
            }
        } else {
            // Server-side effects + ranged spit attack
            List<LivingEntity> nearbyEntities = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(radius));
            for (LivingEntity ent : nearbyEntities) {
                // The box pass is coarse; entities beyond radius by true distance are skipped.
                if (ent == this || this.m_20270_(ent) > radius) continue;
                boolean isUndead = ent.m_6336_() == MobType.f_21641_;
                boolean isZombiePlayer = (ent instanceof Player player) && AfterdeathPlayerData.isZombie(player);
                boolean isSpider = ent instanceof Spider;
                // Undead mobs, zombified players and spiders are immune to the gas.
                if (isUndead || isZombiePlayer || isSpider) continue;
                // Gas exposure effects
                ent.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0)); // 10 sec
                // Short durations are reapplied on every call, so the effects last only while the
                // entity stays in range and fade about two seconds after leaving.
                ent.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40, 1));  // 2 sec
                ent.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 40, 1)); // 2 sec
                // The gate uses the player's own tick counter, so infection is added once per 20
                // of that player's ticks rather than on every call.
                if (ent instanceof ServerPlayer sp && sp.f_19797_ % 20 == 0) {
                    int infectionToAdd = 5 + this.f_19796_.m_188503_(6); // adds between 5 and 10 infection per second
                    AfterdeathPlayerData.addInfection(sp, infectionToAdd);
                }
            }

            // Ranged Spit Attack
            if (this.spitCooldown > 0) {
                // While cooling down, no target check happens at all.
                this.spitCooldown--;
            } else {
                LivingEntity target = this.m_5448_();
                // Requires a current target, the distance value below 100.0 and a line-of-sight
                // check to pass.
                if (target != null && this.m_20280_(target) < 100.0 && this.m_142582_(target)) {
                    GasZombieSpit spit = new GasZombieSpit(this.m_9236_(), this);
                    double d0 = target.m_20185_() - this.m_20185_();
                    // Aims at one third of the target's height, measured from the spit's own
                    // starting height.
                    double d1 = target.m_20227_(0.3333333333333333D) - spit.m_20186_();
                    double d2 = target.m_20189_() - this.m_20189_();
                    double d3 = Math.sqrt(d0 * d0 + d2 * d2);
                    // Adding 0.2 of the horizontal distance to the vertical component raises the
                    // aim with range to offset the arc; a target 10 blocks away adds 2.0.
                    spit.m_6686_(d0, d1 + d3 * 0.2D, d2, 1.5F, 10.0F);
                    
                    if (!this.m_20067_()) {
                        this.m_9236_().m_6263_(
                            null,
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            SoundEvents.f_12098_,
                            this.m_5720_(), 1.0F, 1.0F + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F
                        );
                    }
                    this.m_9236_().m_7967_(spit);
                    // The cooldown is reset only after a spit is fired: 60 plus 0 to 39 gives 60
                    // to 99 ticks.
                    this.spitCooldown = 60 + this.f_19796_.m_188503_(40); // Spits every 3-5 seconds
                }
            }
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Outcome extras are handled only where the level is not client side.
        super.m_6667_(source);

        if (!this.m_9236_().f_46443_) {
            // Check if the player used a rusty iron tool
            boolean killedWithRustyTool = false;
            // Only a Player as the damage source's entity is checked, and only the item in the
            // hand the code reads; a kill by any other entity or by a projectile whose source is
            // not a Player counts as not rusty.
            Entity attacker = source.m_7639_();
            if (attacker instanceof Player player) {
                ItemStack held = player.m_21205_();
                if (!held.m_41619_()) {
                    Item item = held.m_41720_();
                    if (item == ExampleMod.RUSTY_IRON_SWORD.get() ||
                        item == ExampleMod.RUSTY_IRON_PICKAXE.get() ||
                        item == ExampleMod.RUSTY_IRON_AXE.get() ||
                        item == ExampleMod.RUSTY_IRON_SHOVEL.get() ||
                        item == ExampleMod.RUSTY_IRON_HOE.get() ||
                        item == ExampleMod.RUSTY_SHEARS.get()) {
                        killedWithRustyTool = true;
                        if (player instanceof ServerPlayer sp) {
                            // The advancement is granted on every such kill, so grant is relied on
                            // to handle repeats.
                            AfterdeathAdvancements.grant(sp, "containment_breach");
                        }
                    }
                }
            }

            // A rusty-tool kill suppresses both the sounds and the gas cloud, leaving only the
            // particle puff.
            if (killedWithRustyTool) {
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 10, 0.5, 0.5, 0.5, 0.02);
                }
            } else {
                // Play gas leak
                this.m_9236_().m_6263_(
                        null,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11837_,
                        SoundSource.HOSTILE, 1.0F, 0.5F
                );
                this.m_9236_().m_6263_(
                        null,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_12436_,
                        SoundSource.HOSTILE, 1.0F, 0.8F
                );

                // Spawn Infected Gas Cloud
                InfectedGasCloud cloud = new InfectedGasCloud(ExampleMod.INFECTED_GAS_CLOUD_ENTITY.get(), this.m_9236_());
                // The cloud takes this zombie's position and both rotation values before being
                // added to the level.
                cloud.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), this.m_146909_());
                this.m_9236_().m_7967_(cloud);
            }
        }
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Don't target zombified players unless they are in the Bone stage
        if (target instanceof Player player) {
            // Returning early skips the parent call, so whatever target was set before is kept
            // rather than replaced or cleared.
            if (AfterdeathPlayerData.isZombie(player) && !AfterdeathStage.isBoneStage(player)) {
                return; // Skip targeting non-eligible zombified players
            }
        }
        super.m_6710_(target);
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // Zombified players can't be attacked unless they are in the Bone stage
        if (target instanceof Player player) {
            // Mirrors the check in m_6710_, so a zombified player outside the Bone stage can be
            // neither chosen nor hit.
            if (AfterdeathPlayerData.isZombie(player) && !AfterdeathStage.isBoneStage(player)) {
                return false; // Do not hurt target
            }
        }
        return super.m_6779_(target);
    }
}
