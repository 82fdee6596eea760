package com.example.examplemod.client;

import com.example.examplemod.ClientConfig;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;

public class AfterdeathConfigScreen extends Screen {
    /**
     * This list is static, so every instance of the screen shares one set of entries. It starts
     * empty and is filled only by ensureOptionsInitialized.
     */
    private static final List<SearchableOption> ALL_OPTIONS = new ArrayList<>();

    /**
     * This builds the searchable option table. Client options come first, then server options.
     * ArrayList keeps insertion order, so the order of these calls is the order the entries are
     * stored in.
     */
    private static void ensureOptionsInitialized() {
        // The list's emptiness is the only "already built" marker, so once any entry is present
        // every later call returns at once and the calls below never run again. Anything that
        // clears ALL_OPTIONS brings the whole block back on the next call, and nothing here would
        // recognise a list left half-filled.
        if (!ALL_OPTIONS.isEmpty()) return;

        // Client toggles take a label key, a subject key and a tooltip key, then a getter and a
        // setter on ClientConfig. Because the getter and setter are lambdas and method references,
        // a renamed ClientConfig member fails to compile instead of failing at runtime.
        addSearchableClientToggle("screen.afterdeath.config.zombie_overlay", "screen.afterdeath.config.subject.zombie_overlay", "screen.afterdeath.config.zombie_overlay.tip", () -> ClientConfig.showZombieOverlay, ClientConfig::setShowZombieOverlay);
        addSearchableClientToggle("screen.afterdeath.config.infection_overlay", "screen.afterdeath.config.subject.infection_overlay", "screen.afterdeath.config.infection_overlay.tip", () -> ClientConfig.showInfectionOverlay, ClientConfig::setShowInfectionOverlay);
        // Client sliders take a label key and a tooltip key, with no subject key, then min, max
        // and step, then the getter, the setter and a trailing flag. Here 0 to 100 in steps of 5
        // gives (100 - 0) / 5 + 1 = 21 reachable values.
        addSearchableClientSlider("screen.afterdeath.config.overlay_alpha", "screen.afterdeath.config.overlay_alpha.tip", 0, 100, 5, () -> ClientConfig.zombieOverlayAlphaPercent, ClientConfig::setZombieOverlayAlphaPercent, true);
        addSearchableClientSlider("screen.afterdeath.config.hand_alpha", "screen.afterdeath.config.hand_alpha.tip", 0, 100, 5, () -> ClientConfig.firstPersonHandAlphaPercent, ClientConfig::setFirstPersonHandAlphaPercent, true);
        addSearchableClientToggle("screen.afterdeath.config.hand_overlay", "screen.afterdeath.config.subject.hand_overlay", "screen.afterdeath.config.hand_overlay.tip", () -> ClientConfig.showFirstPersonHandOverlay, ClientConfig::setShowFirstPersonHandOverlay);
        addSearchableClientToggle("screen.afterdeath.config.hud_indicator", "screen.afterdeath.config.subject.hud_indicator", "screen.afterdeath.config.hud_indicator.tip", () -> ClientConfig.showHudStateIndicators, ClientConfig::setShowHudStateIndicators);
        addSearchableClientToggle("screen.afterdeath.config.custom_food", "screen.afterdeath.config.subject.custom_food", "screen.afterdeath.config.custom_food.tip", () -> ClientConfig.showCustomFoodBar, ClientConfig::setShowCustomFoodBar);
        addSearchableClientToggle("screen.afterdeath.config.arm_pose", "screen.afterdeath.config.subject.arm_pose", "screen.afterdeath.config.arm_pose.tip", () -> ClientConfig.zombiePlayerArmPose, ClientConfig::setZombiePlayerArmPose);
        addSearchableClientToggle("screen.afterdeath.config.heartbeat", "screen.afterdeath.config.subject.heartbeat", "screen.afterdeath.config.heartbeat.tip", () -> ClientConfig.playHeartbeatSound, ClientConfig::setPlayHeartbeatSound);
        addSearchableClientToggle("screen.afterdeath.config.enable_transformation_particles", "screen.afterdeath.config.subject.enable_transformation_particles", "screen.afterdeath.config.enable_transformation_particles.tip", () -> ClientConfig.enableTransformationParticles, ClientConfig::setEnableTransformationParticles);
        addSearchableClientToggle("screen.afterdeath.config.poisoned_hearts", "screen.afterdeath.config.subject.poisoned_hearts", "screen.afterdeath.config.poisoned_hearts.tip", () -> ClientConfig.showPoisonedHearts, ClientConfig::setShowPoisonedHearts);
        // This uses the same 0 to 100, step 5 bounds as the other client alpha sliders, which
        // gives 21 values.
        addSearchableClientSlider("screen.afterdeath.config.fullscreen_tint_alpha", "screen.afterdeath.config.fullscreen_tint_alpha.tip", 0, 100, 5, () -> ClientConfig.fullscreenTintAlphaPercent, ClientConfig::setFullscreenTintAlphaPercent, true);
        addSearchableClientToggle("screen.afterdeath.config.skeleton_model", "screen.afterdeath.config.subject.skeleton_model", "screen.afterdeath.config.skeleton_model.tip", () -> ClientConfig.showSkeletonPlayerModel, ClientConfig::setShowSkeletonPlayerModel);
        addSearchableClientToggle("screen.afterdeath.config.surgery_overlay", "screen.afterdeath.config.subject.surgery_overlay", "screen.afterdeath.config.surgery_overlay.tip", () -> ClientConfig.showZombieSurgeryOverlay, ClientConfig::setShowZombieSurgeryOverlay);
        addSearchableClientToggle("screen.afterdeath.config.fade_tint_creative_spectator", "screen.afterdeath.config.subject.fade_tint_creative_spectator", "screen.afterdeath.config.fade_tint_creative_spectator.tip", () -> ClientConfig.fadeTintCreativeSpectator, ClientConfig::setFadeTintCreativeSpectator);

        // The server entries below name their setting by a plain field-name string rather than a
        // getter and setter. The compiler cannot check these strings, so renaming a server config
        // field means editing the matching literal here. Arguments are the field name, then label,
        // subject and tooltip translation keys.
        addSearchableServerToggle("enableZombificationOnDeath", "screen.afterdeath.config.zombification", "screen.afterdeath.config.subject.zombification", "screen.afterdeath.config.zombification.tip");
        addSearchableServerToggle("enableBoggedStage", "screen.afterdeath.config.enable_bogged_stage", "screen.afterdeath.config.subject.enable_bogged_stage", "screen.afterdeath.config.enable_bogged_stage.tip");
        addSearchableServerToggle("enableParchedStage", "screen.afterdeath.config.enable_parched_stage", "screen.afterdeath.config.subject.enable_parched_stage", "screen.afterdeath.config.enable_parched_stage.tip");
        addSearchableServerToggle("enableSkeletonStages", "screen.afterdeath.config.skeleton_stages", "screen.afterdeath.config.subject.skeleton_stages", "screen.afterdeath.config.skeleton_stages.tip");
        addSearchableServerToggle("enableInfection", "screen.afterdeath.config.infection", "screen.afterdeath.config.subject.infection", "screen.afterdeath.config.infection.tip");
        addSearchableServerToggle("enableCureByKillingPlayer", "screen.afterdeath.config.pvp_exchange", "screen.afterdeath.config.subject.pvp_exchange", "screen.afterdeath.config.pvp_exchange.tip");
        addSearchableServerToggle("zombieCanUseOnlyHands", "screen.afterdeath.config.inventory_lock", "screen.afterdeath.config.subject.inventory_lock", "screen.afterdeath.config.inventory_lock.tip");
        addSearchableServerToggle("zombieBurnsInSunlight", "screen.afterdeath.config.sun_burn", "screen.afterdeath.config.subject.sun_burn", "screen.afterdeath.config.sun_burn.tip");
        addSearchableServerToggle("hostileMobsIgnoreZombiePlayers", "screen.afterdeath.config.mob_ignore", "screen.afterdeath.config.subject.mob_ignore", "screen.afterdeath.config.mob_ignore.tip");
        addSearchableServerToggle("zombieHasNightVision", "screen.afterdeath.config.night_vision", "screen.afterdeath.config.subject.night_vision", "screen.afterdeath.config.night_vision.tip");
        addSearchableServerToggle("zombieNightVisionOnlyAtNight", "screen.afterdeath.config.nv_night_only", "screen.afterdeath.config.subject.nv_night_only", "screen.afterdeath.config.nv_night_only.tip");
        addSearchableServerToggle("ironGolemsAttackZombiePlayers", "screen.afterdeath.config.golem_attack", "screen.afterdeath.config.subject.golem_attack", "screen.afterdeath.config.golem_attack.tip");
        addSearchableServerToggle("villagersAvoidZombiePlayers", "screen.afterdeath.config.villager_avoid", "screen.afterdeath.config.subject.villager_avoid", "screen.afterdeath.config.villager_avoid.tip");
        // Server sliders take the field name, label and tooltip keys, then min, max, step and a
        // trailing flag. In this table the flag is true for every slider whose minimum is 0 or
        // more and which runs up to 100 or beyond in steps of 5 or 10. It is false for the signed
        // ranges and for the whole-unit counts.
        addSearchableServerSlider("zombieSprintSpeedBonusPercent", "screen.afterdeath.config.sprint_bonus", "screen.afterdeath.config.sprint_bonus.tip", 0, 100, 5, true);
        // This is a signed range from -50 to 100 in steps of 5, which gives 31 values. 0 is
        // reachable because -50 is a multiple of the step.
        addSearchableServerSlider("zombieDamageMultiplierPercent", "screen.afterdeath.config.damage_mult", "screen.afterdeath.config.damage_mult.tip", -50, 100, 5, false);
        // This runs from -10 to 10 in steps of 1, which gives 21 values with 0 in the middle.
        addSearchableServerSlider("zombieHealthModifier", "screen.afterdeath.config.health_mod", "screen.afterdeath.config.health_mod.tip", -10, 10, 1, false);
        addSearchableServerToggle("zombieStageModifiers", "screen.afterdeath.config.zombie_stage_modifiers", "screen.afterdeath.config.subject.zombie_stage_modifiers", "screen.afterdeath.config.zombie_stage_modifiers.tip");
        addSearchableServerToggle("showStateMobEffects", "screen.afterdeath.config.state_effects", "screen.afterdeath.config.subject.state_effects", "screen.afterdeath.config.state_effects.tip");
        addSearchableServerToggle("zombieCanSprintInSunlight", "screen.afterdeath.config.zombie_sprint_sunlight", "screen.afterdeath.config.subject.zombie_sprint_sunlight", "screen.afterdeath.config.zombie_sprint_sunlight.tip");
        addSearchableServerToggle("enableUndeadCommander", "screen.afterdeath.config.enable_undead_commander", "screen.afterdeath.config.subject.enable_undead_commander", "screen.afterdeath.config.enable_undead_commander.tip");
        addSearchableServerToggle("undeadCanRideNormalHorses", "screen.afterdeath.config.undead_can_ride_normal_horses", "screen.afterdeath.config.subject.undead_can_ride_normal_horses", "screen.afterdeath.config.undead_can_ride_normal_horses.tip");
        addSearchableServerToggle("zombieCanOpenDoors", "screen.afterdeath.config.open_doors", "screen.afterdeath.config.subject.open_doors", "screen.afterdeath.config.open_doors.tip");
        addSearchableServerToggle("zombieCanOpenTrapdoors", "screen.afterdeath.config.open_trapdoors", "screen.afterdeath.config.subject.open_trapdoors", "screen.afterdeath.config.open_trapdoors.tip");
        addSearchableServerToggle("zombieCanOpenFenceGates", "screen.afterdeath.config.open_fence_gates", "screen.afterdeath.config.subject.open_fence_gates", "screen.afterdeath.config.open_fence_gates.tip");
        addSearchableServerToggle("zombieCanUseButtonsAndLevers", "screen.afterdeath.config.buttons_levers", "screen.afterdeath.config.subject.buttons_levers", "screen.afterdeath.config.buttons_levers.tip");
        addSearchableServerToggle("zombieCanOpenChests", "screen.afterdeath.config.open_chests", "screen.afterdeath.config.subject.open_chests", "screen.afterdeath.config.open_chests.tip");
        addSearchableServerToggle("zombieCanUseCraftingTable", "screen.afterdeath.config.crafting_table", "screen.afterdeath.config.subject.crafting_table", "screen.afterdeath.config.crafting_table.tip");
        addSearchableServerToggle("zombieCanSleep", "screen.afterdeath.config.can_sleep", "screen.afterdeath.config.subject.can_sleep", "screen.afterdeath.config.can_sleep.tip");
        // This repeats the zombie inventory_lock label, subject and tip keys. Only the first
        // argument, the field name, tells the two entries apart. The same holds for mob_ignore,
        // night_vision, nv_night_only, golem_attack and villager_avoid below, and for the door,
        // chest, crafting table and sleep entries further down. Any lookup keyed on the
        // translation key alone would see two matches.
        addSearchableServerToggle("skeletonCanUseOnlyHands", "screen.afterdeath.config.inventory_lock", "screen.afterdeath.config.subject.inventory_lock", "screen.afterdeath.config.inventory_lock.tip");
        addSearchableServerToggle("skeletonSunBurns", "screen.afterdeath.config.skeleton_sun_burn", "screen.afterdeath.config.subject.skeleton_sun_burn", "screen.afterdeath.config.skeleton_sun_burn.tip");
        addSearchableServerToggle("hostileMobsIgnoreSkeletonPlayers", "screen.afterdeath.config.mob_ignore", "screen.afterdeath.config.subject.mob_ignore", "screen.afterdeath.config.mob_ignore.tip");
        addSearchableServerToggle("skeletonHasNightVision", "screen.afterdeath.config.night_vision", "screen.afterdeath.config.subject.night_vision", "screen.afterdeath.config.night_vision.tip");
        addSearchableServerToggle("skeletonNightVisionOnlyAtNight", "screen.afterdeath.config.nv_night_only", "screen.afterdeath.config.subject.nv_night_only", "screen.afterdeath.config.nv_night_only.tip");
        addSearchableServerToggle("ironGolemsAttackSkeletonPlayers", "screen.afterdeath.config.golem_attack", "screen.afterdeath.config.subject.golem_attack", "screen.afterdeath.config.golem_attack.tip");
        addSearchableServerToggle("villagersAvoidSkeletonPlayers", "screen.afterdeath.config.villager_avoid", "screen.afterdeath.config.subject.villager_avoid", "screen.afterdeath.config.villager_avoid.tip");
        addSearchableServerToggle("skeletonStageModifiers", "screen.afterdeath.config.skeleton_stage_modifiers", "screen.afterdeath.config.subject.skeleton_stage_modifiers", "screen.afterdeath.config.skeleton_stage_modifiers.tip");
        // These three sliders reuse the zombie sprint_bonus, damage_mult and health_mod keys with
        // identical bounds and steps. Only the field name distinguishes them.
        addSearchableServerSlider("skeletonSprintSpeedBonusPercent", "screen.afterdeath.config.sprint_bonus", "screen.afterdeath.config.sprint_bonus.tip", 0, 100, 5, true);
        addSearchableServerSlider("skeletonDamageMultiplierPercent", "screen.afterdeath.config.damage_mult", "screen.afterdeath.config.damage_mult.tip", -50, 100, 5, false);
        addSearchableServerSlider("skeletonHealthModifier", "screen.afterdeath.config.health_mod", "screen.afterdeath.config.health_mod.tip", -10, 10, 1, false);
        // The range 0 to 40 in steps of 1 gives 41 values.
        addSearchableServerSlider("skeletonBoneHealAmount", "screen.afterdeath.config.skeleton_bone_heal", "screen.afterdeath.config.skeleton_bone_heal.tip", 0, 40, 1, false);
        // The range 0 to 600 in steps of 1 gives 601 values, the finest-grained slider in the
        // table apart from the regrowth one.
        addSearchableServerSlider("skeletonBoneHealCooldownSeconds", "screen.afterdeath.config.skeleton_bone_cooldown", "screen.afterdeath.config.skeleton_bone_cooldown.tip", 0, 600, 1, false);
        addSearchableServerToggle("skeletonInfiniteArrows", "screen.afterdeath.config.skeleton_arrows", "screen.afterdeath.config.subject.skeleton_arrows", "screen.afterdeath.config.skeleton_arrows.tip");
        addSearchableServerToggle("skeletonInfiniteRangedWeaponDurability", "screen.afterdeath.config.skeleton_ranged_durability", "screen.afterdeath.config.subject.skeleton_ranged_durability", "screen.afterdeath.config.skeleton_ranged_durability.tip");
        addSearchableServerToggle("witherSkeletonInfiniteArrows", "screen.afterdeath.config.wither_skeleton_arrows", "screen.afterdeath.config.subject.wither_skeleton_arrows", "screen.afterdeath.config.wither_skeleton_arrows.tip");
        addSearchableServerToggle("witherSkeletonInfiniteSwordDurability", "screen.afterdeath.config.wither_sword_durability", "screen.afterdeath.config.subject.wither_sword_durability", "screen.afterdeath.config.wither_sword_durability.tip");
        // This has the same -50 to 100 range, step 5 and false flag as damage_mult, but its own
        // translation keys.
        addSearchableServerSlider("witherSkeletonSwordDamageBonusPercent", "screen.afterdeath.config.wither_sword_damage", "screen.afterdeath.config.wither_sword_damage.tip", -50, 100, 5, false);
        addSearchableServerToggle("witherSkeletonAppliesWither", "screen.afterdeath.config.wither_hit", "screen.afterdeath.config.subject.wither_hit", "screen.afterdeath.config.wither_hit.tip");
        // The minimum is 1, not 0, so this slider cannot reach zero. 1 to 60 in steps of 1 gives
        // 60 values.
        addSearchableServerSlider("witherSkeletonWitherDurationSeconds", "screen.afterdeath.config.wither_duration", "screen.afterdeath.config.wither_duration.tip", 1, 60, 1, false);
        addSearchableServerToggle("witherBossIgnoresWitherSkeletonPlayers", "screen.afterdeath.config.wither_boss_ignore", "screen.afterdeath.config.subject.wither_boss_ignore", "screen.afterdeath.config.wither_boss_ignore.tip");
        addSearchableServerToggle("skeletonCanSprintInSunlight", "screen.afterdeath.config.skeleton_sprint_sunlight", "screen.afterdeath.config.subject.skeleton_sprint_sunlight", "screen.afterdeath.config.skeleton_sprint_sunlight.tip");
        addSearchableServerToggle("witherSkeletonCanSprintInSunlight", "screen.afterdeath.config.wither_skeleton_sprint_sunlight", "screen.afterdeath.config.subject.wither_skeleton_sprint_sunlight", "screen.afterdeath.config.wither_skeleton_sprint_sunlight.tip");
        addSearchableServerToggle("witherSkeletonSpiderRiding", "screen.afterdeath.config.wither_skeleton_spider_riding", "screen.afterdeath.config.subject.wither_skeleton_spider_riding", "screen.afterdeath.config.wither_skeleton_spider_riding.tip");
        addSearchableServerToggle("skeletonCaveSpiderRiding", "screen.afterdeath.config.skeleton_cave_spider_riding", "screen.afterdeath.config.subject.skeleton_cave_spider_riding", "screen.afterdeath.config.skeleton_cave_spider_riding.tip");
        addSearchableServerToggle("witherSkeletonCaveSpiderRiding", "screen.afterdeath.config.wither_skeleton_cave_spider_riding", "screen.afterdeath.config.subject.wither_skeleton_cave_spider_riding", "screen.afterdeath.config.wither_skeleton_cave_spider_riding.tip");
        addSearchableServerToggle("skeletonCanOpenDoors", "screen.afterdeath.config.open_doors", "screen.afterdeath.config.subject.open_doors", "screen.afterdeath.config.open_doors.tip");
        addSearchableServerToggle("skeletonCanOpenTrapdoors", "screen.afterdeath.config.open_trapdoors", "screen.afterdeath.config.subject.open_trapdoors", "screen.afterdeath.config.open_trapdoors.tip");
        addSearchableServerToggle("skeletonCanOpenFenceGates", "screen.afterdeath.config.open_fence_gates", "screen.afterdeath.config.subject.open_fence_gates", "screen.afterdeath.config.open_fence_gates.tip");
        addSearchableServerToggle("skeletonCanUseButtonsAndLevers", "screen.afterdeath.config.buttons_levers", "screen.afterdeath.config.subject.buttons_levers", "screen.afterdeath.config.buttons_levers.tip");
        addSearchableServerToggle("skeletonCanOpenChests", "screen.afterdeath.config.open_chests", "screen.afterdeath.config.subject.open_chests", "screen.afterdeath.config.open_chests.tip");
        addSearchableServerToggle("skeletonCanUseCraftingTable", "screen.afterdeath.config.crafting_table", "screen.afterdeath.config.subject.crafting_table", "screen.afterdeath.config.crafting_table.tip");
        addSearchableServerToggle("skeletonCanSleep", "screen.afterdeath.config.can_sleep", "screen.afterdeath.config.subject.can_sleep", "screen.afterdeath.config.can_sleep.tip");
        addSearchableServerToggle("zombiePrefersRawMeat", "screen.afterdeath.config.raw_meat", "screen.afterdeath.config.subject.raw_meat", "screen.afterdeath.config.raw_meat.tip");
        addSearchableServerToggle("zombieCookedFoodPenalty", "screen.afterdeath.config.cooked_penalty", "screen.afterdeath.config.subject.cooked_penalty", "screen.afterdeath.config.cooked_penalty.tip");
        addSearchableServerToggle("dropInventoryOnZombification", "screen.afterdeath.config.drop_inventory", "screen.afterdeath.config.subject.drop_inventory", "screen.afterdeath.config.drop_inventory.tip");
        addSearchableServerToggle("dropHotbarOnZombification", "screen.afterdeath.config.drop_hotbar", "screen.afterdeath.config.subject.drop_hotbar", "screen.afterdeath.config.drop_hotbar.tip");
        addSearchableServerToggle("dropArmorOnZombification", "screen.afterdeath.config.drop_armor", "screen.afterdeath.config.subject.drop_armor", "screen.afterdeath.config.drop_armor.tip");
        addSearchableServerToggle("dropMainHandOnZombification", "screen.afterdeath.config.drop_mainhand", "screen.afterdeath.config.subject.drop_mainhand", "screen.afterdeath.config.drop_mainhand.tip");
        addSearchableServerToggle("dropOffhandOnZombification", "screen.afterdeath.config.drop_offhand", "screen.afterdeath.config.subject.drop_offhand", "screen.afterdeath.config.drop_offhand.tip");
        addSearchableServerToggle("stealBodyInPvp", "screen.afterdeath.config.steal_body", "screen.afterdeath.config.subject.steal_body", "screen.afterdeath.config.steal_body.tip");
        addSearchableServerToggle("victimBecomesZombie", "screen.afterdeath.config.victim_zombie", "screen.afterdeath.config.subject.victim_zombie", "screen.afterdeath.config.victim_zombie.tip");
        addSearchableServerSlider("infectionPerZombiePlayerHit", "screen.afterdeath.config.player_hit_infection", "screen.afterdeath.config.player_hit_infection.tip", 0, 100, 5, true);
        addSearchableServerToggle("vanillaZombiesCanInfect", "screen.afterdeath.config.vanilla_infect", "screen.afterdeath.config.subject.vanilla_infect", "screen.afterdeath.config.vanilla_infect.tip");
        addSearchableServerToggle("caveSpidersCanInfect", "screen.afterdeath.config.cave_spider_infect", "screen.afterdeath.config.subject.cave_spider_infect", "screen.afterdeath.config.cave_spider_infect.tip");
        addSearchableServerToggle("normalSpidersCanInfect", "screen.afterdeath.config.normal_spider_infect", "screen.afterdeath.config.subject.normal_spider_infect", "screen.afterdeath.config.normal_spider_infect.tip");
        addSearchableServerToggle("infectedNauseaEnabled", "screen.afterdeath.config.infected_nausea", "screen.afterdeath.config.subject.infected_nausea", "screen.afterdeath.config.infected_nausea.tip");
        addSearchableServerToggle("enableRitualCure", "screen.afterdeath.config.ritual_cure", "screen.afterdeath.config.subject.ritual_cure", "screen.afterdeath.config.ritual_cure.tip");
        addSearchableServerToggle("requireWeaknessForCure", "screen.afterdeath.config.req_weakness", "screen.afterdeath.config.subject.req_weakness", "screen.afterdeath.config.req_weakness.tip");
        addSearchableServerToggle("requireGoldenAppleForCure", "screen.afterdeath.config.req_gapple", "screen.afterdeath.config.subject.req_gapple", "screen.afterdeath.config.req_gapple.tip");
        addSearchableServerToggle("enableForcedCure", "screen.afterdeath.config.enable_forced_cure", "screen.afterdeath.config.subject.enable_forced_cure", "screen.afterdeath.config.enable_forced_cure.tip");
        // Both stun sliders start at 20 with a step of 20, so every reachable value is a multiple
        // of 20. The range 20 to 1200 gives (1200 - 20) / 20 + 1 = 60 values, and zero is out of
        // reach.
        addSearchableServerSlider("holyWaterStunDurationZombie", "screen.afterdeath.config.holy_water_stun_duration_zombie", "screen.afterdeath.config.holy_water_stun_duration_zombie.tip", 20, 1200, 20, false);
        addSearchableServerSlider("holyWaterStunDurationSkeleton", "screen.afterdeath.config.holy_water_stun_duration_skeleton", "screen.afterdeath.config.holy_water_stun_duration_skeleton.tip", 20, 1200, 20, false);
        addSearchableServerToggle("totemShardCanBeEaten", "screen.afterdeath.config.shard_eat", "screen.afterdeath.config.subject.shard_eat", "screen.afterdeath.config.shard_eat.tip");
        addSearchableServerToggle("totemShardGivesProtection", "screen.afterdeath.config.shard_protect", "screen.afterdeath.config.subject.shard_protect", "screen.afterdeath.config.shard_protect.tip");
        addSearchableServerToggle("totemShardPreventsDeath", "screen.afterdeath.config.shard_death", "screen.afterdeath.config.subject.shard_death", "screen.afterdeath.config.shard_death.tip");
        addSearchableServerToggle("enableInfectedWaterBlockSpread", "screen.afterdeath.config.block_infection_spread", "screen.afterdeath.config.subject.block_infection_spread", "screen.afterdeath.config.block_infection_spread.tip");
        addSearchableServerToggle("enableInfectedWaterFluidSpread", "screen.afterdeath.config.water_infection_spread", "screen.afterdeath.config.subject.water_infection_spread", "screen.afterdeath.config.water_infection_spread.tip");
        addSearchableServerToggle("allowWaterToInfectRiversAndOceans", "screen.afterdeath.config.infect_rivers_oceans", "screen.afterdeath.config.subject.infect_rivers_oceans", "screen.afterdeath.config.infect_rivers_oceans.tip");
        addSearchableServerSlider("infectedDirtStepInfection", "screen.afterdeath.config.infected_dirt_step_infection", "screen.afterdeath.config.infected_dirt_step_infection.tip", 0, 100, 5, true);
        addSearchableServerSlider("humanInfectedDirtInventoryInfection", "screen.afterdeath.config.infected_dirt_inv_infection", "screen.afterdeath.config.infected_dirt_inv_infection.tip", 0, 100, 5, true);
        addSearchableServerSlider("infectedWaterSwimInfection", "screen.afterdeath.config.infected_water_swim_infection", "screen.afterdeath.config.infected_water_swim_infection.tip", 0, 100, 5, true);
        // The range 0 to 600 in steps of 10 gives 61 values, including 0.
        addSearchableServerSlider("zombieRegenInterval", "screen.afterdeath.config.zombie_regen_interval", "screen.afterdeath.config.zombie_regen_interval.tip", 0, 600, 10, false);
        // The minimum is 1, so zero cannot be chosen here. 1 to 600 in steps of 1 gives 600
        // values.
        addSearchableServerSlider("infectedWaterSpreadIntervalSeconds", "screen.afterdeath.config.infected_water_speed", "screen.afterdeath.config.infected_water_speed.tip", 1, 600, 1, false);
        // The three walk-speed sliders share 10 to 500 in steps of 5, which gives (500 - 10) / 5 +
        // 1 = 99 values. The floor of 10 keeps them above zero.
        addSearchableServerSlider("drownedFreshWalkSpeedPercent", "screen.afterdeath.config.drowned_fresh_walk_speed", "screen.afterdeath.config.drowned_fresh_walk_speed.tip", 10, 500, 5, true);
        addSearchableServerSlider("drownedRottingWalkSpeedPercent", "screen.afterdeath.config.drowned_rotting_walk_speed", "screen.afterdeath.config.drowned_rotting_walk_speed.tip", 10, 500, 5, true);
        addSearchableServerSlider("drownedBloatedWalkSpeedPercent", "screen.afterdeath.config.drowned_bloated_walk_speed", "screen.afterdeath.config.drowned_bloated_walk_speed.tip", 10, 500, 5, true);
        // The swim-speed sliders reach twice as high as the walk-speed ones. 10 to 1000 in steps
        // of 5 gives 199 values.
        addSearchableServerSlider("drownedFreshSwimSpeedPercent", "screen.afterdeath.config.drowned_fresh_swim_speed", "screen.afterdeath.config.drowned_fresh_swim_speed.tip", 10, 1000, 5, true);
        addSearchableServerSlider("drownedRottingSwimSpeedPercent", "screen.afterdeath.config.drowned_rotting_swim_speed", "screen.afterdeath.config.drowned_rotting_swim_speed.tip", 10, 1000, 5, true);
        addSearchableServerSlider("drownedBloatedSwimSpeedPercent", "screen.afterdeath.config.drowned_bloated_swim_speed", "screen.afterdeath.config.drowned_bloated_swim_speed.tip", 10, 1000, 5, true);
        // The range 0 to 10 in steps of 1 gives 11 values.
        addSearchableServerSlider("drownedTridentLoyalty", "screen.afterdeath.config.drowned_trident_loyalty", "screen.afterdeath.config.drowned_trident_loyalty.tip", 0, 10, 1, false);
        addSearchableServerToggle("drownedTridentInfiniteDurability", "screen.afterdeath.config.drowned_trident_durability", "screen.afterdeath.config.subject.drowned_trident_durability", "screen.afterdeath.config.drowned_trident_durability.tip");
        // The range 0 to 1000 in steps of 10 gives 101 values, including 0.
        addSearchableServerSlider("drownedOxygenMultiplierPercent", "screen.afterdeath.config.drowned_oxygen", "screen.afterdeath.config.drowned_oxygen.tip", 0, 1000, 10, true);
        addSearchableServerToggle("drownedHigherSunDamage", "screen.afterdeath.config.drowned_sun_damage_toggle", "screen.afterdeath.config.subject.drowned_sun_damage_toggle", "screen.afterdeath.config.drowned_sun_damage_toggle.tip");
        // This starts at 100 rather than 0, so the lowest setting is 100. 100 to 1000 in steps of
        // 10 gives 91 values.
        addSearchableServerSlider("drownedSunDamageMultiplierPercent", "screen.afterdeath.config.drowned_sun_damage", "screen.afterdeath.config.drowned_sun_damage.tip", 100, 1000, 10, true);
        addSearchableServerToggle("huskWeakInWater", "screen.afterdeath.config.husk_water_weakness", "screen.afterdeath.config.subject.husk_water_weakness", "screen.afterdeath.config.husk_water_weakness.tip");
        addSearchableServerToggle("huskMummifiedFireReduction", "screen.afterdeath.config.husk_fire_reduction", "screen.afterdeath.config.subject.husk_fire_reduction", "screen.afterdeath.config.husk_fire_reduction.tip");
        addSearchableServerToggle("huskHungerOnHit", "screen.afterdeath.config.husk_hunger", "screen.afterdeath.config.subject.husk_hunger", "screen.afterdeath.config.husk_hunger.tip");
        // The range 0 to 300 in steps of 5 gives 61 values.
        addSearchableServerSlider("huskHungerDurationSeconds", "screen.afterdeath.config.husk_hunger_duration", "screen.afterdeath.config.husk_hunger_duration.tip", 0, 300, 5, false);
        addSearchableServerToggle("boggedShearable", "screen.afterdeath.config.bogged_shearable", "screen.afterdeath.config.subject.bogged_shearable", "screen.afterdeath.config.bogged_shearable.tip");
        // This is the widest range in the table. 10 to 86400 in steps of 10 gives (86400 - 10) /
        // 10 + 1 = 8640 values, so each step moves the slider only a tiny distance.
        addSearchableServerSlider("boggedMushroomRegrowthSeconds", "screen.afterdeath.config.bogged_mushroom_regrowth", "screen.afterdeath.config.bogged_mushroom_regrowth.tip", 10, 86400, 10, false);
        addSearchableServerToggle("boggedShootPoisonArrows", "screen.afterdeath.config.bogged_shoot_poison", "screen.afterdeath.config.subject.bogged_shoot_poison", "screen.afterdeath.config.bogged_shoot_poison.tip");
        addSearchableServerToggle("parchedShootWeaknessArrows", "screen.afterdeath.config.parched_shoot_weakness", "screen.afterdeath.config.subject.parched_shoot_weakness", "screen.afterdeath.config.parched_shoot_weakness.tip");
    }

}
