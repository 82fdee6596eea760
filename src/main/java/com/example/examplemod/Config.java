/*
 * Declares the after-death options with a ForgeConfigSpec builder and mirrors their values into
 * public static fields, so other code can read plain booleans, ints and one double without going
 * through the spec. The static initializer runs in a fixed order: it defines each option inside a
 * named TOML section, builds SPEC, fills the two key lists, and seeds the fields from defaults.
 * Later, the mod-bus config event and cacheValues replace those defaults with loaded values.
 * String keys address options as integers: getServerOption reads the cached fields, while
 * setServerOption writes the spec, saves it and refreshes the cache. The sync pair collects or
 * applies values in SERVER_UI_SYNC_KEYS order; booleans travel as 1/0 and the water spread
 * interval as tenths of a second.
 */
package com.example.examplemod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.config.ModConfigEvent;

// Config for the after-death mod.
@Mod.EventBusSubscriber(modid = "afterdeath", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config
{
    /**
     * Shared builder that every definition in the static block goes through. push opens a named
     * TOML section and pop closes it, so each define lands in whichever section is open at that
     * moment. The section names passed to push must match the prefixes returned by
     * getServerOptionTomlPath. SPEC is built from this builder once, after the last pop, so any
     * new option has to be defined before that build call or it will not be part of the spec.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Spec handles are private; outside code reaches them only through the string-keyed methods
     * below, which map a key to its handle and mirror the value into the matching public field.
     * Each handle is final and assigned once in the static block. Adding an option therefore
     * touches a handle, a define call, a cached field, and a case in getDefaultServerOption,
     * getServerOptionTomlPath, setServerOption, getServerOption and cacheServerOption. It also
     * needs a line in cacheDefaultValues, cacheValues and resetDefaults, plus a key-list entry if
     * the option should be recognised or synced.
     */
    private static final ForgeConfigSpec.BooleanValue ENABLE_ZOMBIFICATION_ON_DEATH;
    private static final ForgeConfigSpec.BooleanValue RESPAWN_AT_DEATH_LOCATION;
    /**
     * Seconds, defined with range 0 to 120 and default 5; the cure blindness handle on the next
     * line uses the same range and default.
     */
    private static final ForgeConfigSpec.IntValue BLINDNESS_ON_TRANSFORM_SECONDS;
    private static final ForgeConfigSpec.IntValue BLINDNESS_ON_CURE_SECONDS;
    private static final ForgeConfigSpec.BooleanValue DROP_INVENTORY_ON_ZOMBIFICATION;
    private static final ForgeConfigSpec.BooleanValue DROP_HOTBAR_ON_ZOMBIFICATION;
    private static final ForgeConfigSpec.BooleanValue DROP_ARMOR_ON_ZOMBIFICATION;
    private static final ForgeConfigSpec.BooleanValue DROP_MAIN_HAND_ON_ZOMBIFICATION;
    private static final ForgeConfigSpec.BooleanValue DROP_OFFHAND_ON_ZOMBIFICATION;

    /**
     * Zombie-form handles, defined inside the zombieForm section; each has a camel-case field of
     * the same name that holds its cached value.
     */
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_USE_ONLY_HANDS;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_OPEN_CHESTS;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_USE_CRAFTING_TABLE;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_SLEEP;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_BURNS_IN_SUNLIGHT;
    private static final ForgeConfigSpec.BooleanValue IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue VILLAGERS_AVOID_ZOMBIE_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_HAS_NIGHT_VISION;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_SPRINT_IN_SUNLIGHT;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_SPRINT_AT_NIGHT;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_SPRINT_IN_RAIN;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_SPRINT_IN_CAVES;
    /**
     * Whole percent from 0 to 100, default 15. This class stores and syncs the raw integer and
     * does no scaling to a speed fraction itself.
     */
    private static final ForgeConfigSpec.IntValue ZOMBIE_SPRINT_SPEED_BONUS_PERCENT;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_PREFERS_RAW_MEAT;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_COOKED_FOOD_PENALTY;
    /**
     * Percent from 0 to 100, default 50. It is defined in the zombieForm section even though its
     * text concerns living players, which is why its TOML path resolves to
     * zombieForm.infectedFoodPenaltyPercent.
     */
    private static final ForgeConfigSpec.IntValue INFECTED_FOOD_PENALTY_PERCENT;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_OPEN_DOORS;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_OPEN_TRAPDOORS;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_OPEN_FENCE_GATES;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS;
    /**
     * Signed percent from -50 to 100 with 0 as the default. Negative values survive the integer
     * round trip through setServerOption and getServerOption unchanged, because only boolean
     * options are collapsed to 1/0.
     */
    private static final ForgeConfigSpec.IntValue ZOMBIE_DAMAGE_MULTIPLIER_PERCENT;
    /**
     * Half-heart offset from -10 to 10, default 0, carried as a signed int in the same way as the
     * damage percent above.
     */
    private static final ForgeConfigSpec.IntValue ZOMBIE_HEALTH_MODIFIER;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_STAGE_MODIFIERS;
    private static final ForgeConfigSpec.BooleanValue ENABLE_UNDEAD_COMMANDER;

    /**
     * Declared apart from the other zombie-form handles but defined inside the zombieForm section,
     * so its TOML path is zombieForm too. The three faction neutrality handles that follow also
     * sit in zombieForm.
     */
    private static final ForgeConfigSpec.BooleanValue UNDEAD_CAN_RIDE_NORMAL_HORSES;
    // Old-tier pacific mechanics.
    private static final ForgeConfigSpec.BooleanValue UNDEAD_FACTION_PACIFISM;
    private static final ForgeConfigSpec.BooleanValue OLD_TIER_PACIFIC_TO_ALL_ZOMBIES;
    private static final ForgeConfigSpec.BooleanValue CROSS_VARIANT_ZOMBIES_NEUTRAL_AT_FRESH_ROTTING;

    /**
     * Cure handles: the ritual flags, the three require flags and the preparation window are
     * defined under the cure section, as are the forced-cure flag and the two holy water stun
     * durations.
     */
    private static final ForgeConfigSpec.BooleanValue ENABLE_RITUAL_CURE;
    private static final ForgeConfigSpec.BooleanValue REQUIRE_WEAKNESS_FOR_CURE;
    private static final ForgeConfigSpec.BooleanValue REQUIRE_GOLDEN_APPLE_FOR_CURE;
    private static final ForgeConfigSpec.BooleanValue REQUIRE_HEART_OF_LIFE_FOR_CURE;
    private static final ForgeConfigSpec.BooleanValue ENABLE_FORCED_CURE;
    /**
     * Measured in ticks rather than seconds, unlike most durations here. The range is 20 to 1200,
     * with default 200 for zombie players and 140 for skeleton players; at 20 ticks per second
     * that is 10 and 7 seconds.
     */
    private static final ForgeConfigSpec.IntValue HOLY_WATER_STUN_DURATION_ZOMBIE;
    private static final ForgeConfigSpec.IntValue HOLY_WATER_STUN_DURATION_SKELETON;
    private static final ForgeConfigSpec.BooleanValue ENABLE_CURE_BY_KILLING_PLAYER;
    private static final ForgeConfigSpec.BooleanValue STEAL_BODY_IN_PVP;
    /**
     * Seconds from 1 to 3600, default 60. The lower bound of 1 means the window can never be set
     * to zero through the file.
     */
    private static final ForgeConfigSpec.IntValue CURE_PREPARATION_WINDOW_SECONDS;
    private static final ForgeConfigSpec.BooleanValue ENABLE_INFECTION;
    private static final ForgeConfigSpec.BooleanValue ENABLE_BOGGED_STAGE;
    private static final ForgeConfigSpec.BooleanValue ENABLE_PARCHED_STAGE;
    /**
     * Seconds from 0 to 86400, default 60. A value of 0 is inside the accepted range.
     */
    private static final ForgeConfigSpec.IntValue BODY_STEAL_COOLDOWN_SECONDS;
    private static final ForgeConfigSpec.BooleanValue VICTIM_BECOMES_ZOMBIE;
    /**
     * Infection points per hit, from 0 to 100, default 15. The vanilla zombie and cave spider hit
     * amounts further down share the same 0 to 100 range, with defaults 10 and 20.
     */
    private static final ForgeConfigSpec.IntValue INFECTION_PER_ZOMBIE_PLAYER_HIT;
    private static final ForgeConfigSpec.IntValue GOLDEN_APPLE_INFECTION_REDUCTION;
    private static final ForgeConfigSpec.IntValue TOTEM_SHARD_INFECTION_REDUCTION;
    private static final ForgeConfigSpec.BooleanValue INFECTION_DECAY_OVER_TIME;
    private static final ForgeConfigSpec.BooleanValue VANILLA_ZOMBIES_CAN_INFECT;
    private static final ForgeConfigSpec.BooleanValue CAVE_SPIDERS_CAN_INFECT;
    private static final ForgeConfigSpec.BooleanValue NORMAL_SPIDERS_CAN_INFECT;
    private static final ForgeConfigSpec.IntValue INFECTION_FROM_VANILLA_ZOMBIE_HIT;
    private static final ForgeConfigSpec.IntValue INFECTION_FROM_CAVE_SPIDER_HIT;
    private static final ForgeConfigSpec.BooleanValue INFECTED_NAUSEA_ENABLED;
    /**
     * Threshold from 0 to 100, default 25. The three interval handles below each accept 1 to 3600
     * seconds, with defaults 40, 25 and 20, and the duration accepts 1 to 120 seconds with default
     * 10. This class checks only each value's own range, not how the three intervals relate to one
     * another.
     */
    private static final ForgeConfigSpec.IntValue INFECTED_NAUSEA_MIN_INFECTION;
    private static final ForgeConfigSpec.IntValue INFECTED_NAUSEA_DURATION_SECONDS;
    private static final ForgeConfigSpec.IntValue INFECTED_NAUSEA_LOW_INTERVAL_SECONDS;
    private static final ForgeConfigSpec.IntValue INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS;
    private static final ForgeConfigSpec.IntValue INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS;
    /**
     * Count from 1 to 64, default 4. The define text ties this default to a data-pack recipe that
     * this class never reads.
     */
    private static final ForgeConfigSpec.IntValue TOTEM_SHARDS_FROM_ONE_TOTEM;
    private static final ForgeConfigSpec.BooleanValue TOTEM_SHARD_CAN_BE_EATEN;
    private static final ForgeConfigSpec.BooleanValue TOTEM_SHARD_GIVES_PROTECTION;
    private static final ForgeConfigSpec.IntValue TOTEM_SHARD_PROTECTION_SECONDS;
    private static final ForgeConfigSpec.BooleanValue TOTEM_SHARD_PREVENTS_DEATH;
    private static final ForgeConfigSpec.BooleanValue TOTEM_SHARD_WORKS_IN_MAIN_HAND;
    private static final ForgeConfigSpec.BooleanValue TOTEM_SHARD_WORKS_IN_OFFHAND;
    private static final ForgeConfigSpec.BooleanValue SHOW_STATE_MOB_EFFECTS;
    /**
     * Stage lengths in seconds: fresh accepts 1 to 86400 (default 600) and rotting accepts 2 to
     * 172800 (default 1800). When cached from the spec, the rotting value is raised to at least
     * fresh + 1, so the spec can hold a smaller rotting value than the field shows.
     */
    private static final ForgeConfigSpec.IntValue ZOMBIE_FRESH_STAGE_SECONDS;
    private static final ForgeConfigSpec.IntValue ZOMBIE_ROTTING_STAGE_SECONDS;
    /**
     * Base drowned speeds in percent: walk accepts 10 to 500 with default 85, and swim accepts 10
     * to 1000 with default 150. Separate per-stage walk and swim percents are declared further
     * down.
     */
    private static final ForgeConfigSpec.IntValue DROWNED_WALK_SPEED_PERCENT;
    private static final ForgeConfigSpec.IntValue DROWNED_SWIM_SPEED_PERCENT;
    /**
     * Loyalty level from 0 to 10, default 1.
     */
    private static final ForgeConfigSpec.IntValue DROWNED_TRIDENT_LOYALTY;
    private static final ForgeConfigSpec.BooleanValue DROWNED_TRIDENT_INFINITE_DURABILITY;
    /**
     * Percent from 0 to 1000, default 100. Unlike the drowned speed percents, its lower bound is
     * 0.
     */
    private static final ForgeConfigSpec.IntValue DROWNED_OXYGEN_MULTIPLIER_PERCENT;
    /**
     * Plain multiplier from 1 to 10, default 3. It is not a percent, even though it sits beside
     * the percent-based drowned values.
     */
    private static final ForgeConfigSpec.IntValue HUSK_DROWN_SPEED_MULTIPLIER;
    private static final ForgeConfigSpec.BooleanValue DROWNED_HIGHER_SUN_DAMAGE;
    /**
     * Percent from 100 to 1000, default 150. The file cannot set it below 100.
     */
    private static final ForgeConfigSpec.IntValue DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT;
    private static final ForgeConfigSpec.BooleanValue HUSK_WEAK_IN_WATER;
    private static final ForgeConfigSpec.BooleanValue HUSK_MUMMIFIED_FIRE_REDUCTION;
    private static final ForgeConfigSpec.BooleanValue HUSK_HUNGER_ON_HIT;
    private static final ForgeConfigSpec.IntValue HUSK_HUNGER_DURATION_SECONDS;
    private static final ForgeConfigSpec.BooleanValue BOGGED_SHEARABLE;
    /**
     * Seconds from 10 to 86400, default 300.
     */
    private static final ForgeConfigSpec.IntValue BOGGED_MUSHROOM_REGROWTH_SECONDS;
    private static final ForgeConfigSpec.BooleanValue BOGGED_INFINITE_ARROWS;
    private static final ForgeConfigSpec.BooleanValue PARCHED_INFINITE_ARROWS;
    private static final ForgeConfigSpec.BooleanValue PARCHED_FIRE_REDUCTION;
    private static final ForgeConfigSpec.BooleanValue BOGGED_SHOOT_POISON_ARROWS;
    private static final ForgeConfigSpec.BooleanValue PARCHED_SHOOT_WEAKNESS_ARROWS;
    /**
     * Per-stage drowned speeds. The walk percents share the range 10 to 500 with default 85 for
     * all three stages. The swim percents share 10 to 1000 with defaults 120, 140 and 150 for
     * fresh, rotting and bloated.
     */
    private static final ForgeConfigSpec.IntValue DROWNED_FRESH_WALK_SPEED_PERCENT;
    private static final ForgeConfigSpec.IntValue DROWNED_ROTTING_WALK_SPEED_PERCENT;
    private static final ForgeConfigSpec.IntValue DROWNED_BLOATED_WALK_SPEED_PERCENT;
    private static final ForgeConfigSpec.IntValue DROWNED_FRESH_SWIM_SPEED_PERCENT;
    private static final ForgeConfigSpec.IntValue DROWNED_ROTTING_SWIM_SPEED_PERCENT;
    private static final ForgeConfigSpec.IntValue DROWNED_BLOATED_SWIM_SPEED_PERCENT;
    /**
     * Skeleton-form handles. Most are defined in the skeletonForm section, but the seven toggles
     * from SKELETON_CAN_OPEN_DOORS through SKELETON_CAN_SLEEP are defined in skeletonInteractions.
     * Because of that, their TOML paths use a different prefix even though their handles are
     * declared together here.
     */
    private static final ForgeConfigSpec.BooleanValue ENABLE_SKELETON_STAGES;
    /**
     * Health points from 0 to 40, default 2. The cooldown next to it accepts 0 to 600 seconds with
     * default 3, and its define text says 0 turns the cooldown off.
     */
    private static final ForgeConfigSpec.IntValue SKELETON_BONE_HEAL_AMOUNT;
    private static final ForgeConfigSpec.IntValue SKELETON_BONE_HEAL_COOLDOWN_SECONDS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_STAGE_MODIFIERS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_INFINITE_ARROWS;
    private static final ForgeConfigSpec.BooleanValue WITHER_SKELETON_INFINITE_ARROWS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_INFINITE_RANGED_WEAPON_DURABILITY;
    private static final ForgeConfigSpec.BooleanValue WITHER_SKELETON_INFINITE_SWORD_DURABILITY;
    /**
     * Signed percent from -50 to 100, default 0, shaped like the zombie and skeleton melee damage
     * percents.
     */
    private static final ForgeConfigSpec.IntValue WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT;
    private static final ForgeConfigSpec.BooleanValue WITHER_SKELETON_APPLIES_WITHER;
    /**
     * Seconds from 1 to 60, default 10. Unlike the husk hunger duration, this one cannot be 0.
     */
    private static final ForgeConfigSpec.IntValue WITHER_SKELETON_WITHER_DURATION_SECONDS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_SUN_BURNS;
    private static final ForgeConfigSpec.BooleanValue WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT;
    private static final ForgeConfigSpec.BooleanValue WITHER_SKELETON_SPIDER_RIDING;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAVE_SPIDER_RIDING;
    private static final ForgeConfigSpec.BooleanValue WITHER_SKELETON_CAVE_SPIDER_RIDING;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_USE_ONLY_HANDS;
    private static final ForgeConfigSpec.BooleanValue HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_HAS_NIGHT_VISION;
    private static final ForgeConfigSpec.BooleanValue SKELETON_NIGHT_VISION_ONLY_AT_NIGHT;
    private static final ForgeConfigSpec.BooleanValue IRON_GOLEMS_ATTACK_SKELETON_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue VILLAGERS_AVOID_SKELETON_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_SPRINT_IN_SUNLIGHT;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_SPRINT_AT_NIGHT;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_SPRINT_IN_RAIN;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_SPRINT_IN_CAVES;
    private static final ForgeConfigSpec.IntValue SKELETON_SPRINT_SPEED_BONUS_PERCENT;
    private static final ForgeConfigSpec.IntValue SKELETON_DAMAGE_MULTIPLIER_PERCENT;
    private static final ForgeConfigSpec.IntValue SKELETON_HEALTH_MODIFIER;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_OPEN_DOORS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_OPEN_TRAPDOORS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_OPEN_FENCE_GATES;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_USE_BUTTONS_AND_LEVERS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_OPEN_CHESTS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_USE_CRAFTING_TABLE;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_SLEEP;
    /**
     * Infected block and water handles, all defined in the TOML section named infectedDirt,
     * including the entries that concern water.
     */
    private static final ForgeConfigSpec.BooleanValue ENABLE_INFECTED_DIRT;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_DIRT_CONVERSION;
    private static final ForgeConfigSpec.BooleanValue HUMAN_INFECTED_DIRT_PENALTY;
    private static final ForgeConfigSpec.BooleanValue ENABLE_INFECTED_WATER_BLOCK_SPREAD;
    private static final ForgeConfigSpec.BooleanValue ENABLE_INFECTED_WATER_FLUID_SPREAD;
    private static final ForgeConfigSpec.BooleanValue ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS;
    /**
     * The three per-second infection amounts (standing, holding, swimming) each accept 0 to 100
     * with default 5.
     */
    private static final ForgeConfigSpec.IntValue INFECTED_DIRT_STEP_INFECTION;
    private static final ForgeConfigSpec.IntValue HUMAN_INFECTED_DIRT_INVENTORY_INFECTION;
    private static final ForgeConfigSpec.IntValue INFECTED_WATER_SWIM_INFECTION;
    /**
     * Ticks between regeneration pulses, from 0 to 600 with default 40. Its define text says 0
     * disables the regeneration.
     */
    private static final ForgeConfigSpec.IntValue ZOMBIE_REGEN_INTERVAL;
    private static final ForgeConfigSpec.IntValue INFECTED_SPREAD_PER_CHUNK_PER_SECOND;
    /**
     * The only double option. The file, this handle and the cached field hold seconds in 0.1 to
     * 60.0. Every integer-keyed path (getServerOption, setServerOption, cacheServerOption,
     * getDefaultServerOption) converts it to tenths of a second so it fits the int-only settings
     * and sync model. isServerOptionTenths lets callers recognise this one key.
     */
    private static final ForgeConfigSpec.DoubleValue INFECTED_WATER_SPREAD_INTERVAL_SECONDS;
    /**
     * Every key that isServerOptionKey accepts. That lookup scans linearly, so the order here does
     * not matter to it; a key handled by the switch statements is still rejected by
     * isServerOptionKey unless it also appears in this array.
     */
    public static final String[] SERVER_OPTION_KEYS;

    /**
     * Keys whose values collectServerUiSyncValues packs, in this exact order. Element i of the
     * returned array is the value for element i here, so the sending and receiving sides must both
     * use this list with applySyncedServerOptions for values to land on the right keys.
     */
    public static final String[] SERVER_UI_SYNC_KEYS;
    /**
     * Cached plain copies of the spec values, readable without a ForgeConfigSpec handle.
     * cacheDefaultValues fills them with defaults during class initialization, and cacheValues
     * replaces them from the loaded spec. cacheServerOption can also overwrite them one at a time
     * when a value arrives through applySyncedServerOptions or setServerOption.
     */
    public static boolean enableZombificationOnDeath;
    public static boolean dropInventoryOnZombification;
    public static boolean dropHotbarOnZombification;
    public static boolean dropArmorOnZombification;
    public static boolean dropMainHandOnZombification;
    public static boolean dropOffhandOnZombification;
    public static boolean zombieCanUseOnlyHands;
    public static boolean zombieCanOpenChests;
    public static boolean zombieCanUseCraftingTable;
    public static boolean zombieCanSleep;
    public static boolean zombieBurnsInSunlight;
    public static boolean ironGolemsAttackZombiePlayers;
    public static boolean villagersAvoidZombiePlayers;
    public static boolean hostileMobsIgnoreZombiePlayers;
    public static boolean zombieHasNightVision;
    public static boolean zombieNightVisionOnlyAtNight;
    public static boolean zombieCanSprintInSunlight;
    public static boolean zombieCanSprintAtNight;
    public static boolean zombieCanSprintInRain;
    public static boolean zombieCanSprintInCaves;
    /**
     * Raw whole percent, exactly as defined in the spec, not a fraction.
     */
    public static int zombieSprintSpeedBonusPercent;
    public static boolean zombiePrefersRawMeat;
    public static boolean zombieCookedFoodPenalty;
    public static boolean zombieCanOpenDoors;
    public static boolean zombieCanOpenTrapdoors;
    public static boolean zombieCanOpenFenceGates;
    public static boolean zombieCanUseButtonsAndLevers;
    /**
     * Signed percent; 0 means no change to the value.
     */
    public static int zombieDamageMultiplierPercent;
    public static int zombieHealthModifier;
    public static boolean zombieStageModifiers;
    public static boolean enableUndeadCommander;
    /**
     * Cure fields. Two of the require flags and the ritual flag are synced to the UI, but
     * requireHeartOfLifeForCure and curePreparationWindowSeconds are not in SERVER_UI_SYNC_KEYS.
     */
    public static boolean enableRitualCure;
    public static boolean requireWeaknessForCure;
    public static boolean requireGoldenAppleForCure;
    public static boolean enableForcedCure;
    /**
     * Cached in ticks, the same unit as the spec.
     */
    public static int holyWaterStunDurationZombie;
    public static int holyWaterStunDurationSkeleton;
    public static boolean enableCureByKillingPlayer;
    public static boolean stealBodyInPvp;
    public static boolean victimBecomesZombie;
    /**
     * Infection fields. The per-hit amounts are whole points from 0 to 100, as the spec defines
     * them.
     */
    public static boolean enableInfection;
    public static int infectionPerZombiePlayerHit;
    public static boolean vanillaZombiesCanInfect;
    public static boolean caveSpidersCanInfect;
    public static boolean normalSpidersCanInfect;
    public static int infectionFromVanillaZombieHit;
    public static int infectionFromCaveSpiderHit;
    public static boolean infectedNauseaEnabled;
    public static boolean totemShardCanBeEaten;
    public static boolean totemShardGivesProtection;
    public static boolean totemShardPreventsDeath;
    public static boolean showStateMobEffects;
    /**
     * Skeleton-stage fields; the bone heal amount is in health points and the cooldown in seconds.
     */
    public static boolean enableSkeletonStages;
    public static int skeletonBoneHealAmount;
    public static int skeletonBoneHealCooldownSeconds;
    public static boolean skeletonStageModifiers;
    public static boolean skeletonInfiniteArrows;
    public static boolean witherSkeletonInfiniteArrows;
    public static boolean skeletonInfiniteRangedWeaponDurability;
    public static boolean witherSkeletonInfiniteSwordDurability;
    public static int witherSkeletonSwordDamageBonusPercent;
    public static boolean witherSkeletonAppliesWither;
    public static int witherSkeletonWitherDurationSeconds;
    public static boolean skeletonSunBurns;
    public static boolean witherBossIgnoresWitherSkeletonPlayers;
    public static boolean witherSkeletonCanSprintInSunlight;
    public static boolean witherSkeletonSpiderRiding;
    public static boolean skeletonCaveSpiderRiding;
    public static boolean witherSkeletonCaveSpiderRiding;
    /**
     * Riding and faction flags shared by undead forms. Each is cached from a zombieForm or
     * skeletonForm spec entry.
     */
    public static boolean undeadCanRideNormalHorses;
    public static boolean undeadFactionPacifism;
    public static boolean oldTierPacificToAllZombies;
    public static boolean crossVariantZombiesNeutralAtFreshRotting;
    public static boolean skeletonCanUseOnlyHands;
    public static boolean hostileMobsIgnoreSkeletonPlayers;
    public static boolean skeletonHasNightVision;
    public static boolean skeletonNightVisionOnlyAtNight;
    public static boolean ironGolemsAttackSkeletonPlayers;
    public static boolean villagersAvoidSkeletonPlayers;
    public static boolean skeletonCanOpenDoors;
    public static boolean skeletonCanOpenTrapdoors;
    public static boolean skeletonCanOpenFenceGates;
    public static boolean skeletonCanUseButtonsAndLevers;
    public static boolean skeletonCanOpenChests;
    public static boolean skeletonCanUseCraftingTable;
    public static boolean skeletonCanSleep;
    public static boolean skeletonCanSprintInSunlight;
    public static boolean skeletonCanSprintAtNight;
    public static boolean skeletonCanSprintInRain;
    public static boolean skeletonCanSprintInCaves;
    public static int skeletonSprintSpeedBonusPercent;
    public static int skeletonDamageMultiplierPercent;
    public static int skeletonHealthModifier;
    /**
     * Infected block and water fields cached from the infectedDirt section.
     */
    public static boolean enableInfectedDirt;
    public static boolean zombieDirtConversion;
    public static boolean humanInfectedDirtPenalty;
    public static boolean enableInfectedWaterBlockSpread;
    public static boolean enableInfectedWaterFluidSpread;
    public static boolean allowWaterToInfectRiversAndOceans;
    /**
     * Fields from the main section. They are declared after the skeleton and dirt fields, but that
     * declaration order has no effect on how they are loaded or synced.
     */
    public static boolean respawnAtDeathLocation;
    public static int blindnessOnTransformSeconds;
    public static int blindnessOnCureSeconds;
    public static int infectedFoodPenaltyPercent;
    public static boolean requireHeartOfLifeForCure;
    public static int curePreparationWindowSeconds;
    public static int bodyStealCooldownSeconds;
    public static int goldenAppleInfectionReduction;
    public static int totemShardInfectionReduction;
    public static boolean infectionDecayOverTime;
    /**
     * Nausea fields: a threshold in infection points, and durations and intervals in seconds.
     */
    public static int infectedNauseaMinInfection;
    public static int infectedNauseaDurationSeconds;
    public static int infectedNauseaLowIntervalSeconds;
    public static int infectedNauseaMediumIntervalSeconds;
    public static int infectedNauseaHighIntervalSeconds;
    public static int totemShardsFromOneTotem;
    public static int totemShardProtectionSeconds;
    public static boolean totemShardWorksInMainHand;
    public static boolean totemShardWorksInOffhand;
    public static int zombieFreshStageSeconds;
    /**
     * Never copied straight from the spec. cacheDefaultValues and cacheValues store max(spec
     * value, zombieFreshStageSeconds + 1), while cacheServerOption stores whatever integer it
     * receives.
     */
    public static int zombieRottingStageSeconds;
    public static int infectedDirtStepInfection;
    public static int humanInfectedDirtInventoryInfection;
    public static int infectedWaterSwimInfection;
    public static int zombieRegenInterval;
    public static int infectedSpreadPerChunkPerSecond;
    /**
     * Held in seconds as a double; getServerOption reports it as tenths, for example 1.0 reads
     * back as 10.
     */
    public static double infectedWaterSpreadIntervalSeconds;
    /**
     * Drowned, husk, bogged and parched fields, cached from the variants section, except
     * enableBoggedStage and enableParchedStage, which come from main.
     */
    public static int drownedWalkSpeedPercent;
    public static int drownedSwimSpeedPercent;
    public static int drownedTridentLoyalty;
    public static boolean drownedTridentInfiniteDurability;
    public static int drownedOxygenMultiplierPercent;
    public static int huskDrownSpeedMultiplier;
    public static boolean drownedHigherSunDamage;
    public static int drownedSunDamageMultiplierPercent;
    public static boolean huskWeakInWater;
    public static boolean huskMummifiedFireReduction;
    public static boolean huskHungerOnHit;
    public static int huskHungerDurationSeconds;
    public static boolean boggedShearable;
    public static int boggedMushroomRegrowthSeconds;
    public static boolean parchedFireReduction;
    public static boolean boggedInfiniteArrows;
    public static boolean parchedInfiniteArrows;
    public static boolean enableBoggedStage;
    public static boolean enableParchedStage;
    public static boolean boggedShootPoisonArrows;
    public static boolean parchedShootWeaknessArrows;
    public static int drownedFreshWalkSpeedPercent;
    public static int drownedRottingWalkSpeedPercent;
    public static int drownedBloatedWalkSpeedPercent;
    public static int drownedFreshSwimSpeedPercent;
    public static int drownedRottingSwimSpeedPercent;
    public static int drownedBloatedSwimSpeedPercent;
    /**
     * Built from BUILDER once every section has been popped. Its isLoaded state decides whether
     * writes reach disk: set, persist and resetDefaults skip or fall back while it is not loaded.
     * onConfigEvent compares against this reference to ignore other configs.
     */
    public static final ForgeConfigSpec SPEC;


    static {
        // Each push/pop pair opens and closes one TOML section. Inside it, the define order only
        // affects the order of entries in the file. The main section also holds the bogged and
        // parched stage toggles, so their TOML paths start with main rather than variants.
        BUILDER.comment("Main Afterdeath mechanics").push("main");
        // define returns a BooleanValue with the given default; the text passed to comment becomes
        // the TOML comment above that entry in the file.
        ENABLE_ZOMBIFICATION_ON_DEATH = BUILDER.comment("Living players become zombie players instead of passing through the normal death flow.").define("enableZombificationOnDeath", true);
        // Still defined, cached and settable through the key methods like any other option.
        // Removing it would change the file layout and leave SERVER_OPTION_KEYS with a key that
        // maps to nothing.
        RESPAWN_AT_DEATH_LOCATION = BUILDER.comment("Legacy option kept for compatibility. It no longer applies to zombie-player deaths.").define("respawnAtDeathLocation", true);
        // defineInRange returns an IntValue bounded to min..max, with the middle argument as the
        // default; here that is 0 to 120 with default 5.
        BLINDNESS_ON_TRANSFORM_SECONDS = BUILDER.comment("Blindness duration after becoming a zombie player.").defineInRange("blindnessOnTransformSeconds", 5, 0, 120);
        BLINDNESS_ON_CURE_SECONDS = BUILDER.comment("Blindness duration after returning to human form.").defineInRange("blindnessOnCureSeconds", 5, 0, 120);
        // The five drop toggles default to dropping the inventory and hotbar (true) while keeping
        // armor, main hand and offhand (false).
        DROP_INVENTORY_ON_ZOMBIFICATION = BUILDER.comment("Drop normal non-hotbar inventory slots when zombified.").define("dropInventoryOnZombification", true);
        DROP_HOTBAR_ON_ZOMBIFICATION = BUILDER.comment("Drop hotbar slots when zombified, except the selected main-hand slot if configured separately.").define("dropHotbarOnZombification", true);
        DROP_ARMOR_ON_ZOMBIFICATION = BUILDER.comment("Drop armor slots when zombified.").define("dropArmorOnZombification", false);
        DROP_MAIN_HAND_ON_ZOMBIFICATION = BUILDER.comment("Drop the currently selected main-hand item when zombified.").define("dropMainHandOnZombification", false);
        DROP_OFFHAND_ON_ZOMBIFICATION = BUILDER.comment("Drop the offhand item when zombified.").define("dropOffhandOnZombification", false);
        // Defined in main although the rest of the bogged and parched options are in variants;
        // getServerOptionTomlPath maps both stage toggles to main to match.
        ENABLE_BOGGED_STAGE = BUILDER.comment("Allows Bloated Drowned to transform into Bogged skeletons. If disabled, they become normal skeletons.").define("enableBoggedStage", true);
        ENABLE_PARCHED_STAGE = BUILDER.comment("Allows Mummified Husks to transform into Parched skeletons. If disabled, they become normal skeletons.").define("enableParchedStage", true);
        BUILDER.pop();

        // Besides the zombie-player toggles, the zombieForm section holds
        // infectedFoodPenaltyPercent, the undead commander and horse flags, and the three faction
        // neutrality flags. getServerOptionTomlPath mirrors this placement.
        BUILDER.comment("Zombie player form").push("zombieForm");
        ZOMBIE_CAN_USE_ONLY_HANDS = BUILDER.comment("Zombie players can only use the selected main-hand slot, offhand and armor.").define("zombieCanUseOnlyHands", true);
        ZOMBIE_CAN_OPEN_CHESTS = BUILDER.comment("Zombie players can open chests, barrels and ender chests.").define("zombieCanOpenChests", true);
        ZOMBIE_CAN_USE_CRAFTING_TABLE = BUILDER.comment("Zombie players can use crafting tables.").define("zombieCanUseCraftingTable", true);
        // Of the zombie interaction toggles, sleeping, doors, trapdoors and fence gates default to
        // false, while chests, crafting tables and buttons default to true.
        ZOMBIE_CAN_SLEEP = BUILDER.comment("Zombie players can sleep in beds.").define("zombieCanSleep", false);
        ZOMBIE_BURNS_IN_SUNLIGHT = BUILDER.comment("Zombie players burn in direct sunlight unless protected by a valid helmet.").define("zombieBurnsInSunlight", true);
        IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS = BUILDER.comment("Iron golems target nearby zombie players.").define("ironGolemsAttackZombiePlayers", true);
        VILLAGERS_AVOID_ZOMBIE_PLAYERS = BUILDER.comment("Villagers panic when zombie players are close.").define("villagersAvoidZombiePlayers", true);
        HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS = BUILDER.comment("Most hostile mobs ignore zombie players until attacked.").define("hostileMobsIgnoreZombiePlayers", true);
        ZOMBIE_HAS_NIGHT_VISION = BUILDER.comment("Zombie players receive hidden Night Vision.").define("zombieHasNightVision", true);
        ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT = BUILDER.comment("Night Vision is only active at night when enabled.").define("zombieNightVisionOnlyAtNight", false);
        // Of the four sprint conditions, only open daylight defaults to false.
        ZOMBIE_CAN_SPRINT_IN_SUNLIGHT = BUILDER.comment("Zombie players can sprint in open daylight.").define("zombieCanSprintInSunlight", false);
        ZOMBIE_CAN_SPRINT_AT_NIGHT = BUILDER.comment("Zombie players can sprint at night.").define("zombieCanSprintAtNight", true);
        ZOMBIE_CAN_SPRINT_IN_RAIN = BUILDER.comment("Zombie players can sprint in rain or thunder.").define("zombieCanSprintInRain", true);
        ZOMBIE_CAN_SPRINT_IN_CAVES = BUILDER.comment("Zombie players can sprint underground or away from sky light.").define("zombieCanSprintInCaves", true);
        // Whole percent, 0 to 100, default 15; the skeleton sprint bonus uses the same range and
        // default.
        ZOMBIE_SPRINT_SPEED_BONUS_PERCENT = BUILDER.comment("Extra movement speed while a zombie player is allowed to sprint, in percent.").defineInRange("zombieSprintSpeedBonusPercent", 15, 0, 100);
        ZOMBIE_PREFERS_RAW_MEAT = BUILDER.comment("Raw meat and rotten flesh feed zombie players better.").define("zombiePrefersRawMeat", true);
        ZOMBIE_COOKED_FOOD_PENALTY = BUILDER.comment("Cooked food feeds zombie players worse.").define("zombieCookedFoodPenalty", true);
        INFECTED_FOOD_PENALTY_PERCENT = BUILDER.comment("Food benefit penalty for heavily infected living players, in percent.").defineInRange("infectedFoodPenaltyPercent", 50, 0, 100);
        ZOMBIE_CAN_OPEN_DOORS = BUILDER.comment("Zombie players can open normal doors.").define("zombieCanOpenDoors", false);
        ZOMBIE_CAN_OPEN_TRAPDOORS = BUILDER.comment("Zombie players can open trapdoors.").define("zombieCanOpenTrapdoors", false);
        ZOMBIE_CAN_OPEN_FENCE_GATES = BUILDER.comment("Zombie players can open fence gates.").define("zombieCanOpenFenceGates", false);
        ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS = BUILDER.comment("Zombie players can use buttons and levers.").define("zombieCanUseButtonsAndLevers", true);
        // Signed range from -50 to 100, with 0 as the neutral default.
        ZOMBIE_DAMAGE_MULTIPLIER_PERCENT = BUILDER.comment("Zombie player melee damage modifier, in percent. 0 = normal, positive = more damage, negative = less.").defineInRange("zombieDamageMultiplierPercent", 0, -50, 100);
        ZOMBIE_HEALTH_MODIFIER = BUILDER.comment("Zombie player max health modifier in half-hearts. 0 = normal (20), positive = more, negative = less.").defineInRange("zombieHealthModifier", 0, -10, 10);
        ZOMBIE_STAGE_MODIFIERS = BUILDER.comment("Turn on/off (default on) debuffs from sun and falling and buffs for taking damage from players for rotten and old zombie forms.").define("zombieStageModifiers", true);
        // The undead commander flag is defined in zombieForm, so its TOML path uses that section
        // even though its text also mentions skeletons.
        ENABLE_UNDEAD_COMMANDER = BUILDER.comment("Allows Wither Skeletons and Old Zombies to tame Skeletons and Zombies with bones and rotten flesh.").define("enableUndeadCommander", true);
        UNDEAD_CAN_RIDE_NORMAL_HORSES = BUILDER.comment("Undead players can ride tamed normal horses.").define("undeadCanRideNormalHorses", false);
        UNDEAD_FACTION_PACIFISM = BUILDER.comment("Whether zombies and skeletons are neutral to players of the same faction.").define("undeadFactionPacifism", true);
        OLD_TIER_PACIFIC_TO_ALL_ZOMBIES = BUILDER.comment("Whether Old Tier undead players are neutral to all zombie variants.").define("oldTierPacificToAllZombies", true);
        CROSS_VARIANT_ZOMBIES_NEUTRAL_AT_FRESH_ROTTING = BUILDER.comment("Whether different zombie variants are neutral to each other at fresh/rotting stages.").define("crossVariantZombiesNeutralAtFreshRotting", true);
        BUILDER.pop();

        // Cure section: ritual flags and the preparation window, followed by the forced-cure flag
        // and two tick-based stun durations.
        BUILDER.comment("Curing zombie players").push("cure");
        ENABLE_RITUAL_CURE = BUILDER.comment("Enable curing through weakness, golden apple and Heart of Life.").define("enableRitualCure", true);
        REQUIRE_WEAKNESS_FOR_CURE = BUILDER.comment("A zombie player must have Weakness during the cure ritual.").define("requireWeaknessForCure", true);
        REQUIRE_GOLDEN_APPLE_FOR_CURE = BUILDER.comment("A zombie player must eat a golden apple before using Heart of Life.").define("requireGoldenAppleForCure", true);
        REQUIRE_HEART_OF_LIFE_FOR_CURE = BUILDER.comment("A zombie player must eat Heart of Life to finish the cure.").define("requireHeartOfLifeForCure", true);
        // Seconds, 1 to 3600, default 60.
        CURE_PREPARATION_WINDOW_SECONDS = BUILDER.comment("Seconds after eating the golden apple during which Heart of Life can finish the cure.").defineInRange("curePreparationWindowSeconds", 60, 1, 3600);
        ENABLE_FORCED_CURE = BUILDER.comment("Require Splash Potion of Holiness stun followed by Golden Apple/Rotten Flesh surgery to cure players.").define("enableForcedCure", true);
        // Ticks, 20 to 1200; the zombie default of 200 is longer than the skeleton default of 140
        // on the next line.
        HOLY_WATER_STUN_DURATION_ZOMBIE = BUILDER.comment("Duration in ticks of the holiness stun effect on zombie players.").defineInRange("holyWaterStunDurationZombie", 200, 20, 1200);
        HOLY_WATER_STUN_DURATION_SKELETON = BUILDER.comment("Duration in ticks of the holiness stun effect on skeleton players.").defineInRange("holyWaterStunDurationSkeleton", 140, 20, 1200);
        BUILDER.pop();

        // pvpExchange section with four entries; the cooldown range of 0 to 86400 reaches a full
        // day in seconds.
        BUILDER.comment("PvP body stealing").push("pvpExchange");
        ENABLE_CURE_BY_KILLING_PLAYER = BUILDER.comment("Zombie-player kills can trigger the PvP exchange rules.").define("enableCureByKillingPlayer", true);
        STEAL_BODY_IN_PVP = BUILDER.comment("Zombie players become human after killing a living player when PvP exchange is enabled.").define("stealBodyInPvp", true);
        BODY_STEAL_COOLDOWN_SECONDS = BUILDER.comment("Cooldown between successful body steals for one player.").defineInRange("bodyStealCooldownSeconds", 60, 0, 86400);
        VICTIM_BECOMES_ZOMBIE = BUILDER.comment("A victim killed by a zombie player becomes a zombie player instead of dying normally.").define("victimBecomesZombie", true);
        BUILDER.pop();

        // Infection section. The gain and reduction amounts all accept 0 to 100, and the three
        // nausea intervals accept 1 to 3600 seconds.
        BUILDER.comment("Infection").push("infection");
        ENABLE_INFECTION = BUILDER.comment("Enable infection on living players.").define("enableInfection", true);
        INFECTION_PER_ZOMBIE_PLAYER_HIT = BUILDER.comment("Infection gained from a zombie-player hit.").defineInRange("infectionPerZombiePlayerHit", 15, 0, 100);
        // Reduction amounts share the same 0 to 100 scale as the gains: defaults 50 for a golden
        // apple and 25 for a totem shard.
        GOLDEN_APPLE_INFECTION_REDUCTION = BUILDER.comment("Infection removed by eating a normal golden apple.").defineInRange("goldenAppleInfectionReduction", 50, 0, 100);
        TOTEM_SHARD_INFECTION_REDUCTION = BUILDER.comment("Infection removed by eating one Totem Shard.").defineInRange("totemShardInfectionReduction", 25, 0, 100);
        INFECTION_DECAY_OVER_TIME = BUILDER.comment("Infection slowly decays over time.").define("infectionDecayOverTime", false);
        VANILLA_ZOMBIES_CAN_INFECT = BUILDER.comment("Vanilla zombie-like mobs in afterdeath:infection_sources can infect players.").define("vanillaZombiesCanInfect", true);
        CAVE_SPIDERS_CAN_INFECT = BUILDER.comment("Cave spiders can infect players.").define("caveSpidersCanInfect", true);
        // Normal spiders default to false, while vanilla zombie-like mobs and cave spiders default
        // to true.
        NORMAL_SPIDERS_CAN_INFECT = BUILDER.comment("Normal spiders can infect players.").define("normalSpidersCanInfect", false);
        INFECTION_FROM_VANILLA_ZOMBIE_HIT = BUILDER.comment("Infection gained from a vanilla zombie-like melee hit.").defineInRange("infectionFromVanillaZombieHit", 10, 0, 100);
        INFECTION_FROM_CAVE_SPIDER_HIT = BUILDER.comment("Infection gained from a cave spider hit.").defineInRange("infectionFromCaveSpiderHit", 20, 0, 100);
        INFECTED_NAUSEA_ENABLED = BUILDER.comment("Infected players periodically receive nausea symptoms.").define("infectedNauseaEnabled", true);
        INFECTED_NAUSEA_MIN_INFECTION = BUILDER.comment("Minimum infection before nausea can happen.").defineInRange("infectedNauseaMinInfection", 25, 0, 100);
        INFECTED_NAUSEA_DURATION_SECONDS = BUILDER.comment("Nausea duration for infection symptoms.").defineInRange("infectedNauseaDurationSeconds", 10, 1, 120);
        // The low, medium and high intervals shrink from 40 to 25 to 20 seconds by default; each
        // is validated on its own range only.
        INFECTED_NAUSEA_LOW_INTERVAL_SECONDS = BUILDER.comment("Nausea interval for 25-49 infection.").defineInRange("infectedNauseaLowIntervalSeconds", 40, 1, 3600);
        INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS = BUILDER.comment("Nausea interval for 50-74 infection.").defineInRange("infectedNauseaMediumIntervalSeconds", 25, 1, 3600);
        INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS = BUILDER.comment("Nausea interval for 75-100 infection.").defineInRange("infectedNauseaHighIntervalSeconds", 20, 1, 3600);
        BUILDER.pop();

        // Totem shard section. Its only numeric entries are the shard count (1 to 64) and the
        // protection length (0 to 600 seconds).
        BUILDER.comment("Totem Shard item").push("totemShard");
        TOTEM_SHARDS_FROM_ONE_TOTEM = BUILDER.comment("How many Totem Shards one Totem of Undying gives. The included data-pack recipe uses the default value of 4.").defineInRange("totemShardsFromOneTotem", 4, 1, 64);
        TOTEM_SHARD_CAN_BE_EATEN = BUILDER.comment("Infected living players can eat Totem Shards.").define("totemShardCanBeEaten", true);
        TOTEM_SHARD_GIVES_PROTECTION = BUILDER.comment("Totem Shards give temporary protection when eaten or triggered from a hand.").define("totemShardGivesProtection", true);
        TOTEM_SHARD_PROTECTION_SECONDS = BUILDER.comment("Protection duration from Totem Shards.").defineInRange("totemShardProtectionSeconds", 10, 0, 600);
        // Defaults to false, unlike the other shard toggles in this section.
        TOTEM_SHARD_PREVENTS_DEATH = BUILDER.comment("Totem Shards prevent death like a weak totem. Disabled by default by design.").define("totemShardPreventsDeath", false);
        TOTEM_SHARD_WORKS_IN_MAIN_HAND = BUILDER.comment("Totem Shards can trigger from the main hand.").define("totemShardWorksInMainHand", true);
        TOTEM_SHARD_WORKS_IN_OFFHAND = BUILDER.comment("Totem Shards can trigger from the offhand.").define("totemShardWorksInOffhand", true);
        BUILDER.pop();

        // stateStages section: the effect toggle and the two stage lengths. The rotting range
        // starts at 2, one above the fresh minimum of 1.
        BUILDER.comment("Visible state stages").push("stateStages");
        SHOW_STATE_MOB_EFFECTS = BUILDER.comment("Show informational mob effects for infection and zombie stages.").define("showStateMobEffects", true);
        // Fresh stage length, 1 to 86400 seconds, default 600.
        ZOMBIE_FRESH_STAGE_SECONDS = BUILDER.comment("Seconds before a zombie player leaves Fresh Zombie stage.").defineInRange("zombieFreshStageSeconds", 600, 1, 86400);
        // Rotting stage length, 2 to 172800 seconds, default 1800, which is three times the fresh
        // default. cacheValues still forces the cached value above the fresh length.
        ZOMBIE_ROTTING_STAGE_SECONDS = BUILDER.comment("Seconds before a zombie player becomes Old Zombie stage.").defineInRange("zombieRottingStageSeconds", 1800, 2, 172800);
        BUILDER.pop();

        // variants section for drowned, husk, bogged and parched tuning plus the per-stage drowned
        // speeds; it stays open until the pop after the last swim speed.
        BUILDER.comment("Undead variant options").push("variants");

        // Drowned variant
        DROWNED_WALK_SPEED_PERCENT = BUILDER.comment("Walk speed percent for Drowned player form (e.g. 85 = 0.85x).").defineInRange("drownedWalkSpeedPercent", 85, 10, 500);
        // The swim speed ceiling of 1000 is twice the walk speed ceiling of 500.
        DROWNED_SWIM_SPEED_PERCENT = BUILDER.comment("Swim speed percent for Drowned player form (e.g. 150 = 1.50x).").defineInRange("drownedSwimSpeedPercent", 150, 10, 1000);
        DROWNED_TRIDENT_LOYALTY = BUILDER.comment("Loyalty level applied to thrown tridents by Drowned players.").defineInRange("drownedTridentLoyalty", 1, 0, 10);
        DROWNED_TRIDENT_INFINITE_DURABILITY = BUILDER.comment("Whether tridents have infinite durability for Drowned players.").define("drownedTridentInfiniteDurability", true);
        // Percent with default 100, read as 1.0x per its define text; 0 is allowed here.
        DROWNED_OXYGEN_MULTIPLIER_PERCENT = BUILDER.comment("Oxygen usage multiplier underwater for Drowned players (e.g. 100 = 1.0x).").defineInRange("drownedOxygenMultiplierPercent", 100, 0, 1000);

        // Plain multiplier, 1 to 10, default 3.
        HUSK_DROWN_SPEED_MULTIPLIER = BUILDER.comment("Oxygen usage multiplier underwater for Husk players (e.g. 3 = 3x faster).").defineInRange("huskDrownSpeedMultiplier", 3, 1, 10);
        DROWNED_HIGHER_SUN_DAMAGE = BUILDER.comment("Whether Drowned players take increased damage from fire/sunlight.").define("drownedHigherSunDamage", true);
        // Percent, 100 to 1000, default 150, which its define text reads as 1.5x.
        DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT = BUILDER.comment("Sun/fire damage multiplier for Drowned players (e.g. 150 = 1.5x).").defineInRange("drownedSunDamageMultiplierPercent", 150, 100, 1000);
        HUSK_WEAK_IN_WATER = BUILDER.comment("Whether Husk players get Slowness I when in water/rain.").define("huskWeakInWater", true);

        HUSK_MUMMIFIED_FIRE_REDUCTION = BUILDER.comment("Whether Mummified Husks take reduced fire damage.").define("huskMummifiedFireReduction", true);
        HUSK_HUNGER_ON_HIT = BUILDER.comment("Whether Husk players apply Hunger to targets they hit.").define("huskHungerOnHit", true);
        // Seconds, 0 to 300, default 10; 0 is accepted.
        HUSK_HUNGER_DURATION_SECONDS = BUILDER.comment("Duration of Hunger effect applied by Husk players on hit, in seconds.").defineInRange("huskHungerDurationSeconds", 10, 0, 300);

        BOGGED_SHEARABLE = BUILDER.comment("Whether Bogged players can be sheared to drop mushrooms.").define("boggedShearable", true);
        // Seconds, 10 to 86400, default 300.
        BOGGED_MUSHROOM_REGROWTH_SECONDS = BUILDER.comment("Seconds before Bogged sheared mushrooms regrow.").defineInRange("boggedMushroomRegrowthSeconds", 300, 10, 86400);
        BOGGED_INFINITE_ARROWS = BUILDER.comment("Whether Bogged players have infinite arrows.").define("boggedInfiniteArrows", true);
        PARCHED_INFINITE_ARROWS = BUILDER.comment("Whether Parched players have infinite arrows.").define("parchedInfiniteArrows", true);
        PARCHED_FIRE_REDUCTION = BUILDER.comment("Whether Parched players take reduced fire damage.").define("parchedFireReduction", true);
        // Both arrow-type toggles default to true.
        BOGGED_SHOOT_POISON_ARROWS = BUILDER.comment("Toggle whether Bogged players shoot poison arrows when their inventory has no arrows.").define("boggedShootPoisonArrows", true);
        PARCHED_SHOOT_WEAKNESS_ARROWS = BUILDER.comment("Toggle whether Parched players shoot weakness arrows when their inventory has no arrows.").define("parchedShootWeaknessArrows", true);

        // Stage speed modifiers
        DROWNED_FRESH_WALK_SPEED_PERCENT = BUILDER.comment("Walk speed percent for Drowned Fresh stage.").defineInRange("drownedFreshWalkSpeedPercent", 85, 10, 500);
        // The per-stage walk percents all default to 85, the same as the base walk percent.
        DROWNED_ROTTING_WALK_SPEED_PERCENT = BUILDER.comment("Walk speed percent for Drowned Rotting stage.").defineInRange("drownedRottingWalkSpeedPercent", 85, 10, 500);
        DROWNED_BLOATED_WALK_SPEED_PERCENT = BUILDER.comment("Walk speed percent for Drowned Bloated stage.").defineInRange("drownedBloatedWalkSpeedPercent", 85, 10, 500);
        // The swim defaults rise by stage: 120, then 140, then 150.
        DROWNED_FRESH_SWIM_SPEED_PERCENT = BUILDER.comment("Swim speed percent for Drowned Fresh stage.").defineInRange("drownedFreshSwimSpeedPercent", 120, 10, 1000);
        DROWNED_ROTTING_SWIM_SPEED_PERCENT = BUILDER.comment("Swim speed percent for Drowned Rotting stage.").defineInRange("drownedRottingSwimSpeedPercent", 140, 10, 1000);
        DROWNED_BLOATED_SWIM_SPEED_PERCENT = BUILDER.comment("Swim speed percent for Drowned Bloated stage.").defineInRange("drownedBloatedSwimSpeedPercent", 150, 10, 1000);

        BUILDER.pop();

        // skeletonForm section. Door, trapdoor, gate, button, chest, crafting table and bed
        // toggles for skeletons live in the separate skeletonInteractions section pushed after
        // this one.
        BUILDER.comment("Skeleton player form").push("skeletonForm");
        ENABLE_SKELETON_STAGES = BUILDER.comment("Old zombie players continue decaying into Skeleton and Wither Skeleton stages.").define("enableSkeletonStages", true);
        // Health points, 0 to 40, default 2.
        SKELETON_BONE_HEAL_AMOUNT = BUILDER.comment("Health points restored by bone healing in Skeleton and Wither Skeleton stages. 2 = one heart.").defineInRange("skeletonBoneHealAmount", 2, 0, 40);
        // Seconds, 0 to 600, default 3.
        SKELETON_BONE_HEAL_COOLDOWN_SECONDS = BUILDER.comment("Cooldown in seconds between bone heals. 0 disables cooldown.").defineInRange("skeletonBoneHealCooldownSeconds", 3, 0, 600);
        SKELETON_STAGE_MODIFIERS = BUILDER.comment("Skeleton and Wither Skeleton stage damage modifiers.").define("skeletonStageModifiers", true);
        SKELETON_INFINITE_ARROWS = BUILDER.comment("Skeleton players can fire bows and crossbows with normal arrows without carrying or consuming arrows.").define("skeletonInfiniteArrows", true);
        WITHER_SKELETON_INFINITE_ARROWS = BUILDER.comment("Wither Skeleton players can fire bows and crossbows with normal arrows without carrying or consuming arrows.").define("witherSkeletonInfiniteArrows", true);
        SKELETON_INFINITE_RANGED_WEAPON_DURABILITY = BUILDER.comment("Skeleton and Wither Skeleton players do not damage bows or crossbows.").define("skeletonInfiniteRangedWeaponDurability", true);

        WITHER_SKELETON_INFINITE_SWORD_DURABILITY = BUILDER.comment("Wither Skeleton players do not damage SwordItem weapons, including modded SwordItem weapons.").define("witherSkeletonInfiniteSwordDurability", true);
        // Signed percent, -50 to 100, default 0.
        WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT = BUILDER.comment("Wither Skeleton sword melee damage modifier, in percent. 0 = normal, positive = more damage, negative = less.").defineInRange("witherSkeletonSwordDamageBonusPercent", 0, -50, 100);
        WITHER_SKELETON_APPLIES_WITHER = BUILDER.comment("Damage caused by Wither Skeleton players applies the Wither effect.").define("witherSkeletonAppliesWither", true);
        // Seconds, 1 to 60, default 10.
        WITHER_SKELETON_WITHER_DURATION_SECONDS = BUILDER.comment("Wither effect duration from Wither Skeleton player damage.").defineInRange("witherSkeletonWitherDurationSeconds", 10, 1, 60);
        SKELETON_SUN_BURNS = BUILDER.comment("Skeleton-stage players burn in direct sunlight unless protected by a valid helmet. Does not affect Wither Skeleton.").define("skeletonSunBurns", true);
        // All three riding toggles and this Wither boss toggle default to false.
        WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS = BUILDER.comment("The Wither boss ignores Wither Skeleton players.").define("witherBossIgnoresWitherSkeletonPlayers", false);
        WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT = BUILDER.comment("Wither Skeleton players can sprint in open daylight.").define("witherSkeletonCanSprintInSunlight", true);
        WITHER_SKELETON_SPIDER_RIDING = BUILDER.comment("Wither Skeleton players can ride spiders (not cave spiders).").define("witherSkeletonSpiderRiding", false);
        SKELETON_CAVE_SPIDER_RIDING = BUILDER.comment("Skeleton players can ride cave spiders.").define("skeletonCaveSpiderRiding", false);
        WITHER_SKELETON_CAVE_SPIDER_RIDING = BUILDER.comment("Wither Skeleton players can ride cave spiders.").define("witherSkeletonCaveSpiderRiding", false);
        SKELETON_CAN_USE_ONLY_HANDS = BUILDER.comment("Skeleton and Wither Skeleton players can only use the selected main-hand slot, offhand and armor.").define("skeletonCanUseOnlyHands", true);
        HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS = BUILDER.comment("Most hostile mobs ignore skeleton and wither skeleton players until attacked.").define("hostileMobsIgnoreSkeletonPlayers", true);
        SKELETON_HAS_NIGHT_VISION = BUILDER.comment("Skeleton and Wither Skeleton players receive hidden Night Vision.").define("skeletonHasNightVision", true);
        SKELETON_NIGHT_VISION_ONLY_AT_NIGHT = BUILDER.comment("Night Vision is only active at night when enabled.").define("skeletonNightVisionOnlyAtNight", false);
        IRON_GOLEMS_ATTACK_SKELETON_PLAYERS = BUILDER.comment("Iron golems target nearby skeleton and wither skeleton players.").define("ironGolemsAttackSkeletonPlayers", true);
        VILLAGERS_AVOID_SKELETON_PLAYERS = BUILDER.comment("Villagers panic when skeleton and wither skeleton players are close.").define("villagersAvoidSkeletonPlayers", true);
        SKELETON_CAN_SPRINT_IN_SUNLIGHT = BUILDER.comment("Skeleton and Wither Skeleton players can sprint in open daylight.").define("skeletonCanSprintInSunlight", false);
        SKELETON_CAN_SPRINT_AT_NIGHT = BUILDER.comment("Skeleton and Wither Skeleton players can sprint at night.").define("skeletonCanSprintAtNight", true);
        SKELETON_CAN_SPRINT_IN_RAIN = BUILDER.comment("Skeleton and Wither Skeleton players can sprint in rain or thunder.").define("skeletonCanSprintInRain", true);
        SKELETON_CAN_SPRINT_IN_CAVES = BUILDER.comment("Skeleton and Wither Skeleton players can sprint underground or away from sky light.").define("skeletonCanSprintInCaves", true);
        // Whole percent, 0 to 100, default 15, matching the zombie sprint bonus.
        SKELETON_SPRINT_SPEED_BONUS_PERCENT = BUILDER.comment("Extra movement speed while a skeleton or wither skeleton player is allowed to sprint, in percent.").defineInRange("skeletonSprintSpeedBonusPercent", 15, 0, 100);
        SKELETON_DAMAGE_MULTIPLIER_PERCENT = BUILDER.comment("Skeleton and Wither Skeleton player melee damage modifier, in percent. 0 = normal, positive = more damage, negative = less.").defineInRange("skeletonDamageMultiplierPercent", 0, -50, 100);
        // Half-hearts, -10 to 10, matching the zombie health modifier range.
        SKELETON_HEALTH_MODIFIER = BUILDER.comment("Skeleton and Wither Skeleton player max health modifier in half-hearts. 0 = normal (20), positive = more, negative = less.").defineInRange("skeletonHealthModifier", 0, -10, 10);
        BUILDER.pop();

        // skeletonInteractions section with seven boolean toggles; getServerOptionTomlPath maps
        // each of the seven to skeletonInteractions.
        BUILDER.comment("Skeleton & Wither Skeleton player interactions").push("skeletonInteractions");
        SKELETON_CAN_OPEN_DOORS = BUILDER.comment("Skeleton and Wither Skeleton players can open normal doors.").define("skeletonCanOpenDoors", false);
        SKELETON_CAN_OPEN_TRAPDOORS = BUILDER.comment("Skeleton and Wither Skeleton players can open trapdoors.").define("skeletonCanOpenTrapdoors", false);
        SKELETON_CAN_OPEN_FENCE_GATES = BUILDER.comment("Skeleton and Wither Skeleton players can open fence gates.").define("skeletonCanOpenFenceGates", false);
        SKELETON_CAN_USE_BUTTONS_AND_LEVERS = BUILDER.comment("Skeleton and Wither Skeleton players can use buttons and levers.").define("skeletonCanUseButtonsAndLevers", true);
        SKELETON_CAN_OPEN_CHESTS = BUILDER.comment("Skeleton and Wither Skeleton players can open chests, barrels and ender chests.").define("skeletonCanOpenChests", true);
        SKELETON_CAN_USE_CRAFTING_TABLE = BUILDER.comment("Skeleton and Wither Skeleton players can use crafting tables.").define("skeletonCanUseCraftingTable", true);
        SKELETON_CAN_SLEEP = BUILDER.comment("Skeleton and Wither Skeleton players can sleep in beds.").define("skeletonCanSleep", false);
        BUILDER.pop();

        // The section is named infectedDirt even though it also holds the infected-water entries;
        // getServerOptionTomlPath uses infectedDirt for all twelve entries defined here.
        BUILDER.comment("Infected Blocks & Fluids").push("infectedDirt");
        ENABLE_INFECTED_DIRT = BUILDER.comment("Legacy master toggle kept for config compatibility.").define("enableInfectedDirt", true);
        // Defaults to false, as does the rivers-and-oceans toggle below; the two water spread
        // toggles default to true.
        ZOMBIE_DIRT_CONVERSION = BUILDER.comment("Enable zombie player automatic block conversion (mined blocks and inventory pickup).").define("zombieDirtConversion", false);
        HUMAN_INFECTED_DIRT_PENALTY = BUILDER.comment("Legacy toggle kept for config compatibility; use humanInfectedDirtInventoryInfection instead.").define("humanInfectedDirtPenalty", true);
        ENABLE_INFECTED_WATER_BLOCK_SPREAD = BUILDER.comment("Infected water can convert adjacent solid blocks into infected variants.").define("enableInfectedWaterBlockSpread", true);
        ENABLE_INFECTED_WATER_FLUID_SPREAD = BUILDER.comment("Infected water can convert adjacent vanilla water into infected water.").define("enableInfectedWaterFluidSpread", true);
        ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS = BUILDER.comment("Allow infected water to spread into and infect rivers and oceans. Warning: This can cause performance issues!").define("allowWaterToInfectRiversAndOceans", false);
        // Each per-second infection amount here accepts 0 to 100 with default 5.
        INFECTED_DIRT_STEP_INFECTION = BUILDER.comment("Infection percentage gained per second while standing on infected blocks.").defineInRange("infectedDirtStepInfection", 5, 0, 100);
        HUMAN_INFECTED_DIRT_INVENTORY_INFECTION = BUILDER.comment("Infection percentage gained per second while holding infected items.").defineInRange("humanInfectedDirtInventoryInfection", 5, 0, 100);
        INFECTED_WATER_SWIM_INFECTION = BUILDER.comment("Infection percentage gained per second while swimming in infected water.").defineInRange("infectedWaterSwimInfection", 5, 0, 100);
        // Ticks, 0 to 600, default 40.
        ZOMBIE_REGEN_INTERVAL = BUILDER.comment("Ticks interval for zombie slow regeneration on infected blocks / in infected water. 0 disables regen.").defineInRange("zombieRegenInterval", 40, 0, 600);
        INFECTED_SPREAD_PER_CHUNK_PER_SECOND = BUILDER.comment("Legacy compatibility option. Infected-water spread is now unlimited per batch; this value is ignored.").defineInRange("infectedSpreadPerChunkPerSecond", 2, 0, 100);
        // Passing doubles to defineInRange yields a DoubleValue. The range of 0.1 to 60.0 seconds
        // maps exactly onto 1 to 600 tenths, the clamp that secondsToTenths and tenthsToSeconds
        // apply.
        INFECTED_WATER_SPREAD_INTERVAL_SECONDS = BUILDER.comment("Seconds between infected-water spread batches. Values below 1.0 can be demanding on low-end PCs.").defineInRange("infectedWaterSpreadIntervalSeconds", 1.0D, 0.1D, 60.0D);
        BUILDER.pop();

        // Definitions made after this call would not be part of SPEC; everything below it only
        // fills plain arrays and fields.
        SPEC = BUILDER.build();
        // Key list for isServerOptionKey. It spans every section, including legacy entries such as
        // respawnAtDeathLocation and infectedSpreadPerChunkPerSecond.
        SERVER_OPTION_KEYS = new String[] {
            "enableZombificationOnDeath", "enableBoggedStage", "enableParchedStage",
            "boggedShootPoisonArrows", "parchedShootWeaknessArrows",
            "drownedFreshWalkSpeedPercent", "drownedRottingWalkSpeedPercent", "drownedBloatedWalkSpeedPercent",
            "drownedFreshSwimSpeedPercent", "drownedRottingSwimSpeedPercent", "drownedBloatedSwimSpeedPercent",
            "respawnAtDeathLocation", "blindnessOnTransformSeconds",
            "blindnessOnCureSeconds", "dropInventoryOnZombification", "dropHotbarOnZombification",
                "dropArmorOnZombification", "dropMainHandOnZombification", "dropOffhandOnZombification",
                "zombieCanUseOnlyHands", "zombieCanOpenChests", "zombieCanUseCraftingTable", "zombieCanSleep",
                "zombieBurnsInSunlight", "ironGolemsAttackZombiePlayers", "villagersAvoidZombiePlayers",
                "hostileMobsIgnoreZombiePlayers", "zombieHasNightVision", "zombieNightVisionOnlyAtNight",
                "zombieCanSprintInSunlight", "zombieCanSprintAtNight", "zombieCanSprintInRain",
                "zombieCanSprintInCaves", "zombieSprintSpeedBonusPercent", "zombiePrefersRawMeat",
                "zombieCookedFoodPenalty", "infectedFoodPenaltyPercent", "zombieCanOpenDoors",
                "zombieCanOpenTrapdoors", "zombieCanOpenFenceGates", "zombieCanUseButtonsAndLevers",
                "zombieDamageMultiplierPercent", "zombieHealthModifier", "zombieStageModifiers",
                "enableRitualCure", "requireWeaknessForCure", "requireGoldenAppleForCure",
                "requireHeartOfLifeForCure", "curePreparationWindowSeconds", "enableCureByKillingPlayer",
                "stealBodyInPvp", "bodyStealCooldownSeconds", "victimBecomesZombie", "enableInfection",
                "infectionPerZombiePlayerHit", "goldenAppleInfectionReduction",
                "totemShardInfectionReduction", "infectionDecayOverTime", "vanillaZombiesCanInfect",
                "caveSpidersCanInfect", "normalSpidersCanInfect", "infectionFromVanillaZombieHit",
                "infectionFromCaveSpiderHit", "infectedNauseaEnabled", "infectedNauseaMinInfection",
                "infectedNauseaDurationSeconds", "infectedNauseaLowIntervalSeconds",
                "infectedNauseaMediumIntervalSeconds", "infectedNauseaHighIntervalSeconds",
                "totemShardsFromOneTotem", "totemShardCanBeEaten", "totemShardGivesProtection",
                "totemShardProtectionSeconds", "totemShardPreventsDeath", "totemShardWorksInMainHand",
                "totemShardWorksInOffhand", "showStateMobEffects", "zombieFreshStageSeconds",
                "zombieRottingStageSeconds", "enableSkeletonStages", "skeletonBoneHealAmount",
                "skeletonBoneHealCooldownSeconds", "skeletonStageModifiers", "skeletonInfiniteArrows", "witherSkeletonInfiniteArrows",
                "witherSkeletonCanSprintInSunlight", "witherSkeletonSpiderRiding", "skeletonCaveSpiderRiding", "witherSkeletonCaveSpiderRiding", "undeadCanRideNormalHorses", "skeletonInfiniteRangedWeaponDurability", "witherSkeletonInfiniteSwordDurability", "witherSkeletonSwordDamageBonusPercent", "witherSkeletonAppliesWither", "witherSkeletonWitherDurationSeconds", "skeletonSunBurns", "witherBossIgnoresWitherSkeletonPlayers",
                "skeletonCanUseOnlyHands", "hostileMobsIgnoreSkeletonPlayers", "skeletonHasNightVision", "skeletonNightVisionOnlyAtNight", "ironGolemsAttackSkeletonPlayers", "villagersAvoidSkeletonPlayers",
                "skeletonCanOpenDoors", "skeletonCanOpenTrapdoors", "skeletonCanOpenFenceGates", "skeletonCanUseButtonsAndLevers",
                "skeletonCanOpenChests", "skeletonCanUseCraftingTable", "skeletonCanSleep", "skeletonCanSprintInSunlight", "skeletonCanSprintAtNight", "skeletonCanSprintInRain", "skeletonCanSprintInCaves", "skeletonSprintSpeedBonusPercent", "skeletonDamageMultiplierPercent", "skeletonHealthModifier",
                "enableInfectedDirt", "zombieDirtConversion", "humanInfectedDirtPenalty",
                "enableInfectedWaterBlockSpread", "enableInfectedWaterFluidSpread",
                "allowWaterToInfectRiversAndOceans",
                "infectedDirtStepInfection", "humanInfectedDirtInventoryInfection",
                "infectedWaterSwimInfection", "zombieRegenInterval", "infectedWaterSpreadIntervalSeconds",
                "drownedWalkSpeedPercent", "drownedSwimSpeedPercent",
                "drownedTridentLoyalty", "drownedTridentInfiniteDurability",
                "drownedOxygenMultiplierPercent",
                "drownedHigherSunDamage", "drownedSunDamageMultiplierPercent",
                "huskWeakInWater",
                "huskMummifiedFireReduction", "huskHungerOnHit", "huskHungerDurationSeconds",
                "boggedShearable", "boggedMushroomRegrowthSeconds",
                "undeadFactionPacifism", "oldTierPacificToAllZombies", "crossVariantZombiesNeutralAtFreshRotting"
                ,"parchedFireReduction", "boggedInfiniteArrows", "parchedInfiniteArrows"
                ,"enableForcedCure", "holyWaterStunDurationZombie", "holyWaterStunDurationSkeleton", "enableUndeadCommander"
                ,"huskDrownSpeedMultiplier", "infectedSpreadPerChunkPerSecond"
        };
        // The order here is the array order for collectServerUiSyncValues. Inserting a key in the
        // middle shifts every later index, so both ends of the sync must change together.
        SERVER_UI_SYNC_KEYS = new String[] {
            "enableZombificationOnDeath", "dropInventoryOnZombification", "dropHotbarOnZombification",
            "dropArmorOnZombification", "dropMainHandOnZombification", "dropOffhandOnZombification",
            "zombieCanUseOnlyHands", "zombieBurnsInSunlight", "zombieCanSprintInSunlight", "zombieCanSprintAtNight",
            "zombieCanSprintInRain", "zombieCanSprintInCaves", "zombieSprintSpeedBonusPercent",
            "hostileMobsIgnoreZombiePlayers", "zombieHasNightVision", "zombieCanOpenDoors",
            "zombieCanOpenTrapdoors", "zombieCanOpenFenceGates", "enableCureByKillingPlayer", "stealBodyInPvp",
            "victimBecomesZombie", "enableInfection",
            "vanillaZombiesCanInfect", "caveSpidersCanInfect", "normalSpidersCanInfect", "infectedNauseaEnabled",
            "showStateMobEffects", "enableSkeletonStages", "skeletonBoneHealAmount", "skeletonBoneHealCooldownSeconds", "skeletonStageModifiers",
            "skeletonInfiniteArrows", "witherSkeletonInfiniteArrows", "witherSkeletonCanSprintInSunlight",
            "witherSkeletonSpiderRiding", "skeletonCaveSpiderRiding", "witherSkeletonCaveSpiderRiding", "undeadCanRideNormalHorses", "skeletonInfiniteRangedWeaponDurability",
            "witherSkeletonInfiniteSwordDurability", "witherSkeletonSwordDamageBonusPercent", "witherSkeletonAppliesWither",
            "witherSkeletonWitherDurationSeconds", "skeletonSunBurns", "witherBossIgnoresWitherSkeletonPlayers", "skeletonCanUseOnlyHands", "hostileMobsIgnoreSkeletonPlayers",
            "skeletonHasNightVision", "skeletonNightVisionOnlyAtNight", "ironGolemsAttackSkeletonPlayers",
            "villagersAvoidSkeletonPlayers", "skeletonCanOpenDoors", "skeletonCanOpenTrapdoors",
            "skeletonCanOpenFenceGates", "skeletonCanUseButtonsAndLevers", "skeletonCanOpenChests",
            "skeletonCanUseCraftingTable", "skeletonCanSleep", "skeletonCanSprintInSunlight",
            "skeletonCanSprintAtNight", "skeletonCanSprintInRain", "skeletonCanSprintInCaves",
            "skeletonSprintSpeedBonusPercent", "skeletonDamageMultiplierPercent", "skeletonHealthModifier",
                "infectionPerZombiePlayerHit", "infectionFromVanillaZombieHit",
                "infectionFromCaveSpiderHit", "zombieSprintSpeedBonusPercent", "zombieDamageMultiplierPercent",
                "zombieHealthModifier", "zombieStageModifiers", "zombieCanOpenChests", "zombieCanUseCraftingTable",
                "zombieCanSleep", "zombieCanUseButtonsAndLevers", "zombiePrefersRawMeat",
                "zombieCookedFoodPenalty", "ironGolemsAttackZombiePlayers", "villagersAvoidZombiePlayers",
                "zombieNightVisionOnlyAtNight", "enableRitualCure", "requireWeaknessForCure",
                "requireGoldenAppleForCure", "totemShardCanBeEaten", "totemShardGivesProtection",
                "totemShardPreventsDeath", "enableInfectedDirt", "zombieDirtConversion", "humanInfectedDirtPenalty",
                "enableInfectedWaterBlockSpread", "enableInfectedWaterFluidSpread",
                "allowWaterToInfectRiversAndOceans",
                "infectedDirtStepInfection", "humanInfectedDirtInventoryInfection",
                "infectedWaterSwimInfection", "zombieRegenInterval", "infectedWaterSpreadIntervalSeconds"
            , "enableForcedCure", "holyWaterStunDurationZombie", "holyWaterStunDurationSkeleton"
            , "enableUndeadCommander", "severedArmDropChance", "severedPiglinArmDropChance", "severedPlayerArmDropChance", "severedGasArmDropChance"
            , "drownedWalkSpeedPercent", "drownedSwimSpeedPercent", "drownedTridentLoyalty"
            , "drownedTridentInfiniteDurability", "drownedOxygenMultiplierPercent"
            , "drownedHigherSunDamage", "drownedSunDamageMultiplierPercent"
            , "huskWeakInWater"
            , "huskMummifiedFireReduction", "huskHungerOnHit", "huskHungerDurationSeconds"
            , "boggedShearable", "boggedMushroomRegrowthSeconds"
            , "enableBoggedStage", "enableParchedStage", "boggedShootPoisonArrows", "parchedShootWeaknessArrows"
            , "drownedFreshWalkSpeedPercent", "drownedRottingWalkSpeedPercent", "drownedBloatedWalkSpeedPercent"
            , "drownedFreshSwimSpeedPercent", "drownedRottingSwimSpeedPercent", "drownedBloatedSwimSpeedPercent"
        };
        // Runs last in the static block, after SPEC exists, so the public fields hold defaults
        // before any file is loaded. It reads getDefault() rather than get(), so it needs no
        // loaded file.
        cacheDefaultValues();
    }

    /**
     * Private constructor; the class holds only static state and is never instantiated.
     */
    private Config() {}

    /**
     * Receiving side of the sync. It copies key/value pairs into the cached fields only, never
     * into the spec or the file, so applied values last until the next cacheValues call replaces
     * them.
     */
    public static void applySyncedServerOptions(String[] keys, int[] values) {
        // Missing or mismatched arrays are dropped whole rather than partly applied; for example,
        // three keys with two values changes nothing.
        if (keys == null || values == null || keys.length != values.length) return;
        // Pairs are matched by index. A key that cacheServerOption does not know is skipped
        // without error, and boolean options become true for any nonzero value.
        for (int i = 0; i < keys.length; i++) cacheServerOption(keys[i], values[i]);
    }

    /**
     * Sending side of the sync. It builds an array parallel to SERVER_UI_SYNC_KEYS by asking
     * getServerOption for each key, so booleans appear as 1/0 and the water interval as tenths.
     * The values come from the cached fields, not from the spec.
     */
    public static int[] collectServerUiSyncValues() {
        int[] values = new int[SERVER_UI_SYNC_KEYS.length];
        for (int i = 0; i < SERVER_UI_SYNC_KEYS.length; i++) values[i] = getServerOption(SERVER_UI_SYNC_KEYS[i]);
        return values;
    }

    /**
     * Linear scan over SERVER_OPTION_KEYS with exact, case-sensitive matching. A null key returns
     * false, since optionKey.equals(null) is false.
     */
    public static boolean isServerOptionKey(String key) {
        for (String optionKey : SERVER_OPTION_KEYS) {
            if (optionKey.equals(key)) return true;
        }
        return false;
    }

    /**
     * Tells whether a key's integer form is a 0/1 boolean. Numeric keys, including the
     * tenths-based water interval, fall to default and give false, as does any unknown key.
     * Because this is a switch on a String, the key must not be null.
     */
    public static boolean isServerOptionBoolean(String key) {
        return switch (key) {
            case "enableZombificationOnDeath", "respawnAtDeathLocation",
                    "dropInventoryOnZombification", "dropHotbarOnZombification", "dropArmorOnZombification",
                    "dropMainHandOnZombification", "dropOffhandOnZombification", "zombieCanUseOnlyHands",
                    "zombieCanOpenChests", "zombieCanUseCraftingTable", "zombieCanSleep", "zombieBurnsInSunlight",
                    "ironGolemsAttackZombiePlayers", "villagersAvoidZombiePlayers", "hostileMobsIgnoreZombiePlayers",
                    "zombieHasNightVision", "zombieNightVisionOnlyAtNight",
                "zombieCanSprintInSunlight", "zombieCanSprintAtNight", "zombieCanSprintInRain", "zombieCanSprintInCaves", "zombiePrefersRawMeat", "zombieCookedFoodPenalty",
                    "zombieCanOpenDoors", "zombieCanOpenTrapdoors", "zombieCanOpenFenceGates", "zombieCanUseButtonsAndLevers",
                    "zombieStageModifiers",
                    "enableRitualCure", "requireWeaknessForCure", "requireGoldenAppleForCure", "requireHeartOfLifeForCure",
                    "enableCureByKillingPlayer",
                    "stealBodyInPvp", "victimBecomesZombie",
                    "enableInfection", "infectionDecayOverTime", "vanillaZombiesCanInfect", "caveSpidersCanInfect", "normalSpidersCanInfect",
                    "infectedNauseaEnabled",
                    "totemShardCanBeEaten", "totemShardGivesProtection", "totemShardPreventsDeath", "totemShardWorksInMainHand", "totemShardWorksInOffhand", "showStateMobEffects",
                    "enableSkeletonStages", "skeletonStageModifiers", "skeletonInfiniteArrows", "witherSkeletonInfiniteArrows", "witherSkeletonCanSprintInSunlight", "witherSkeletonSpiderRiding", "skeletonCaveSpiderRiding", "witherSkeletonCaveSpiderRiding", "undeadCanRideNormalHorses",
                    "skeletonInfiniteRangedWeaponDurability", "witherSkeletonInfiniteSwordDurability", "witherSkeletonAppliesWither",
                    "skeletonSunBurns",
                    "witherBossIgnoresWitherSkeletonPlayers",
                    "skeletonCanUseOnlyHands", "hostileMobsIgnoreSkeletonPlayers", "skeletonHasNightVision", "skeletonNightVisionOnlyAtNight",
                    "ironGolemsAttackSkeletonPlayers", "villagersAvoidSkeletonPlayers", "skeletonCanOpenDoors", "skeletonCanOpenTrapdoors", "skeletonCanOpenFenceGates", "skeletonCanUseButtonsAndLevers",
                    "skeletonCanOpenChests", "skeletonCanUseCraftingTable", "skeletonCanSleep",
                    "witherSkeletonCanUseOnlyHands", "hostileMobsIgnoreWitherSkeletonPlayers", "witherSkeletonHasNightVision", "witherSkeletonNightVisionOnlyAtNight",
                    "ironGolemsAttackWitherSkeletonPlayers", "villagersAvoidWitherSkeletonPlayers", "witherSkeletonCanOpenDoors", "witherSkeletonCanOpenTrapdoors", "witherSkeletonCanOpenFenceGates", "witherSkeletonCanUseButtonsAndLevers",
                    "witherSkeletonCanOpenChests", "witherSkeletonCanUseCraftingTable", "witherSkeletonCanSleep", "enableInfectedDirt", "zombieDirtConversion", "humanInfectedDirtPenalty", "enableInfectedWaterBlockSpread", "enableInfectedWaterFluidSpread", "allowWaterToInfectRiversAndOceans",
                    "drownedTridentInfiniteDurability", "drownedHigherSunDamage", "huskWeakInWater", "huskMummifiedFireReduction", "huskHungerOnHit", "boggedShearable",
                    "enableBoggedStage", "enableParchedStage", "boggedShootPoisonArrows", "parchedShootWeaknessArrows", "skeletonCanSprintInSunlight", "skeletonCanSprintAtNight", "skeletonCanSprintInRain", "skeletonCanSprintInCaves",
                    "undeadFactionPacifism", "oldTierPacificToAllZombies", "crossVariantZombiesNeutralAtFreshRotting", "parchedFireReduction", "boggedInfiniteArrows", "parchedInfiniteArrows",
                    "enableForcedCure", "enableUndeadCommander" -> true;
            default -> false;
        };
    }

    /**
     * Looks up the spec default for a key and converts it with optionValueToInt, so booleans
     * become 1/0 and integers pass through. It reads getDefault(), so it works whether or not the
     * config is loaded. A key with no case, such as a misspelled one, gives 0.
     */
    public static int getDefaultServerOption(String id) {
        Object defaultValue = switch (id) {
            case "enableZombificationOnDeath" -> ENABLE_ZOMBIFICATION_ON_DEATH.getDefault();
            case "respawnAtDeathLocation" -> RESPAWN_AT_DEATH_LOCATION.getDefault();
            case "blindnessOnTransformSeconds" -> BLINDNESS_ON_TRANSFORM_SECONDS.getDefault();
            case "blindnessOnCureSeconds" -> BLINDNESS_ON_CURE_SECONDS.getDefault();
            case "dropInventoryOnZombification" -> DROP_INVENTORY_ON_ZOMBIFICATION.getDefault();
            case "dropHotbarOnZombification" -> DROP_HOTBAR_ON_ZOMBIFICATION.getDefault();
            case "dropArmorOnZombification" -> DROP_ARMOR_ON_ZOMBIFICATION.getDefault();
            case "dropMainHandOnZombification" -> DROP_MAIN_HAND_ON_ZOMBIFICATION.getDefault();
            case "dropOffhandOnZombification" -> DROP_OFFHAND_ON_ZOMBIFICATION.getDefault();
            case "zombieCanUseOnlyHands" -> ZOMBIE_CAN_USE_ONLY_HANDS.getDefault();
            case "zombieCanOpenChests" -> ZOMBIE_CAN_OPEN_CHESTS.getDefault();
            case "zombieCanUseCraftingTable" -> ZOMBIE_CAN_USE_CRAFTING_TABLE.getDefault();
            case "zombieCanSleep" -> ZOMBIE_CAN_SLEEP.getDefault();
            case "zombieBurnsInSunlight" -> ZOMBIE_BURNS_IN_SUNLIGHT.getDefault();
            case "ironGolemsAttackZombiePlayers" -> IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS.getDefault();
            case "villagersAvoidZombiePlayers" -> VILLAGERS_AVOID_ZOMBIE_PLAYERS.getDefault();
            case "hostileMobsIgnoreZombiePlayers" -> HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS.getDefault();
            case "zombieHasNightVision" -> ZOMBIE_HAS_NIGHT_VISION.getDefault();
            case "zombieNightVisionOnlyAtNight" -> ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT.getDefault();
            case "zombieCanSprintInSunlight" -> ZOMBIE_CAN_SPRINT_IN_SUNLIGHT.getDefault();
            case "zombieCanSprintAtNight" -> ZOMBIE_CAN_SPRINT_AT_NIGHT.getDefault();
            case "zombieCanSprintInRain" -> ZOMBIE_CAN_SPRINT_IN_RAIN.getDefault();
            case "zombieCanSprintInCaves" -> ZOMBIE_CAN_SPRINT_IN_CAVES.getDefault();
            case "zombieSprintSpeedBonusPercent" -> ZOMBIE_SPRINT_SPEED_BONUS_PERCENT.getDefault();
            case "zombiePrefersRawMeat" -> ZOMBIE_PREFERS_RAW_MEAT.getDefault();
            case "zombieCookedFoodPenalty" -> ZOMBIE_COOKED_FOOD_PENALTY.getDefault();
            case "infectedFoodPenaltyPercent" -> INFECTED_FOOD_PENALTY_PERCENT.getDefault();
            case "zombieCanOpenDoors" -> ZOMBIE_CAN_OPEN_DOORS.getDefault();
            case "zombieCanOpenTrapdoors" -> ZOMBIE_CAN_OPEN_TRAPDOORS.getDefault();
            case "zombieCanOpenFenceGates" -> ZOMBIE_CAN_OPEN_FENCE_GATES.getDefault();
            case "zombieCanUseButtonsAndLevers" -> ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS.getDefault();
            case "zombieDamageMultiplierPercent" -> ZOMBIE_DAMAGE_MULTIPLIER_PERCENT.getDefault();
            case "zombieHealthModifier" -> ZOMBIE_HEALTH_MODIFIER.getDefault();
            case "zombieStageModifiers" -> ZOMBIE_STAGE_MODIFIERS.getDefault();
            case "enableRitualCure" -> ENABLE_RITUAL_CURE.getDefault();
            case "requireWeaknessForCure" -> REQUIRE_WEAKNESS_FOR_CURE.getDefault();
            case "requireGoldenAppleForCure" -> REQUIRE_GOLDEN_APPLE_FOR_CURE.getDefault();
            case "requireHeartOfLifeForCure" -> REQUIRE_HEART_OF_LIFE_FOR_CURE.getDefault();
            case "curePreparationWindowSeconds" -> CURE_PREPARATION_WINDOW_SECONDS.getDefault();
            case "enableCureByKillingPlayer" -> ENABLE_CURE_BY_KILLING_PLAYER.getDefault();
            case "stealBodyInPvp" -> STEAL_BODY_IN_PVP.getDefault();
            case "bodyStealCooldownSeconds" -> BODY_STEAL_COOLDOWN_SECONDS.getDefault();
            case "victimBecomesZombie" -> VICTIM_BECOMES_ZOMBIE.getDefault();
            case "enableInfection" -> ENABLE_INFECTION.getDefault();
            case "infectionPerZombiePlayerHit" -> INFECTION_PER_ZOMBIE_PLAYER_HIT.getDefault();
            case "goldenAppleInfectionReduction" -> GOLDEN_APPLE_INFECTION_REDUCTION.getDefault();
            case "totemShardInfectionReduction" -> TOTEM_SHARD_INFECTION_REDUCTION.getDefault();
            case "infectionDecayOverTime" -> INFECTION_DECAY_OVER_TIME.getDefault();
            case "vanillaZombiesCanInfect" -> VANILLA_ZOMBIES_CAN_INFECT.getDefault();
            case "caveSpidersCanInfect" -> CAVE_SPIDERS_CAN_INFECT.getDefault();
            case "normalSpidersCanInfect" -> NORMAL_SPIDERS_CAN_INFECT.getDefault();
            case "infectionFromVanillaZombieHit" -> INFECTION_FROM_VANILLA_ZOMBIE_HIT.getDefault();
            case "infectionFromCaveSpiderHit" -> INFECTION_FROM_CAVE_SPIDER_HIT.getDefault();
            case "infectedNauseaEnabled" -> INFECTED_NAUSEA_ENABLED.getDefault();
            case "infectedNauseaMinInfection" -> INFECTED_NAUSEA_MIN_INFECTION.getDefault();
            case "infectedNauseaDurationSeconds" -> INFECTED_NAUSEA_DURATION_SECONDS.getDefault();
            case "infectedNauseaLowIntervalSeconds" -> INFECTED_NAUSEA_LOW_INTERVAL_SECONDS.getDefault();
            case "infectedNauseaMediumIntervalSeconds" -> INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS.getDefault();
            case "infectedNauseaHighIntervalSeconds" -> INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS.getDefault();
            case "totemShardsFromOneTotem" -> TOTEM_SHARDS_FROM_ONE_TOTEM.getDefault();
            case "totemShardCanBeEaten" -> TOTEM_SHARD_CAN_BE_EATEN.getDefault();
            case "totemShardGivesProtection" -> TOTEM_SHARD_GIVES_PROTECTION.getDefault();
            case "totemShardProtectionSeconds" -> TOTEM_SHARD_PROTECTION_SECONDS.getDefault();
            case "totemShardPreventsDeath" -> TOTEM_SHARD_PREVENTS_DEATH.getDefault();
            case "totemShardWorksInMainHand" -> TOTEM_SHARD_WORKS_IN_MAIN_HAND.getDefault();
            case "totemShardWorksInOffhand" -> TOTEM_SHARD_WORKS_IN_OFFHAND.getDefault();
            case "showStateMobEffects" -> SHOW_STATE_MOB_EFFECTS.getDefault();
            case "zombieFreshStageSeconds" -> ZOMBIE_FRESH_STAGE_SECONDS.getDefault();
            case "zombieRottingStageSeconds" -> ZOMBIE_ROTTING_STAGE_SECONDS.getDefault();
            case "enableSkeletonStages" -> ENABLE_SKELETON_STAGES.getDefault();
            case "skeletonBoneHealAmount" -> SKELETON_BONE_HEAL_AMOUNT.getDefault();
            case "skeletonBoneHealCooldownSeconds" -> SKELETON_BONE_HEAL_COOLDOWN_SECONDS.getDefault();
            case "skeletonStageModifiers" -> SKELETON_STAGE_MODIFIERS.getDefault();
            case "skeletonInfiniteArrows" -> SKELETON_INFINITE_ARROWS.getDefault();
            case "witherSkeletonInfiniteArrows" -> WITHER_SKELETON_INFINITE_ARROWS.getDefault();
            case "witherSkeletonCanSprintInSunlight" -> WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT.getDefault();
            case "witherSkeletonSpiderRiding" -> WITHER_SKELETON_SPIDER_RIDING.getDefault();
            case "skeletonCaveSpiderRiding" -> SKELETON_CAVE_SPIDER_RIDING.getDefault();
            case "witherSkeletonCaveSpiderRiding" -> WITHER_SKELETON_CAVE_SPIDER_RIDING.getDefault();
            case "undeadCanRideNormalHorses" -> UNDEAD_CAN_RIDE_NORMAL_HORSES.getDefault();
            case "skeletonInfiniteRangedWeaponDurability" -> SKELETON_INFINITE_RANGED_WEAPON_DURABILITY.getDefault();
            case "witherSkeletonInfiniteSwordDurability" -> WITHER_SKELETON_INFINITE_SWORD_DURABILITY.getDefault();
            case "witherSkeletonSwordDamageBonusPercent" -> WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT.getDefault();
            case "witherSkeletonAppliesWither" -> WITHER_SKELETON_APPLIES_WITHER.getDefault();
            case "witherSkeletonWitherDurationSeconds" -> WITHER_SKELETON_WITHER_DURATION_SECONDS.getDefault();
            case "skeletonSunBurns" -> SKELETON_SUN_BURNS.getDefault();
            case "witherBossIgnoresWitherSkeletonPlayers" -> WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS.getDefault();
            case "skeletonCanUseOnlyHands" -> SKELETON_CAN_USE_ONLY_HANDS.getDefault();
            case "hostileMobsIgnoreSkeletonPlayers" -> HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS.getDefault();
            case "skeletonHasNightVision" -> SKELETON_HAS_NIGHT_VISION.getDefault();
            case "skeletonNightVisionOnlyAtNight" -> SKELETON_NIGHT_VISION_ONLY_AT_NIGHT.getDefault();
            case "ironGolemsAttackSkeletonPlayers" -> IRON_GOLEMS_ATTACK_SKELETON_PLAYERS.getDefault();
            case "villagersAvoidSkeletonPlayers" -> VILLAGERS_AVOID_SKELETON_PLAYERS.getDefault();
            case "skeletonCanOpenDoors" -> SKELETON_CAN_OPEN_DOORS.getDefault();
            case "skeletonCanOpenTrapdoors" -> SKELETON_CAN_OPEN_TRAPDOORS.getDefault();
            case "skeletonCanOpenFenceGates" -> SKELETON_CAN_OPEN_FENCE_GATES.getDefault();
            case "skeletonCanUseButtonsAndLevers" -> SKELETON_CAN_USE_BUTTONS_AND_LEVERS.getDefault();
            case "skeletonCanOpenChests" -> SKELETON_CAN_OPEN_CHESTS.getDefault();
            case "skeletonCanUseCraftingTable" -> SKELETON_CAN_USE_CRAFTING_TABLE.getDefault();
            case "skeletonCanSleep" -> SKELETON_CAN_SLEEP.getDefault();
            case "skeletonCanSprintInSunlight" -> SKELETON_CAN_SPRINT_IN_SUNLIGHT.getDefault();
            case "skeletonCanSprintAtNight" -> SKELETON_CAN_SPRINT_AT_NIGHT.getDefault();
            case "skeletonCanSprintInRain" -> SKELETON_CAN_SPRINT_IN_RAIN.getDefault();
            case "skeletonCanSprintInCaves" -> SKELETON_CAN_SPRINT_IN_CAVES.getDefault();
            case "skeletonSprintSpeedBonusPercent" -> SKELETON_SPRINT_SPEED_BONUS_PERCENT.getDefault();
            case "skeletonDamageMultiplierPercent" -> SKELETON_DAMAGE_MULTIPLIER_PERCENT.getDefault();
            case "skeletonHealthModifier" -> SKELETON_HEALTH_MODIFIER.getDefault();
            case "enableInfectedDirt" -> ENABLE_INFECTED_DIRT.getDefault();
            case "zombieDirtConversion" -> ZOMBIE_DIRT_CONVERSION.getDefault();
            case "humanInfectedDirtPenalty" -> HUMAN_INFECTED_DIRT_PENALTY.getDefault();
            case "enableInfectedWaterBlockSpread" -> ENABLE_INFECTED_WATER_BLOCK_SPREAD.getDefault();
            case "enableInfectedWaterFluidSpread" -> ENABLE_INFECTED_WATER_FLUID_SPREAD.getDefault();
            case "allowWaterToInfectRiversAndOceans" -> ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS.getDefault();
            case "infectedDirtStepInfection" -> INFECTED_DIRT_STEP_INFECTION.getDefault();
            case "humanInfectedDirtInventoryInfection" -> HUMAN_INFECTED_DIRT_INVENTORY_INFECTION.getDefault();
            case "infectedWaterSwimInfection" -> INFECTED_WATER_SWIM_INFECTION.getDefault();
            case "zombieRegenInterval" -> ZOMBIE_REGEN_INTERVAL.getDefault();
            case "infectedSpreadPerChunkPerSecond" -> INFECTED_SPREAD_PER_CHUNK_PER_SECOND.getDefault();
            case "enableForcedCure" -> ENABLE_FORCED_CURE.getDefault();
            case "holyWaterStunDurationZombie" -> HOLY_WATER_STUN_DURATION_ZOMBIE.getDefault();
            case "holyWaterStunDurationSkeleton" -> HOLY_WATER_STUN_DURATION_SKELETON.getDefault();
            case "enableUndeadCommander" -> ENABLE_UNDEAD_COMMANDER.getDefault();
            case "huskDrownSpeedMultiplier" -> HUSK_DROWN_SPEED_MULTIPLIER.getDefault();
            // The only case that converts a unit: the default of 1.0 second becomes
            // secondsToTenths(1.0) = 10, matching the tenths that getServerOption reports for this
            // key.
            case "infectedWaterSpreadIntervalSeconds" -> secondsToTenths(INFECTED_WATER_SPREAD_INTERVAL_SECONDS.getDefault());
            case "drownedWalkSpeedPercent" -> DROWNED_WALK_SPEED_PERCENT.getDefault();
            case "drownedSwimSpeedPercent" -> DROWNED_SWIM_SPEED_PERCENT.getDefault();
            case "drownedTridentLoyalty" -> DROWNED_TRIDENT_LOYALTY.getDefault();
            case "drownedTridentInfiniteDurability" -> DROWNED_TRIDENT_INFINITE_DURABILITY.getDefault();
            case "drownedOxygenMultiplierPercent" -> DROWNED_OXYGEN_MULTIPLIER_PERCENT.getDefault();
            case "drownedHigherSunDamage" -> DROWNED_HIGHER_SUN_DAMAGE.getDefault();
            case "drownedSunDamageMultiplierPercent" -> DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT.getDefault();
            case "huskWeakInWater" -> HUSK_WEAK_IN_WATER.getDefault();
            case "huskMummifiedFireReduction" -> HUSK_MUMMIFIED_FIRE_REDUCTION.getDefault();
            case "huskHungerOnHit" -> HUSK_HUNGER_ON_HIT.getDefault();
            case "huskHungerDurationSeconds" -> HUSK_HUNGER_DURATION_SECONDS.getDefault();
            case "boggedShearable" -> BOGGED_SHEARABLE.getDefault();
            case "boggedMushroomRegrowthSeconds" -> BOGGED_MUSHROOM_REGROWTH_SECONDS.getDefault();
            case "undeadFactionPacifism" -> UNDEAD_FACTION_PACIFISM.getDefault();
            case "oldTierPacificToAllZombies" -> OLD_TIER_PACIFIC_TO_ALL_ZOMBIES.getDefault();
            case "crossVariantZombiesNeutralAtFreshRotting" -> CROSS_VARIANT_ZOMBIES_NEUTRAL_AT_FRESH_ROTTING.getDefault();
            case "parchedFireReduction" -> PARCHED_FIRE_REDUCTION.getDefault();
            case "boggedInfiniteArrows" -> BOGGED_INFINITE_ARROWS.getDefault();
            case "parchedInfiniteArrows" -> PARCHED_INFINITE_ARROWS.getDefault();
            case "enableBoggedStage" -> ENABLE_BOGGED_STAGE.getDefault();
            case "enableParchedStage" -> ENABLE_PARCHED_STAGE.getDefault();
            case "boggedShootPoisonArrows" -> BOGGED_SHOOT_POISON_ARROWS.getDefault();
            case "parchedShootWeaknessArrows" -> PARCHED_SHOOT_WEAKNESS_ARROWS.getDefault();
            case "drownedFreshWalkSpeedPercent" -> DROWNED_FRESH_WALK_SPEED_PERCENT.getDefault();
            case "drownedRottingWalkSpeedPercent" -> DROWNED_ROTTING_WALK_SPEED_PERCENT.getDefault();
            case "drownedBloatedWalkSpeedPercent" -> DROWNED_BLOATED_WALK_SPEED_PERCENT.getDefault();
            case "drownedFreshSwimSpeedPercent" -> DROWNED_FRESH_SWIM_SPEED_PERCENT.getDefault();
            case "drownedRottingSwimSpeedPercent" -> DROWNED_ROTTING_SWIM_SPEED_PERCENT.getDefault();
            case "drownedBloatedSwimSpeedPercent" -> DROWNED_BLOATED_SWIM_SPEED_PERCENT.getDefault();
            // An unmatched key yields an Integer 0, which optionValueToInt passes through
            // unchanged.
            default -> 0;
        };
        // The switch yields Boolean, Integer or plain int values boxed as Object, so one shared
        // conversion turns them all into the int form.
        return optionValueToInt(defaultValue);
    }
    /**
     * The keys are bare names, but spec entries live under section paths. Each case must name the
     * section the option was pushed into in the static block, so moving a define to another
     * section means updating its case here. For example, enableBoggedStage resolves to
     * main.enableBoggedStage because it is defined in main, not variants.
     */
    public static String getServerOptionTomlPath(String key)
    {
        // Prefixes a server option key with its TOML section; unknown keys are returned unchanged.
        return switch (key)
        {
            // Main section entries: the death, blindness and drop options.
            case "enableZombificationOnDeath" -> "main." + key;
            case "respawnAtDeathLocation" -> "main." + key;
            case "blindnessOnTransformSeconds" -> "main." + key;
            case "blindnessOnCureSeconds" -> "main." + key;
            case "dropInventoryOnZombification" -> "main." + key;
            case "dropHotbarOnZombification" -> "main." + key;
            case "dropArmorOnZombification" -> "main." + key;
            case "dropMainHandOnZombification" -> "main." + key;
            case "dropOffhandOnZombification" -> "main." + key;

            case "zombieCanUseOnlyHands" -> "zombieForm." + key;
            case "zombieCanOpenChests" -> "zombieForm." + key;
            case "zombieCanUseCraftingTable" -> "zombieForm." + key;
            case "zombieCanSleep" -> "zombieForm." + key;
            case "zombieBurnsInSunlight" -> "zombieForm." + key;
            case "ironGolemsAttackZombiePlayers" -> "zombieForm." + key;
            case "villagersAvoidZombiePlayers" -> "zombieForm." + key;
            case "hostileMobsIgnoreZombiePlayers" -> "zombieForm." + key;
            case "zombieHasNightVision" -> "zombieForm." + key;
            case "zombieNightVisionOnlyAtNight" -> "zombieForm." + key;
            case "zombieCanSprintInSunlight" -> "zombieForm." + key;
            case "zombieCanSprintAtNight" -> "zombieForm." + key;
            case "zombieCanSprintInRain" -> "zombieForm." + key;
            case "zombieCanSprintInCaves" -> "zombieForm." + key;
            case "zombieSprintSpeedBonusPercent" -> "zombieForm." + key;
            case "zombiePrefersRawMeat" -> "zombieForm." + key;
            case "zombieCookedFoodPenalty" -> "zombieForm." + key;
            case "infectedFoodPenaltyPercent" -> "zombieForm." + key;
            case "zombieCanOpenDoors" -> "zombieForm." + key;
            case "zombieCanOpenTrapdoors" -> "zombieForm." + key;
            case "zombieCanOpenFenceGates" -> "zombieForm." + key;
            case "zombieCanUseButtonsAndLevers" -> "zombieForm." + key;
            case "zombieDamageMultiplierPercent" -> "zombieForm." + key;
            case "zombieHealthModifier" -> "zombieForm." + key;
            case "zombieStageModifiers" -> "zombieForm." + key;
            case "undeadCanRideNormalHorses" -> "zombieForm." + key;
            // The faction flags and the horse flag above are defined inside zombieForm, so they
            // resolve to zombieForm.
            case "undeadFactionPacifism", "oldTierPacificToAllZombies", "crossVariantZombiesNeutralAtFreshRotting" -> "zombieForm." + key;
            // Grouped on one line, but these resolve to variants like the other bogged and parched
            // entries.
            case "parchedFireReduction", "boggedInfiniteArrows", "parchedInfiniteArrows" -> "variants." + key;

            case "drownedWalkSpeedPercent" -> "variants." + key;
            case "drownedSwimSpeedPercent" -> "variants." + key;
            case "drownedTridentLoyalty" -> "variants." + key;
            case "drownedTridentInfiniteDurability" -> "variants." + key;
            case "drownedOxygenMultiplierPercent" -> "variants." + key;
            case "huskDrownSpeedMultiplier" -> "variants." + key;
            case "drownedHigherSunDamage" -> "variants." + key;
            case "drownedSunDamageMultiplierPercent" -> "variants." + key;
            case "huskWeakInWater" -> "variants." + key;
            case "huskMummifiedFireReduction" -> "variants." + key;
            case "huskHungerOnHit" -> "variants." + key;
            case "huskHungerDurationSeconds" -> "variants." + key;
            case "boggedShearable" -> "variants." + key;
            case "boggedMushroomRegrowthSeconds" -> "variants." + key;
            case "boggedShootPoisonArrows" -> "variants." + key;
            case "parchedShootWeaknessArrows" -> "variants." + key;
            case "drownedFreshWalkSpeedPercent" -> "variants." + key;
            case "drownedRottingWalkSpeedPercent" -> "variants." + key;
            case "drownedBloatedWalkSpeedPercent" -> "variants." + key;
            case "drownedFreshSwimSpeedPercent" -> "variants." + key;
            case "drownedRottingSwimSpeedPercent" -> "variants." + key;
            case "drownedBloatedSwimSpeedPercent" -> "variants." + key;
            // Defined in the main section, so the prefix is main even though the cases around it
            // use variants.
            case "enableBoggedStage" -> "main." + key;
            case "enableParchedStage" -> "main." + key;

            // Ritual cure entries and the preparation window, all defined under cure.
            case "enableRitualCure" -> "cure." + key;
            case "requireWeaknessForCure" -> "cure." + key;
            case "requireGoldenAppleForCure" -> "cure." + key;
            case "requireHeartOfLifeForCure" -> "cure." + key;
            case "curePreparationWindowSeconds" -> "cure." + key;

            case "enableCureByKillingPlayer" -> "pvpExchange." + key;
            case "stealBodyInPvp" -> "pvpExchange." + key;
            case "bodyStealCooldownSeconds" -> "pvpExchange." + key;
            case "victimBecomesZombie" -> "pvpExchange." + key;

            case "enableInfection" -> "infection." + key;
            case "infectionPerZombiePlayerHit" -> "infection." + key;
            case "goldenAppleInfectionReduction" -> "infection." + key;
            case "totemShardInfectionReduction" -> "infection." + key;
            case "infectionDecayOverTime" -> "infection." + key;
            case "vanillaZombiesCanInfect" -> "infection." + key;
            case "caveSpidersCanInfect" -> "infection." + key;
            case "normalSpidersCanInfect" -> "infection." + key;
            case "infectionFromVanillaZombieHit" -> "infection." + key;
            case "infectionFromCaveSpiderHit" -> "infection." + key;
            case "infectedNauseaEnabled" -> "infection." + key;
            case "infectedNauseaMinInfection" -> "infection." + key;
            case "infectedNauseaDurationSeconds" -> "infection." + key;
            case "infectedNauseaLowIntervalSeconds" -> "infection." + key;
            case "infectedNauseaMediumIntervalSeconds" -> "infection." + key;
            case "infectedNauseaHighIntervalSeconds" -> "infection." + key;

            case "totemShardsFromOneTotem" -> "totemShard." + key;
            case "totemShardCanBeEaten" -> "totemShard." + key;
            case "totemShardGivesProtection" -> "totemShard." + key;
            case "totemShardProtectionSeconds" -> "totemShard." + key;
            case "totemShardPreventsDeath" -> "totemShard." + key;
            case "totemShardWorksInMainHand" -> "totemShard." + key;
            case "totemShardWorksInOffhand" -> "totemShard." + key;

            case "showStateMobEffects" -> "stateStages." + key;
            case "zombieFreshStageSeconds" -> "stateStages." + key;
            case "zombieRottingStageSeconds" -> "stateStages." + key;

            // Skeleton-form entries; the seven interaction toggles below resolve to
            // skeletonInteractions instead.
            case "enableSkeletonStages" -> "skeletonForm." + key;
            case "skeletonBoneHealAmount" -> "skeletonForm." + key;
            case "skeletonBoneHealCooldownSeconds" -> "skeletonForm." + key;
            case "skeletonStageModifiers" -> "skeletonForm." + key;
            case "skeletonInfiniteArrows" -> "skeletonForm." + key;
            case "witherSkeletonInfiniteArrows" -> "skeletonForm." + key;
            case "witherSkeletonCanSprintInSunlight" -> "skeletonForm." + key;
            case "witherSkeletonSpiderRiding" -> "skeletonForm." + key;
            case "skeletonCaveSpiderRiding" -> "skeletonForm." + key;
            case "witherSkeletonCaveSpiderRiding" -> "skeletonForm." + key;
            case "skeletonInfiniteRangedWeaponDurability" -> "skeletonForm." + key;
            case "witherSkeletonInfiniteSwordDurability" -> "skeletonForm." + key;
            case "witherSkeletonSwordDamageBonusPercent" -> "skeletonForm." + key;
            case "witherSkeletonAppliesWither" -> "skeletonForm." + key;
            case "witherSkeletonWitherDurationSeconds" -> "skeletonForm." + key;
            case "skeletonSunBurns" -> "skeletonForm." + key;
            case "witherBossIgnoresWitherSkeletonPlayers" -> "skeletonForm." + key;
            case "skeletonCanUseOnlyHands" -> "skeletonForm." + key;
            case "hostileMobsIgnoreSkeletonPlayers" -> "skeletonForm." + key;
            case "skeletonHasNightVision" -> "skeletonForm." + key;
            case "skeletonNightVisionOnlyAtNight" -> "skeletonForm." + key;
            case "ironGolemsAttackSkeletonPlayers" -> "skeletonForm." + key;
            case "villagersAvoidSkeletonPlayers" -> "skeletonForm." + key;

            case "skeletonCanOpenDoors" -> "skeletonInteractions." + key;
            case "skeletonCanOpenTrapdoors" -> "skeletonInteractions." + key;
            case "skeletonCanOpenFenceGates" -> "skeletonInteractions." + key;
            case "skeletonCanUseButtonsAndLevers" -> "skeletonInteractions." + key;
            case "skeletonCanOpenChests" -> "skeletonInteractions." + key;
            case "skeletonCanUseCraftingTable" -> "skeletonInteractions." + key;
            case "skeletonCanSleep" -> "skeletonInteractions." + key;

            // The sprint, damage and health entries for skeletons are defined in skeletonForm, not
            // skeletonInteractions, so they return to that prefix.
            case "skeletonCanSprintInSunlight" -> "skeletonForm." + key;
            case "skeletonCanSprintAtNight" -> "skeletonForm." + key;
            case "skeletonCanSprintInRain" -> "skeletonForm." + key;
            case "skeletonCanSprintInCaves" -> "skeletonForm." + key;
            case "skeletonSprintSpeedBonusPercent" -> "skeletonForm." + key;
            case "skeletonDamageMultiplierPercent" -> "skeletonForm." + key;
            case "skeletonHealthModifier" -> "skeletonForm." + key;

            // All twelve entries of the infectedDirt section, including the water ones.
            case "enableInfectedDirt" -> "infectedDirt." + key;
            case "zombieDirtConversion" -> "infectedDirt." + key;
            case "humanInfectedDirtPenalty" -> "infectedDirt." + key;
            case "enableInfectedWaterBlockSpread" -> "infectedDirt." + key;
            case "enableInfectedWaterFluidSpread" -> "infectedDirt." + key;
            case "allowWaterToInfectRiversAndOceans" -> "infectedDirt." + key;
            case "infectedDirtStepInfection" -> "infectedDirt." + key;
            case "humanInfectedDirtInventoryInfection" -> "infectedDirt." + key;
            case "infectedWaterSwimInfection" -> "infectedDirt." + key;
            case "zombieRegenInterval" -> "infectedDirt." + key;
            case "infectedSpreadPerChunkPerSecond" -> "infectedDirt." + key;
            case "infectedWaterSpreadIntervalSeconds" -> "infectedDirt." + key;

            // The forced-cure flag and both stun durations are defined in the cure section.
            case "enableForcedCure" -> "cure." + key;
            case "holyWaterStunDurationZombie" -> "cure." + key;
            case "holyWaterStunDurationSkeleton" -> "cure." + key;

            // The undead commander flag is defined in zombieForm.
            case "enableUndeadCommander" -> "zombieForm." + key;
            case "severedArmDropChance" -> "pvpExchange." + key;
            case "severedPiglinArmDropChance" -> "pvpExchange." + key;
            case "severedPlayerArmDropChance" -> "pvpExchange." + key;
            case "severedGasArmDropChance" -> "pvpExchange." + key;

            // An unknown key comes back as-is, with no section prefix, so a caller cannot tell an
            // unmapped key from a real path by looking at the result alone.
            default -> key;
        };
    }

    /**
     * Normalizes a default value of any option type into the integer form that the key-based API
     * uses.
     */
    private static int optionValueToInt(Object value)
    {
        // Boolean true gives 1 and false gives 0.
        if (value instanceof Boolean booleanValue)
            return booleanValue ? 1 : 0;
        // Numbers are truncated by intValue, so a Double of 2.7 would give 2; the water interval
        // avoids this by being converted to tenths before it reaches this method.
        if (value instanceof Number number)
            return number.intValue();
        // Any other value, including null, becomes 0.
        return 0;
    }

    /**
     * True only for infectedWaterSpreadIntervalSeconds, the one key whose integer means tenths of
     * a second. Calling equals on the constant makes a null key return false.
     */
    public static boolean isServerOptionTenths(String key)
    {
        return "infectedWaterSpreadIntervalSeconds".equals(key);
    }

    /**
     * Examples: 2.5 seconds gives round(25.0) = 25; 0.04 gives round(0.4) = 0, raised to the floor
     * of 1; 75.0 gives 750, lowered to 600. Math.round on a double returns a long, which is cast
     * to int before the clamp.
     */
    public static int secondsToTenths(double seconds)
    {
        // Rounds to tenths of a second, clamped to 1..600.
        return Math.max(1, Math.min(600, (int) Math.round(seconds * 10.0D)));
    }

    /**
     * Examples: 25 tenths gives 2.5 seconds; 0 or a negative value is raised to 1 and gives 0.1;
     * 1000 is lowered to 600 and gives 60.0. The result always stays inside the spec's range of
     * 0.1 to 60.0.
     */
    public static double tenthsToSeconds(int tenths)
    {
        // Clamps to 1..600 tenths before converting back to seconds.
        return Math.max(1, Math.min(600, tenths)) / 10.0D;
    }

    // Returns false when the key names no server option.
    public static boolean setServerOption(String key, int value) {
        // Each case writes its handle through set, which saves only while SPEC is loaded. Booleans
        // are stored as value != 0, integers as given, and the water interval after
        // tenthsToSeconds.
        switch (key) {
            case "enableZombificationOnDeath" -> set(ENABLE_ZOMBIFICATION_ON_DEATH, value != 0);
            case "dropInventoryOnZombification" -> set(DROP_INVENTORY_ON_ZOMBIFICATION, value != 0);
            case "dropHotbarOnZombification" -> set(DROP_HOTBAR_ON_ZOMBIFICATION, value != 0);
            case "dropArmorOnZombification" -> set(DROP_ARMOR_ON_ZOMBIFICATION, value != 0);
            case "dropMainHandOnZombification" -> set(DROP_MAIN_HAND_ON_ZOMBIFICATION, value != 0);
            case "dropOffhandOnZombification" -> set(DROP_OFFHAND_ON_ZOMBIFICATION, value != 0);
            case "zombieCanUseOnlyHands" -> set(ZOMBIE_CAN_USE_ONLY_HANDS, value != 0);
            case "zombieBurnsInSunlight" -> set(ZOMBIE_BURNS_IN_SUNLIGHT, value != 0);
            case "zombieCanSprintInSunlight" -> set(ZOMBIE_CAN_SPRINT_IN_SUNLIGHT, value != 0);
            case "zombieCanSprintAtNight" -> set(ZOMBIE_CAN_SPRINT_AT_NIGHT, value != 0);
            case "zombieCanSprintInRain" -> set(ZOMBIE_CAN_SPRINT_IN_RAIN, value != 0);
            case "zombieCanSprintInCaves" -> set(ZOMBIE_CAN_SPRINT_IN_CAVES, value != 0);
            case "hostileMobsIgnoreZombiePlayers" -> set(HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS, value != 0);
            case "zombieHasNightVision" -> set(ZOMBIE_HAS_NIGHT_VISION, value != 0);
            case "zombieCanOpenDoors" -> set(ZOMBIE_CAN_OPEN_DOORS, value != 0);
            case "zombieCanOpenTrapdoors" -> set(ZOMBIE_CAN_OPEN_TRAPDOORS, value != 0);
            case "zombieCanOpenFenceGates" -> set(ZOMBIE_CAN_OPEN_FENCE_GATES, value != 0);
            case "enableCureByKillingPlayer" -> set(ENABLE_CURE_BY_KILLING_PLAYER, value != 0);
            case "stealBodyInPvp" -> set(STEAL_BODY_IN_PVP, value != 0);
            case "victimBecomesZombie" -> set(VICTIM_BECOMES_ZOMBIE, value != 0);
            case "enableInfection" -> set(ENABLE_INFECTION, value != 0);
            case "vanillaZombiesCanInfect" -> set(VANILLA_ZOMBIES_CAN_INFECT, value != 0);
            case "caveSpidersCanInfect" -> set(CAVE_SPIDERS_CAN_INFECT, value != 0);
            case "normalSpidersCanInfect" -> set(NORMAL_SPIDERS_CAN_INFECT, value != 0);
            case "infectedNauseaEnabled" -> set(INFECTED_NAUSEA_ENABLED, value != 0);
            case "showStateMobEffects" -> set(SHOW_STATE_MOB_EFFECTS, value != 0);
            case "enableSkeletonStages" -> set(ENABLE_SKELETON_STAGES, value != 0);
            case "zombieStageModifiers" -> set(ZOMBIE_STAGE_MODIFIERS, value != 0);
            case "skeletonStageModifiers" -> set(SKELETON_STAGE_MODIFIERS, value != 0);
            case "skeletonInfiniteArrows" -> set(SKELETON_INFINITE_ARROWS, value != 0);
            case "witherSkeletonInfiniteArrows" -> set(WITHER_SKELETON_INFINITE_ARROWS, value != 0);
            case "witherSkeletonCanSprintInSunlight" -> set(WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT, value != 0);
            case "witherSkeletonSpiderRiding" -> set(WITHER_SKELETON_SPIDER_RIDING, value != 0);
            case "skeletonCaveSpiderRiding" -> set(SKELETON_CAVE_SPIDER_RIDING, value != 0);
            case "witherSkeletonCaveSpiderRiding" -> set(WITHER_SKELETON_CAVE_SPIDER_RIDING, value != 0);
            case "skeletonInfiniteRangedWeaponDurability" -> set(SKELETON_INFINITE_RANGED_WEAPON_DURABILITY, value != 0);
            case "witherSkeletonInfiniteSwordDurability" -> set(WITHER_SKELETON_INFINITE_SWORD_DURABILITY, value != 0);
            case "witherSkeletonAppliesWither" -> set(WITHER_SKELETON_APPLIES_WITHER, value != 0);
            case "skeletonSunBurns" -> set(SKELETON_SUN_BURNS, value != 0);
            case "witherBossIgnoresWitherSkeletonPlayers" -> set(WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS, value != 0);
            case "skeletonCanUseOnlyHands" -> set(SKELETON_CAN_USE_ONLY_HANDS, value != 0);
            case "hostileMobsIgnoreSkeletonPlayers" -> set(HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS, value != 0);
            case "skeletonHasNightVision" -> set(SKELETON_HAS_NIGHT_VISION, value != 0);
            case "skeletonNightVisionOnlyAtNight" -> set(SKELETON_NIGHT_VISION_ONLY_AT_NIGHT, value != 0);
            case "ironGolemsAttackSkeletonPlayers" -> set(IRON_GOLEMS_ATTACK_SKELETON_PLAYERS, value != 0);
            case "villagersAvoidSkeletonPlayers" -> set(VILLAGERS_AVOID_SKELETON_PLAYERS, value != 0);
            case "skeletonCanOpenDoors" -> set(SKELETON_CAN_OPEN_DOORS, value != 0);
            case "skeletonCanOpenTrapdoors" -> set(SKELETON_CAN_OPEN_TRAPDOORS, value != 0);
            case "skeletonCanOpenFenceGates" -> set(SKELETON_CAN_OPEN_FENCE_GATES, value != 0);
            case "skeletonCanUseButtonsAndLevers" -> set(SKELETON_CAN_USE_BUTTONS_AND_LEVERS, value != 0);
            case "skeletonCanOpenChests" -> set(SKELETON_CAN_OPEN_CHESTS, value != 0);
            case "skeletonCanUseCraftingTable" -> set(SKELETON_CAN_USE_CRAFTING_TABLE, value != 0);
            case "skeletonCanSleep" -> set(SKELETON_CAN_SLEEP, value != 0);
            case "skeletonCanSprintInSunlight" -> set(SKELETON_CAN_SPRINT_IN_SUNLIGHT, value != 0);
            case "skeletonCanSprintAtNight" -> set(SKELETON_CAN_SPRINT_AT_NIGHT, value != 0);
            case "skeletonCanSprintInRain" -> set(SKELETON_CAN_SPRINT_IN_RAIN, value != 0);
            case "skeletonCanSprintInCaves" -> set(SKELETON_CAN_SPRINT_IN_CAVES, value != 0);
            case "skeletonSprintSpeedBonusPercent" -> set(SKELETON_SPRINT_SPEED_BONUS_PERCENT, value);
            case "skeletonDamageMultiplierPercent" -> set(SKELETON_DAMAGE_MULTIPLIER_PERCENT, value);
            case "skeletonHealthModifier" -> set(SKELETON_HEALTH_MODIFIER, value);
            case "infectionPerZombiePlayerHit" -> set(INFECTION_PER_ZOMBIE_PLAYER_HIT, value);
            case "infectionFromVanillaZombieHit" -> set(INFECTION_FROM_VANILLA_ZOMBIE_HIT, value);
            case "infectionFromCaveSpiderHit" -> set(INFECTION_FROM_CAVE_SPIDER_HIT, value);
            case "zombieSprintSpeedBonusPercent" -> set(ZOMBIE_SPRINT_SPEED_BONUS_PERCENT, value);
            case "zombieDamageMultiplierPercent" -> set(ZOMBIE_DAMAGE_MULTIPLIER_PERCENT, value);
            case "zombieHealthModifier" -> set(ZOMBIE_HEALTH_MODIFIER, value);
            case "skeletonBoneHealAmount" -> set(SKELETON_BONE_HEAL_AMOUNT, value);
            case "skeletonBoneHealCooldownSeconds" -> set(SKELETON_BONE_HEAL_COOLDOWN_SECONDS, value);
            case "witherSkeletonSwordDamageBonusPercent" -> set(WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT, value);
            case "witherSkeletonWitherDurationSeconds" -> set(WITHER_SKELETON_WITHER_DURATION_SECONDS, value);
            case "zombieCanOpenChests" -> set(ZOMBIE_CAN_OPEN_CHESTS, value != 0);
            case "zombieCanUseCraftingTable" -> set(ZOMBIE_CAN_USE_CRAFTING_TABLE, value != 0);
            case "zombieCanSleep" -> set(ZOMBIE_CAN_SLEEP, value != 0);
            case "zombieCanUseButtonsAndLevers" -> set(ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS, value != 0);
            case "zombiePrefersRawMeat" -> set(ZOMBIE_PREFERS_RAW_MEAT, value != 0);
            case "zombieCookedFoodPenalty" -> set(ZOMBIE_COOKED_FOOD_PENALTY, value != 0);
            case "ironGolemsAttackZombiePlayers" -> set(IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS, value != 0);
            case "villagersAvoidZombiePlayers" -> set(VILLAGERS_AVOID_ZOMBIE_PLAYERS, value != 0);
            case "zombieNightVisionOnlyAtNight" -> set(ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT, value != 0);
            case "enableRitualCure" -> set(ENABLE_RITUAL_CURE, value != 0);
            case "requireWeaknessForCure" -> set(REQUIRE_WEAKNESS_FOR_CURE, value != 0);
            case "requireGoldenAppleForCure" -> set(REQUIRE_GOLDEN_APPLE_FOR_CURE, value != 0);
            case "totemShardCanBeEaten" -> set(TOTEM_SHARD_CAN_BE_EATEN, value != 0);
            case "totemShardGivesProtection" -> set(TOTEM_SHARD_GIVES_PROTECTION, value != 0);
            case "totemShardPreventsDeath" -> set(TOTEM_SHARD_PREVENTS_DEATH, value != 0);
            case "enableInfectedDirt" -> set(ENABLE_INFECTED_DIRT, value != 0);
            case "zombieDirtConversion" -> set(ZOMBIE_DIRT_CONVERSION, value != 0);
            case "humanInfectedDirtPenalty" -> set(HUMAN_INFECTED_DIRT_PENALTY, value != 0);
            case "enableInfectedWaterBlockSpread" -> set(ENABLE_INFECTED_WATER_BLOCK_SPREAD, value != 0);
            case "enableInfectedWaterFluidSpread" -> set(ENABLE_INFECTED_WATER_FLUID_SPREAD, value != 0);
            case "allowWaterToInfectRiversAndOceans" -> set(ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS, value != 0);
            case "infectedDirtStepInfection" -> set(INFECTED_DIRT_STEP_INFECTION, value);
            case "humanInfectedDirtInventoryInfection" -> set(HUMAN_INFECTED_DIRT_INVENTORY_INFECTION, value);
            case "infectedWaterSwimInfection" -> set(INFECTED_WATER_SWIM_INFECTION, value);
            case "zombieRegenInterval" -> set(ZOMBIE_REGEN_INTERVAL, value);
            case "infectedSpreadPerChunkPerSecond" -> set(INFECTED_SPREAD_PER_CHUNK_PER_SECOND, value);
            // Example: a value of 25 is stored in the spec as 2.5 seconds.
            case "infectedWaterSpreadIntervalSeconds" -> set(INFECTED_WATER_SPREAD_INTERVAL_SECONDS, tenthsToSeconds(value));
            case "enableForcedCure" -> set(ENABLE_FORCED_CURE, value != 0);
            case "holyWaterStunDurationZombie" -> set(HOLY_WATER_STUN_DURATION_ZOMBIE, value);
            case "holyWaterStunDurationSkeleton" -> set(HOLY_WATER_STUN_DURATION_SKELETON, value);
            case "enableUndeadCommander" -> set(ENABLE_UNDEAD_COMMANDER, value != 0);
            case "undeadCanRideNormalHorses" -> set(UNDEAD_CAN_RIDE_NORMAL_HORSES, value != 0);
            case "drownedWalkSpeedPercent" -> set(DROWNED_WALK_SPEED_PERCENT, value);
            case "drownedSwimSpeedPercent" -> set(DROWNED_SWIM_SPEED_PERCENT, value);
            case "drownedTridentLoyalty" -> set(DROWNED_TRIDENT_LOYALTY, value);
            case "drownedTridentInfiniteDurability" -> set(DROWNED_TRIDENT_INFINITE_DURABILITY, value != 0);
            case "drownedOxygenMultiplierPercent" -> set(DROWNED_OXYGEN_MULTIPLIER_PERCENT, value);
            case "huskDrownSpeedMultiplier" -> set(HUSK_DROWN_SPEED_MULTIPLIER, value);
            case "drownedHigherSunDamage" -> set(DROWNED_HIGHER_SUN_DAMAGE, value != 0);
            case "drownedSunDamageMultiplierPercent" -> set(DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT, value);
            case "huskWeakInWater" -> set(HUSK_WEAK_IN_WATER, value != 0);
            case "huskMummifiedFireReduction" -> set(HUSK_MUMMIFIED_FIRE_REDUCTION, value != 0);
            case "huskHungerOnHit" -> set(HUSK_HUNGER_ON_HIT, value != 0);
            case "huskHungerDurationSeconds" -> set(HUSK_HUNGER_DURATION_SECONDS, value);
            case "boggedShearable" -> set(BOGGED_SHEARABLE, value != 0);
            case "boggedMushroomRegrowthSeconds" -> set(BOGGED_MUSHROOM_REGROWTH_SECONDS, value);
            case "undeadFactionPacifism" -> set(UNDEAD_FACTION_PACIFISM, value != 0);
            case "oldTierPacificToAllZombies" -> set(OLD_TIER_PACIFIC_TO_ALL_ZOMBIES, value != 0);
            case "crossVariantZombiesNeutralAtFreshRotting" -> set(CROSS_VARIANT_ZOMBIES_NEUTRAL_AT_FRESH_ROTTING, value != 0);
            case "parchedFireReduction" -> set(PARCHED_FIRE_REDUCTION, value != 0);
            case "boggedInfiniteArrows" -> set(BOGGED_INFINITE_ARROWS, value != 0);
            case "parchedInfiniteArrows" -> set(PARCHED_INFINITE_ARROWS, value != 0);
            case "enableBoggedStage" -> set(ENABLE_BOGGED_STAGE, value != 0);
            case "enableParchedStage" -> set(ENABLE_PARCHED_STAGE, value != 0);
            case "boggedShootPoisonArrows" -> set(BOGGED_SHOOT_POISON_ARROWS, value != 0);
            case "parchedShootWeaknessArrows" -> set(PARCHED_SHOOT_WEAKNESS_ARROWS, value != 0);
            case "drownedFreshWalkSpeedPercent" -> set(DROWNED_FRESH_WALK_SPEED_PERCENT, value);
            case "drownedRottingWalkSpeedPercent" -> set(DROWNED_ROTTING_WALK_SPEED_PERCENT, value);
            case "drownedBloatedWalkSpeedPercent" -> set(DROWNED_BLOATED_WALK_SPEED_PERCENT, value);
            case "drownedFreshSwimSpeedPercent" -> set(DROWNED_FRESH_SWIM_SPEED_PERCENT, value);
            case "drownedRottingSwimSpeedPercent" -> set(DROWNED_ROTTING_SWIM_SPEED_PERCENT, value);
            case "drownedBloatedSwimSpeedPercent" -> set(DROWNED_BLOATED_SWIM_SPEED_PERCENT, value);
            case "respawnAtDeathLocation" -> set(RESPAWN_AT_DEATH_LOCATION, value != 0);
            case "blindnessOnTransformSeconds" -> set(BLINDNESS_ON_TRANSFORM_SECONDS, value);
            case "blindnessOnCureSeconds" -> set(BLINDNESS_ON_CURE_SECONDS, value);
            case "infectedFoodPenaltyPercent" -> set(INFECTED_FOOD_PENALTY_PERCENT, value);
            case "requireHeartOfLifeForCure" -> set(REQUIRE_HEART_OF_LIFE_FOR_CURE, value != 0);
            case "curePreparationWindowSeconds" -> set(CURE_PREPARATION_WINDOW_SECONDS, value);
            case "bodyStealCooldownSeconds" -> set(BODY_STEAL_COOLDOWN_SECONDS, value);
            case "goldenAppleInfectionReduction" -> set(GOLDEN_APPLE_INFECTION_REDUCTION, value);
            case "totemShardInfectionReduction" -> set(TOTEM_SHARD_INFECTION_REDUCTION, value);
            case "infectionDecayOverTime" -> set(INFECTION_DECAY_OVER_TIME, value != 0);
            case "infectedNauseaMinInfection" -> set(INFECTED_NAUSEA_MIN_INFECTION, value);
            case "infectedNauseaDurationSeconds" -> set(INFECTED_NAUSEA_DURATION_SECONDS, value);
            case "infectedNauseaLowIntervalSeconds" -> set(INFECTED_NAUSEA_LOW_INTERVAL_SECONDS, value);
            case "infectedNauseaMediumIntervalSeconds" -> set(INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS, value);
            case "infectedNauseaHighIntervalSeconds" -> set(INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS, value);
            case "totemShardsFromOneTotem" -> set(TOTEM_SHARDS_FROM_ONE_TOTEM, value);
            case "totemShardProtectionSeconds" -> set(TOTEM_SHARD_PROTECTION_SECONDS, value);
            case "totemShardWorksInMainHand" -> set(TOTEM_SHARD_WORKS_IN_MAIN_HAND, value != 0);
            case "totemShardWorksInOffhand" -> set(TOTEM_SHARD_WORKS_IN_OFFHAND, value != 0);
            case "zombieFreshStageSeconds" -> set(ZOMBIE_FRESH_STAGE_SECONDS, value);
            case "zombieRottingStageSeconds" -> set(ZOMBIE_ROTTING_STAGE_SECONDS, value);
            // An unmatched key writes nothing, and returning here also skips the caching step
            // below.
            default -> {
                return false;
            }
        }
        // Runs even when SPEC is not loaded, so the cached field changes in memory although
        // nothing reached the spec or the disk. When SPEC is loaded, cacheValues right after
        // overwrites this with the spec's value.
        cacheServerOption(key, value);
        // Re-reading every value from the spec after the write keeps the fields consistent with
        // the file. It also reapplies the fresh + 1 floor on the rotting stage, which
        // cacheServerOption does not apply.
        if (SPEC.isLoaded()) {
            cacheValues();
        }
        // True means the key was recognised, not that anything was written to disk.
        return true;
    }

    // Значение серверной опции по ключу: булевы как 1/0, интервал воды — в десятых долях секунды, неизвестный ключ — 0.
    public static int getServerOption(String key) {
        // Reads the cached fields, not the spec, so after applySyncedServerOptions it reports the
        // synced values. Booleans come back normalized: a boolean set with 5 reads back as 1. The
        // key must not be null, since the switch is on a String.
        return switch (key) {
            case "enableZombificationOnDeath" -> enableZombificationOnDeath ? 1 : 0;
            case "dropInventoryOnZombification" -> dropInventoryOnZombification ? 1 : 0;
            case "dropHotbarOnZombification" -> dropHotbarOnZombification ? 1 : 0;
            case "dropArmorOnZombification" -> dropArmorOnZombification ? 1 : 0;
            case "dropMainHandOnZombification" -> dropMainHandOnZombification ? 1 : 0;
            case "dropOffhandOnZombification" -> dropOffhandOnZombification ? 1 : 0;
            case "zombieCanUseOnlyHands" -> zombieCanUseOnlyHands ? 1 : 0;
            case "zombieBurnsInSunlight" -> zombieBurnsInSunlight ? 1 : 0;
            case "zombieCanSprintInSunlight" -> zombieCanSprintInSunlight ? 1 : 0;
            case "zombieCanSprintAtNight" -> zombieCanSprintAtNight ? 1 : 0;
            case "zombieCanSprintInRain" -> zombieCanSprintInRain ? 1 : 0;
            case "zombieCanSprintInCaves" -> zombieCanSprintInCaves ? 1 : 0;
            case "hostileMobsIgnoreZombiePlayers" -> hostileMobsIgnoreZombiePlayers ? 1 : 0;
            case "zombieHasNightVision" -> zombieHasNightVision ? 1 : 0;
            case "zombieCanOpenDoors" -> zombieCanOpenDoors ? 1 : 0;
            case "zombieCanOpenTrapdoors" -> zombieCanOpenTrapdoors ? 1 : 0;
            case "zombieCanOpenFenceGates" -> zombieCanOpenFenceGates ? 1 : 0;
            case "enableCureByKillingPlayer" -> enableCureByKillingPlayer ? 1 : 0;
            case "stealBodyInPvp" -> stealBodyInPvp ? 1 : 0;
            case "victimBecomesZombie" -> victimBecomesZombie ? 1 : 0;
            case "enableInfection" -> enableInfection ? 1 : 0;
            case "vanillaZombiesCanInfect" -> vanillaZombiesCanInfect ? 1 : 0;
            case "caveSpidersCanInfect" -> caveSpidersCanInfect ? 1 : 0;
            case "normalSpidersCanInfect" -> normalSpidersCanInfect ? 1 : 0;
            case "infectedNauseaEnabled" -> infectedNauseaEnabled ? 1 : 0;
            case "showStateMobEffects" -> showStateMobEffects ? 1 : 0;
            case "enableSkeletonStages" -> enableSkeletonStages ? 1 : 0;
            case "skeletonStageModifiers" -> skeletonStageModifiers ? 1 : 0;
            case "skeletonInfiniteArrows" -> skeletonInfiniteArrows ? 1 : 0;
            case "witherSkeletonInfiniteArrows" -> witherSkeletonInfiniteArrows ? 1 : 0;
            case "witherSkeletonCanSprintInSunlight" -> witherSkeletonCanSprintInSunlight ? 1 : 0;
            case "witherSkeletonSpiderRiding" -> witherSkeletonSpiderRiding ? 1 : 0;
            case "skeletonCaveSpiderRiding" -> skeletonCaveSpiderRiding ? 1 : 0;
            case "witherSkeletonCaveSpiderRiding" -> witherSkeletonCaveSpiderRiding ? 1 : 0;
            case "enableUndeadCommander" -> enableUndeadCommander ? 1 : 0;
            case "undeadCanRideNormalHorses" -> undeadCanRideNormalHorses ? 1 : 0;
            // Numeric options return their raw cached int, including signed percents such as a
            // damage modifier of -20.
            case "drownedWalkSpeedPercent" -> drownedWalkSpeedPercent;
            case "drownedSwimSpeedPercent" -> drownedSwimSpeedPercent;
            case "drownedTridentLoyalty" -> drownedTridentLoyalty;
            case "drownedTridentInfiniteDurability" -> drownedTridentInfiniteDurability ? 1 : 0;
            case "drownedOxygenMultiplierPercent" -> drownedOxygenMultiplierPercent;
            case "huskDrownSpeedMultiplier" -> huskDrownSpeedMultiplier;
            case "drownedHigherSunDamage" -> drownedHigherSunDamage ? 1 : 0;
            case "drownedSunDamageMultiplierPercent" -> drownedSunDamageMultiplierPercent;
            case "huskWeakInWater" -> huskWeakInWater ? 1 : 0;
            case "huskMummifiedFireReduction" -> huskMummifiedFireReduction ? 1 : 0;
            case "huskHungerOnHit" -> huskHungerOnHit ? 1 : 0;
            case "huskHungerDurationSeconds" -> huskHungerDurationSeconds;
            case "boggedShearable" -> boggedShearable ? 1 : 0;
            case "boggedMushroomRegrowthSeconds" -> boggedMushroomRegrowthSeconds;
            case "undeadFactionPacifism" -> undeadFactionPacifism ? 1 : 0;
            case "oldTierPacificToAllZombies" -> oldTierPacificToAllZombies ? 1 : 0;
            case "crossVariantZombiesNeutralAtFreshRotting" -> crossVariantZombiesNeutralAtFreshRotting ? 1 : 0;
            case "parchedFireReduction" -> parchedFireReduction ? 1 : 0;
            case "boggedInfiniteArrows" -> boggedInfiniteArrows ? 1 : 0;
            case "parchedInfiniteArrows" -> parchedInfiniteArrows ? 1 : 0;
            case "enableBoggedStage" -> enableBoggedStage ? 1 : 0;
            case "enableParchedStage" -> enableParchedStage ? 1 : 0;
            case "boggedShootPoisonArrows" -> boggedShootPoisonArrows ? 1 : 0;
            case "parchedShootWeaknessArrows" -> parchedShootWeaknessArrows ? 1 : 0;
            case "drownedFreshWalkSpeedPercent" -> drownedFreshWalkSpeedPercent;
            case "drownedRottingWalkSpeedPercent" -> drownedRottingWalkSpeedPercent;
            case "drownedBloatedWalkSpeedPercent" -> drownedBloatedWalkSpeedPercent;
            case "drownedFreshSwimSpeedPercent" -> drownedFreshSwimSpeedPercent;
            case "drownedRottingSwimSpeedPercent" -> drownedRottingSwimSpeedPercent;
            case "drownedBloatedSwimSpeedPercent" -> drownedBloatedSwimSpeedPercent;
            case "skeletonInfiniteRangedWeaponDurability" -> skeletonInfiniteRangedWeaponDurability ? 1 : 0;
            case "witherSkeletonInfiniteSwordDurability" -> witherSkeletonInfiniteSwordDurability ? 1 : 0;
            case "witherSkeletonAppliesWither" -> witherSkeletonAppliesWither ? 1 : 0;
            case "skeletonSunBurns" -> skeletonSunBurns ? 1 : 0;
            case "witherBossIgnoresWitherSkeletonPlayers" -> witherBossIgnoresWitherSkeletonPlayers ? 1 : 0;
            case "skeletonCanUseOnlyHands" -> skeletonCanUseOnlyHands ? 1 : 0;
            case "hostileMobsIgnoreSkeletonPlayers" -> hostileMobsIgnoreSkeletonPlayers ? 1 : 0;
            case "skeletonHasNightVision" -> skeletonHasNightVision ? 1 : 0;
            case "skeletonNightVisionOnlyAtNight" -> skeletonNightVisionOnlyAtNight ? 1 : 0;
            case "ironGolemsAttackSkeletonPlayers" -> ironGolemsAttackSkeletonPlayers ? 1 : 0;
            case "villagersAvoidSkeletonPlayers" -> villagersAvoidSkeletonPlayers ? 1 : 0;
            case "skeletonCanOpenDoors" -> skeletonCanOpenDoors ? 1 : 0;
            case "skeletonCanOpenTrapdoors" -> skeletonCanOpenTrapdoors ? 1 : 0;
            case "skeletonCanOpenFenceGates" -> skeletonCanOpenFenceGates ? 1 : 0;
            case "skeletonCanUseButtonsAndLevers" -> skeletonCanUseButtonsAndLevers ? 1 : 0;
            case "skeletonCanOpenChests" -> skeletonCanOpenChests ? 1 : 0;
            case "skeletonCanUseCraftingTable" -> skeletonCanUseCraftingTable ? 1 : 0;
            case "skeletonCanSleep" -> skeletonCanSleep ? 1 : 0;
            case "skeletonCanSprintInSunlight" -> skeletonCanSprintInSunlight ? 1 : 0;
            case "skeletonCanSprintAtNight" -> skeletonCanSprintAtNight ? 1 : 0;
            case "skeletonCanSprintInRain" -> skeletonCanSprintInRain ? 1 : 0;
            case "skeletonCanSprintInCaves" -> skeletonCanSprintInCaves ? 1 : 0;
            case "skeletonSprintSpeedBonusPercent" -> skeletonSprintSpeedBonusPercent;
            case "skeletonDamageMultiplierPercent" -> skeletonDamageMultiplierPercent;
            case "skeletonHealthModifier" -> skeletonHealthModifier;
            case "infectionPerZombiePlayerHit" -> infectionPerZombiePlayerHit;
            case "infectionFromVanillaZombieHit" -> infectionFromVanillaZombieHit;
            case "infectionFromCaveSpiderHit" -> infectionFromCaveSpiderHit;
            case "zombieSprintSpeedBonusPercent" -> zombieSprintSpeedBonusPercent;
            case "zombieDamageMultiplierPercent" -> zombieDamageMultiplierPercent;
            case "zombieHealthModifier" -> zombieHealthModifier;
            case "skeletonBoneHealAmount" -> skeletonBoneHealAmount;
            case "skeletonBoneHealCooldownSeconds" -> skeletonBoneHealCooldownSeconds;
            case "witherSkeletonSwordDamageBonusPercent" -> witherSkeletonSwordDamageBonusPercent;
            case "witherSkeletonWitherDurationSeconds" -> witherSkeletonWitherDurationSeconds;
            case "zombieStageModifiers" -> zombieStageModifiers ? 1 : 0;
            case "zombieCanOpenChests" -> zombieCanOpenChests ? 1 : 0;
            case "zombieCanUseCraftingTable" -> zombieCanUseCraftingTable ? 1 : 0;
            case "zombieCanSleep" -> zombieCanSleep ? 1 : 0;
            case "zombieCanUseButtonsAndLevers" -> zombieCanUseButtonsAndLevers ? 1 : 0;
            case "zombiePrefersRawMeat" -> zombiePrefersRawMeat ? 1 : 0;
            case "zombieCookedFoodPenalty" -> zombieCookedFoodPenalty ? 1 : 0;
            case "ironGolemsAttackZombiePlayers" -> ironGolemsAttackZombiePlayers ? 1 : 0;
            case "villagersAvoidZombiePlayers" -> villagersAvoidZombiePlayers ? 1 : 0;
            case "zombieNightVisionOnlyAtNight" -> zombieNightVisionOnlyAtNight ? 1 : 0;
            case "enableRitualCure" -> enableRitualCure ? 1 : 0;
            case "requireWeaknessForCure" -> requireWeaknessForCure ? 1 : 0;
            case "requireGoldenAppleForCure" -> requireGoldenAppleForCure ? 1 : 0;
            case "totemShardCanBeEaten" -> totemShardCanBeEaten ? 1 : 0;
            case "totemShardGivesProtection" -> totemShardGivesProtection ? 1 : 0;
            case "totemShardPreventsDeath" -> totemShardPreventsDeath ? 1 : 0;
            case "enableInfectedDirt" -> enableInfectedDirt ? 1 : 0;
            case "zombieDirtConversion" -> zombieDirtConversion ? 1 : 0;
            case "humanInfectedDirtPenalty" -> humanInfectedDirtPenalty ? 1 : 0;
            case "enableInfectedWaterBlockSpread" -> enableInfectedWaterBlockSpread ? 1 : 0;
            case "enableInfectedWaterFluidSpread" -> enableInfectedWaterFluidSpread ? 1 : 0;
            case "allowWaterToInfectRiversAndOceans" -> allowWaterToInfectRiversAndOceans ? 1 : 0;
            case "infectedDirtStepInfection" -> infectedDirtStepInfection;
            case "humanInfectedDirtInventoryInfection" -> humanInfectedDirtInventoryInfection;
            case "infectedWaterSwimInfection" -> infectedWaterSwimInfection;
            case "zombieRegenInterval" -> zombieRegenInterval;
            case "infectedSpreadPerChunkPerSecond" -> infectedSpreadPerChunkPerSecond;
            // Round trip: a field holding 2.5 seconds reads back as 25, the same number
            // setServerOption accepted for it.
            case "infectedWaterSpreadIntervalSeconds" -> secondsToTenths(infectedWaterSpreadIntervalSeconds);
            case "enableForcedCure" -> enableForcedCure ? 1 : 0;
            case "holyWaterStunDurationZombie" -> holyWaterStunDurationZombie;
            case "holyWaterStunDurationSkeleton" -> holyWaterStunDurationSkeleton;
            case "respawnAtDeathLocation" -> respawnAtDeathLocation ? 1 : 0;
            case "blindnessOnTransformSeconds" -> blindnessOnTransformSeconds;
            case "blindnessOnCureSeconds" -> blindnessOnCureSeconds;
            case "infectedFoodPenaltyPercent" -> infectedFoodPenaltyPercent;
            case "requireHeartOfLifeForCure" -> requireHeartOfLifeForCure ? 1 : 0;
            case "curePreparationWindowSeconds" -> curePreparationWindowSeconds;
            case "bodyStealCooldownSeconds" -> bodyStealCooldownSeconds;
            case "goldenAppleInfectionReduction" -> goldenAppleInfectionReduction;
            case "totemShardInfectionReduction" -> totemShardInfectionReduction;
            case "infectionDecayOverTime" -> infectionDecayOverTime ? 1 : 0;
            case "infectedNauseaMinInfection" -> infectedNauseaMinInfection;
            case "infectedNauseaDurationSeconds" -> infectedNauseaDurationSeconds;
            case "infectedNauseaLowIntervalSeconds" -> infectedNauseaLowIntervalSeconds;
            case "infectedNauseaMediumIntervalSeconds" -> infectedNauseaMediumIntervalSeconds;
            case "infectedNauseaHighIntervalSeconds" -> infectedNauseaHighIntervalSeconds;
            case "totemShardsFromOneTotem" -> totemShardsFromOneTotem;
            case "totemShardProtectionSeconds" -> totemShardProtectionSeconds;
            case "totemShardWorksInMainHand" -> totemShardWorksInMainHand ? 1 : 0;
            case "totemShardWorksInOffhand" -> totemShardWorksInOffhand ? 1 : 0;
            case "zombieFreshStageSeconds" -> zombieFreshStageSeconds;
            // Returns the cached value, which cacheValues may have raised to fresh + 1, rather
            // than the raw spec value.
            case "zombieRottingStageSeconds" -> zombieRottingStageSeconds;
            default -> 0;
        };
    }

    /**
     * Writes the whole spec to disk. If the config is not loaded yet, it only logs a warning and
     * returns. Any exception from the save is logged with its stack trace instead of reaching the
     * caller.
     */
    public static void persist() {
        if (!SPEC.isLoaded()) {
            ExampleMod.LOGGER.warn("Afterdeath server config is not loaded; settings were not written to disk");
            return;
        }
        try {
            SPEC.save();
        } catch (Exception e) {
            ExampleMod.LOGGER.error("Failed to save afterdeath server config", e);
        }
    }

    /**
     * Writes one boolean into the spec and saves. If SPEC is not loaded, it returns without
     * writing or logging, which leaves setServerOption to update only the cached field.
     */
    private static void set(ForgeConfigSpec.BooleanValue value, boolean nextValue) {
        if (!SPEC.isLoaded()) {
            return;
        }
        // set changes the in-memory config; the two save calls that follow write it out.
        value.set(nextValue);
        try {
            value.save();
            SPEC.save();
        } catch (IllegalStateException e) {
            ExampleMod.LOGGER.error("Failed to save afterdeath server config value {}", value.getPath(), e);
        }
    }

    /**
     * Integer counterpart of the boolean setter, with the same load check, save sequence and
     * logging.
     */
    private static void set(ForgeConfigSpec.IntValue value, int nextValue) {
        if (!SPEC.isLoaded()) {
            return;
        }
        value.set(nextValue);
        try {
            value.save();
            SPEC.save();
        } catch (IllegalStateException e) {
            ExampleMod.LOGGER.error("Failed to save afterdeath server config value {}", value.getPath(), e);
        }
    }

    /**
     * Double counterpart, reached only for the water spread interval after its conversion from
     * tenths.
     */
    private static void set(ForgeConfigSpec.DoubleValue value, double nextValue) {
        if (!SPEC.isLoaded()) {
            return;
        }
        value.set(nextValue);
        try {
            value.save();
            SPEC.save();
        } catch (IllegalStateException e) {
            ExampleMod.LOGGER.error("Failed to save afterdeath server config value {}", value.getPath(), e);
        }
    }

    // Boolean options arrive as integers: any nonzero value turns them on.
    private static void cacheServerOption(String key, int value) {
        // Updates one cached field from an integer without touching the spec; the water interval
        // arrives as tenths and is converted back to seconds. applySyncedServerOptions calls it
        // for every incoming pair, and setServerOption calls it after each recognised write.
        switch (key) {
            case "enableZombificationOnDeath" -> enableZombificationOnDeath = value != 0;
            case "dropInventoryOnZombification" -> dropInventoryOnZombification = value != 0;
            case "dropHotbarOnZombification" -> dropHotbarOnZombification = value != 0;
            case "dropArmorOnZombification" -> dropArmorOnZombification = value != 0;
            case "dropMainHandOnZombification" -> dropMainHandOnZombification = value != 0;
            case "dropOffhandOnZombification" -> dropOffhandOnZombification = value != 0;
            case "zombieCanUseOnlyHands" -> zombieCanUseOnlyHands = value != 0;
            case "zombieBurnsInSunlight" -> zombieBurnsInSunlight = value != 0;
            case "zombieCanSprintInSunlight" -> zombieCanSprintInSunlight = value != 0;
            case "zombieCanSprintAtNight" -> zombieCanSprintAtNight = value != 0;
            case "zombieCanSprintInRain" -> zombieCanSprintInRain = value != 0;
            case "zombieCanSprintInCaves" -> zombieCanSprintInCaves = value != 0;
            case "hostileMobsIgnoreZombiePlayers" -> hostileMobsIgnoreZombiePlayers = value != 0;
            case "zombieHasNightVision" -> zombieHasNightVision = value != 0;
            case "zombieCanOpenDoors" -> zombieCanOpenDoors = value != 0;
            case "zombieCanOpenTrapdoors" -> zombieCanOpenTrapdoors = value != 0;
            case "zombieCanOpenFenceGates" -> zombieCanOpenFenceGates = value != 0;
            case "enableCureByKillingPlayer" -> enableCureByKillingPlayer = value != 0;
            case "stealBodyInPvp" -> stealBodyInPvp = value != 0;
            case "victimBecomesZombie" -> victimBecomesZombie = value != 0;
            case "enableInfection" -> enableInfection = value != 0;
            case "vanillaZombiesCanInfect" -> vanillaZombiesCanInfect = value != 0;
            case "caveSpidersCanInfect" -> caveSpidersCanInfect = value != 0;
            case "normalSpidersCanInfect" -> normalSpidersCanInfect = value != 0;
            case "infectedNauseaEnabled" -> infectedNauseaEnabled = value != 0;
            case "showStateMobEffects" -> showStateMobEffects = value != 0;
            case "enableSkeletonStages" -> enableSkeletonStages = value != 0;
            case "skeletonBoneHealAmount" -> skeletonBoneHealAmount = value;
            case "skeletonBoneHealCooldownSeconds" -> skeletonBoneHealCooldownSeconds = value;
            case "skeletonStageModifiers" -> skeletonStageModifiers = value != 0;
            case "skeletonInfiniteArrows" -> skeletonInfiniteArrows = value != 0;
            case "witherSkeletonInfiniteArrows" -> witherSkeletonInfiniteArrows = value != 0;
            case "witherSkeletonCanSprintInSunlight" -> witherSkeletonCanSprintInSunlight = value != 0;
            case "witherSkeletonSpiderRiding" -> witherSkeletonSpiderRiding = value != 0;
            case "skeletonCaveSpiderRiding" -> skeletonCaveSpiderRiding = value != 0;
            case "witherSkeletonCaveSpiderRiding" -> witherSkeletonCaveSpiderRiding = value != 0;
            case "undeadCanRideNormalHorses" -> undeadCanRideNormalHorses = value != 0;
            case "skeletonInfiniteRangedWeaponDurability" -> skeletonInfiniteRangedWeaponDurability = value != 0;
            case "witherSkeletonInfiniteSwordDurability" -> witherSkeletonInfiniteSwordDurability = value != 0;
            case "witherSkeletonSwordDamageBonusPercent" -> witherSkeletonSwordDamageBonusPercent = value;
            case "witherSkeletonAppliesWither" -> witherSkeletonAppliesWither = value != 0;
            case "witherSkeletonWitherDurationSeconds" -> witherSkeletonWitherDurationSeconds = value;
            case "skeletonSunBurns" -> skeletonSunBurns = value != 0;
            case "witherBossIgnoresWitherSkeletonPlayers" -> witherBossIgnoresWitherSkeletonPlayers = value != 0;
            case "skeletonCanUseOnlyHands" -> skeletonCanUseOnlyHands = value != 0;
            case "hostileMobsIgnoreSkeletonPlayers" -> hostileMobsIgnoreSkeletonPlayers = value != 0;
            case "skeletonHasNightVision" -> skeletonHasNightVision = value != 0;
            case "skeletonNightVisionOnlyAtNight" -> skeletonNightVisionOnlyAtNight = value != 0;
            case "ironGolemsAttackSkeletonPlayers" -> ironGolemsAttackSkeletonPlayers = value != 0;
            case "villagersAvoidSkeletonPlayers" -> villagersAvoidSkeletonPlayers = value != 0;
            case "skeletonCanOpenDoors" -> skeletonCanOpenDoors = value != 0;
            case "skeletonCanOpenTrapdoors" -> skeletonCanOpenTrapdoors = value != 0;
            case "skeletonCanOpenFenceGates" -> skeletonCanOpenFenceGates = value != 0;
            case "skeletonCanUseButtonsAndLevers" -> skeletonCanUseButtonsAndLevers = value != 0;
            case "skeletonCanOpenChests" -> skeletonCanOpenChests = value != 0;
            case "skeletonCanUseCraftingTable" -> skeletonCanUseCraftingTable = value != 0;
            case "skeletonCanSleep" -> skeletonCanSleep = value != 0;
            case "skeletonCanSprintInSunlight" -> skeletonCanSprintInSunlight = value != 0;
            case "skeletonCanSprintAtNight" -> skeletonCanSprintAtNight = value != 0;
            case "skeletonCanSprintInRain" -> skeletonCanSprintInRain = value != 0;
            case "skeletonCanSprintInCaves" -> skeletonCanSprintInCaves = value != 0;
            case "skeletonSprintSpeedBonusPercent" -> skeletonSprintSpeedBonusPercent = value;
            case "skeletonDamageMultiplierPercent" -> skeletonDamageMultiplierPercent = value;
            case "skeletonHealthModifier" -> skeletonHealthModifier = value;
            case "infectionPerZombiePlayerHit" -> infectionPerZombiePlayerHit = value;
            case "infectionFromVanillaZombieHit" -> infectionFromVanillaZombieHit = value;
            case "infectionFromCaveSpiderHit" -> infectionFromCaveSpiderHit = value;
            case "zombieSprintSpeedBonusPercent" -> zombieSprintSpeedBonusPercent = value;
            case "zombieDamageMultiplierPercent" -> zombieDamageMultiplierPercent = value;
            case "zombieHealthModifier" -> zombieHealthModifier = value;
            case "zombieStageModifiers" -> zombieStageModifiers = value != 0;
            case "zombieCanOpenChests" -> zombieCanOpenChests = value != 0;
            case "zombieCanUseCraftingTable" -> zombieCanUseCraftingTable = value != 0;
            case "zombieCanSleep" -> zombieCanSleep = value != 0;
            case "zombieCanUseButtonsAndLevers" -> zombieCanUseButtonsAndLevers = value != 0;
            case "zombiePrefersRawMeat" -> zombiePrefersRawMeat = value != 0;
            case "zombieCookedFoodPenalty" -> zombieCookedFoodPenalty = value != 0;
            case "ironGolemsAttackZombiePlayers" -> ironGolemsAttackZombiePlayers = value != 0;
            case "villagersAvoidZombiePlayers" -> villagersAvoidZombiePlayers = value != 0;
            case "zombieNightVisionOnlyAtNight" -> zombieNightVisionOnlyAtNight = value != 0;
            case "enableRitualCure" -> enableRitualCure = value != 0;
            case "requireWeaknessForCure" -> requireWeaknessForCure = value != 0;
            case "requireGoldenAppleForCure" -> requireGoldenAppleForCure = value != 0;
            case "totemShardCanBeEaten" -> totemShardCanBeEaten = value != 0;
            case "totemShardGivesProtection" -> totemShardGivesProtection = value != 0;
            case "totemShardPreventsDeath" -> totemShardPreventsDeath = value != 0;
            case "enableInfectedDirt" -> enableInfectedDirt = value != 0;
            case "zombieDirtConversion" -> zombieDirtConversion = value != 0;
            case "humanInfectedDirtPenalty" -> humanInfectedDirtPenalty = value != 0;
            case "enableInfectedWaterBlockSpread" -> enableInfectedWaterBlockSpread = value != 0;
            case "enableInfectedWaterFluidSpread" -> enableInfectedWaterFluidSpread = value != 0;
            case "allowWaterToInfectRiversAndOceans" -> allowWaterToInfectRiversAndOceans = value != 0;
            case "infectedDirtStepInfection" -> infectedDirtStepInfection = value;
            case "humanInfectedDirtInventoryInfection" -> humanInfectedDirtInventoryInfection = value;
            case "infectedWaterSwimInfection" -> infectedWaterSwimInfection = value;
            case "zombieRegenInterval" -> zombieRegenInterval = value;
            case "infectedSpreadPerChunkPerSecond" -> infectedSpreadPerChunkPerSecond = value;
            // Example: 5 tenths becomes 0.5 seconds, and 0 is raised to 1 tenth, which becomes
            // 0.1.
            case "infectedWaterSpreadIntervalSeconds" -> infectedWaterSpreadIntervalSeconds = tenthsToSeconds(value);
            case "drownedWalkSpeedPercent" -> drownedWalkSpeedPercent = value;
            case "drownedSwimSpeedPercent" -> drownedSwimSpeedPercent = value;
            case "drownedTridentLoyalty" -> drownedTridentLoyalty = value;
            case "drownedTridentInfiniteDurability" -> drownedTridentInfiniteDurability = value != 0;
            case "drownedOxygenMultiplierPercent" -> drownedOxygenMultiplierPercent = value;
            case "huskDrownSpeedMultiplier" -> huskDrownSpeedMultiplier = value;
            case "drownedHigherSunDamage" -> drownedHigherSunDamage = value != 0;
            case "drownedSunDamageMultiplierPercent" -> drownedSunDamageMultiplierPercent = value;
            case "huskWeakInWater" -> huskWeakInWater = value != 0;
            case "huskMummifiedFireReduction" -> huskMummifiedFireReduction = value != 0;
            case "huskHungerOnHit" -> huskHungerOnHit = value != 0;
            case "huskHungerDurationSeconds" -> huskHungerDurationSeconds = value;
            case "boggedShearable" -> boggedShearable = value != 0;
            case "boggedMushroomRegrowthSeconds" -> boggedMushroomRegrowthSeconds = value;
            case "undeadFactionPacifism" -> undeadFactionPacifism = value != 0;
            case "oldTierPacificToAllZombies" -> oldTierPacificToAllZombies = value != 0;
            case "crossVariantZombiesNeutralAtFreshRotting" -> crossVariantZombiesNeutralAtFreshRotting = value != 0;
            case "parchedFireReduction" -> parchedFireReduction = value != 0;
            case "boggedInfiniteArrows" -> boggedInfiniteArrows = value != 0;
            case "parchedInfiniteArrows" -> parchedInfiniteArrows = value != 0;
            case "enableBoggedStage" -> enableBoggedStage = value != 0;
            case "enableParchedStage" -> enableParchedStage = value != 0;
            case "boggedShootPoisonArrows" -> boggedShootPoisonArrows = value != 0;
            case "parchedShootWeaknessArrows" -> parchedShootWeaknessArrows = value != 0;
            case "drownedFreshWalkSpeedPercent" -> drownedFreshWalkSpeedPercent = value;
            case "drownedRottingWalkSpeedPercent" -> drownedRottingWalkSpeedPercent = value;
            case "drownedBloatedWalkSpeedPercent" -> drownedBloatedWalkSpeedPercent = value;
            case "drownedFreshSwimSpeedPercent" -> drownedFreshSwimSpeedPercent = value;
            case "drownedRottingSwimSpeedPercent" -> drownedRottingSwimSpeedPercent = value;
            case "drownedBloatedSwimSpeedPercent" -> drownedBloatedSwimSpeedPercent = value;
            case "respawnAtDeathLocation" -> respawnAtDeathLocation = value != 0;
            case "blindnessOnTransformSeconds" -> blindnessOnTransformSeconds = value;
            case "blindnessOnCureSeconds" -> blindnessOnCureSeconds = value;
            case "infectedFoodPenaltyPercent" -> infectedFoodPenaltyPercent = value;
            case "requireHeartOfLifeForCure" -> requireHeartOfLifeForCure = value != 0;
            case "curePreparationWindowSeconds" -> curePreparationWindowSeconds = value;
            case "bodyStealCooldownSeconds" -> bodyStealCooldownSeconds = value;
            case "goldenAppleInfectionReduction" -> goldenAppleInfectionReduction = value;
            case "totemShardInfectionReduction" -> totemShardInfectionReduction = value;
            case "infectionDecayOverTime" -> infectionDecayOverTime = value != 0;
            case "infectedNauseaMinInfection" -> infectedNauseaMinInfection = value;
            case "infectedNauseaDurationSeconds" -> infectedNauseaDurationSeconds = value;
            case "infectedNauseaLowIntervalSeconds" -> infectedNauseaLowIntervalSeconds = value;
            case "infectedNauseaMediumIntervalSeconds" -> infectedNauseaMediumIntervalSeconds = value;
            case "infectedNauseaHighIntervalSeconds" -> infectedNauseaHighIntervalSeconds = value;
            case "totemShardsFromOneTotem" -> totemShardsFromOneTotem = value;
            case "totemShardProtectionSeconds" -> totemShardProtectionSeconds = value;
            case "totemShardWorksInMainHand" -> totemShardWorksInMainHand = value != 0;
            case "totemShardWorksInOffhand" -> totemShardWorksInOffhand = value != 0;
            case "zombieFreshStageSeconds" -> zombieFreshStageSeconds = value;
            // Stored exactly as received, with no fresh + 1 adjustment; that floor is applied only
            // in cacheDefaultValues and cacheValues.
            case "zombieRottingStageSeconds" -> zombieRottingStageSeconds = value;
            case "enableForcedCure" -> enableForcedCure = value != 0;
            case "holyWaterStunDurationZombie" -> holyWaterStunDurationZombie = value;
            case "holyWaterStunDurationSkeleton" -> holyWaterStunDurationSkeleton = value;
            case "enableUndeadCommander" -> enableUndeadCommander = value != 0;
            // Unknown keys are ignored without error, so a key list with extra entries can be
            // applied without failing.
            default -> {
            }
        }
    }

    /**
     * Registered on the mod event bus through the class annotation. ModConfigEvent is the parent
     * of the loading and reloading events, so this handler receives those subclasses and refreshes
     * the cache when the file is read or changed.
     */
    @SubscribeEvent
    static void onConfigEvent(ModConfigEvent event) {
        // The reference comparison with SPEC skips events for any other config the mod registers.
        if (event.getConfig().getSpec() == SPEC) {
            cacheValues();
        }
    }

    /**
     * Seeds the cached fields from each handle's getDefault(). It runs during class
     * initialization, before any file exists, and again from resetDefaults when the spec is not
     * loaded.
     */
    private static void cacheDefaultValues() {
        enableZombificationOnDeath = ENABLE_ZOMBIFICATION_ON_DEATH.getDefault();
        respawnAtDeathLocation = RESPAWN_AT_DEATH_LOCATION.getDefault();
        blindnessOnTransformSeconds = BLINDNESS_ON_TRANSFORM_SECONDS.getDefault();
        blindnessOnCureSeconds = BLINDNESS_ON_CURE_SECONDS.getDefault();
        dropInventoryOnZombification = DROP_INVENTORY_ON_ZOMBIFICATION.getDefault();
        dropHotbarOnZombification = DROP_HOTBAR_ON_ZOMBIFICATION.getDefault();
        dropArmorOnZombification = DROP_ARMOR_ON_ZOMBIFICATION.getDefault();
        dropMainHandOnZombification = DROP_MAIN_HAND_ON_ZOMBIFICATION.getDefault();
        dropOffhandOnZombification = DROP_OFFHAND_ON_ZOMBIFICATION.getDefault();
        zombieCanUseOnlyHands = ZOMBIE_CAN_USE_ONLY_HANDS.getDefault();
        zombieCanOpenChests = ZOMBIE_CAN_OPEN_CHESTS.getDefault();
        zombieCanUseCraftingTable = ZOMBIE_CAN_USE_CRAFTING_TABLE.getDefault();
        zombieCanSleep = ZOMBIE_CAN_SLEEP.getDefault();
        zombieBurnsInSunlight = ZOMBIE_BURNS_IN_SUNLIGHT.getDefault();
        ironGolemsAttackZombiePlayers = IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS.getDefault();
        villagersAvoidZombiePlayers = VILLAGERS_AVOID_ZOMBIE_PLAYERS.getDefault();
        hostileMobsIgnoreZombiePlayers = HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS.getDefault();
        zombieHasNightVision = ZOMBIE_HAS_NIGHT_VISION.getDefault();
        zombieNightVisionOnlyAtNight = ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT.getDefault();
        zombieCanSprintInSunlight = ZOMBIE_CAN_SPRINT_IN_SUNLIGHT.getDefault();
        zombieCanSprintAtNight = ZOMBIE_CAN_SPRINT_AT_NIGHT.getDefault();
        zombieCanSprintInRain = ZOMBIE_CAN_SPRINT_IN_RAIN.getDefault();
        zombieCanSprintInCaves = ZOMBIE_CAN_SPRINT_IN_CAVES.getDefault();
        zombieSprintSpeedBonusPercent = ZOMBIE_SPRINT_SPEED_BONUS_PERCENT.getDefault();
        zombiePrefersRawMeat = ZOMBIE_PREFERS_RAW_MEAT.getDefault();
        zombieCookedFoodPenalty = ZOMBIE_COOKED_FOOD_PENALTY.getDefault();
        infectedFoodPenaltyPercent = INFECTED_FOOD_PENALTY_PERCENT.getDefault();
        zombieCanOpenDoors = ZOMBIE_CAN_OPEN_DOORS.getDefault();
        zombieCanOpenTrapdoors = ZOMBIE_CAN_OPEN_TRAPDOORS.getDefault();
        zombieCanOpenFenceGates = ZOMBIE_CAN_OPEN_FENCE_GATES.getDefault();
        zombieCanUseButtonsAndLevers = ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS.getDefault();
        zombieDamageMultiplierPercent = ZOMBIE_DAMAGE_MULTIPLIER_PERCENT.getDefault();
        zombieHealthModifier = ZOMBIE_HEALTH_MODIFIER.getDefault();
        zombieStageModifiers = ZOMBIE_STAGE_MODIFIERS.getDefault();
        enableRitualCure = ENABLE_RITUAL_CURE.getDefault();
        requireWeaknessForCure = REQUIRE_WEAKNESS_FOR_CURE.getDefault();
        requireGoldenAppleForCure = REQUIRE_GOLDEN_APPLE_FOR_CURE.getDefault();
        requireHeartOfLifeForCure = REQUIRE_HEART_OF_LIFE_FOR_CURE.getDefault();
        curePreparationWindowSeconds = CURE_PREPARATION_WINDOW_SECONDS.getDefault();
        enableCureByKillingPlayer = ENABLE_CURE_BY_KILLING_PLAYER.getDefault();
        stealBodyInPvp = STEAL_BODY_IN_PVP.getDefault();
        bodyStealCooldownSeconds = BODY_STEAL_COOLDOWN_SECONDS.getDefault();
        victimBecomesZombie = VICTIM_BECOMES_ZOMBIE.getDefault();
        enableInfection = ENABLE_INFECTION.getDefault();
        infectionPerZombiePlayerHit = INFECTION_PER_ZOMBIE_PLAYER_HIT.getDefault();
        goldenAppleInfectionReduction = GOLDEN_APPLE_INFECTION_REDUCTION.getDefault();
        totemShardInfectionReduction = TOTEM_SHARD_INFECTION_REDUCTION.getDefault();
        infectionDecayOverTime = INFECTION_DECAY_OVER_TIME.getDefault();
        vanillaZombiesCanInfect = VANILLA_ZOMBIES_CAN_INFECT.getDefault();
        caveSpidersCanInfect = CAVE_SPIDERS_CAN_INFECT.getDefault();
        normalSpidersCanInfect = NORMAL_SPIDERS_CAN_INFECT.getDefault();
        infectionFromVanillaZombieHit = INFECTION_FROM_VANILLA_ZOMBIE_HIT.getDefault();
        infectionFromCaveSpiderHit = INFECTION_FROM_CAVE_SPIDER_HIT.getDefault();
        infectedNauseaEnabled = INFECTED_NAUSEA_ENABLED.getDefault();
        infectedNauseaMinInfection = INFECTED_NAUSEA_MIN_INFECTION.getDefault();
        infectedNauseaDurationSeconds = INFECTED_NAUSEA_DURATION_SECONDS.getDefault();
        infectedNauseaLowIntervalSeconds = INFECTED_NAUSEA_LOW_INTERVAL_SECONDS.getDefault();
        infectedNauseaMediumIntervalSeconds = INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS.getDefault();
        infectedNauseaHighIntervalSeconds = INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS.getDefault();
        totemShardsFromOneTotem = TOTEM_SHARDS_FROM_ONE_TOTEM.getDefault();
        totemShardCanBeEaten = TOTEM_SHARD_CAN_BE_EATEN.getDefault();
        totemShardGivesProtection = TOTEM_SHARD_GIVES_PROTECTION.getDefault();
        totemShardProtectionSeconds = TOTEM_SHARD_PROTECTION_SECONDS.getDefault();
        totemShardPreventsDeath = TOTEM_SHARD_PREVENTS_DEATH.getDefault();
        totemShardWorksInMainHand = TOTEM_SHARD_WORKS_IN_MAIN_HAND.getDefault();
        totemShardWorksInOffhand = TOTEM_SHARD_WORKS_IN_OFFHAND.getDefault();
        showStateMobEffects = SHOW_STATE_MOB_EFFECTS.getDefault();
        zombieFreshStageSeconds = ZOMBIE_FRESH_STAGE_SECONDS.getDefault();
        // The rotting stage always ends after the fresh stage
        zombieRottingStageSeconds = Math.max(ZOMBIE_ROTTING_STAGE_SECONDS.getDefault(), zombieFreshStageSeconds + 1);
        enableSkeletonStages = ENABLE_SKELETON_STAGES.getDefault();
        skeletonBoneHealAmount = SKELETON_BONE_HEAL_AMOUNT.getDefault();
        skeletonBoneHealCooldownSeconds = SKELETON_BONE_HEAL_COOLDOWN_SECONDS.getDefault();
        skeletonStageModifiers = SKELETON_STAGE_MODIFIERS.getDefault();
        skeletonInfiniteArrows = SKELETON_INFINITE_ARROWS.getDefault();
        witherSkeletonInfiniteArrows = WITHER_SKELETON_INFINITE_ARROWS.getDefault();
        witherSkeletonCanSprintInSunlight = WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT.getDefault();
        skeletonInfiniteRangedWeaponDurability = SKELETON_INFINITE_RANGED_WEAPON_DURABILITY.getDefault();
        witherSkeletonInfiniteSwordDurability = WITHER_SKELETON_INFINITE_SWORD_DURABILITY.getDefault();
        witherSkeletonSwordDamageBonusPercent = WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT.getDefault();
        witherSkeletonAppliesWither = WITHER_SKELETON_APPLIES_WITHER.getDefault();
        witherSkeletonWitherDurationSeconds = WITHER_SKELETON_WITHER_DURATION_SECONDS.getDefault();
        skeletonSunBurns = SKELETON_SUN_BURNS.getDefault();
        witherBossIgnoresWitherSkeletonPlayers = WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS.getDefault();
        skeletonCanUseOnlyHands = SKELETON_CAN_USE_ONLY_HANDS.getDefault();
        hostileMobsIgnoreSkeletonPlayers = HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS.getDefault();
        skeletonHasNightVision = SKELETON_HAS_NIGHT_VISION.getDefault();
        skeletonNightVisionOnlyAtNight = SKELETON_NIGHT_VISION_ONLY_AT_NIGHT.getDefault();
        ironGolemsAttackSkeletonPlayers = IRON_GOLEMS_ATTACK_SKELETON_PLAYERS.getDefault();
        villagersAvoidSkeletonPlayers = VILLAGERS_AVOID_SKELETON_PLAYERS.getDefault();
        skeletonCanOpenDoors = SKELETON_CAN_OPEN_DOORS.getDefault();
        skeletonCanOpenTrapdoors = SKELETON_CAN_OPEN_TRAPDOORS.getDefault();
        skeletonCanOpenFenceGates = SKELETON_CAN_OPEN_FENCE_GATES.getDefault();
        skeletonCanUseButtonsAndLevers = SKELETON_CAN_USE_BUTTONS_AND_LEVERS.getDefault();
        skeletonCanOpenChests = SKELETON_CAN_OPEN_CHESTS.getDefault();
        skeletonCanUseCraftingTable = SKELETON_CAN_USE_CRAFTING_TABLE.getDefault();
        skeletonCanSleep = SKELETON_CAN_SLEEP.getDefault();
        skeletonCanSprintInSunlight = SKELETON_CAN_SPRINT_IN_SUNLIGHT.getDefault();
        skeletonCanSprintAtNight = SKELETON_CAN_SPRINT_AT_NIGHT.getDefault();
        skeletonCanSprintInRain = SKELETON_CAN_SPRINT_IN_RAIN.getDefault();
        skeletonCanSprintInCaves = SKELETON_CAN_SPRINT_IN_CAVES.getDefault();
        skeletonSprintSpeedBonusPercent = SKELETON_SPRINT_SPEED_BONUS_PERCENT.getDefault();
        skeletonDamageMultiplierPercent = SKELETON_DAMAGE_MULTIPLIER_PERCENT.getDefault();
        skeletonHealthModifier = SKELETON_HEALTH_MODIFIER.getDefault();
        enableInfectedDirt = ENABLE_INFECTED_DIRT.getDefault();
        zombieDirtConversion = ZOMBIE_DIRT_CONVERSION.getDefault();
        humanInfectedDirtPenalty = HUMAN_INFECTED_DIRT_PENALTY.getDefault();
        enableInfectedWaterBlockSpread = ENABLE_INFECTED_WATER_BLOCK_SPREAD.getDefault();
        enableInfectedWaterFluidSpread = ENABLE_INFECTED_WATER_FLUID_SPREAD.getDefault();
        allowWaterToInfectRiversAndOceans = ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS.getDefault();
        infectedDirtStepInfection = INFECTED_DIRT_STEP_INFECTION.getDefault();
        humanInfectedDirtInventoryInfection = HUMAN_INFECTED_DIRT_INVENTORY_INFECTION.getDefault();
        infectedWaterSwimInfection = INFECTED_WATER_SWIM_INFECTION.getDefault();
        zombieRegenInterval = ZOMBIE_REGEN_INTERVAL.getDefault();
        infectedSpreadPerChunkPerSecond = INFECTED_SPREAD_PER_CHUNK_PER_SECOND.getDefault();
        // Kept in seconds as a double here; the tenths form is produced only on the way out, by
        // getServerOption.
        infectedWaterSpreadIntervalSeconds = INFECTED_WATER_SPREAD_INTERVAL_SECONDS.getDefault();
        enableForcedCure = ENABLE_FORCED_CURE.getDefault();
        holyWaterStunDurationZombie = HOLY_WATER_STUN_DURATION_ZOMBIE.getDefault();
        holyWaterStunDurationSkeleton = HOLY_WATER_STUN_DURATION_SKELETON.getDefault();
        enableUndeadCommander = ENABLE_UNDEAD_COMMANDER.getDefault();
        undeadCanRideNormalHorses = UNDEAD_CAN_RIDE_NORMAL_HORSES.getDefault();
        drownedWalkSpeedPercent = DROWNED_WALK_SPEED_PERCENT.getDefault();
        drownedSwimSpeedPercent = DROWNED_SWIM_SPEED_PERCENT.getDefault();
        drownedTridentLoyalty = DROWNED_TRIDENT_LOYALTY.getDefault();
        drownedTridentInfiniteDurability = DROWNED_TRIDENT_INFINITE_DURABILITY.getDefault();
        drownedOxygenMultiplierPercent = DROWNED_OXYGEN_MULTIPLIER_PERCENT.getDefault();
        huskDrownSpeedMultiplier = HUSK_DROWN_SPEED_MULTIPLIER.getDefault();
        drownedHigherSunDamage = DROWNED_HIGHER_SUN_DAMAGE.getDefault();
        drownedSunDamageMultiplierPercent = DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT.getDefault();
        huskWeakInWater = HUSK_WEAK_IN_WATER.getDefault();
        huskMummifiedFireReduction = HUSK_MUMMIFIED_FIRE_REDUCTION.getDefault();
        huskHungerOnHit = HUSK_HUNGER_ON_HIT.getDefault();
        huskHungerDurationSeconds = HUSK_HUNGER_DURATION_SECONDS.getDefault();
        boggedShearable = BOGGED_SHEARABLE.getDefault();
        boggedMushroomRegrowthSeconds = BOGGED_MUSHROOM_REGROWTH_SECONDS.getDefault();
        undeadFactionPacifism = UNDEAD_FACTION_PACIFISM.getDefault();
        oldTierPacificToAllZombies = OLD_TIER_PACIFIC_TO_ALL_ZOMBIES.getDefault();
        crossVariantZombiesNeutralAtFreshRotting = CROSS_VARIANT_ZOMBIES_NEUTRAL_AT_FRESH_ROTTING.getDefault();
        parchedFireReduction = PARCHED_FIRE_REDUCTION.getDefault();
        boggedInfiniteArrows = BOGGED_INFINITE_ARROWS.getDefault();
        parchedInfiniteArrows = PARCHED_INFINITE_ARROWS.getDefault();
        enableBoggedStage = ENABLE_BOGGED_STAGE.getDefault();
        enableParchedStage = ENABLE_PARCHED_STAGE.getDefault();
        boggedShootPoisonArrows = BOGGED_SHOOT_POISON_ARROWS.getDefault();
        parchedShootWeaknessArrows = PARCHED_SHOOT_WEAKNESS_ARROWS.getDefault();
        drownedFreshWalkSpeedPercent = DROWNED_FRESH_WALK_SPEED_PERCENT.getDefault();
        drownedRottingWalkSpeedPercent = DROWNED_ROTTING_WALK_SPEED_PERCENT.getDefault();
        drownedBloatedWalkSpeedPercent = DROWNED_BLOATED_WALK_SPEED_PERCENT.getDefault();
        drownedFreshSwimSpeedPercent = DROWNED_FRESH_SWIM_SPEED_PERCENT.getDefault();
        drownedRottingSwimSpeedPercent = DROWNED_ROTTING_SWIM_SPEED_PERCENT.getDefault();
        drownedBloatedSwimSpeedPercent = DROWNED_BLOATED_SWIM_SPEED_PERCENT.getDefault();
    }

    /**
     * Restores options to their defaults. Without a loaded spec it can only reset the cached
     * fields; with one, it sets each handle, saves once and then reloads the cache from the spec.
     */
    public static void resetDefaults() {
        if (!SPEC.isLoaded()) {
            cacheDefaultValues();
            return;
        }

        // These set calls only change the in-memory config. Nothing is written until the single
        // SPEC.save below, unlike the per-value set helpers, which save after each change.
        ENABLE_ZOMBIFICATION_ON_DEATH.set(ENABLE_ZOMBIFICATION_ON_DEATH.getDefault());
        RESPAWN_AT_DEATH_LOCATION.set(RESPAWN_AT_DEATH_LOCATION.getDefault());
        BLINDNESS_ON_TRANSFORM_SECONDS.set(BLINDNESS_ON_TRANSFORM_SECONDS.getDefault());
        BLINDNESS_ON_CURE_SECONDS.set(BLINDNESS_ON_CURE_SECONDS.getDefault());
        DROP_INVENTORY_ON_ZOMBIFICATION.set(DROP_INVENTORY_ON_ZOMBIFICATION.getDefault());
        DROP_HOTBAR_ON_ZOMBIFICATION.set(DROP_HOTBAR_ON_ZOMBIFICATION.getDefault());
        DROP_ARMOR_ON_ZOMBIFICATION.set(DROP_ARMOR_ON_ZOMBIFICATION.getDefault());
        DROP_MAIN_HAND_ON_ZOMBIFICATION.set(DROP_MAIN_HAND_ON_ZOMBIFICATION.getDefault());
        DROP_OFFHAND_ON_ZOMBIFICATION.set(DROP_OFFHAND_ON_ZOMBIFICATION.getDefault());
        ZOMBIE_CAN_USE_ONLY_HANDS.set(ZOMBIE_CAN_USE_ONLY_HANDS.getDefault());
        ZOMBIE_CAN_OPEN_CHESTS.set(ZOMBIE_CAN_OPEN_CHESTS.getDefault());
        ZOMBIE_CAN_USE_CRAFTING_TABLE.set(ZOMBIE_CAN_USE_CRAFTING_TABLE.getDefault());
        ZOMBIE_CAN_SLEEP.set(ZOMBIE_CAN_SLEEP.getDefault());
        ZOMBIE_BURNS_IN_SUNLIGHT.set(ZOMBIE_BURNS_IN_SUNLIGHT.getDefault());
        IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS.set(IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS.getDefault());
        VILLAGERS_AVOID_ZOMBIE_PLAYERS.set(VILLAGERS_AVOID_ZOMBIE_PLAYERS.getDefault());
        HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS.set(HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS.getDefault());
        ZOMBIE_HAS_NIGHT_VISION.set(ZOMBIE_HAS_NIGHT_VISION.getDefault());
        ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT.set(ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT.getDefault());
        ZOMBIE_CAN_SPRINT_IN_SUNLIGHT.set(ZOMBIE_CAN_SPRINT_IN_SUNLIGHT.getDefault());
        ZOMBIE_CAN_SPRINT_AT_NIGHT.set(ZOMBIE_CAN_SPRINT_AT_NIGHT.getDefault());
        ZOMBIE_CAN_SPRINT_IN_RAIN.set(ZOMBIE_CAN_SPRINT_IN_RAIN.getDefault());
        ZOMBIE_CAN_SPRINT_IN_CAVES.set(ZOMBIE_CAN_SPRINT_IN_CAVES.getDefault());
        ZOMBIE_SPRINT_SPEED_BONUS_PERCENT.set(ZOMBIE_SPRINT_SPEED_BONUS_PERCENT.getDefault());
        ZOMBIE_PREFERS_RAW_MEAT.set(ZOMBIE_PREFERS_RAW_MEAT.getDefault());
        ZOMBIE_COOKED_FOOD_PENALTY.set(ZOMBIE_COOKED_FOOD_PENALTY.getDefault());
        INFECTED_FOOD_PENALTY_PERCENT.set(INFECTED_FOOD_PENALTY_PERCENT.getDefault());
        ZOMBIE_CAN_OPEN_DOORS.set(ZOMBIE_CAN_OPEN_DOORS.getDefault());
        ZOMBIE_CAN_OPEN_TRAPDOORS.set(ZOMBIE_CAN_OPEN_TRAPDOORS.getDefault());
        ZOMBIE_CAN_OPEN_FENCE_GATES.set(ZOMBIE_CAN_OPEN_FENCE_GATES.getDefault());
        ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS.set(ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS.getDefault());
        ZOMBIE_DAMAGE_MULTIPLIER_PERCENT.set(ZOMBIE_DAMAGE_MULTIPLIER_PERCENT.getDefault());
        ZOMBIE_HEALTH_MODIFIER.set(ZOMBIE_HEALTH_MODIFIER.getDefault());
        ZOMBIE_STAGE_MODIFIERS.set(ZOMBIE_STAGE_MODIFIERS.getDefault());
        ENABLE_RITUAL_CURE.set(ENABLE_RITUAL_CURE.getDefault());
        REQUIRE_WEAKNESS_FOR_CURE.set(REQUIRE_WEAKNESS_FOR_CURE.getDefault());
        REQUIRE_GOLDEN_APPLE_FOR_CURE.set(REQUIRE_GOLDEN_APPLE_FOR_CURE.getDefault());
        REQUIRE_HEART_OF_LIFE_FOR_CURE.set(REQUIRE_HEART_OF_LIFE_FOR_CURE.getDefault());
        CURE_PREPARATION_WINDOW_SECONDS.set(CURE_PREPARATION_WINDOW_SECONDS.getDefault());
        ENABLE_CURE_BY_KILLING_PLAYER.set(ENABLE_CURE_BY_KILLING_PLAYER.getDefault());
        STEAL_BODY_IN_PVP.set(STEAL_BODY_IN_PVP.getDefault());
        BODY_STEAL_COOLDOWN_SECONDS.set(BODY_STEAL_COOLDOWN_SECONDS.getDefault());
        VICTIM_BECOMES_ZOMBIE.set(VICTIM_BECOMES_ZOMBIE.getDefault());
        ENABLE_INFECTION.set(ENABLE_INFECTION.getDefault());
        INFECTION_PER_ZOMBIE_PLAYER_HIT.set(INFECTION_PER_ZOMBIE_PLAYER_HIT.getDefault());
        GOLDEN_APPLE_INFECTION_REDUCTION.set(GOLDEN_APPLE_INFECTION_REDUCTION.getDefault());
        TOTEM_SHARD_INFECTION_REDUCTION.set(TOTEM_SHARD_INFECTION_REDUCTION.getDefault());
        INFECTION_DECAY_OVER_TIME.set(INFECTION_DECAY_OVER_TIME.getDefault());
        VANILLA_ZOMBIES_CAN_INFECT.set(VANILLA_ZOMBIES_CAN_INFECT.getDefault());
        CAVE_SPIDERS_CAN_INFECT.set(CAVE_SPIDERS_CAN_INFECT.getDefault());
        NORMAL_SPIDERS_CAN_INFECT.set(NORMAL_SPIDERS_CAN_INFECT.getDefault());
        INFECTION_FROM_VANILLA_ZOMBIE_HIT.set(INFECTION_FROM_VANILLA_ZOMBIE_HIT.getDefault());
        INFECTION_FROM_CAVE_SPIDER_HIT.set(INFECTION_FROM_CAVE_SPIDER_HIT.getDefault());
        INFECTED_NAUSEA_ENABLED.set(INFECTED_NAUSEA_ENABLED.getDefault());
        INFECTED_NAUSEA_MIN_INFECTION.set(INFECTED_NAUSEA_MIN_INFECTION.getDefault());
        INFECTED_NAUSEA_DURATION_SECONDS.set(INFECTED_NAUSEA_DURATION_SECONDS.getDefault());
        INFECTED_NAUSEA_LOW_INTERVAL_SECONDS.set(INFECTED_NAUSEA_LOW_INTERVAL_SECONDS.getDefault());
        INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS.set(INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS.getDefault());
        INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS.set(INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS.getDefault());
        TOTEM_SHARDS_FROM_ONE_TOTEM.set(TOTEM_SHARDS_FROM_ONE_TOTEM.getDefault());
        TOTEM_SHARD_CAN_BE_EATEN.set(TOTEM_SHARD_CAN_BE_EATEN.getDefault());
        TOTEM_SHARD_GIVES_PROTECTION.set(TOTEM_SHARD_GIVES_PROTECTION.getDefault());
        TOTEM_SHARD_PROTECTION_SECONDS.set(TOTEM_SHARD_PROTECTION_SECONDS.getDefault());
        TOTEM_SHARD_PREVENTS_DEATH.set(TOTEM_SHARD_PREVENTS_DEATH.getDefault());
        TOTEM_SHARD_WORKS_IN_MAIN_HAND.set(TOTEM_SHARD_WORKS_IN_MAIN_HAND.getDefault());
        TOTEM_SHARD_WORKS_IN_OFFHAND.set(TOTEM_SHARD_WORKS_IN_OFFHAND.getDefault());
        SHOW_STATE_MOB_EFFECTS.set(SHOW_STATE_MOB_EFFECTS.getDefault());
        ZOMBIE_FRESH_STAGE_SECONDS.set(ZOMBIE_FRESH_STAGE_SECONDS.getDefault());
        ZOMBIE_ROTTING_STAGE_SECONDS.set(ZOMBIE_ROTTING_STAGE_SECONDS.getDefault());
        ENABLE_SKELETON_STAGES.set(ENABLE_SKELETON_STAGES.getDefault());
        SKELETON_BONE_HEAL_AMOUNT.set(SKELETON_BONE_HEAL_AMOUNT.getDefault());
        SKELETON_BONE_HEAL_COOLDOWN_SECONDS.set(SKELETON_BONE_HEAL_COOLDOWN_SECONDS.getDefault());
        SKELETON_STAGE_MODIFIERS.set(SKELETON_STAGE_MODIFIERS.getDefault());
        SKELETON_INFINITE_ARROWS.set(SKELETON_INFINITE_ARROWS.getDefault());
        WITHER_SKELETON_INFINITE_ARROWS.set(WITHER_SKELETON_INFINITE_ARROWS.getDefault());
        WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT.set(WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT.getDefault());
        SKELETON_INFINITE_RANGED_WEAPON_DURABILITY.set(SKELETON_INFINITE_RANGED_WEAPON_DURABILITY.getDefault());
        WITHER_SKELETON_INFINITE_SWORD_DURABILITY.set(WITHER_SKELETON_INFINITE_SWORD_DURABILITY.getDefault());
        WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT.set(WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT.getDefault());
        WITHER_SKELETON_APPLIES_WITHER.set(WITHER_SKELETON_APPLIES_WITHER.getDefault());
        WITHER_SKELETON_WITHER_DURATION_SECONDS.set(WITHER_SKELETON_WITHER_DURATION_SECONDS.getDefault());
        SKELETON_SUN_BURNS.set(SKELETON_SUN_BURNS.getDefault());
        WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS.set(WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS.getDefault());
        SKELETON_CAN_USE_ONLY_HANDS.set(SKELETON_CAN_USE_ONLY_HANDS.getDefault());
        HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS.set(HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS.getDefault());
        SKELETON_HAS_NIGHT_VISION.set(SKELETON_HAS_NIGHT_VISION.getDefault());
        SKELETON_NIGHT_VISION_ONLY_AT_NIGHT.set(SKELETON_NIGHT_VISION_ONLY_AT_NIGHT.getDefault());
        IRON_GOLEMS_ATTACK_SKELETON_PLAYERS.set(IRON_GOLEMS_ATTACK_SKELETON_PLAYERS.getDefault());
        VILLAGERS_AVOID_SKELETON_PLAYERS.set(VILLAGERS_AVOID_SKELETON_PLAYERS.getDefault());
        SKELETON_CAN_OPEN_DOORS.set(SKELETON_CAN_OPEN_DOORS.getDefault());
        SKELETON_CAN_OPEN_TRAPDOORS.set(SKELETON_CAN_OPEN_TRAPDOORS.getDefault());
        SKELETON_CAN_OPEN_FENCE_GATES.set(SKELETON_CAN_OPEN_FENCE_GATES.getDefault());
        SKELETON_CAN_USE_BUTTONS_AND_LEVERS.set(SKELETON_CAN_USE_BUTTONS_AND_LEVERS.getDefault());
        SKELETON_CAN_OPEN_CHESTS.set(SKELETON_CAN_OPEN_CHESTS.getDefault());
        SKELETON_CAN_USE_CRAFTING_TABLE.set(SKELETON_CAN_USE_CRAFTING_TABLE.getDefault());
        SKELETON_CAN_SLEEP.set(SKELETON_CAN_SLEEP.getDefault());
        SKELETON_CAN_SPRINT_IN_SUNLIGHT.set(SKELETON_CAN_SPRINT_IN_SUNLIGHT.getDefault());
        SKELETON_CAN_SPRINT_AT_NIGHT.set(SKELETON_CAN_SPRINT_AT_NIGHT.getDefault());
        SKELETON_CAN_SPRINT_IN_RAIN.set(SKELETON_CAN_SPRINT_IN_RAIN.getDefault());
        SKELETON_CAN_SPRINT_IN_CAVES.set(SKELETON_CAN_SPRINT_IN_CAVES.getDefault());
        SKELETON_SPRINT_SPEED_BONUS_PERCENT.set(SKELETON_SPRINT_SPEED_BONUS_PERCENT.getDefault());
        SKELETON_DAMAGE_MULTIPLIER_PERCENT.set(SKELETON_DAMAGE_MULTIPLIER_PERCENT.getDefault());
        SKELETON_HEALTH_MODIFIER.set(SKELETON_HEALTH_MODIFIER.getDefault());
        ENABLE_INFECTED_DIRT.set(ENABLE_INFECTED_DIRT.getDefault());
        ZOMBIE_DIRT_CONVERSION.set(ZOMBIE_DIRT_CONVERSION.getDefault());
        HUMAN_INFECTED_DIRT_PENALTY.set(HUMAN_INFECTED_DIRT_PENALTY.getDefault());
        ENABLE_INFECTED_WATER_BLOCK_SPREAD.set(ENABLE_INFECTED_WATER_BLOCK_SPREAD.getDefault());
        ENABLE_INFECTED_WATER_FLUID_SPREAD.set(ENABLE_INFECTED_WATER_FLUID_SPREAD.getDefault());
        ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS.set(ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS.getDefault());
        INFECTED_DIRT_STEP_INFECTION.set(INFECTED_DIRT_STEP_INFECTION.getDefault());
        HUMAN_INFECTED_DIRT_INVENTORY_INFECTION.set(HUMAN_INFECTED_DIRT_INVENTORY_INFECTION.getDefault());
        INFECTED_WATER_SWIM_INFECTION.set(INFECTED_WATER_SWIM_INFECTION.getDefault());
        ZOMBIE_REGEN_INTERVAL.set(ZOMBIE_REGEN_INTERVAL.getDefault());
        INFECTED_SPREAD_PER_CHUNK_PER_SECOND.set(INFECTED_SPREAD_PER_CHUNK_PER_SECOND.getDefault());
        // Resets the double in seconds; the default of 1.0 later reads back as 10 tenths.
        INFECTED_WATER_SPREAD_INTERVAL_SECONDS.set(INFECTED_WATER_SPREAD_INTERVAL_SECONDS.getDefault());
        ENABLE_FORCED_CURE.set(ENABLE_FORCED_CURE.getDefault());
        HOLY_WATER_STUN_DURATION_ZOMBIE.set(HOLY_WATER_STUN_DURATION_ZOMBIE.getDefault());
        HOLY_WATER_STUN_DURATION_SKELETON.set(HOLY_WATER_STUN_DURATION_SKELETON.getDefault());
        ENABLE_UNDEAD_COMMANDER.set(ENABLE_UNDEAD_COMMANDER.getDefault());
        UNDEAD_CAN_RIDE_NORMAL_HORSES.set(UNDEAD_CAN_RIDE_NORMAL_HORSES.getDefault());
        DROWNED_WALK_SPEED_PERCENT.set(DROWNED_WALK_SPEED_PERCENT.getDefault());
        DROWNED_SWIM_SPEED_PERCENT.set(DROWNED_SWIM_SPEED_PERCENT.getDefault());
        DROWNED_TRIDENT_LOYALTY.set(DROWNED_TRIDENT_LOYALTY.getDefault());
        DROWNED_TRIDENT_INFINITE_DURABILITY.set(DROWNED_TRIDENT_INFINITE_DURABILITY.getDefault());
        DROWNED_OXYGEN_MULTIPLIER_PERCENT.set(DROWNED_OXYGEN_MULTIPLIER_PERCENT.getDefault());
        DROWNED_HIGHER_SUN_DAMAGE.set(DROWNED_HIGHER_SUN_DAMAGE.getDefault());
        DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT.set(DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT.getDefault());
        HUSK_WEAK_IN_WATER.set(HUSK_WEAK_IN_WATER.getDefault());
        HUSK_MUMMIFIED_FIRE_REDUCTION.set(HUSK_MUMMIFIED_FIRE_REDUCTION.getDefault());
        HUSK_HUNGER_ON_HIT.set(HUSK_HUNGER_ON_HIT.getDefault());
        HUSK_HUNGER_DURATION_SECONDS.set(HUSK_HUNGER_DURATION_SECONDS.getDefault());
        BOGGED_SHEARABLE.set(BOGGED_SHEARABLE.getDefault());
        BOGGED_MUSHROOM_REGROWTH_SECONDS.set(BOGGED_MUSHROOM_REGROWTH_SECONDS.getDefault());
        ENABLE_BOGGED_STAGE.set(ENABLE_BOGGED_STAGE.getDefault());
        ENABLE_PARCHED_STAGE.set(ENABLE_PARCHED_STAGE.getDefault());
        BOGGED_SHOOT_POISON_ARROWS.set(BOGGED_SHOOT_POISON_ARROWS.getDefault());
        PARCHED_SHOOT_WEAKNESS_ARROWS.set(PARCHED_SHOOT_WEAKNESS_ARROWS.getDefault());
        DROWNED_FRESH_WALK_SPEED_PERCENT.set(DROWNED_FRESH_WALK_SPEED_PERCENT.getDefault());
        DROWNED_ROTTING_WALK_SPEED_PERCENT.set(DROWNED_ROTTING_WALK_SPEED_PERCENT.getDefault());
        DROWNED_BLOATED_WALK_SPEED_PERCENT.set(DROWNED_BLOATED_WALK_SPEED_PERCENT.getDefault());
        DROWNED_FRESH_SWIM_SPEED_PERCENT.set(DROWNED_FRESH_SWIM_SPEED_PERCENT.getDefault());
        DROWNED_ROTTING_SWIM_SPEED_PERCENT.set(DROWNED_ROTTING_SWIM_SPEED_PERCENT.getDefault());
        DROWNED_BLOATED_SWIM_SPEED_PERCENT.set(DROWNED_BLOATED_SWIM_SPEED_PERCENT.getDefault());
        WITHER_SKELETON_SPIDER_RIDING.set(WITHER_SKELETON_SPIDER_RIDING.getDefault());
        SKELETON_CAVE_SPIDER_RIDING.set(SKELETON_CAVE_SPIDER_RIDING.getDefault());
        WITHER_SKELETON_CAVE_SPIDER_RIDING.set(WITHER_SKELETON_CAVE_SPIDER_RIDING.getDefault());
        UNDEAD_FACTION_PACIFISM.set(UNDEAD_FACTION_PACIFISM.getDefault());
        OLD_TIER_PACIFIC_TO_ALL_ZOMBIES.set(OLD_TIER_PACIFIC_TO_ALL_ZOMBIES.getDefault());
        CROSS_VARIANT_ZOMBIES_NEUTRAL_AT_FRESH_ROTTING.set(CROSS_VARIANT_ZOMBIES_NEUTRAL_AT_FRESH_ROTTING.getDefault());
        HUSK_DROWN_SPEED_MULTIPLIER.set(HUSK_DROWN_SPEED_MULTIPLIER.getDefault());
        PARCHED_FIRE_REDUCTION.set(PARCHED_FIRE_REDUCTION.getDefault());
        BOGGED_INFINITE_ARROWS.set(BOGGED_INFINITE_ARROWS.getDefault());
        PARCHED_INFINITE_ARROWS.set(PARCHED_INFINITE_ARROWS.getDefault());
        // Save failures here are swallowed without logging, so the cache below reflects the reset
        // values even if the file was not written.
        try {
            SPEC.save();
        } catch (Exception ignored) {
        }
        // Runs after the save so the cached fields, including the fresh + 1 rotting floor, match
        // the reset spec.
        cacheValues();
    }

    // Copies the current config values into plain static fields.
    public static void cacheValues() {
        // Within this class it is called from onConfigEvent, or from setServerOption and
        // resetDefaults only after SPEC.isLoaded() returns true. It replaces the cached fields in
        // one pass, discarding values that applySyncedServerOptions applied earlier.
        enableZombificationOnDeath = ENABLE_ZOMBIFICATION_ON_DEATH.get();
        respawnAtDeathLocation = RESPAWN_AT_DEATH_LOCATION.get();
        blindnessOnTransformSeconds = BLINDNESS_ON_TRANSFORM_SECONDS.get();
        blindnessOnCureSeconds = BLINDNESS_ON_CURE_SECONDS.get();
        dropInventoryOnZombification = DROP_INVENTORY_ON_ZOMBIFICATION.get();
        dropHotbarOnZombification = DROP_HOTBAR_ON_ZOMBIFICATION.get();
        dropArmorOnZombification = DROP_ARMOR_ON_ZOMBIFICATION.get();
        dropMainHandOnZombification = DROP_MAIN_HAND_ON_ZOMBIFICATION.get();
        dropOffhandOnZombification = DROP_OFFHAND_ON_ZOMBIFICATION.get();
        zombieCanUseOnlyHands = ZOMBIE_CAN_USE_ONLY_HANDS.get();
        zombieCanOpenChests = ZOMBIE_CAN_OPEN_CHESTS.get();
        zombieCanUseCraftingTable = ZOMBIE_CAN_USE_CRAFTING_TABLE.get();
        zombieCanSleep = ZOMBIE_CAN_SLEEP.get();
        zombieBurnsInSunlight = ZOMBIE_BURNS_IN_SUNLIGHT.get();
        ironGolemsAttackZombiePlayers = IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS.get();
        villagersAvoidZombiePlayers = VILLAGERS_AVOID_ZOMBIE_PLAYERS.get();
        hostileMobsIgnoreZombiePlayers = HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS.get();
        zombieHasNightVision = ZOMBIE_HAS_NIGHT_VISION.get();
        zombieNightVisionOnlyAtNight = ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT.get();
        zombieCanSprintInSunlight = ZOMBIE_CAN_SPRINT_IN_SUNLIGHT.get();
        zombieCanSprintAtNight = ZOMBIE_CAN_SPRINT_AT_NIGHT.get();
        zombieCanSprintInRain = ZOMBIE_CAN_SPRINT_IN_RAIN.get();
        zombieCanSprintInCaves = ZOMBIE_CAN_SPRINT_IN_CAVES.get();
        zombieSprintSpeedBonusPercent = ZOMBIE_SPRINT_SPEED_BONUS_PERCENT.get();
        zombiePrefersRawMeat = ZOMBIE_PREFERS_RAW_MEAT.get();
        zombieCookedFoodPenalty = ZOMBIE_COOKED_FOOD_PENALTY.get();
        infectedFoodPenaltyPercent = INFECTED_FOOD_PENALTY_PERCENT.get();
        zombieCanOpenDoors = ZOMBIE_CAN_OPEN_DOORS.get();
        zombieCanOpenTrapdoors = ZOMBIE_CAN_OPEN_TRAPDOORS.get();
        zombieCanOpenFenceGates = ZOMBIE_CAN_OPEN_FENCE_GATES.get();
        zombieCanUseButtonsAndLevers = ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS.get();
        zombieDamageMultiplierPercent = ZOMBIE_DAMAGE_MULTIPLIER_PERCENT.get();
        zombieHealthModifier = ZOMBIE_HEALTH_MODIFIER.get();
        zombieStageModifiers = ZOMBIE_STAGE_MODIFIERS.get();
        enableRitualCure = ENABLE_RITUAL_CURE.get();
        requireWeaknessForCure = REQUIRE_WEAKNESS_FOR_CURE.get();
        requireGoldenAppleForCure = REQUIRE_GOLDEN_APPLE_FOR_CURE.get();
        requireHeartOfLifeForCure = REQUIRE_HEART_OF_LIFE_FOR_CURE.get();
        curePreparationWindowSeconds = CURE_PREPARATION_WINDOW_SECONDS.get();
        enableCureByKillingPlayer = ENABLE_CURE_BY_KILLING_PLAYER.get();
        stealBodyInPvp = STEAL_BODY_IN_PVP.get();
        bodyStealCooldownSeconds = BODY_STEAL_COOLDOWN_SECONDS.get();
        victimBecomesZombie = VICTIM_BECOMES_ZOMBIE.get();
        enableInfection = ENABLE_INFECTION.get();
        infectionPerZombiePlayerHit = INFECTION_PER_ZOMBIE_PLAYER_HIT.get();
        goldenAppleInfectionReduction = GOLDEN_APPLE_INFECTION_REDUCTION.get();
        totemShardInfectionReduction = TOTEM_SHARD_INFECTION_REDUCTION.get();
        infectionDecayOverTime = INFECTION_DECAY_OVER_TIME.get();
        vanillaZombiesCanInfect = VANILLA_ZOMBIES_CAN_INFECT.get();
        caveSpidersCanInfect = CAVE_SPIDERS_CAN_INFECT.get();
        normalSpidersCanInfect = NORMAL_SPIDERS_CAN_INFECT.get();
        infectionFromVanillaZombieHit = INFECTION_FROM_VANILLA_ZOMBIE_HIT.get();
        infectionFromCaveSpiderHit = INFECTION_FROM_CAVE_SPIDER_HIT.get();
        infectedNauseaEnabled = INFECTED_NAUSEA_ENABLED.get();
        infectedNauseaMinInfection = INFECTED_NAUSEA_MIN_INFECTION.get();
        infectedNauseaDurationSeconds = INFECTED_NAUSEA_DURATION_SECONDS.get();
        infectedNauseaLowIntervalSeconds = INFECTED_NAUSEA_LOW_INTERVAL_SECONDS.get();
        infectedNauseaMediumIntervalSeconds = INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS.get();
        infectedNauseaHighIntervalSeconds = INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS.get();
        totemShardsFromOneTotem = TOTEM_SHARDS_FROM_ONE_TOTEM.get();
        totemShardCanBeEaten = TOTEM_SHARD_CAN_BE_EATEN.get();
        totemShardGivesProtection = TOTEM_SHARD_GIVES_PROTECTION.get();
        totemShardProtectionSeconds = TOTEM_SHARD_PROTECTION_SECONDS.get();
        totemShardPreventsDeath = TOTEM_SHARD_PREVENTS_DEATH.get();
        totemShardWorksInMainHand = TOTEM_SHARD_WORKS_IN_MAIN_HAND.get();
        totemShardWorksInOffhand = TOTEM_SHARD_WORKS_IN_OFFHAND.get();
        showStateMobEffects = SHOW_STATE_MOB_EFFECTS.get();
        zombieFreshStageSeconds = ZOMBIE_FRESH_STAGE_SECONDS.get();
        // Example: fresh 600 with rotting 1800 keeps 1800, while fresh 2000 with rotting 1800
        // gives 2001, whatever the file says.
        zombieRottingStageSeconds = Math.max(ZOMBIE_ROTTING_STAGE_SECONDS.get(), zombieFreshStageSeconds + 1);
        enableSkeletonStages = ENABLE_SKELETON_STAGES.get();
        skeletonBoneHealAmount = SKELETON_BONE_HEAL_AMOUNT.get();
        skeletonBoneHealCooldownSeconds = SKELETON_BONE_HEAL_COOLDOWN_SECONDS.get();
        skeletonStageModifiers = SKELETON_STAGE_MODIFIERS.get();
        skeletonInfiniteArrows = SKELETON_INFINITE_ARROWS.get();
        witherSkeletonInfiniteArrows = WITHER_SKELETON_INFINITE_ARROWS.get();
        witherSkeletonCanSprintInSunlight = WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT.get();
        witherSkeletonSpiderRiding = WITHER_SKELETON_SPIDER_RIDING.get();
        skeletonCaveSpiderRiding = SKELETON_CAVE_SPIDER_RIDING.get();
        witherSkeletonCaveSpiderRiding = WITHER_SKELETON_CAVE_SPIDER_RIDING.get();
        skeletonInfiniteRangedWeaponDurability = SKELETON_INFINITE_RANGED_WEAPON_DURABILITY.get();
        witherSkeletonInfiniteSwordDurability = WITHER_SKELETON_INFINITE_SWORD_DURABILITY.get();
        witherSkeletonSwordDamageBonusPercent = WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT.get();
        witherSkeletonAppliesWither = WITHER_SKELETON_APPLIES_WITHER.get();
        witherSkeletonWitherDurationSeconds = WITHER_SKELETON_WITHER_DURATION_SECONDS.get();
        skeletonSunBurns = SKELETON_SUN_BURNS.get();
        witherBossIgnoresWitherSkeletonPlayers = WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS.get();
        skeletonCanUseOnlyHands = SKELETON_CAN_USE_ONLY_HANDS.get();
        hostileMobsIgnoreSkeletonPlayers = HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS.get();
        skeletonHasNightVision = SKELETON_HAS_NIGHT_VISION.get();
        skeletonNightVisionOnlyAtNight = SKELETON_NIGHT_VISION_ONLY_AT_NIGHT.get();
        ironGolemsAttackSkeletonPlayers = IRON_GOLEMS_ATTACK_SKELETON_PLAYERS.get();
        villagersAvoidSkeletonPlayers = VILLAGERS_AVOID_SKELETON_PLAYERS.get();
        skeletonCanOpenDoors = SKELETON_CAN_OPEN_DOORS.get();
        skeletonCanOpenTrapdoors = SKELETON_CAN_OPEN_TRAPDOORS.get();
        skeletonCanOpenFenceGates = SKELETON_CAN_OPEN_FENCE_GATES.get();
        skeletonCanUseButtonsAndLevers = SKELETON_CAN_USE_BUTTONS_AND_LEVERS.get();
        skeletonCanOpenChests = SKELETON_CAN_OPEN_CHESTS.get();
        skeletonCanUseCraftingTable = SKELETON_CAN_USE_CRAFTING_TABLE.get();
        skeletonCanSleep = SKELETON_CAN_SLEEP.get();
        skeletonCanSprintInSunlight = SKELETON_CAN_SPRINT_IN_SUNLIGHT.get();
        skeletonCanSprintAtNight = SKELETON_CAN_SPRINT_AT_NIGHT.get();
        skeletonCanSprintInRain = SKELETON_CAN_SPRINT_IN_RAIN.get();
        skeletonCanSprintInCaves = SKELETON_CAN_SPRINT_IN_CAVES.get();
        skeletonSprintSpeedBonusPercent = SKELETON_SPRINT_SPEED_BONUS_PERCENT.get();
        skeletonDamageMultiplierPercent = SKELETON_DAMAGE_MULTIPLIER_PERCENT.get();
        skeletonHealthModifier = SKELETON_HEALTH_MODIFIER.get();
        enableInfectedDirt = ENABLE_INFECTED_DIRT.get();
        zombieDirtConversion = ZOMBIE_DIRT_CONVERSION.get();
        humanInfectedDirtPenalty = HUMAN_INFECTED_DIRT_PENALTY.get();
        enableInfectedWaterBlockSpread = ENABLE_INFECTED_WATER_BLOCK_SPREAD.get();
        enableInfectedWaterFluidSpread = ENABLE_INFECTED_WATER_FLUID_SPREAD.get();
        allowWaterToInfectRiversAndOceans = ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS.get();
        infectedDirtStepInfection = INFECTED_DIRT_STEP_INFECTION.get();
        humanInfectedDirtInventoryInfection = HUMAN_INFECTED_DIRT_INVENTORY_INFECTION.get();
        infectedWaterSwimInfection = INFECTED_WATER_SWIM_INFECTION.get();
        zombieRegenInterval = ZOMBIE_REGEN_INTERVAL.get();
        infectedSpreadPerChunkPerSecond = INFECTED_SPREAD_PER_CHUNK_PER_SECOND.get();
        // Kept as the spec's double in seconds, with no tenths clamp applied.
        infectedWaterSpreadIntervalSeconds = INFECTED_WATER_SPREAD_INTERVAL_SECONDS.get();
        enableForcedCure = ENABLE_FORCED_CURE.get();
        holyWaterStunDurationZombie = HOLY_WATER_STUN_DURATION_ZOMBIE.get();
        holyWaterStunDurationSkeleton = HOLY_WATER_STUN_DURATION_SKELETON.get();
        enableUndeadCommander = ENABLE_UNDEAD_COMMANDER.get();
        undeadCanRideNormalHorses = UNDEAD_CAN_RIDE_NORMAL_HORSES.get();
        drownedWalkSpeedPercent = DROWNED_WALK_SPEED_PERCENT.get();
        drownedSwimSpeedPercent = DROWNED_SWIM_SPEED_PERCENT.get();
        drownedTridentLoyalty = DROWNED_TRIDENT_LOYALTY.get();
        drownedTridentInfiniteDurability = DROWNED_TRIDENT_INFINITE_DURABILITY.get();
        drownedOxygenMultiplierPercent = DROWNED_OXYGEN_MULTIPLIER_PERCENT.get();
        huskDrownSpeedMultiplier = HUSK_DROWN_SPEED_MULTIPLIER.get();
        drownedHigherSunDamage = DROWNED_HIGHER_SUN_DAMAGE.get();
        drownedSunDamageMultiplierPercent = DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT.get();
        huskWeakInWater = HUSK_WEAK_IN_WATER.get();
        huskMummifiedFireReduction = HUSK_MUMMIFIED_FIRE_REDUCTION.get();
        huskHungerOnHit = HUSK_HUNGER_ON_HIT.get();
        huskHungerDurationSeconds = HUSK_HUNGER_DURATION_SECONDS.get();
        boggedShearable = BOGGED_SHEARABLE.get();
        boggedMushroomRegrowthSeconds = BOGGED_MUSHROOM_REGROWTH_SECONDS.get();
        undeadFactionPacifism = UNDEAD_FACTION_PACIFISM.get();
        oldTierPacificToAllZombies = OLD_TIER_PACIFIC_TO_ALL_ZOMBIES.get();
        crossVariantZombiesNeutralAtFreshRotting = CROSS_VARIANT_ZOMBIES_NEUTRAL_AT_FRESH_ROTTING.get();
        parchedFireReduction = PARCHED_FIRE_REDUCTION.get();
        boggedInfiniteArrows = BOGGED_INFINITE_ARROWS.get();
        parchedInfiniteArrows = PARCHED_INFINITE_ARROWS.get();
        enableBoggedStage = ENABLE_BOGGED_STAGE.get();
        enableParchedStage = ENABLE_PARCHED_STAGE.get();
        boggedShootPoisonArrows = BOGGED_SHOOT_POISON_ARROWS.get();
        parchedShootWeaknessArrows = PARCHED_SHOOT_WEAKNESS_ARROWS.get();
        drownedFreshWalkSpeedPercent = DROWNED_FRESH_WALK_SPEED_PERCENT.get();
        drownedRottingWalkSpeedPercent = DROWNED_ROTTING_WALK_SPEED_PERCENT.get();
        drownedBloatedWalkSpeedPercent = DROWNED_BLOATED_WALK_SPEED_PERCENT.get();
        drownedFreshSwimSpeedPercent = DROWNED_FRESH_SWIM_SPEED_PERCENT.get();
        drownedRottingSwimSpeedPercent = DROWNED_ROTTING_SWIM_SPEED_PERCENT.get();
        drownedBloatedSwimSpeedPercent = DROWNED_BLOATED_SWIM_SPEED_PERCENT.get();
    }


}
