/*
 * Holds the latest afterdeath state received for each player on the client, keyed by player id,
 * plus one global zombie-inventory-restricted flag. update replaces a player's whole entry and
 * stamps it with the local player's tick count, while the getters read single fields and return
 * defaults for players with no entry. Zombie age is extrapolated between updates by adding the
 * ticks elapsed since the stamp. The zombie stage is derived from that age, the undead type and
 * the wither flag. When an update moves a player into a different stage, that player's dimensions
 * are refreshed.
 */
package com.example.examplemod.client;

import com.example.examplemod.AfterdeathStage;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public final class ClientPlayerStateCache {
    /**
     * ConcurrentHashMap allows reads and writes from different threads without external locking.
     */
    private static final Map<UUID, PlayerState> STATES = new ConcurrentHashMap<>();
    /**
     * One flag for all players rather than per entry: the last update received sets it, and clear
     * resets it to true.
     */
    private static volatile boolean zombieInventoryRestricted = true;

    private ClientPlayerStateCache() {}

    public static void update(UUID playerId, boolean zombie, int infection, long zombieAgeTicks, boolean restricted,
                              int surgeryRottenFleshCount, String undeadType, int dryingProgress, boolean sheared,
                              boolean isWither, long netherTimeTicks) {
        zombieInventoryRestricted = restricted;
        Minecraft minecraft = Minecraft.m_91087_();
        // The local player's tick count, or 0 when there is none, becomes the stamp used to
        // extrapolate zombie age.
        int clientTick = minecraft.f_91074_ == null ? 0 : minecraft.f_91074_.f_19797_;
        // put returns the entry being replaced, which stageChanged compares against the new
        // values.
        PlayerState previous = STATES.put(playerId, new PlayerState(zombie, infection, zombieAgeTicks, clientTick, surgeryRottenFleshCount, undeadType, dryingProgress, sheared, isWither, netherTimeTicks));
        // Refresh the player's dimensions when its undead stage changes
        if (minecraft.f_91073_ != null && stageChanged(previous, zombie, zombieAgeTicks, clientTick, undeadType, isWither)) {
            Player player = minecraft.f_91073_.m_46003_(playerId);
            if (player != null) {
                player.m_6210_();
            }
        }
    }

    /**
     * Drops every entry and restores the restricted flag to its default of true.
     */
    public static void clear() {
        STATES.clear();
        zombieInventoryRestricted = true;
    }

    public static boolean isZombie(UUID playerId) {
        PlayerState state = STATES.get(playerId);
        return state != null && state.zombie();
    }

    public static int getInfection(UUID playerId) {
        PlayerState state = STATES.get(playerId);
        return state == null ? 0 : state.infection();
    }

    public static boolean isZombieInventoryRestricted() {
        return zombieInventoryRestricted;
    }

    public static int getSurgeryRottenFleshCount(UUID playerId) {
        PlayerState state = STATES.get(playerId);
        return state == null ? 0 : state.surgeryRottenFleshCount();
    }

    public static String getUndeadType(UUID playerId) {
        PlayerState state = STATES.get(playerId);
        // A player with no entry defaults to the "zombie" type.
        return state == null ? "zombie" : state.undeadType();
    }

    public static int getDryingProgress(UUID playerId) {
        PlayerState state = STATES.get(playerId);
        return state == null ? 0 : state.dryingProgress();
    }

    public static boolean isSheared(UUID playerId) {
        PlayerState state = STATES.get(playerId);
        return state != null && state.sheared();
    }

    public static long getNetherTimeTicks(UUID playerId) {
        PlayerState state = STATES.get(playerId);
        return state == null ? 0L : state.netherTimeTicks();
    }

    public static long getZombieAgeTicks(UUID playerId) {
        PlayerState state = STATES.get(playerId);
        if (state == null || !state.zombie()) {
            return 0L;
        }
        // Without a local player the stamp itself is reused, so elapsed time is 0. Example: stored
        // age 1000 stamped at tick 50 and current tick 70 gives 1020. Math.max stops the age from
        // going backwards when the current tick is below the stamp.
        int clientTick = Minecraft.m_91087_().f_91074_ == null ? state.clientTick() : Minecraft.m_91087_().f_91074_.f_19797_;
        return state.zombieAgeTicks() + Math.max(0, clientTick - state.clientTick());
    }

    public static AfterdeathStage.ZombieStage getZombieStage(UUID playerId) {
        PlayerState state = STATES.get(playerId);
        if (state == null || !state.zombie()) {
            return null;
        }
        // The stage uses the extrapolated age, so it can advance between updates.
        return AfterdeathStage.zombieStage(getZombieAgeTicks(playerId), state.undeadType(), state.isWither());
    }

    /**
     * The same four bone stages that AfterdeathTintHelper checks; a non-zombie has a null stage
     * and so returns false.
     */
    public static boolean isBoneStage(UUID playerId) {
        AfterdeathStage.ZombieStage stage = getZombieStage(playerId);
        return stage == AfterdeathStage.ZombieStage.SKELETON
                || stage == AfterdeathStage.ZombieStage.BOGGED
                || stage == AfterdeathStage.ZombieStage.PARCHED
                || stage == AfterdeathStage.ZombieStage.WITHER_SKELETON;
    }

    /**
     * A first entry counts as a change only if the player is a zombie, and a flip of zombie state
     * always counts. For two zombie states, the previous age is first extrapolated to the new
     * stamp before both stages are compared. So the normal advance of age between updates does not
     * trigger a refresh; only a real stage transition or a type or wither change does.
     */
    private static boolean stageChanged(PlayerState previous, boolean zombie, long zombieAgeTicks, int clientTick,
                                        String undeadType, boolean isWither) {
        if (previous == null) {
            return zombie;
        }
        if (previous.zombie() != zombie) {
            return true;
        }
        if (!zombie) {
            return false;
        }
        long previousAge = previous.zombieAgeTicks() + Math.max(0, clientTick - previous.clientTick());
        return AfterdeathStage.zombieStage(previousAge, previous.undeadType(), previous.isWither())
                != AfterdeathStage.zombieStage(zombieAgeTicks, undeadType, isWither);
    }

    /**
     * Immutable snapshot that update replaces whole; clientTick is the local tick at which the
     * snapshot arrived.
     */
    private record PlayerState(boolean zombie, int infection, long zombieAgeTicks, int clientTick,
                               int surgeryRottenFleshCount, String undeadType, int dryingProgress,
                               boolean sheared, boolean isWither, long netherTimeTicks) {
    }
}
