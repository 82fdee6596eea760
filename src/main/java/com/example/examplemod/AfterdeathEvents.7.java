package com.example.examplemod;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side events for the infection and undead-player system.
 */
@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {

    /**
     * Entity types whose direct hits infect.
     *
     * Defined as an entity type tag rather than hardcoded EntityType references,
     * so datapacks and mods can add their own zombie variants without touching Java.
     */
    private static final TagKey<EntityType<?>>
            INFECTION_SOURCES = TagKey.m_203882_(
                    Registries.f_256939_,
                    new ResourceLocation("afterdeath",
                            "infection_sources"));

    /** Returns the infection amount for a direct hit from a mob. */
    private static int infectionFromMob(LivingEntity attacker, Entity directEntity) {
        if (!Config.enableInfection) return 0;
        // Only direct melee hits infect. A projectile or other indirect damage source has a direct
        // entity different from the attacker, so it gives 0.
        if (directEntity != attacker) return 0;

        EntityType<?> type = attacker.m_6095_();
        if (type == EntityType.f_20554_) {
            return Config.caveSpidersCanInfect ? Config.infectionFromCaveSpiderHit : 0;
        }
        if (type == EntityType.f_20479_) {
            return Config.normalSpidersCanInfect ? Config.infectionFromCaveSpiderHit : 0;
        }
        // Tag membership is checked after the spider cases, so spiders are decided by their own
        // settings even if a datapack adds them to the tag.
        if (type.m_204039_(INFECTION_SOURCES)) {
            return Config.vanillaZombiesCanInfect ? Config.infectionFromVanillaZombieHit : 0;
        }
        return 0;
    }

    private static void addInfection(ServerPlayer victim, int amount) {
        if (!Config.enableInfection) return;
        if (amount <= 0) return;
        // Immune players are rejected before any amount is stored, so their infection never rises.
        if (AfterdeathPlayerData.isInfectionImmune(victim)) return;

        AfterdeathPlayerData.addInfection(victim, amount);
        // The total is read back after adding, so the threshold check sees the stored value rather
        // than amount alone.
        int infection = AfterdeathPlayerData.getInfection(victim);

        // Reaching 100% turns the living player into a zombie.
        if (infection >= 100) {
            // Above the threshold the symptom, marker and sync steps are skipped and left to the
            // transformation.
            transformLivingPlayerIntoZombie(victim);
        } else {
            applyInfectionSymptoms(victim);
            applyStateMobEffects(victim);
            AfterdeathNetwork.syncStateToTrackingAndSelf(victim);
        }
    }

    /** Small practical symptoms that make infection visible before turning. */
    private static void applyInfectionSymptoms(ServerPlayer player) {
        int infection = AfterdeathPlayerData.getInfection(player);
        // Tiers are checked from highest to lowest, so each player gets exactly one slowdown tier.
        // The 180 tick duration is refreshed on every new infection.
        if (infection >= 75) {
            // High infection makes the player feel close to turning instead of just
            // carrying a small contamination bar.
            player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19613_,
                    180, 1, false, true, true));
            player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19597_,
                    180, 4, false, true, true));
        } else if (infection >= 50) {
            player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19597_,
                    180, 2, false, true, true));
        } else if (infection > 0) {
            player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19597_,
                    180, 0, false, true, true));
        }
        // Every infected player gets this effect; its amplifier rises from 0 to 1 at 75 and above.
        if (infection > 0) {
            player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19612_,
                    180, infection >= 75 ? 1 : 0, false, true, true));
        }
    }

    /** Periodic vanilla Nausea pulses for moderate and high-stage infected players. */
    private static void applyInfectionNausea(ServerPlayer player, int infection) {
        // Below the configured minimum infection there are no nausea pulses at all, whatever the
        // stage thresholds are.
        if (!Config.infectedNauseaEnabled || infection < Config.infectedNauseaMinInfection) return;
        if (player.m_21023_(net.minecraft.world.effect.MobEffects.f_19604_)) return;

        int interval;
        if (infection >= 75) {
            interval = Config.infectedNauseaHighIntervalSeconds;
        } else if (infection >= 50) {
            interval = Config.infectedNauseaMediumIntervalSeconds;
        } else {
            interval = Config.infectedNauseaLowIntervalSeconds;
        }
        // Clamped to at least 20 ticks so the modulo below never divides by zero when the
        // configured interval is 0 or negative.
        int intervalTicks = Math.max(20, interval * 20);
        // The pulse fires only while the world time falls in the first 40 ticks of each interval.
        // With a 30 second interval (600 ticks), a pulse can start on ticks 0 to 39 of every 600.
        // The check above keeps it from being reapplied while one is still running.
        if (player.m_9236_().m_46467_() % intervalTicks < 40L) {
            player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19604_,
                    Config.infectedNauseaDurationSeconds * 20, 0, false, true, true));
        }
    }

    /** Applies the visible infection/zombie-stage marker effect for the HUD. */
    private static void applyStateMobEffects(ServerPlayer player) {
        if (!Config.showStateMobEffects) {
            removeStateEffects(player);
            return;
        }
        // First wipes every state marker we own, then adds exactly one that
        // matches the current state. Without this the effects would stack and
        // the widget would show several icons at once.
        removeStateEffects(player);
        if (AfterdeathPlayerData.isZombie(player)) {
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
            net.minecraft.world.effect.MobEffect eff = switch (stage) {
                case FRESH_ZOMBIE    -> ExampleMod.FRESH_ZOMBIE.get();
                case ROTTING_ZOMBIE  -> ExampleMod.ROTTING_ZOMBIE.get();
                case OLD_ZOMBIE      -> ExampleMod.OLD_ZOMBIE.get();
                case FRESH_DROWNED   -> ExampleMod.FRESH_DROWNED.get();
                case ROTTING_DROWNED -> ExampleMod.ROTTING_DROWNED.get();
                case BLOATED_DROWNED -> ExampleMod.BLOATED_DROWNED.get();
                case FRESH_HUSK      -> ExampleMod.FRESH_HUSK.get();
                case ROTTING_HUSK    -> ExampleMod.ROTTING_HUSK.get();
                case MUMMIFIED_HUSK  -> ExampleMod.MUMMIFIED_HUSK.get();
                case SKELETON        -> ExampleMod.SKELETON.get();
                case BOGGED          -> ExampleMod.BOGGED.get();
                case PARCHED         -> ExampleMod.PARCHED.get();
                case WITHER_SKELETON -> ExampleMod.WITHER_SKELETON.get();
            };
            // Timer countdown; the final forms never progress further, so
            // they get the infinite -1 duration. If skeleton stages are
            // disabled, the pre-skeleton final stages also become permanent
            // instead of showing a useless countdown.
            int duration = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                    || ((stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE
                            || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
                            || stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK)
                            && !Config.enableSkeletonStages)
                    ? -1
                    : AfterdeathStage.ticksUntilNextZombieStage(player);
            player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    eff, duration, 0, false, false, true));
        } else {
            net.minecraft.world.effect.MobEffect eff =
                    switch (AfterdeathStage.infectionStage(AfterdeathPlayerData.getInfection(player))) {
                case NONE        -> null;
                case INCUBATION  -> ExampleMod.INFECTION_I.get();
                case STAGE_I     -> ExampleMod.INFECTION_I.get();
                case STAGE_II    -> ExampleMod.INFECTION_II.get();
                case STAGE_III   -> ExampleMod.INFECTION_III.get();
                case CRITICAL    -> ExampleMod.INFECTION_CRITICAL.get();
            };
            // The NONE stage has no marker, so an uninfected living player is left with no state
            // effect.
            if (eff != null) {
                player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                        eff, -1, 0, false, false, true));
            }
        }
    }

    /** Removes every effect we have registered to visualise state. */
    public static void removeStateEffects(ServerPlayer player) {
        player.m_21195_(ExampleMod.INFECTION_INCUBATION.get());
        player.m_21195_(ExampleMod.INFECTION_I.get());
        player.m_21195_(ExampleMod.INFECTION_II.get());
        player.m_21195_(ExampleMod.INFECTION_III.get());
        player.m_21195_(ExampleMod.INFECTION_CRITICAL.get());
        player.m_21195_(ExampleMod.ZOMBIE_PLAYER.get());
        player.m_21195_(ExampleMod.FRESH_ZOMBIE.get());
        player.m_21195_(ExampleMod.ROTTING_ZOMBIE.get());
        player.m_21195_(ExampleMod.OLD_ZOMBIE.get());
        player.m_21195_(ExampleMod.SKELETON.get());
        player.m_21195_(ExampleMod.WITHER_SKELETON.get());
        player.m_21195_(ExampleMod.FRESH_DROWNED.get());
        player.m_21195_(ExampleMod.ROTTING_DROWNED.get());
        player.m_21195_(ExampleMod.BLOATED_DROWNED.get());
        player.m_21195_(ExampleMod.FRESH_HUSK.get());
        player.m_21195_(ExampleMod.ROTTING_HUSK.get());
        player.m_21195_(ExampleMod.MUMMIFIED_HUSK.get());
        player.m_21195_(ExampleMod.BOGGED.get());
        player.m_21195_(ExampleMod.PARCHED.get());
        // Night Vision and Water Breathing are stripped only when the player is neither undead nor
        // infected. This keeps the effects of a turned or infected player, which the other
        // handlers manage.
        if (!AfterdeathPlayerData.isZombie(player)
                && AfterdeathPlayerData.getInfection(player) <= 0) {
            player.m_21195_(MobEffects.f_19611_);
            player.m_21195_(MobEffects.f_19608_);
        }
    }

    // ---------- Zombies burn in the sunlight ----------

    /**
     * Sets a turned player on fire in daylight under open sky, unless they
     * wear a helmet or are wet. Husks and wither skeletons never burn.
     */
    private static void burnInSunlight(ServerPlayer player) {

        Level level = player.m_9236_();

        String zType = AfterdeathPlayerData.getUndeadType(player);

        // Husks are checked before the stage lookup and never burn, whatever the config says.
        if ("husk".equals(zType)) return;

        AfterdeathStage.ZombieStage zStage = AfterdeathStage.zombieStage(player);

        if (zStage == AfterdeathStage.ZombieStage.WITHER_SKELETON) return;

        // Skeleton and Bogged use the skeleton setting; every other form uses
        // the zombie-burn setting.
        boolean burnsInSunlight = (zStage == AfterdeathStage.ZombieStage.SKELETON
                                || zStage == AfterdeathStage.ZombieStage.BOGGED)
                ? Config.skeletonSunBurns
                : Config.zombieBurnsInSunlight;

        if (!burnsInSunlight) return;
        if (player.m_7500_() || player.m_5833_() || player.m_5825_()) return;

        // A worn helmet protects from the sunlight (all variants).
        ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
        // An empty head slot, or this one item, gives no protection; anything else worn blocks
        // burning.
        if (!head.m_41619_() && !head.m_150930_(Items.f_42464_)) {
            return;
        }
        // Only daylight under open sky burns.
        if (!level.m_46461_() || !level.m_45527_(player.m_20183_())) return;

        // Fire is set at most once every 20 ticks, and the advancement is granted on that same
        // call.
        if (!player.m_20071_() && (player.f_19797_ % 20 == 0)) {
            player.m_20254_(8);
            // Sun-allergy achievement, only awarded when the player is actually ignited.
            AfterdeathAdvancements.grant(player, "sun_allergy");
        }
    }

    // ---------- Zombie night vision (optional config) ----------

    /**
     * Gives the player vanilla Night Vision when turned, depending on config.
     *
     * The effect is applied with infinite duration only when it is missing.
     * The same effect can come from other sources; only infinite effects are
     * removed when night vision should be off.
     */
    private static void applyZombieNightVision(ServerPlayer player) {
        boolean enabled;
        boolean onlyAtNight;

        if (AfterdeathStage.isWitherSkeletonStage(player) || AfterdeathStage.isSkeletonStage(player)) {
            enabled    = Config.skeletonHasNightVision;
            onlyAtNight = Config.skeletonNightVisionOnlyAtNight;
        } else /* Zombie / Drowned / Husk */ {
            enabled    = Config.zombieHasNightVision;
            onlyAtNight = Config.zombieNightVisionOnlyAtNight;
        }

        if (!enabled) {
            // If night vision is disabled, drop an infinite Night Vision left
            // over from the undead marker; finite ones come from elsewhere.
            if (player.m_21023_(MobEffects.f_19611_)) {
                MobEffectInstance eff = player.m_21124_(MobEffects.f_19611_);
                // Only the infinite instance (-1) is treated as this mod's own. A timed Night
                // Vision from a potion or other source is left alone.
                if (eff != null && eff.m_19557_() == -1) {
                    player.m_21195_(MobEffects.f_19611_);
                }
            }
            return;
        }

        // With night-only mode, daylight removes the infinite effect on every call and darkness
        // adds it back.
        if (onlyAtNight && player.m_9236_().m_46461_()) {
            if (player.m_21023_(MobEffects.f_19611_)) {
                MobEffectInstance eff = player.m_21124_(MobEffects.f_19611_);
                if (eff != null && eff.m_19557_() == -1) {
                    player.m_21195_(MobEffects.f_19611_);
                }
            }
            return;
        }

        // Added only when missing, so it is not resent every tick. An existing timed Night Vision
        // blocks the infinite one until it ends.
        if (!player.m_21023_(MobEffects.f_19611_)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, -1, 0, false, false, false));
        }
    }

    // ---------- Water breathing for turned Drowned and bone stages ----------

    /**
     * Gives infinite vanilla Water Breathing to Drowned and to bone stages;
     * every other form loses Water Breathing.
     */
    private static void applyZombieWaterBreathing(ServerPlayer player) {
        String  undeadType    = AfterdeathPlayerData.getUndeadType(player);
        boolean hasInfiniteBreath = AfterdeathStage.isBoneStage(player);
        // Bone stages get Water Breathing whatever undead type is stored.
        if ("drowned".equals(undeadType) || hasInfiniteBreath) {
            if (!player.m_21023_(MobEffects.f_19608_)) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, -1, 0, false, false, false));
            }
        } else {
            // Any other form drops Water Breathing it may still have.
            if (player.m_21023_(MobEffects.f_19608_)) {
                // This also removes Water Breathing gained from other sources, since no duration
                // check is made here.
                player.m_21195_(MobEffects.f_19608_);
            }
        }
    }

    // ---------- Player Visual Animation Tracker ----------

    private static final Map<UUID, AfterdeathStage.ZombieStage> PREVIOUS_ZOMBIE_STAGES = new ConcurrentHashMap<>();

    public static void checkZombieStageTransition(ServerPlayer player) {
        AfterdeathStage.ZombieStage current = AfterdeathStage.zombieStage(player);
        AfterdeathStage.ZombieStage previous = PREVIOUS_ZOMBIE_STAGES.get(player.m_20148_());

        // On the first call for a player there is no previous stage, so no transition effects
        // play. The current stage is only recorded.
        if (previous != null && previous != current) {
            // Final forms use particle type 5; every other stage uses 4.
            int particleType = switch (current) {
                case FRESH_ZOMBIE, ROTTING_ZOMBIE, FRESH_DROWNED, ROTTING_DROWNED, FRESH_HUSK, ROTTING_HUSK, SKELETON, BOGGED, PARCHED -> 4;
                case OLD_ZOMBIE, BLOATED_DROWNED, MUMMIFIED_HUSK, WITHER_SKELETON -> 5;
            };
            AfterdeathPlayerData.applyTransformEffects(player, particleType);
            // The new stage may have a different size, so recompute the dimensions.
            refreshPlayerDimensionsSafely(player);

            // Skeleton stages are Skeleton, Bogged, Parched and Wither Skeleton.
            // When the owner changes from a zombie stage to a skeleton stage
            // (or the other way around), previously tamed undead pets lose
            // their owner.
            boolean currentIsSkeleton = current == AfterdeathStage.ZombieStage.SKELETON
                                     || current == AfterdeathStage.ZombieStage.BOGGED
                                     || current == AfterdeathStage.ZombieStage.PARCHED
                                     || current == AfterdeathStage.ZombieStage.WITHER_SKELETON;
            boolean previousIsSkeleton = previous == AfterdeathStage.ZombieStage.SKELETON
                                     || previous == AfterdeathStage.ZombieStage.BOGGED
                                     || previous == AfterdeathStage.ZombieStage.PARCHED
                                     || previous == AfterdeathStage.ZombieStage.WITHER_SKELETON;
            // Only a crossing between the zombie and skeleton families untames pets. A change
            // within one family keeps them.
            if (currentIsSkeleton && !previousIsSkeleton) {
                untameZombiesOwnedBy(player, false, true);
            } else if (!currentIsSkeleton && previousIsSkeleton) {
                untameSkeletonsOwnedBy(player, false, true);
            }
        }

        // --- Per-stage advancement grants ---
        // The current stage's advancement is granted on every call; nothing is
        // revoked on downgrade.
        if (current == AfterdeathStage.ZombieStage.FRESH_ZOMBIE) {
            AfterdeathAdvancements.grant(player, "fresh_meat");
        } else if (current == AfterdeathStage.ZombieStage.FRESH_DROWNED) {
            AfterdeathAdvancements.grant(player, "fresh_drowned_stage");
        } else if (current == AfterdeathStage.ZombieStage.FRESH_HUSK) {
            AfterdeathAdvancements.grant(player, "fresh_husk_stage");
        } else if (current == AfterdeathStage.ZombieStage.ROTTING_ZOMBIE) {
            AfterdeathAdvancements.grant(player, "rotting_away");
        } else if (current == AfterdeathStage.ZombieStage.ROTTING_DROWNED) {
            AfterdeathAdvancements.grant(player, "rotting_drowned_stage");
        } else if (current == AfterdeathStage.ZombieStage.ROTTING_HUSK) {
            AfterdeathAdvancements.grant(player, "rotting_husk_stage");
        } else if (current == AfterdeathStage.ZombieStage.OLD_ZOMBIE) {
            AfterdeathAdvancements.grant(player, "ancient_corpse");
        } else if (current == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
            AfterdeathAdvancements.grant(player, "bloated_drowned_stage");
        } else if (current == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK) {
            AfterdeathAdvancements.grant(player, "mummified_husk_stage");
        } else if (current == AfterdeathStage.ZombieStage.SKELETON) {
            AfterdeathAdvancements.grant(player, "bare_bones");
        } else if (current == AfterdeathStage.ZombieStage.BOGGED) {
            AfterdeathAdvancements.grant(player, "bogged_2nite");
        } else if (current == AfterdeathStage.ZombieStage.PARCHED) {
            AfterdeathAdvancements.grant(player, "dry_bones");
        } else if (current == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
            AfterdeathAdvancements.grant(player, "withered");
        }

        // Recorded last so the next call compares against this call's stage. Entries are keyed by
        // UUID and are never removed here.
        PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), current);
    }

    private static final UUID ZOMBIE_SPRINT_SPEED_MODIFIER_ID =
            UUID.fromString("2de4cb9d-17c9-48c9-a7fc-9a15f9b2ebd1");

    /**
     * Undead sprint gate based on player state, not mob AI.
     *
     * When sprinting is not allowed it is stopped and the sprint speed bonus
     * removed; when allowed, the bonus is applied only while sprinting.
     */
    private static void handleZombieSprinting(ServerPlayer player) {
        if (player.m_7500_() || player.m_5833_()) return;

        boolean zombiSprint = canZombieSprint(player);
        if (!zombiSprint) {
            // Sprinting is cancelled on the server so the speed bonus and the sprint state stay in
            // step.
            if (player.m_20142_()) player.m_6858_(false);
            removeZombieSprintModifier(player);
            return;
        }

        if (player.m_20142_()) {
            ensureZombieSprintModifier(player);
        } else {
            removeZombieSprintModifier(player);
        }
    }

    private static boolean canZombieSprint(ServerPlayer player) {
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        // Drowned stages and Bogged can always sprint while in water or infected water.
        if ((stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
                || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
                || stage == AfterdeathStage.ZombieStage.BOGGED)
                && (player.m_20069_() || isInInfectedWater(player))) return true;

        Level level = player.m_9236_();
        BlockPos pos = player.m_20183_();
        // Open-sky exposure via sky light; a sky light of 4 or more counts as open sky.
        int skyLight = level.m_45517_(LightLayer.SKY, pos);
        // Sky light of 4 or more counts as open sky, so shallow cover with gaps still counts as
        // outside.
        boolean openSky = skyLight >= 4;
        boolean storm = level.m_46471_() || level.m_46470_();
        // Rain or thunder cancels the sunlight case even at day under open sky.
        boolean dayInOpenSun = level.m_46461_() && openSky && !storm;

        // Wither Skeleton stage
        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
            // Only the sunlight rule is specific to the Wither Skeleton; caves, rain and night
            // share the skeleton settings.
            if (dayInOpenSun) return Config.witherSkeletonCanSprintInSunlight;
            if (!openSky) return Config.skeletonCanSprintInCaves;
            if (storm) return Config.skeletonCanSprintInRain;
            return Config.skeletonCanSprintAtNight;
        }

        // Skeleton stage
        if (stage == AfterdeathStage.ZombieStage.SKELETON) {
            if (dayInOpenSun) return Config.skeletonCanSprintInSunlight;
            if (!openSky) return Config.skeletonCanSprintInCaves;
            if (storm) return Config.skeletonCanSprintInRain;
            return Config.skeletonCanSprintAtNight;
        }

        // All other forms use the zombie sprint rules.
        if (dayInOpenSun) return Config.zombieCanSprintInSunlight;
        // The order of these checks matters. Sunlight wins first, then being covered, then storm,
        // and night is what is left.
        if (!openSky) return Config.zombieCanSprintInCaves;
        if (storm) return Config.zombieCanSprintInRain;
        
        // Open sky, no sun and no rain.
        return Config.zombieCanSprintAtNight;
    }

    private static void ensureZombieSprintModifier(ServerPlayer player) {
        AttributeInstance movement = player.m_21051_(Attributes.f_22279_);
        if (movement == null) return;
        // The fixed modifier id means there is only ever one sprint modifier. The presence check
        // keeps it from being added twice under the same id, which the attribute instance rejects.
        if (movement.m_22111_(ZOMBIE_SPRINT_SPEED_MODIFIER_ID) != null) return;
        // Skeleton and Wither Skeleton receive their own sprint speed bonus;
        // every other form uses the zombie sprint speed value.
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        double percent = (stage == AfterdeathStage.ZombieStage.SKELETON
                       || stage == AfterdeathStage.ZombieStage.WITHER_SKELETON)
                ? Config.skeletonSprintSpeedBonusPercent
                : Config.zombieSprintSpeedBonusPercent;
        // Config stores a percentage. A bonus of 25 becomes 0.25, and with MULTIPLY_TOTAL the
        // final speed is multiplied by 1.25.
        double amount = percent / 100.0D;
        // The bonus for the current stage is chosen only when the modifier is added. A stage
        // change while sprinting keeps the old amount until the modifier is removed and added
        // again.
        movement.m_22118_(new AttributeModifier(ZOMBIE_SPRINT_SPEED_MODIFIER_ID, "Afterdeath zombie sprint", amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    private static void removeZombieSprintModifier(ServerPlayer player) {
        AttributeInstance movement = player.m_21051_(Attributes.f_22279_);
        if (movement == null) return;
        // Removing only when present keeps this cheap and harmless to call every tick.
        if (movement.m_22111_(ZOMBIE_SPRINT_SPEED_MODIFIER_ID) != null) {
            movement.m_22120_(ZOMBIE_SPRINT_SPEED_MODIFIER_ID);
        }
    }

}
