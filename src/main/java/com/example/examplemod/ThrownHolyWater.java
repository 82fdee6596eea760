/*
 * Implements a thrown holy water projectile whose impact, handled only on the server, purifies the
 * area around the hit point. It plays a splash sound and particles, then checks each living entity
 * within 4 blocks: zombie players are hurt and may be stunned, mobs whose m_6336_ is
 * MobType.f_21641_ are hurt, and other infected server players are cured. It then sweeps a sphere
 * of radius 4 around the hit block, reverting blocks listed in INFECTED_TO_ORIGINAL_BLOCK with
 * their properties kept. Finally it bonemeals whatever can grow there and discards itself.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.GrassBlock;
import net.minecraft.world.level.block.MossBlock;
import net.minecraft.world.level.block.NyliumBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;

public class ThrownHolyWater extends ThrowableItemProjectile {

    public ThrownHolyWater(EntityType<? extends ThrownHolyWater> type, Level level) {
        super(type, level);
    }

    public ThrownHolyWater(Level level, LivingEntity shooter) {
        super(ExampleMod.THROWN_HOLY_WATER_ENTITY.get(), shooter, level);
    }

    public ThrownHolyWater(Level level, double x, double y, double z) {
        super(ExampleMod.THROWN_HOLY_WATER_ENTITY.get(), x, y, z, level);
    }

    @Override
    protected Item m_7881_() {
        return ExampleMod.HOLY_WATER.get();
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        // The parent's impact handling runs first; everything below adds to it.
        super.m_6532_(hitResult);

        // All effects run on the server only, and the cast to ServerLevel below relies on this
        // check.
        if (!this.m_9236_().f_46443_) {
            ServerLevel level = (ServerLevel) this.m_9236_();
            // hitPos is the block holding the exact hit location and is the centre of the block
            // sweep, while the sound, particles and entity check use the projectile's own
            // position.
            BlockPos hitPos = BlockPos.m_274446_(hitResult.m_82450_());

            // Visuals: Splash
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12436_, SoundSource.NEUTRAL, 1.0F, 1.0F);

            // Visuals: Particles
            level.m_8767_(ParticleTypes.f_123769_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 50, 0.5, 0.5, 0.5, 0.1);
            level.m_8767_(ParticleTypes.f_123748_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 30, 1.0, 1.0, 1.0, 0.1);

            // Entity Effects
            // Candidate box: 4 blocks horizontally, 2 blocks vertically
            AABB area = this.m_20191_().m_82377_(4.0, 2.0, 4.0);
            // The box only narrows the search; the squared-distance test below keeps entities
            // closer than 4 blocks. An entity 3 blocks away (9) is affected, while one exactly 4
            // blocks away (16) is not.
            List<LivingEntity> livingEntities = this.m_9236_().m_45976_(LivingEntity.class, area);

            for (LivingEntity living : livingEntities) {
                double distanceSq = this.m_20280_(living);
                // Only entities within 4 blocks (Sq 16.0)
                if (distanceSq < 16.0) {
                    // Zombie players are handled first, so they never reach the undead or cure
                    // branches below.
                    if (living instanceof Player player && AfterdeathPlayerData.isZombie(player)) {
                        // Deal damage
                        // 12.0 = 6 hearts, but never drop below 1 health
                        float damage = 12.0f;
                        // At 8 health, 8 minus 12 falls below 1, so damage becomes 7 and leaves 1
                        // health; at 1 health, damage becomes 0 and the hit is skipped.
                        if (player.m_21223_() - damage < 1.0f) {
                            damage = player.m_21223_() - 1.0f;
                        }
                        
                        if (damage > 0) {
                             player.m_6469_(this.m_269291_().m_269104_(this, this.m_19749_()), damage);
                        }
                        
                        // Stun logic (Forced Cure)
                        // Only if Forced Cure is enabled
                        if (Config.enableForcedCure && !player.m_9236_().m_5776_()) {
                            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
                            boolean isSkeleton = (stage == AfterdeathStage.ZombieStage.SKELETON || stage == AfterdeathStage.ZombieStage.WITHER_SKELETON);
                            int stunDuration = isSkeleton ? Config.holyWaterStunDurationSkeleton : Config.holyWaterStunDurationZombie;
                            
                            // The end of the stun is stored as an absolute game time under
                            // HolinessStunnedUntil; at game time 1000 with a 100-tick duration it
                            // holds 1100.
                            player.getPersistentData().m_128356_("HolinessStunnedUntil", player.m_9236_().m_46467_() + stunDuration);
                            
                            // Apply stun effects immediately
                            int ampl = isSkeleton ? 1 : 3;
                            player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, stunDuration, 0, false, false, true));
                            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, stunDuration, ampl, false, false, true));
                            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, stunDuration, ampl, false, false, true));
                        }
                    } else if (living.m_6336_() == MobType.f_21641_) {
                        // Hurt undead
                        living.m_6469_(this.m_269291_().m_269104_(this, this.m_19749_()), 12.0f);
                    } else if (living instanceof ServerPlayer player) {
                        // Cure infection of non-zombie players that are infected
                         if (!AfterdeathPlayerData.isZombie(player) && AfterdeathPlayerData.getInfection(player) > 0) {
                             // Any infection above 0 is reset, the new state is sent to the player
                             // and to those tracking them, and the fighting_it_off advancement is
                             // granted.
                             AfterdeathPlayerData.setInfection(player, 0);
                             AfterdeathNetwork.syncStateToTrackingAndSelf(player);
                             AfterdeathAdvancements.grant(player, "fighting_it_off");
                         }
                    }
                }
            }

            // Block Effects
            int radius = 4;
            // Scans the 9 by 9 by 9 cube around hitPos and keeps offsets inside a sphere of radius
            // 4. The test uses <=, so (4,0,0) at 16 is included, while (3,3,0) at 18 is not.
            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        if (x*x + y*y + z*z <= radius*radius) {
                            BlockPos targetPos = hitPos.m_7918_(x, y, z);
                            BlockState infectedState = this.m_9236_().m_8055_(targetPos);

                            // Revert infected blocks to original
                            Block originalBlock = ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.get(infectedState.m_60734_());
                            // currentState tracks the block after any reversion, so growth below
                            // acts on the restored block rather than on the infected one.
                            BlockState currentState = infectedState;
                            if (originalBlock != null) {
                                BlockState originalState = getMatchingState(infectedState, originalBlock);
                                this.m_9236_().m_7731_(targetPos, originalState, 3);
                                currentState = originalState;
                                // Extra purification particle for converted blocks
                                level.m_8767_(ParticleTypes.f_123748_, targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 0.5, targetPos.m_123343_() + 0.5, 5, 0.2, 0.2, 0.2, 0.0);
                            }

                            // Grow plants
                            // Use the state we might have just updated to an original block
                            if (currentState.m_60734_() instanceof BonemealableBlock bonemealable) {
                                if (bonemealable.m_7370_(this.m_9236_(), targetPos, currentState, this.m_9236_().m_5776_())) {
                                    // Grass-like blocks (Nylium, Moss, Grass) get a single bonemeal application
                                    boolean grown = false;
                                    
                                    if (currentState.m_60734_() instanceof GrassBlock ||
                                        currentState.m_60734_() instanceof NyliumBlock ||
                                        currentState.m_60734_() instanceof MossBlock) {
                                        
                                        // Grass, nylium and moss get exactly one application per
                                        // position.
                                        bonemealable.m_214148_(level, this.m_9236_().f_46441_, targetPos, currentState);
                                        grown = true;
                                    } else {
                                        // Other plants: apply bonemeal up to 10 times while still growable
                                        int attempts = 0;
                                        while (attempts < 10) {
                                            // The state is re-read each pass because each
                                            // application may change the block. The loop stops
                                            // after 10 applications or as soon as the block is no
                                            // longer growable, so a plant that finishes after 3
                                            // applications ends the loop on the fourth check.
                                            BlockState iterationState = this.m_9236_().m_8055_(targetPos);
                                            if (iterationState.m_60734_() instanceof BonemealableBlock iterationBonemealable && 
                                                iterationBonemealable.m_7370_(this.m_9236_(), targetPos, iterationState, this.m_9236_().m_5776_())) {
                                                iterationBonemealable.m_214148_(level, this.m_9236_().f_46441_, targetPos, iterationState);
                                                attempts++;
                                                grown = true;
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                    
                                    // One particle burst marks each position that grew, however
                                    // many applications it took.
                                    if (grown) {
                                        level.m_8767_(ParticleTypes.f_123748_, targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 0.5, targetPos.m_123343_() + 0.5, 5, 0.2, 0.2, 0.2, 0.0);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Discarding happens only inside the server branch, after every effect above has been
            // applied.
            this.m_146870_(); // Discard
        }
    }

    /**
     * Builds a state of originalBlock from its default state, copying each property of the
     * infected state that the original block also has. Properties that only the infected block has
     * are dropped, and any others keep their defaults.
     */
    private static BlockState getMatchingState(BlockState infectedState, Block originalBlock) {
        BlockState newState = originalBlock.m_49966_();
        for (Property<?> property : infectedState.m_61147_()) {
            if (newState.m_61138_(property)) {
                newState = copyProperty(infectedState, newState, property);
            }
        }
        return newState;
    }

    /**
     * The type parameter ties the value read from src to the property's own value type, which the
     * setter on dest needs when the property is a wildcard.
     */
    private static <T extends Comparable<T>> BlockState copyProperty(BlockState src, BlockState dest, Property<T> property) {
        return dest.m_61124_(property, src.m_61143_(property));
    }
}
