package com.example.examplemod.client;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.util.Mth;

/**
 * Options screen for the afterdeath settings; this part builds the server options page. The page
 * is rebuilt in place, so its scroll state lives in fields that persist between builds.
 */
public class AfterdeathConfigScreen extends Screen {

    /**
     * Kept across rebuilds; the end of addServerWidgets re-bounds it against the new
     * maxScrollOffset.
     */
    private int scrollOffset = 0;
    /**
     * Recomputed on every build from the grid row count, so it always matches the option list that
     * was just added.
     */
    private int maxScrollOffset = 0;
    /**
     * Cleared at the start of each build, before the first section is added, so no section is left
     * pending from an earlier build.
     */
    private String pendingServerSection = null;

    /*
     * Builds the server options page: the sidebar and profile actions in profile mode, then the
     * option grid with its sections, toggles and sliders, and finally the scroll limits.
     */
    private void addServerWidgets() {
        // The sidebar and profile actions appear only in profile mode. Outside it, the page holds
        // just the option grid.
        if (isServerProfileMode()) {
            // Runs before the sidebar and profile actions are added, so both are built after the
            // targets have been ensured.
            ensureServerTargets();
            addServerSidebar();
            addServerProfileActions();
        }

        // Runs before the grid is reset and filled, so every option below is placed with this
        // build's grid settings.
        configureServerOptionGrid();

        // Read once and passed to every toggle and slider, so all options on the page share one
        // editable state for this build.
        boolean ed = isServerEditable();
        // Without this reset, each rebuild would add the options again to the rows left from the
        // previous build, and the scroll limit would count them twice.
        resetServerOptionGrid();
        pendingServerSection = null;

        // Sections and options are added in the order written here. Reordering these calls
        // reorders the page and changes nothing else.
        addServerSection("screen.afterdeath.config.section.main");
        // Toggle arguments are the config key, then the label, subject and tooltip translation
        // keys, with the editable flag before the tooltip.
        addServerToggleOption("enableZombificationOnDeath", "screen.afterdeath.config.zombification", "screen.afterdeath.config.subject.zombification", ed, "screen.afterdeath.config.zombification.tip");
        addServerToggleOption("enableBoggedStage", "screen.afterdeath.config.enable_bogged_stage", "screen.afterdeath.config.subject.enable_bogged_stage", ed, "screen.afterdeath.config.enable_bogged_stage.tip");
        addServerToggleOption("enableParchedStage", "screen.afterdeath.config.enable_parched_stage", "screen.afterdeath.config.subject.enable_parched_stage", ed, "screen.afterdeath.config.enable_parched_stage.tip");
        addServerToggleOption("enableSkeletonStages", "screen.afterdeath.config.skeleton_stages", "screen.afterdeath.config.subject.skeleton_stages", ed, "screen.afterdeath.config.skeleton_stages.tip");
        addServerToggleOption("enableInfection", "screen.afterdeath.config.infection", "screen.afterdeath.config.subject.infection", ed, "screen.afterdeath.config.infection.tip");
        addServerToggleOption("enableCureByKillingPlayer", "screen.afterdeath.config.pvp_exchange", "screen.afterdeath.config.subject.pvp_exchange", ed, "screen.afterdeath.config.pvp_exchange.tip");

        addServerSection("screen.afterdeath.config.section.zombie_form");
        addServerToggleOption("zombieCanUseOnlyHands", "screen.afterdeath.config.inventory_lock", "screen.afterdeath.config.subject.inventory_lock", ed, "screen.afterdeath.config.inventory_lock.tip");
        addServerToggleOption("zombieBurnsInSunlight", "screen.afterdeath.config.sun_burn", "screen.afterdeath.config.subject.sun_burn", ed, "screen.afterdeath.config.sun_burn.tip");
        addServerToggleOption("hostileMobsIgnoreZombiePlayers", "screen.afterdeath.config.mob_ignore", "screen.afterdeath.config.subject.mob_ignore", ed, "screen.afterdeath.config.mob_ignore.tip");
        addServerToggleOption("zombieHasNightVision", "screen.afterdeath.config.night_vision", "screen.afterdeath.config.subject.night_vision", ed, "screen.afterdeath.config.night_vision.tip");
        addServerToggleOption("zombieNightVisionOnlyAtNight", "screen.afterdeath.config.nv_night_only", "screen.afterdeath.config.subject.nv_night_only", ed, "screen.afterdeath.config.nv_night_only.tip");
        addServerToggleOption("ironGolemsAttackZombiePlayers", "screen.afterdeath.config.golem_attack", "screen.afterdeath.config.subject.golem_attack", ed, "screen.afterdeath.config.golem_attack.tip");
        addServerToggleOption("villagersAvoidZombiePlayers", "screen.afterdeath.config.villager_avoid", "screen.afterdeath.config.subject.villager_avoid", ed, "screen.afterdeath.config.villager_avoid.tip");
        // Slider arguments after the key and label are minimum, maximum and step. Here that is 0
        // to 100 in steps of 5, giving 21 positions.
        addServerSliderOption("zombieSprintSpeedBonusPercent", "screen.afterdeath.config.sprint_bonus", 0, 100, 5, ed, "screen.afterdeath.config.sprint_bonus.tip", true);
        // The minimum is negative, so this value can go below zero. -50 to 100 in steps of 5 gives
        // 31 positions.
        addServerSliderOption("zombieDamageMultiplierPercent", "screen.afterdeath.config.damage_mult", -50, 100, 5, ed, "screen.afterdeath.config.damage_mult.tip", false);
        // A step of 1 from -10 to 10 gives 21 positions, with 0 in the middle.
        addServerSliderOption("zombieHealthModifier", "screen.afterdeath.config.health_mod", -10, 10, 1, ed, "screen.afterdeath.config.health_mod.tip", false);
        addServerToggleOption("zombieStageModifiers", "screen.afterdeath.config.zombie_stage_modifiers", "screen.afterdeath.config.subject.zombie_stage_modifiers", ed, "screen.afterdeath.config.zombie_stage_modifiers.tip");
        addServerToggleOption("showStateMobEffects", "screen.afterdeath.config.state_effects", "screen.afterdeath.config.subject.state_effects", ed, "screen.afterdeath.config.state_effects.tip");
        addServerToggleOption("zombieCanSprintInSunlight", "screen.afterdeath.config.zombie_sprint_sunlight", "screen.afterdeath.config.subject.zombie_sprint_sunlight", ed, "screen.afterdeath.config.zombie_sprint_sunlight.tip");

        addServerSection("screen.afterdeath.config.section.zombie_interactions");
        addServerToggleOption("zombieCanOpenDoors", "screen.afterdeath.config.open_doors", "screen.afterdeath.config.subject.open_doors", ed, "screen.afterdeath.config.open_doors.tip");
        addServerToggleOption("zombieCanOpenTrapdoors", "screen.afterdeath.config.open_trapdoors", "screen.afterdeath.config.subject.open_trapdoors", ed, "screen.afterdeath.config.open_trapdoors.tip");
        addServerToggleOption("zombieCanOpenFenceGates", "screen.afterdeath.config.open_fence_gates", "screen.afterdeath.config.subject.open_fence_gates", ed, "screen.afterdeath.config.open_fence_gates.tip");
        addServerToggleOption("zombieCanUseButtonsAndLevers", "screen.afterdeath.config.buttons_levers", "screen.afterdeath.config.subject.buttons_levers", ed, "screen.afterdeath.config.buttons_levers.tip");
        addServerToggleOption("zombieCanOpenChests", "screen.afterdeath.config.open_chests", "screen.afterdeath.config.subject.open_chests", ed, "screen.afterdeath.config.open_chests.tip");
        addServerToggleOption("zombieCanUseCraftingTable", "screen.afterdeath.config.crafting_table", "screen.afterdeath.config.subject.crafting_table", ed, "screen.afterdeath.config.crafting_table.tip");
        addServerToggleOption("zombieCanSleep", "screen.afterdeath.config.can_sleep", "screen.afterdeath.config.subject.can_sleep", ed, "screen.afterdeath.config.can_sleep.tip");

        addServerSection("screen.afterdeath.config.section.skeleton_form");
        // The skeleton options reuse the zombie label, subject and tooltip keys, such as
        // inventory_lock, mob_ignore and night_vision. Only the config keys differ, so editing one
        // of those translations changes both forms.
        addServerToggleOption("skeletonCanUseOnlyHands", "screen.afterdeath.config.inventory_lock", "screen.afterdeath.config.subject.inventory_lock", ed, "screen.afterdeath.config.inventory_lock.tip");
        addServerToggleOption("skeletonSunBurns", "screen.afterdeath.config.skeleton_sun_burn", "screen.afterdeath.config.subject.skeleton_sun_burn", ed, "screen.afterdeath.config.skeleton_sun_burn.tip");
        addServerToggleOption("hostileMobsIgnoreSkeletonPlayers", "screen.afterdeath.config.mob_ignore", "screen.afterdeath.config.subject.mob_ignore", ed, "screen.afterdeath.config.mob_ignore.tip");
        addServerToggleOption("skeletonHasNightVision", "screen.afterdeath.config.night_vision", "screen.afterdeath.config.subject.night_vision", ed, "screen.afterdeath.config.night_vision.tip");
        addServerToggleOption("skeletonNightVisionOnlyAtNight", "screen.afterdeath.config.nv_night_only", "screen.afterdeath.config.subject.nv_night_only", ed, "screen.afterdeath.config.nv_night_only.tip");
        addServerToggleOption("ironGolemsAttackSkeletonPlayers", "screen.afterdeath.config.golem_attack", "screen.afterdeath.config.subject.golem_attack", ed, "screen.afterdeath.config.golem_attack.tip");
        addServerToggleOption("villagersAvoidSkeletonPlayers", "screen.afterdeath.config.villager_avoid", "screen.afterdeath.config.subject.villager_avoid", ed, "screen.afterdeath.config.villager_avoid.tip");
        addServerToggleOption("skeletonStageModifiers", "screen.afterdeath.config.skeleton_stage_modifiers", "screen.afterdeath.config.subject.skeleton_stage_modifiers", ed, "screen.afterdeath.config.skeleton_stage_modifiers.tip");
        // These use the same bounds, steps and final flag as the matching zombie sliders. The two
        // forms stay in step only while both calls are edited together.
        addServerSliderOption("skeletonSprintSpeedBonusPercent", "screen.afterdeath.config.sprint_bonus", 0, 100, 5, ed, "screen.afterdeath.config.sprint_bonus.tip", true);
        addServerSliderOption("skeletonDamageMultiplierPercent", "screen.afterdeath.config.damage_mult", -50, 100, 5, ed, "screen.afterdeath.config.damage_mult.tip", false);
        addServerSliderOption("skeletonHealthModifier", "screen.afterdeath.config.health_mod", -10, 10, 1, ed, "screen.afterdeath.config.health_mod.tip", false);
        addServerSliderOption("skeletonBoneHealAmount", "screen.afterdeath.config.skeleton_bone_heal", 0, 40, 1, ed, "screen.afterdeath.config.skeleton_bone_heal.tip", false);
        // From 0 to 600 in steps of 1 gives 601 positions, more than most sliders on this page.
        addServerSliderOption("skeletonBoneHealCooldownSeconds", "screen.afterdeath.config.skeleton_bone_cooldown", 0, 600, 1, ed, "screen.afterdeath.config.skeleton_bone_cooldown.tip", false);
        addServerToggleOption("skeletonInfiniteArrows", "screen.afterdeath.config.skeleton_arrows", "screen.afterdeath.config.subject.skeleton_arrows", ed, "screen.afterdeath.config.skeleton_arrows.tip");
        addServerToggleOption("skeletonInfiniteRangedWeaponDurability", "screen.afterdeath.config.skeleton_ranged_durability", "screen.afterdeath.config.subject.skeleton_ranged_durability", ed, "screen.afterdeath.config.skeleton_ranged_durability.tip");
        addServerToggleOption("witherSkeletonInfiniteArrows", "screen.afterdeath.config.wither_skeleton_arrows", "screen.afterdeath.config.subject.wither_skeleton_arrows", ed, "screen.afterdeath.config.wither_skeleton_arrows.tip");
        addServerToggleOption("witherSkeletonInfiniteSwordDurability", "screen.afterdeath.config.wither_sword_durability", "screen.afterdeath.config.subject.wither_sword_durability", ed, "screen.afterdeath.config.wither_sword_durability.tip");
        // This has the same range and step as the damage multipliers: -50 to 100 in steps of 5.
        addServerSliderOption("witherSkeletonSwordDamageBonusPercent", "screen.afterdeath.config.wither_sword_damage", -50, 100, 5, ed, "screen.afterdeath.config.wither_sword_damage.tip", false);
        addServerToggleOption("witherSkeletonAppliesWither", "screen.afterdeath.config.wither_hit", "screen.afterdeath.config.subject.wither_hit", ed, "screen.afterdeath.config.wither_hit.tip");
        // The minimum is 1, not 0, so the slider cannot reach zero.
        addServerSliderOption("witherSkeletonWitherDurationSeconds", "screen.afterdeath.config.wither_duration", 1, 60, 1, ed, "screen.afterdeath.config.wither_duration.tip", false);
        addServerToggleOption("witherBossIgnoresWitherSkeletonPlayers", "screen.afterdeath.config.wither_boss_ignore", "screen.afterdeath.config.subject.wither_boss_ignore", ed, "screen.afterdeath.config.wither_boss_ignore.tip");
        addServerToggleOption("skeletonCanSprintInSunlight", "screen.afterdeath.config.skeleton_sprint_sunlight", "screen.afterdeath.config.subject.skeleton_sprint_sunlight", ed, "screen.afterdeath.config.skeleton_sprint_sunlight.tip");
        addServerToggleOption("witherSkeletonCanSprintInSunlight", "screen.afterdeath.config.wither_skeleton_sprint_sunlight", "screen.afterdeath.config.subject.wither_skeleton_sprint_sunlight", ed, "screen.afterdeath.config.wither_skeleton_sprint_sunlight.tip");

        addServerSection("screen.afterdeath.config.section.skeleton_interactions");
        addServerToggleOption("skeletonCanOpenDoors", "screen.afterdeath.config.open_doors", "screen.afterdeath.config.subject.open_doors", ed, "screen.afterdeath.config.open_doors.tip");
        addServerToggleOption("skeletonCanOpenTrapdoors", "screen.afterdeath.config.open_trapdoors", "screen.afterdeath.config.subject.open_trapdoors", ed, "screen.afterdeath.config.open_trapdoors.tip");
        addServerToggleOption("skeletonCanOpenFenceGates", "screen.afterdeath.config.open_fence_gates", "screen.afterdeath.config.subject.open_fence_gates", ed, "screen.afterdeath.config.open_fence_gates.tip");
        addServerToggleOption("skeletonCanUseButtonsAndLevers", "screen.afterdeath.config.buttons_levers", "screen.afterdeath.config.subject.buttons_levers", ed, "screen.afterdeath.config.buttons_levers.tip");
        addServerToggleOption("skeletonCanOpenChests", "screen.afterdeath.config.open_chests", "screen.afterdeath.config.subject.open_chests", ed, "screen.afterdeath.config.open_chests.tip");
        addServerToggleOption("skeletonCanUseCraftingTable", "screen.afterdeath.config.crafting_table", "screen.afterdeath.config.subject.crafting_table", ed, "screen.afterdeath.config.crafting_table.tip");
        addServerToggleOption("skeletonCanSleep", "screen.afterdeath.config.can_sleep", "screen.afterdeath.config.subject.can_sleep", ed, "screen.afterdeath.config.can_sleep.tip");

        addServerSection("screen.afterdeath.config.section.mountable_tamable_mobs");
        addServerToggleOption("enableUndeadCommander", "screen.afterdeath.config.enable_undead_commander", "screen.afterdeath.config.subject.enable_undead_commander", ed, "screen.afterdeath.config.enable_undead_commander.tip");
        addServerToggleOption("undeadCanRideNormalHorses", "screen.afterdeath.config.undead_can_ride_normal_horses", "screen.afterdeath.config.subject.undead_can_ride_normal_horses", ed, "screen.afterdeath.config.undead_can_ride_normal_horses.tip");
        addServerToggleOption("witherSkeletonSpiderRiding", "screen.afterdeath.config.wither_skeleton_spider_riding", "screen.afterdeath.config.subject.wither_skeleton_spider_riding", ed, "screen.afterdeath.config.wither_skeleton_spider_riding.tip");
        addServerToggleOption("skeletonCaveSpiderRiding", "screen.afterdeath.config.skeleton_cave_spider_riding", "screen.afterdeath.config.subject.skeleton_cave_spider_riding", ed, "screen.afterdeath.config.skeleton_cave_spider_riding.tip");
        addServerToggleOption("witherSkeletonCaveSpiderRiding", "screen.afterdeath.config.wither_skeleton_cave_spider_riding", "screen.afterdeath.config.subject.wither_skeleton_cave_spider_riding", ed, "screen.afterdeath.config.wither_skeleton_cave_spider_riding.tip");

        addServerSection("screen.afterdeath.config.section.food");
        addServerToggleOption("zombiePrefersRawMeat", "screen.afterdeath.config.raw_meat", "screen.afterdeath.config.subject.raw_meat", ed, "screen.afterdeath.config.raw_meat.tip");
        addServerToggleOption("zombieCookedFoodPenalty", "screen.afterdeath.config.cooked_penalty", "screen.afterdeath.config.subject.cooked_penalty", ed, "screen.afterdeath.config.cooked_penalty.tip");

        addServerSection("screen.afterdeath.config.section.drops");
        addServerToggleOption("dropInventoryOnZombification", "screen.afterdeath.config.drop_inventory", "screen.afterdeath.config.subject.drop_inventory", ed, "screen.afterdeath.config.drop_inventory.tip");
        addServerToggleOption("dropHotbarOnZombification", "screen.afterdeath.config.drop_hotbar", "screen.afterdeath.config.subject.drop_hotbar", ed, "screen.afterdeath.config.drop_hotbar.tip");
        addServerToggleOption("dropArmorOnZombification", "screen.afterdeath.config.drop_armor", "screen.afterdeath.config.subject.drop_armor", ed, "screen.afterdeath.config.drop_armor.tip");
        addServerToggleOption("dropMainHandOnZombification", "screen.afterdeath.config.drop_mainhand", "screen.afterdeath.config.subject.drop_mainhand", ed, "screen.afterdeath.config.drop_mainhand.tip");
        addServerToggleOption("dropOffhandOnZombification", "screen.afterdeath.config.drop_offhand", "screen.afterdeath.config.subject.drop_offhand", ed, "screen.afterdeath.config.drop_offhand.tip");

        addServerSection("screen.afterdeath.config.section.pvp");
        addServerToggleOption("stealBodyInPvp", "screen.afterdeath.config.steal_body", "screen.afterdeath.config.subject.steal_body", ed, "screen.afterdeath.config.steal_body.tip");
        addServerToggleOption("victimBecomesZombie", "screen.afterdeath.config.victim_zombie", "screen.afterdeath.config.subject.victim_zombie", ed, "screen.afterdeath.config.victim_zombie.tip");

        addServerSection("screen.afterdeath.config.section.infection");
        // This slider passes true as its final argument, like the other 0 to 100 infection sliders
        // in this block.
        addServerSliderOption("infectionPerZombiePlayerHit", "screen.afterdeath.config.player_hit_infection", 0, 100, 5, ed, "screen.afterdeath.config.player_hit_infection.tip", true);
        addServerToggleOption("vanillaZombiesCanInfect", "screen.afterdeath.config.vanilla_infect", "screen.afterdeath.config.subject.vanilla_infect", ed, "screen.afterdeath.config.vanilla_infect.tip");
        addServerToggleOption("caveSpidersCanInfect", "screen.afterdeath.config.cave_spider_infect", "screen.afterdeath.config.subject.cave_spider_infect", ed, "screen.afterdeath.config.cave_spider_infect.tip");
        addServerToggleOption("normalSpidersCanInfect", "screen.afterdeath.config.normal_spider_infect", "screen.afterdeath.config.subject.normal_spider_infect", ed, "screen.afterdeath.config.normal_spider_infect.tip");
        addServerToggleOption("infectedNauseaEnabled", "screen.afterdeath.config.infected_nausea", "screen.afterdeath.config.subject.infected_nausea", ed, "screen.afterdeath.config.infected_nausea.tip");

        addServerSection("screen.afterdeath.config.section.cure");
        addServerToggleOption("enableRitualCure", "screen.afterdeath.config.ritual_cure", "screen.afterdeath.config.subject.ritual_cure", ed, "screen.afterdeath.config.ritual_cure.tip");
        addServerToggleOption("requireWeaknessForCure", "screen.afterdeath.config.req_weakness", "screen.afterdeath.config.subject.req_weakness", ed, "screen.afterdeath.config.req_weakness.tip");
        addServerToggleOption("requireGoldenAppleForCure", "screen.afterdeath.config.req_gapple", "screen.afterdeath.config.subject.req_gapple", ed, "screen.afterdeath.config.req_gapple.tip");
        addServerToggleOption("enableForcedCure", "screen.afterdeath.config.enable_forced_cure", "screen.afterdeath.config.subject.enable_forced_cure", ed, "screen.afterdeath.config.enable_forced_cure.tip");
        // From 20 to 1200 in steps of 20 gives 60 positions. The slider cannot go below 20.
        addServerSliderOption("holyWaterStunDurationZombie", "screen.afterdeath.config.holy_water_stun_duration_zombie", 20, 1200, 20, ed, "screen.afterdeath.config.holy_water_stun_duration_zombie.tip", false);
        // This uses the same range and step as the zombie stun slider above it.
        addServerSliderOption("holyWaterStunDurationSkeleton", "screen.afterdeath.config.holy_water_stun_duration_skeleton", 20, 1200, 20, ed, "screen.afterdeath.config.holy_water_stun_duration_skeleton.tip", false);

        addServerSection("screen.afterdeath.config.section.shards");
        addServerToggleOption("totemShardCanBeEaten", "screen.afterdeath.config.shard_eat", "screen.afterdeath.config.subject.shard_eat", ed, "screen.afterdeath.config.shard_eat.tip");
        addServerToggleOption("totemShardGivesProtection", "screen.afterdeath.config.shard_protect", "screen.afterdeath.config.subject.shard_protect", ed, "screen.afterdeath.config.shard_protect.tip");
        addServerToggleOption("totemShardPreventsDeath", "screen.afterdeath.config.shard_death", "screen.afterdeath.config.subject.shard_death", ed, "screen.afterdeath.config.shard_death.tip");

        addServerSection("screen.afterdeath.config.section.infected_dirt");
        addServerToggleOption("enableInfectedWaterBlockSpread", "screen.afterdeath.config.block_infection_spread", "screen.afterdeath.config.subject.block_infection_spread", ed, "screen.afterdeath.config.block_infection_spread.tip");
        addServerToggleOption("enableInfectedWaterFluidSpread", "screen.afterdeath.config.water_infection_spread", "screen.afterdeath.config.subject.water_infection_spread", ed, "screen.afterdeath.config.water_infection_spread.tip");
        addServerToggleOption("allowWaterToInfectRiversAndOceans", "screen.afterdeath.config.infect_rivers_oceans", "screen.afterdeath.config.subject.infect_rivers_oceans", ed, "screen.afterdeath.config.infect_rivers_oceans.tip");
        addServerSliderOption("infectedDirtStepInfection", "screen.afterdeath.config.infected_dirt_step_infection", 0, 100, 5, ed, "screen.afterdeath.config.infected_dirt_step_infection.tip", true);
        addServerSliderOption("humanInfectedDirtInventoryInfection", "screen.afterdeath.config.infected_dirt_inv_infection", 0, 100, 5, ed, "screen.afterdeath.config.infected_dirt_inv_infection.tip", true);
        addServerSliderOption("infectedWaterSwimInfection", "screen.afterdeath.config.infected_water_swim_infection", 0, 100, 5, ed, "screen.afterdeath.config.infected_water_swim_infection.tip", true);
        // The minimum is 0, unlike the spread interval below, whose minimum is 1.
        addServerSliderOption("zombieRegenInterval", "screen.afterdeath.config.zombie_regen_interval", 0, 600, 10, ed, "screen.afterdeath.config.zombie_regen_interval.tip", false);
        // From 1 to 600 in steps of 1, so the slider never offers zero.
        addServerSliderOption("infectedWaterSpreadIntervalSeconds", "screen.afterdeath.config.infected_water_speed", 1, 600, 1, ed, "screen.afterdeath.config.infected_water_speed.tip", false);

        addServerSection("screen.afterdeath.config.section.variants");
        // The walk speed sliders share one range: 10 to 500 in steps of 5, giving 99 positions.
        addServerSliderOption("drownedFreshWalkSpeedPercent", "screen.afterdeath.config.drowned_fresh_walk_speed", 10, 500, 5, ed, "screen.afterdeath.config.drowned_fresh_walk_speed.tip", true);
        addServerSliderOption("drownedRottingWalkSpeedPercent", "screen.afterdeath.config.drowned_rotting_walk_speed", 10, 500, 5, ed, "screen.afterdeath.config.drowned_rotting_walk_speed.tip", true);
        addServerSliderOption("drownedBloatedWalkSpeedPercent", "screen.afterdeath.config.drowned_bloated_walk_speed", 10, 500, 5, ed, "screen.afterdeath.config.drowned_bloated_walk_speed.tip", true);
        // The swim speed sliders run to 1000, twice the walk speed maximum, in steps of 5, giving
        // 199 positions.
        addServerSliderOption("drownedFreshSwimSpeedPercent", "screen.afterdeath.config.drowned_fresh_swim_speed", 10, 1000, 5, ed, "screen.afterdeath.config.drowned_fresh_swim_speed.tip", true);
        addServerSliderOption("drownedRottingSwimSpeedPercent", "screen.afterdeath.config.drowned_rotting_swim_speed", 10, 1000, 5, ed, "screen.afterdeath.config.drowned_rotting_swim_speed.tip", true);
        addServerSliderOption("drownedBloatedSwimSpeedPercent", "screen.afterdeath.config.drowned_bloated_swim_speed", 10, 1000, 5, ed, "screen.afterdeath.config.drowned_bloated_swim_speed.tip", true);
        // From 0 to 10 in steps of 1, passed with false as the final argument.
        addServerSliderOption("drownedTridentLoyalty", "screen.afterdeath.config.drowned_trident_loyalty", 0, 10, 1, ed, "screen.afterdeath.config.drowned_trident_loyalty.tip", false);
        addServerToggleOption("drownedTridentInfiniteDurability", "screen.afterdeath.config.drowned_trident_durability", "screen.afterdeath.config.subject.drowned_trident_durability", ed, "screen.afterdeath.config.drowned_trident_durability.tip");
        // From 0 to 1000 in steps of 10 gives 101 positions, with 0 allowed.
        addServerSliderOption("drownedOxygenMultiplierPercent", "screen.afterdeath.config.drowned_oxygen", 0, 1000, 10, ed, "screen.afterdeath.config.drowned_oxygen.tip", true);
        addServerToggleOption("drownedHigherSunDamage", "screen.afterdeath.config.drowned_sun_damage_toggle", "screen.afterdeath.config.subject.drowned_sun_damage_toggle", ed, "screen.afterdeath.config.drowned_sun_damage_toggle.tip");
        // The minimum is 100, so this value can never be set below 100.
        addServerSliderOption("drownedSunDamageMultiplierPercent", "screen.afterdeath.config.drowned_sun_damage", 100, 1000, 10, ed, "screen.afterdeath.config.drowned_sun_damage.tip", true);
        addServerToggleOption("huskWeakInWater", "screen.afterdeath.config.husk_water_weakness", "screen.afterdeath.config.subject.husk_water_weakness", ed, "screen.afterdeath.config.husk_water_weakness.tip");
        addServerToggleOption("huskMummifiedFireReduction", "screen.afterdeath.config.husk_fire_reduction", "screen.afterdeath.config.subject.husk_fire_reduction", ed, "screen.afterdeath.config.husk_fire_reduction.tip");
        addServerToggleOption("huskHungerOnHit", "screen.afterdeath.config.husk_hunger", "screen.afterdeath.config.subject.husk_hunger", ed, "screen.afterdeath.config.husk_hunger.tip");
        addServerSliderOption("huskHungerDurationSeconds", "screen.afterdeath.config.husk_hunger_duration", 0, 300, 5, ed, "screen.afterdeath.config.husk_hunger_duration.tip", false);
        addServerToggleOption("boggedShearable", "screen.afterdeath.config.bogged_shearable", "screen.afterdeath.config.subject.bogged_shearable", ed, "screen.afterdeath.config.bogged_shearable.tip");
        // From 10 to 86400 in steps of 10 gives 8640 positions, the widest range on the page.
        addServerSliderOption("boggedMushroomRegrowthSeconds", "screen.afterdeath.config.bogged_mushroom_regrowth", 10, 86400, 10, ed, "screen.afterdeath.config.bogged_mushroom_regrowth.tip", false);
        addServerToggleOption("boggedShootPoisonArrows", "screen.afterdeath.config.bogged_shoot_poison", "screen.afterdeath.config.subject.bogged_shoot_poison", ed, "screen.afterdeath.config.bogged_shoot_poison.tip");
        addServerToggleOption("parchedShootWeaknessArrows", "screen.afterdeath.config.parched_shoot_weakness", "screen.afterdeath.config.subject.parched_shoot_weakness", ed, "screen.afterdeath.config.parched_shoot_weakness.tip");

        // Each grid row is 22 pixels high.
        int totalH = serverOptionGridRows() * 22;
        // This is the space left for the grid: f_96544_, minus 40, minus the grid's top as given
        // by serverOptionsTop().
        int visH = this.f_96544_ - 40 - serverOptionsTop();
        // For example, 50 rows give a totalH of 1100. With f_96544_ at 480 and a top of 60, visH
        // is 380 and the limit is 720. If visH is 1100 or more, the limit is 0 and the page cannot
        // scroll.
        this.maxScrollOffset = Math.max(0, totalH - visH);
        // The previous scrollOffset is reapplied against the new bounds of 0 and maxScrollOffset,
        // because this build may have produced fewer rows than the last one.
        this.scrollOffset = Mth.m_14045_(this.scrollOffset, 0, this.maxScrollOffset);
    }

}
