package com.example.examplemod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "afterdeath", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
    public static final ForgeConfigSpec SPEC;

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
    public static int zombieSprintSpeedBonusPercent;
    public static boolean zombiePrefersRawMeat;
    public static boolean zombieCookedFoodPenalty;
    public static boolean zombieCanOpenDoors;
    public static boolean zombieCanOpenTrapdoors;
    public static boolean zombieCanOpenFenceGates;
    public static boolean zombieCanUseButtonsAndLevers;
    public static int zombieDamageMultiplierPercent;
    public static int zombieHealthModifier;
    public static boolean zombieStageModifiers;
    public static boolean enableRitualCure;
    public static boolean requireWeaknessForCure;
    public static boolean requireGoldenAppleForCure;
    public static boolean enableCureByKillingPlayer;
    public static boolean stealBodyInPvp;
    public static boolean victimBecomesZombie;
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
    public static boolean enableInfectedDirt;
    public static boolean zombieDirtConversion;
    public static boolean humanInfectedDirtPenalty;
    public static boolean enableInfectedWaterBlockSpread;
    public static boolean enableInfectedWaterFluidSpread;
    public static boolean allowWaterToInfectRiversAndOceans;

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

    private static void set(ForgeConfigSpec.BooleanValue value, boolean nextValue) {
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
            default -> {
            }
        }
    }

    @SubscribeEvent
    static void onConfigEvent(ModConfigEvent event) {
        if (event.getConfig().getSpec() == SPEC) {
            cacheValues();
        }
    }
}
