/*
 * Classifies an infection level into an InfectionStage, and an undead player's age, undead type
 * and wither flag into a ZombieStage, using tick thresholds built from Config seconds times 20.
 * The Player-based methods read AfterdeathPlayerData and delegate to the pure zombieStage(long,
 * String, boolean) overload. The ClientSafe variants instead ask ClientPlayerStateCache, keyed by
 * the player's m_20148_ value, when the level check is true. The bone-stage predicates and the
 * arrow check are layered on zombieStage(Player).
 */
package com.example.examplemod;

import com.example.examplemod.client.ClientPlayerStateCache;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public final class AfterdeathStage {
    /**
     * Extra ticks past the rotting cutoff before the skeleton stage begins; 36,000 ticks is 30
     * minutes at 20 ticks per second.
     */
    public static final long SKELETON_STAGE_DELAY_TICKS = 36_000L;
    /**
     * Further delay that witherSkeletonStageStartTicks adds on top of the skeleton start.
     */
    public static final long WITHER_SKELETON_STAGE_DELAY_TICKS = 36_000L;

    private AfterdeathStage() {
    }

    /**
     * Thresholds are checked from the highest down, so the first match wins: 100 or more gives
     * CRITICAL, 75 to 99 STAGE_III, 50 to 74 STAGE_II, 1 to 49 STAGE_I, and 0 or any negative
     * value NONE. INCUBATION is never returned here.
     */
    public static InfectionStage infectionStage(int infection) {
        if (infection >= 100) {
            return InfectionStage.CRITICAL;
        }
        if (infection >= 75) {
            return InfectionStage.STAGE_III;
        }
        if (infection >= 50) {
            return InfectionStage.STAGE_II;
        }
        if (infection > 0) {
            return InfectionStage.STAGE_I;
        }
        return InfectionStage.NONE;
    }

    /**
     * Returns null for players who are not undead, so callers comparing the result against a stage
     * simply get false.
     */
    public static ZombieStage zombieStage(Player player) {
        if (!AfterdeathPlayerData.isZombie(player)) {
            return null;
        }
        long age = AfterdeathPlayerData.getZombieAgeTicks(player);
        String type = AfterdeathPlayerData.get(player).m_128461_("UndeadType");
        // An empty UndeadType falls through to the standard zombie branch of the pure overload.
        if (type.isEmpty()) {
            type = "zombie";
        }
        boolean isWither = AfterdeathPlayerData.get(player).m_128471_("IsWitherSkeleton");
        return zombieStage(age, type, isWither);
    }

    /**
     * When the level check is true, the answer comes from ClientPlayerStateCache instead of player
     * data, and DistExecutor runs that lookup only on the client dist.
     */
    public static ZombieStage zombieStageClientSafe(Player player) {
        if (player.m_9236_().m_5776_()) {
            return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () ->
                    ClientPlayerStateCache.getZombieStage(player.m_20148_()));
        }
        return zombieStage(player);
    }

    public static ZombieStage zombieStage(long ageTicks, String type, boolean isWither) {
        // The wither flag overrides both age and type, so a wither skeleton keeps that stage
        // regardless of Config.
        if (isWither) {
            return ZombieStage.WITHER_SKELETON;
        }
        // Config seconds become ticks at 20 per second. With 600 fresh seconds and 1800 rotting
        // seconds, the cutoffs are 12,000 and 36,000 ticks, and the skeleton start is 36,000 +
        // 36,000 = 72,000.
        long freshTicks = Config.zombieFreshStageSeconds * 20L;
        long rottingTicks = Config.zombieRottingStageSeconds * 20L;
        long skeletonTicks = skeletonStageStartTicks();

        // The skeleton test runs before the age cutoffs in every type branch, so once the start
        // tick is passed the bone stage wins. With skeleton stages disabled, the player stays in
        // the last flesh stage at any age.
        boolean isSkeleton = Config.enableSkeletonStages && ageTicks >= skeletonTicks;

        if ("drowned".equals(type)) {
            if (isSkeleton) {
                // Drowned and husk each have their own bone variant behind a separate Config
                // switch, and each falls back to plain SKELETON when that switch is off.
                return Config.enableBoggedStage ? ZombieStage.BOGGED : ZombieStage.SKELETON;
            }
            if (ageTicks < freshTicks) return ZombieStage.FRESH_DROWNED;
            if (ageTicks < rottingTicks) return ZombieStage.ROTTING_DROWNED;
            return ZombieStage.BLOATED_DROWNED;
        }
        if ("husk".equals(type)) {
            if (isSkeleton) {
                return Config.enableParchedStage ? ZombieStage.PARCHED : ZombieStage.SKELETON;
            }
            if (ageTicks < freshTicks) return ZombieStage.FRESH_HUSK;
            if (ageTicks < rottingTicks) return ZombieStage.ROTTING_HUSK;
            return ZombieStage.MUMMIFIED_HUSK;
        }
        
        // Standard zombie
        if (isSkeleton) {
            return ZombieStage.SKELETON;
        }
        if (ageTicks < freshTicks) return ZombieStage.FRESH_ZOMBIE;
        if (ageTicks < rottingTicks) return ZombieStage.ROTTING_ZOMBIE;
        return ZombieStage.OLD_ZOMBIE;
    }

    /**
     * Returns the ticks until the next age boundary plus a 40-tick margin. It returns
     * Integer.MAX_VALUE for players who are not undead, for wither skeletons, and past the last
     * boundary that applies. With a 12,000-tick fresh cutoff and age 11,990, remaining is 10, so
     * 50 is returned.
     */
    public static int ticksUntilNextZombieStage(Player player) {
        if (!AfterdeathPlayerData.isZombie(player)) return Integer.MAX_VALUE;
        boolean isWither = AfterdeathPlayerData.get(player).m_128471_("IsWitherSkeleton");
        if (isWither) return Integer.MAX_VALUE;
        long age = AfterdeathPlayerData.getZombieAgeTicks(player);
        long freshTicks = Config.zombieFreshStageSeconds * 20L;
        long rottingTicks = Config.zombieRottingStageSeconds * 20L;
        long skeletonTicks = skeletonStageStartTicks();
        
        long remaining;
        if (age < freshTicks) {
            remaining = freshTicks - age;
        } else if (age < rottingTicks) {
            remaining = rottingTicks - age;
        } else if (Config.enableSkeletonStages && age < skeletonTicks) {
            remaining = skeletonTicks - age;
        } else {
            return Integer.MAX_VALUE;
        }
        
        // The min against Integer.MAX_VALUE keeps the long-to-int cast from wrapping, and the max
        // keeps the result at least 40 ticks.
        return (int) Math.max(40, Math.min(Integer.MAX_VALUE, remaining + 40));
    }

    /**
     * The skeleton stage starts a fixed delay after the rotting cutoff, so it moves whenever
     * zombieRottingStageSeconds changes.
     */
    public static long skeletonStageStartTicks() {
        return Config.zombieRottingStageSeconds * 20L + SKELETON_STAGE_DELAY_TICKS;
    }

    public static long witherSkeletonStageStartTicks() {
        return skeletonStageStartTicks() + WITHER_SKELETON_STAGE_DELAY_TICKS;
    }

    public static boolean isSkeletonStage(Player player) {
        ZombieStage stage = zombieStage(player);
        return stage == ZombieStage.SKELETON || stage == ZombieStage.BOGGED || stage == ZombieStage.PARCHED;
    }

    public static boolean isWitherSkeletonStage(Player player) {
        return zombieStage(player) == ZombieStage.WITHER_SKELETON;
    }

    /**
     * Unlike isSkeletonStage, this also counts WITHER_SKELETON; a player who is not undead yields
     * null and therefore false.
     */
    public static boolean isBoneStage(Player player) {
        ZombieStage stage = zombieStage(player);
        return stage == ZombieStage.SKELETON || stage == ZombieStage.BOGGED || stage == ZombieStage.PARCHED || stage == ZombieStage.WITHER_SKELETON;
    }

    public static boolean isBoneStageClientSafe(Player player) {
        if (player.m_9236_().m_5776_()) {
            return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> ClientPlayerStateCache.isBoneStage(player.m_20148_()));
        }
        return isBoneStage(player);
    }

    public static boolean isWitherSkeletonStageClientSafe(Player player) {
        if (player.m_9236_().m_5776_()) {
            return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> ClientPlayerStateCache.getZombieStage(player.m_20148_()) == ZombieStage.WITHER_SKELETON);
        }
        return isWitherSkeletonStage(player);
    }

    /**
     * Each bone stage has its own Config toggle, while flesh stages and players who are not undead
     * always get false.
     */
    public static boolean hasInfiniteBoneArrows(Player player) {
        if (!AfterdeathPlayerData.isZombie(player)) return false;
        ZombieStage stage = zombieStage(player);

        if (stage == ZombieStage.SKELETON && Config.skeletonInfiniteArrows) {
            return true;
        } else if (stage == ZombieStage.BOGGED && Config.boggedInfiniteArrows) {
            return true;
        } else if (stage == ZombieStage.PARCHED && Config.parchedInfiniteArrows) {
            return true;
        } else if (stage == ZombieStage.WITHER_SKELETON && Config.witherSkeletonInfiniteArrows) {
            return true;
        }
        return false;
    }

    /**
     * Each constant carries a translation key, which displayName wraps in a Component.
     */
    public enum InfectionStage {
        NONE("effect.afterdeath.none"),
        INCUBATION("effect.afterdeath.infection_incubation"),
        STAGE_I("effect.afterdeath.infection_i"),
        STAGE_II("effect.afterdeath.infection_ii"),
        STAGE_III("effect.afterdeath.infection_iii"),
        CRITICAL("effect.afterdeath.infection_critical");

        private final String translationKey;

        InfectionStage(String translationKey) {
            this.translationKey = translationKey;
        }

        /**
         * Every stage other than NONE counts as active, including INCUBATION.
         */
        public boolean active() {
            return this != NONE;
        }

        public Component displayName() {
            return Component.m_237115_(translationKey);
        }
    }

    /**
     * The flesh stages come in three families of three, one family per undead type, followed by
     * four bone stages.
     */
    public enum ZombieStage {
        FRESH_ZOMBIE("effect.afterdeath.fresh_zombie"),
        ROTTING_ZOMBIE("effect.afterdeath.rotting_zombie"),
        OLD_ZOMBIE("effect.afterdeath.old_zombie"),
        FRESH_DROWNED("effect.afterdeath.fresh_drowned"),
        ROTTING_DROWNED("effect.afterdeath.rotting_drowned"),
        BLOATED_DROWNED("effect.afterdeath.bloated_drowned"),
        FRESH_HUSK("effect.afterdeath.fresh_husk"),
        ROTTING_HUSK("effect.afterdeath.rotting_husk"),
        MUMMIFIED_HUSK("effect.afterdeath.mummified_husk"),
        SKELETON("effect.afterdeath.skeleton"),
        BOGGED("effect.afterdeath.bogged"),
        PARCHED("effect.afterdeath.parched"),
        WITHER_SKELETON("effect.afterdeath.wither_skeleton");

        private final String translationKey;

        ZombieStage(String translationKey) {
            this.translationKey = translationKey;
        }

        public Component displayName() {
            return Component.m_237115_(translationKey);
        }
    }
}
