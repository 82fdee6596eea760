package com.example.examplemod;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config
{
    public static String getServerOptionTomlPath(String key)
    {
        // Prefixes a server option key with its TOML section; unknown keys are returned unchanged.
        return switch (key)
        {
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

            case "drownedWalkSpeedPercent" -> "variants." + key;
            case "drownedSwimSpeedPercent" -> "variants." + key;
            case "drownedTridentLoyalty" -> "variants." + key;
            case "drownedTridentInfiniteDurability" -> "variants." + key;
            case "drownedOxygenMultiplierPercent" -> "variants." + key;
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
            case "enableBoggedStage" -> "main." + key;
            case "enableParchedStage" -> "main." + key;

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

            case "skeletonCanSprintInSunlight" -> "skeletonForm." + key;
            case "skeletonCanSprintAtNight" -> "skeletonForm." + key;
            case "skeletonCanSprintInRain" -> "skeletonForm." + key;
            case "skeletonCanSprintInCaves" -> "skeletonForm." + key;
            case "skeletonSprintSpeedBonusPercent" -> "skeletonForm." + key;
            case "skeletonDamageMultiplierPercent" -> "skeletonForm." + key;
            case "skeletonHealthModifier" -> "skeletonForm." + key;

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

            case "enableForcedCure" -> "cure." + key;
            case "holyWaterStunDurationZombie" -> "cure." + key;
            case "holyWaterStunDurationSkeleton" -> "cure." + key;

            case "enableUndeadCommander" -> "zombieForm." + key;
            case "severedArmDropChance" -> "pvpExchange." + key;
            case "severedPiglinArmDropChance" -> "pvpExchange." + key;
            case "severedPlayerArmDropChance" -> "pvpExchange." + key;
            case "severedGasArmDropChance" -> "pvpExchange." + key;

            default -> key;
        };
    }

    private static int optionValueToInt(Object value)
    {
        if (value instanceof Boolean booleanValue)
            return booleanValue ? 1 : 0;
        if (value instanceof Number number)
            return number.intValue();
        return 0;
    }

    public static boolean isServerOptionTenths(String key)
    {
        return "infectedWaterSpreadIntervalSeconds".equals(key);
    }

    public static int secondsToTenths(double seconds)
    {
        // Rounds to tenths of a second, clamped to 1..600.
        return Math.max(1, Math.min(600, (int) Math.round(seconds * 10.0D)));
    }

    public static double tenthsToSeconds(int tenths)
    {
        // Clamps to 1..600 tenths before converting back to seconds.
        return Math.max(1, Math.min(600, tenths)) / 10.0D;
    }

}
