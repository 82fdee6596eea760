package com.example.examplemod;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
    public static final String[] SERVER_OPTION_KEYS;

    public static final String[] SERVER_UI_SYNC_KEYS;

    private Config() {}

    public static void applySyncedServerOptions(String[] keys, int[] values) {
        if (keys == null || values == null || keys.length != values.length) return;
        for (int i = 0; i < keys.length; i++) cacheServerOption(keys[i], values[i]);
    }

    public static int[] collectServerUiSyncValues() {
        int[] values = new int[SERVER_UI_SYNC_KEYS.length];
        for (int i = 0; i < SERVER_UI_SYNC_KEYS.length; i++) values[i] = getServerOption(SERVER_UI_SYNC_KEYS[i]);
        return values;
    }

    public static boolean isServerOptionKey(String key) {
        for (String optionKey : SERVER_OPTION_KEYS) {
            if (optionKey.equals(key)) return true;
        }
        return false;
    }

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
                    "drownedTridentInfiniteDurability", "drownedHigherSunDamage", "huskWeakInWater", "huskMummifiedFireReduction", "huskHungerOnHit", "boggedShearable" -> true;
            default -> false;
        };
    }

}
