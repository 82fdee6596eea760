package com.example.examplemod;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {

    private enum BodyStealOutcome {
        NONE,
        VICTIM_BECOMES_ZOMBIE,
        VICTIM_STAYS_HUMAN
    }

    private record RetaliationTarget(UUID playerId, long untilGameTime) {}
    private static final net.minecraft.tags.TagKey<net.minecraft.world.entity.EntityType<?>> INFECTION_SOURCES =
            net.minecraft.tags.TagKey.m_203882_(net.minecraft.core.registries.Registries.f_256939_,
                    new net.minecraft.resources.ResourceLocation("afterdeath", "infection_sources"));
    private static final UUID ZOMBIE_SPRINT_SPEED_MODIFIER_ID = UUID.fromString("2de4cb9d-17c9-48c9-a7fc-9a15f9b2ebd1");
    private static final UUID DROWNED_WALK_SPEED_MODIFIER_ID = UUID.fromString("646db8a3-bbca-46a3-bb81-196dbd087920");
    private static final UUID DROWNED_SWIM_SPEED_MODIFIER_ID = UUID.fromString("73981bc8-b570-4f5b-9b43-269bfca26649");
    /**
     * Concurrent maps because these caches are read from event handlers on more than one thread.
     */
    private static final Map<UUID, RetaliationTarget> RETALIATION_TARGETS = new ConcurrentHashMap<>();
    private static final Map<UUID, AfterdeathStage.ZombieStage> PREVIOUS_ZOMBIE_STAGES = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> SLIM_MODEL_CACHE = new ConcurrentHashMap<>();
    private static final ThreadLocal<Boolean> BONE_HEALING = ThreadLocal.withInitial(() -> false);
    private static final float VANILLA_PLAYER_WIDTH = 0.6F;
    private static final float VANILLA_STANDING_HEIGHT = 1.8F;
    private static final float SKELETON_STANDING_HEIGHT = 1.99F;
    private static final float WITHER_SKELETON_STANDING_HEIGHT = 2.4F;
    private static final float SKELETON_STANDING_EYE_HEIGHT = 1.74F;
    private static final float WITHER_SKELETON_STANDING_EYE_HEIGHT = 2.1F;
    private static final EntityDimensions SKELETON_DIMENSIONS =
            EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, SKELETON_STANDING_HEIGHT);
    private static final EntityDimensions WITHER_SKELETON_DIMENSIONS =
            EntityDimensions.m_20395_(0.7F, WITHER_SKELETON_STANDING_HEIGHT);
    private static final Set<Item> RAW_ZOMBIE_FOODS = Set.of(
            Items.f_42579_,
            Items.f_42485_,
            Items.f_42658_,
            Items.f_42581_,
            Items.f_42697_,
            Items.f_42526_,
            Items.f_42527_,
            Items.f_42583_
    );
    private static final Set<Item> COOKED_ZOMBIE_PENALTY_FOODS = Set.of(
            Items.f_42580_,
            Items.f_42486_,
            Items.f_42659_,
            Items.f_42582_,
            Items.f_42698_,
            Items.f_42530_,
            Items.f_42531_
    );

    private AfterdeathEvents() {
    }

    public static void clearCachedZombieStage(UUID uuid) {
        PREVIOUS_ZOMBIE_STAGES.remove(uuid);
    }

    /**
     * Each durability check needs the config flag, a zombie player of the matching form and the
     * matching weapon; a null player never qualifies.
     */
    public static boolean shouldWitherSkeletonSwordIgnoreDamage(ItemStack stack, net.minecraft.server.level.ServerPlayer player) {
        return Config.witherSkeletonInfiniteSwordDurability
                && player != null
                && AfterdeathPlayerData.isZombie(player)
                && AfterdeathStage.isWitherSkeletonStage(player)
                && stack.m_41720_() instanceof SwordItem;
    }

    public static boolean shouldSkeletonRangedWeaponIgnoreDamage(ItemStack stack, net.minecraft.server.level.ServerPlayer player) {
        return Config.skeletonInfiniteRangedWeaponDurability
                && player != null
                && AfterdeathPlayerData.isZombie(player)
                && AfterdeathStage.isBoneStage(player)
                && (stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem);
    }

    public static boolean shouldDrownedTridentIgnoreDamage(ItemStack stack, net.minecraft.server.level.ServerPlayer player) {
        return Config.drownedTridentInfiniteDurability
                && player != null
                && AfterdeathPlayerData.isZombie(player)
                && "drowned".equals(AfterdeathPlayerData.getUndeadType(player))
                && stack.m_150930_(Items.f_42713_);
    }

    public static boolean shouldPlayerItemIgnoreDamage(ItemStack stack, net.minecraft.server.level.ServerPlayer player) {
        return shouldWitherSkeletonSwordIgnoreDamage(stack, player)
                || shouldSkeletonRangedWeaponIgnoreDamage(stack, player)
                || shouldDrownedTridentIgnoreDamage(stack, player);
    }

    @SubscribeEvent
    public static void onEntitySize(net.minecraftforge.event.entity.EntityEvent.Size event) {
        // Intentionally left empty.
    }

    /**
     * Null is tolerated so callers need not check whether a player exists.
     */
    public static void refreshPlayerDimensionsSafely(Player player) {
        if (player == null) {
            return;
        }
        player.m_6210_();
    }

    /**
     * Width stays the standing width of the stage for every pose; only the height follows the
     * pose.
     */
    private static EntityDimensions stageDimensionsForPose(AfterdeathStage.ZombieStage stage, Pose pose) {
        EntityDimensions standingDimensions = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON ? WITHER_SKELETON_DIMENSIONS : SKELETON_DIMENSIONS;
        return EntityDimensions.m_20395_(standingDimensions.f_20377_, stageHeightForPose(stage, pose));
    }

    private static float stageEyeHeight(AfterdeathStage.ZombieStage stage, Pose pose) {
        float standingHeight = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? WITHER_SKELETON_STANDING_HEIGHT
                : SKELETON_STANDING_HEIGHT;
        float standingEyeHeight = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? WITHER_SKELETON_STANDING_EYE_HEIGHT
                : SKELETON_STANDING_EYE_HEIGHT;
        // Eye height keeps the standing eye-to-height ratio; for a crouching skeleton, 1.74 * 1.66
        // / 1.99 = 1.45.
        return standingEyeHeight * stageHeightForPose(stage, pose) / standingHeight;
    }

    /**
     * Heights scale the vanilla pose height by stage height over 1.8; a crouching skeleton gives
     * 1.99 * 1.5 / 1.8 = 1.66. A crouching wither skeleton is fixed at 2.0 instead of 2.4 * 1.5 /
     * 1.8 = 2.0 for consistency with that rule.
     */
    private static float stageHeightForPose(AfterdeathStage.ZombieStage stage, Pose pose) {
        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON && pose == Pose.CROUCHING) {
            return 2.0F;
        }

        float standingHeight = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? WITHER_SKELETON_STANDING_HEIGHT
                : SKELETON_STANDING_HEIGHT;
        return standingHeight * vanillaPlayerHeight(pose) / VANILLA_STANDING_HEIGHT;
    }

    /**
     * Returns 1 for a zero, negative, infinite or NaN ratio, so a bad dimension never scales
     * anything to nothing.
     */
    private static float dimensionScale(float current, float vanilla) {
        if (vanilla <= 0.0F) {
            return 1.0F;
        }
        float scale = current / vanilla;
        return Float.isFinite(scale) && scale > 0.0F ? scale : 1.0F;
    }

    private static float vanillaPlayerHeight(Pose pose) {
        return switch (pose) {
            case CROUCHING -> 1.5F;
            case FALL_FLYING, SLEEPING, SPIN_ATTACK, SWIMMING -> 0.6F;
            default -> 1.8F;
        };
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        net.minecraft.world.damagesource.DamageSource source = event.getSource();
        // The trident's owner, not the trident, is checked, so the advancement goes to a drowned
        // player who threw it; killing oneself does not count.
        if (source.m_7640_() instanceof ThrownTrident trident
                && trident.m_19749_() instanceof net.minecraft.server.level.ServerPlayer killer
                && killer != event.getEntity()
                && AfterdeathPlayerData.isZombie(killer)
                && "drowned".equals(AfterdeathPlayerData.getUndeadType(killer))) {
            AfterdeathAdvancements.grant(killer, "aquaman");
        }

        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer victim) {
            // A shard can save the victim before any body-steal or zombie handling runs; returning
            // here leaves the event uncanceled-or-canceled as the shard logic decided and skips
            // every later step.
            if (tryPreventDeathWithShard(victim, event)) {
                return;
            }
            BodyStealOutcome bodyStealOutcome = tryBodySteal(victim, event.getSource().m_7639_());
            // A body steal that leaves the victim human ends handling here, so no zombie death
            // sound, conversion or zombification follows.
            if (bodyStealOutcome == BodyStealOutcome.VICTIM_STAYS_HUMAN) {
                return;
            }
            playZombieDeathSound(victim);

            if (AfterdeathPlayerData.isZombie(victim)) {
                // Checked a second time because the body-steal step above may have turned the
                // victim into a zombie, so the shard rule for undead players must be applied again
                // before the zombie branches.
                if (tryPreventDeathWithShard(victim, event)) {
                    return;
                }
                String type = AfterdeathPlayerData.getUndeadType(victim);
                boolean isBone = AfterdeathStage.isBoneStage(victim);

                // Skeleton stages ignore drowning and sun conversions; for them a zombie death
                // simply proceeds.
                if (!isBone) {
                    // Drowning converts instead of killing: a husk reverts to zombie only when the
                    // config allows it, a zombie becomes drowned; either way the death is canceled
                    // and health is set to 8.
                    if (event.getSource().m_276093_(DamageTypes.f_268722_)) {
                        if ("husk".equals(type) && Config.huskWeakInWater) {
                            event.setCanceled(true);
                            AfterdeathPlayerData.setUndeadType(victim, "zombie");
                            victim.m_21153_(8.0F);
                            AfterdeathPlayerData.applyTransformEffects(victim, 3);
                            AfterdeathNetwork.syncStateToTrackingAndSelf(victim);
                            return;
                        } else if ("zombie".equals(type)) {
                            event.setCanceled(true);
                            AfterdeathPlayerData.setUndeadType(victim, "drowned");
                            // WasDrowned and WasHusk are persistent flags, so tide_turner is
                            // granted only to a player who has been a husk at some earlier point
                            // before drowning.
                            AfterdeathPlayerData.get(victim).m_128379_("WasDrowned", true);
                            if (AfterdeathPlayerData.get(victim).m_128471_("WasHusk")) {
                                AfterdeathAdvancements.grant(victim, "tide_turner");
                            }
                            victim.m_21153_(8.0F);
                            AfterdeathPlayerData.applyTransformEffects(victim, 3);
                            AfterdeathAdvancements.grant(victim, "pineapple_under_sea");
                            AfterdeathNetwork.syncStateToTrackingAndSelf(victim);
                            return;
                        }
                    }

                    // Sun exposure requires daytime, open sky above the player's block position,
                    // and not being in water or rain, mirroring the usual undead burning
                    // conditions.
                    boolean inSun = victim.m_9236_().m_46461_()
                            && victim.m_9236_().m_45527_(victim.m_20183_())
                            && !victim.m_20071_();

                    // A drowned dying to fire-tagged damage in the sun reverts to zombie rather
                    // than dying, but only while drownedHigherSunDamage is enabled.
                    if ("drowned".equals(type) && inSun && event.getSource().m_269533_(DamageTypeTags.f_268745_)
                            && Config.drownedHigherSunDamage) {
                        event.setCanceled(true);
                        AfterdeathPlayerData.setUndeadType(victim, "zombie");
                        victim.m_21153_(8.0F);
                        AfterdeathPlayerData.applyTransformEffects(victim, 3);
                        AfterdeathNetwork.syncStateToTrackingAndSelf(victim);
                        return;
                    }
                }
                // Any zombie death not converted above is left to proceed normally; only living
                // players reach the transformation step below.
                return;
            }

            // A human turns only when not immune and when either global death zombification is on
            // or the body steal demanded it, so a steal can force turning even with the config
            // off.
            boolean canTransform = !AfterdeathPlayerData.isZombie(victim)
                    && !AfterdeathPlayerData.isInfectionImmune(victim)
                    && (Config.enableZombificationOnDeath
                    || bodyStealOutcome == BodyStealOutcome.VICTIM_BECOMES_ZOMBIE);
            if (!canTransform) {
                return;
            }

            // Canceling the death keeps the same player entity alive while it is transformed in
            // place.
            event.setCanceled(true);
            transformLivingPlayerIntoZombie(victim, event.getSource().m_7639_(), event.getSource());
        }
    }

    @SubscribeEvent
    public static void onLivingUseTotem(LivingUseTotemEvent event) {
        // Undead players cannot be saved by a totem.
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player && AfterdeathPlayerData.isZombie(player)) {
            event.setCanceled(true);
        }
    }

    /**
     * Runs at highest priority so the villager is replaced before other death handlers, such as
     * drop logic, act on it; client-side worlds are skipped.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onVillagerKilledByZombie(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Villager villager)) return;
        if (villager.m_9236_().f_46443_) return;

        Entity killer = event.getSource().m_7639_();
        if (!(killer instanceof net.minecraft.server.level.ServerPlayer player) || !AfterdeathPlayerData.isZombie(player)) return;

        // The death is canceled and the villager discarded rather than killed, so it drops no loot
        // and fires no further death handling; if the zombie villager cannot be created the
        // canceled villager simply stays alive.
        event.setCanceled(true);
        ZombieVillager zombieVillager = EntityType.f_20530_.m_20615_(villager.m_9236_());
        if (zombieVillager == null) return;

        zombieVillager.m_7678_(villager.m_20185_(), villager.m_20186_(), villager.m_20189_(), villager.m_146908_(), villager.m_146909_());
        // Villager data, baby state, custom name and its visibility, and persistence carry over so
        // the converted mob keeps its identity.
        zombieVillager.m_34375_(villager.m_7141_());
        zombieVillager.m_6863_(villager.m_6162_());
        if (villager.m_8077_()) {
            zombieVillager.m_6593_(villager.m_7770_());
            zombieVillager.m_20340_(villager.m_20151_());
        }
        zombieVillager.m_21557_(villager.m_21525_());

        villager.m_9236_().m_7967_(zombieVillager);
        villager.m_146870_();

        AfterdeathAdvancements.grant(player, "contagious");
    }

    /**
     * Wandering traders have no villager data to copy, so only position, name and persistence are
     * carried to the new zombie villager.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onWanderingTraderKilledByZombie(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof WanderingTrader trader)) return;
        if (trader.m_9236_().f_46443_) return;

        Entity killer = event.getSource().m_7639_();
        if (!(killer instanceof net.minecraft.server.level.ServerPlayer player) || !AfterdeathPlayerData.isZombie(player)) return;

        event.setCanceled(true);
        ZombieVillager zombieVillager = EntityType.f_20530_.m_20615_(trader.m_9236_());
        if (zombieVillager == null) return;

        zombieVillager.m_7678_(trader.m_20185_(), trader.m_20186_(), trader.m_20189_(), trader.m_146908_(), trader.m_146909_());
        if (trader.m_8077_()) {
            zombieVillager.m_6593_(trader.m_7770_());
            zombieVillager.m_20340_(trader.m_20151_());
        }
        zombieVillager.m_21557_(trader.m_21525_());

        trader.m_9236_().m_7967_(zombieVillager);
        trader.m_146870_();

        AfterdeathAdvancements.grant(player, "contagious");
    }

    /**
     * Horses and zombie horses are handled together: a skeleton-stage killer turns either into a
     * skeleton horse, while any other zombie killer turns only a plain horse into a zombie horse.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHorseKilledByZombie(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        if (!(victim instanceof net.minecraft.world.entity.animal.horse.Horse) && !(victim instanceof ZombieHorse)) return;

        net.minecraft.world.entity.animal.horse.AbstractHorse oldHorse = (net.minecraft.world.entity.animal.horse.AbstractHorse) victim;
        if (oldHorse.m_9236_().f_46443_) return;

        Entity killer = event.getSource().m_7639_();
        if (!(killer instanceof net.minecraft.server.level.ServerPlayer player) || !AfterdeathPlayerData.isZombie(player)) return;

        boolean convertToSkeleton = AfterdeathStage.isBoneStage(player) || AfterdeathStage.isWitherSkeletonStage(player);

        // A zombie horse killed by a non-skeleton zombie is an ordinary death; without this return
        // it would be replaced by another zombie horse.
        if (oldHorse instanceof ZombieHorse && !convertToSkeleton) {
            return;
        }

        event.setCanceled(true);
        net.minecraft.world.entity.animal.horse.AbstractHorse newHorse;

        if (convertToSkeleton) {
            newHorse = (net.minecraft.world.entity.animal.horse.AbstractHorse)
                    net.minecraft.world.entity.EntityType.f_20525_.m_20615_(oldHorse.m_9236_());
        } else {
            newHorse = (net.minecraft.world.entity.animal.horse.AbstractHorse)
                    net.minecraft.world.entity.EntityType.f_20502_.m_20615_(oldHorse.m_9236_());
        }

        if (newHorse == null) return;

        newHorse.m_7678_(oldHorse.m_20185_(), oldHorse.m_20186_(), oldHorse.m_20189_(), oldHorse.m_146908_(), oldHorse.m_146909_());
        newHorse.m_6863_(oldHorse.m_6162_());

        // Taming state is copied so a player's tamed horse stays tamed after conversion.
        newHorse.m_30651_(oldHorse.m_30614_());

        if (oldHorse.m_8077_()) {
            newHorse.m_6593_(oldHorse.m_7770_());
            newHorse.m_20340_(oldHorse.m_20151_());
        }
        newHorse.m_21557_(oldHorse.m_21525_());

        net.minecraft.world.SimpleContainer oldInv = ((com.example.examplemod.mixin.IAbstractHorseAccessor) oldHorse).afterdeath$getInventory();
        net.minecraft.world.SimpleContainer newInv = ((com.example.examplemod.mixin.IAbstractHorseAccessor) newHorse).afterdeath$getInventory();

        if (oldInv != null && newInv != null) {
            // Copy saddle and armor slots
            newInv.m_6836_(0, oldInv.m_8020_(0).m_41777_());
            newInv.m_6836_(1, oldInv.m_8020_(1).m_41777_());
            // Notifies the new horse that its container changed so saddle and armor state are
            // applied.
            newHorse.m_5757_(newInv); // sync inventory changes
        }

        oldHorse.m_9236_().m_7967_(newHorse);
        oldHorse.m_146870_();

        AfterdeathAdvancements.grant(player, "contagious");
    }

    /**
     * Piglins turn into zombified piglins on a zombie player's kill, keeping position, age, name
     * and persistence.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPiglinKilledByZombie(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Piglin piglin)) return;
        if (piglin.m_9236_().f_46443_) return;

        Entity killer = event.getSource().m_7639_();
        if (!(killer instanceof net.minecraft.server.level.ServerPlayer player) || !AfterdeathPlayerData.isZombie(player)) return;

        event.setCanceled(true);
        ZombifiedPiglin zombifiedPiglin = EntityType.f_20531_.m_20615_(piglin.m_9236_());
        if (zombifiedPiglin == null) return;

        zombifiedPiglin.m_7678_(piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), piglin.m_146908_(), piglin.m_146909_());
        zombifiedPiglin.m_6863_(piglin.m_6162_());
        if (piglin.m_8077_()) {
            zombifiedPiglin.m_6593_(piglin.m_7770_());
            zombifiedPiglin.m_20340_(piglin.m_20151_());
        }
        zombifiedPiglin.m_21557_(piglin.m_21525_());

        piglin.m_9236_().m_7967_(zombifiedPiglin);
        piglin.m_146870_();

        AfterdeathAdvancements.grant(player, "contagious");
    }

    @SubscribeEvent
    public static void onPlayerTrySleep(PlayerSleepInBedEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;

        // At infection 50 or above, players count as undead for sleeping: they cannot start
        // sleeping in a bed, yet the time check is forced to allow, so the two handlers must
        // change together.
        if (AfterdeathPlayerData.isZombie(player)
                || AfterdeathPlayerData.getInfection(player) >= 50) {
            event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
        }
    }

    @SubscribeEvent
    public static void onSleepingTimeCheck(SleepingTimeCheckEvent event) {
        if (!(event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player)) return;

        if (AfterdeathPlayerData.isZombie(player)
                || AfterdeathPlayerData.getInfection(player) >= 50) {
            event.setResult(Event.Result.ALLOW);
        }
    }

    /**
     * Only deaths carry the data over; returning from the End keeps the data on its own. Pending
     * zombification is cleared on the clone so that the respawn handler sees only what the death
     * set.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!event.isWasDeath()) {
            return;
        }
        AfterdeathPlayerData.copy(event.getOriginal(), event.getEntity());
        AfterdeathPlayerData.setPendingZombification(event.getEntity(), false);
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player)) {
            return;
        }
        // A pending zombification recorded at death becomes the zombie state here, after the
        // respawned entity exists, and nearby mobs drop their targets on the new undead.
        if (AfterdeathPlayerData.isPendingZombification(player)) {
            AfterdeathPlayerData.setZombie(player, true);
            AfterdeathPlayerData.setPendingZombification(player, false);
            AfterdeathPlayerData.applyTransformEffects(player, 3);
            clearNearbyMobTargets(player);
        }
        enforceZombieInventory(player);
        AfterdeathSackHelper.syncLoginState(player);
        applyStateMobEffects(player);
        // Dimensions are refreshed before state sync so the server hitbox matches the stage the
        // client is about to receive.
        refreshPlayerDimensionsSafely(player);
        AfterdeathNetwork.syncAllStatesTo(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        AfterdeathNetwork.syncServerConfigTo(player);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
            // The slim-model cache is dropped on login so a changed skin model is detected again.
            SLIM_MODEL_CACHE.remove(player.m_20148_());
            AfterdeathSackHelper.syncLoginState(player);
            refreshPlayerDimensionsSafely(player);
            AfterdeathNetwork.syncAllStatesTo(player);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
            AfterdeathNetwork.syncServerConfigTo(player);
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer tracker
                && event.getTarget() instanceof net.minecraft.server.level.ServerPlayer target) {
            AfterdeathNetwork.syncStateTo(target, tracker);
        }
    }
}
