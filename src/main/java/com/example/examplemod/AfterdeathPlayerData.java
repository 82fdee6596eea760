/*
 * Keeps each player's undead and infection state in a compound stored under the "afterdeath" key
 * of persistent data, which get creates on first use and copy duplicates onto a replacement
 * player. Setters write straight into that compound. For zombie status and infection they also
 * reset dependent keys, grant advancements, send particles or call AfterdeathEvents so cached
 * stage and size follow the change. Cooldowns and the cure window are absolute deadlines built
 * from the level's m_46467_ value plus configured seconds times 20. A deadline never set reads as
 * zero and counts as expired. The client-safe readers consult ClientPlayerStateCache whenever the
 * player's level reports m_5776_ as true.
 */
package com.example.examplemod;

import com.example.examplemod.client.ClientPlayerStateCache;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public final class AfterdeathPlayerData {
    /**
     * These keys, and the literal keys such as "UndeadType" used further down, live inside the
     * ROOT compound rather than at the top level of persistent data.
     */
    private static final String ROOT = "afterdeath";
    private static final String ZOMBIE = "ZombiePlayer";
    private static final String ZOMBIE_SINCE = "ZombieSince";
    private static final String PENDING_ZOMBIFICATION = "PendingZombification";
    private static final String INFECTION = "Infection";
    private static final String CURE_PREPARED_UNTIL = "CurePreparedUntil";
    private static final String BONE_HEAL_COOLDOWN_UNTIL = "BoneHealCooldownUntil";
    private static final String BODY_STEAL_COOLDOWN_UNTIL = "BodyStealCooldownUntil";
    private static final String DEATH_DIMENSION = "DeathDimension";
    private static final String DEATH_X = "DeathX";
    private static final String DEATH_Y = "DeathY";
    private static final String DEATH_Z = "DeathZ";
    private static final String DEATH_YAW = "DeathYaw";
    private static final String DEATH_PITCH = "DeathPitch";

    private AfterdeathPlayerData() {
    }

    public static CompoundTag get(Player player) {
        CompoundTag persistent = player.getPersistentData();
        // 10 is the compound tag type id
        if (!persistent.m_128425_(ROOT, 10)) {
            // A missing or differently typed ROOT entry is replaced by an empty compound, so every
            // setter below can write into the returned tag without a null check.
            persistent.m_128365_(ROOT, new CompoundTag());
        }
        return persistent.m_128469_(ROOT);
    }

    /**
     * Only the ROOT compound is carried over, via its m_6426_ result; when the original has none
     * the clone's persistent data is left as it was.
     */
    public static void copy(Player original, Player clone) {
        CompoundTag persistent = original.getPersistentData();
        if (persistent.m_128425_(ROOT, 10)) {
            clone.getPersistentData().m_128365_(ROOT, persistent.m_128469_(ROOT).m_6426_());
        }
    }

    public static boolean isZombie(Player player) {
        return get(player).m_128471_(ZOMBIE);
    }

    public static boolean isZombieClientSafe(Player player) {
        if (player.m_9236_().m_5776_()) {
            // The nested supplier is only invoked on the client dist, reading the cached flag
            // keyed by the player's m_20148_ value.
            return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> ClientPlayerStateCache.isZombie(player.m_20148_()));
        }

        return isZombie(player);
    }

    public static void setZombie(Player player, boolean zombie) {
        CompoundTag data = get(player);
        boolean wasZombie = data.m_128471_(ZOMBIE);
        data.m_128379_(ZOMBIE, zombie);
        // Entering zombie state stamps ZOMBIE_SINCE and resets every undead sub-state to a plain
        // zombie; calling with true on an existing zombie changes nothing else, so its age keeps
        // counting.
        if (zombie && !wasZombie) {
            data.m_128356_(ZOMBIE_SINCE, player.m_9236_().m_46467_());
            data.m_128359_("UndeadType", "zombie");
            data.m_128379_("IsWitherSkeleton", false);
            data.m_128405_("DryingProgress", 0);
            data.m_128356_("NetherTimeTicks", 0L);
            data.m_128379_("Sheared", false);
            data.m_128356_("ShearedTime", 0L);
            AfterdeathEvents.clearCachedZombieStage(player.m_20148_());
            AfterdeathEvents.refreshPlayerDimensionsSafely(player);
        }
        // Unlike the entry branch this runs on every false call, even for a player who was never a
        // zombie. UndeadType is written as "", which getUndeadType reads back as "zombie".
        if (!zombie) {
            data.m_128379_(PENDING_ZOMBIFICATION, false);
            data.m_128356_(CURE_PREPARED_UNTIL, 0L);
            data.m_128356_(BONE_HEAL_COOLDOWN_UNTIL, 0L);
            data.m_128356_(ZOMBIE_SINCE, 0L);
            data.m_128359_("UndeadType", "");
            data.m_128379_("IsWitherSkeleton", false);
            data.m_128405_("DryingProgress", 0);
            data.m_128356_("NetherTimeTicks", 0L);
            data.m_128379_("Sheared", false);
            data.m_128356_("ShearedTime", 0L);
            AfterdeathEvents.clearCachedZombieStage(player.m_20148_());
            AfterdeathEvents.refreshPlayerDimensionsSafely(player);
        }
    }

    /**
     * Age is the current m_46467_ value minus ZOMBIE_SINCE, floored at zero: since 1000 and now
     * 1600 give 600, while a clock behind the stamp gives 0.
     */
    public static long getZombieAgeTicks(Player player) {
        if (!isZombie(player)) {
            return 0L;
        }

        if (!get(player).m_128441_(ZOMBIE_SINCE)) {
            return 0L;
        }

        long since = get(player).m_128454_(ZOMBIE_SINCE);
        return Math.max(0L, player.m_9236_().m_46467_() - since);
    }

    /**
     * Backdates ZOMBIE_SINCE so getZombieAgeTicks reports the requested age: now 5000 and age 1200
     * store 3800, and a negative age is treated as 0.
     */
    public static void setZombieAgeTicks(Player player, long ageTicks) {
        if (!isZombie(player)) {
            // setZombie must run first because on entry it overwrites ZOMBIE_SINCE with the
            // current time; the backdated stamp has to come after it.
            setZombie(player, true);
        }

        get(player).m_128356_(ZOMBIE_SINCE, player.m_9236_().m_46467_() - Math.max(0L, ageTicks));
        // Size and, on the server, stage are re-evaluated at once so a jump in age takes effect
        // without waiting for a later update.
        AfterdeathEvents.refreshPlayerDimensionsSafely(player);
        if (player instanceof ServerPlayer serverPlayer) {
            AfterdeathEvents.checkZombieStageTransition(serverPlayer);
        }
    }

    public static boolean isPendingZombification(Player player) {
        return get(player).m_128471_(PENDING_ZOMBIFICATION);
    }

    public static void setPendingZombification(Player player, boolean pending) {
        get(player).m_128379_(PENDING_ZOMBIFICATION, pending);
    }

    public static int getInfection(Player player) {
        return get(player).m_128451_(INFECTION);
    }

    public static int getInfectionClientSafe(Player player) {
        if (player.m_9236_().m_5776_()) {
            return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> ClientPlayerStateCache.getInfection(player.m_20148_()));
        }

        return getInfection(player);
    }

    public static boolean isInfectionImmune(Player player) {
        return player.m_7500_() || player.m_5833_();
    }

    /**
     * The value is clamped to 0..100 and forced to 0 when m_7500_ or m_5833_ is true. Example:
     * going from 0 to 70 on a server player sends particle type 0 three times (onset, 34, 67) and
     * grants PATIENT_ZERO, FEELING_UNWELL and LOSING_CONTROL.
     */
    public static void setInfection(Player player, int infection) {
        int oldInfection = get(player).m_128451_(INFECTION);
        int newInfection = clampInfection(infection);
        if (newInfection > 0 && isInfectionImmune(player)) {
            newInfection = 0;
        }
        get(player).m_128405_(INFECTION, newInfection);

        if (player instanceof ServerPlayer sp) {
            if (oldInfection == 0 && newInfection > 0) {
                AfterdeathAdvancements.grant(sp, AfterdeathAdvancements.PATIENT_ZERO);
                AfterdeathNetwork.sendParticlesToTrackingAndSelf(sp, 0);
            }
            if (oldInfection < 34 && newInfection >= 34) {
                AfterdeathNetwork.sendParticlesToTrackingAndSelf(sp, 0);
            }
            // Grants repeat on every call at or above the threshold, not only on crossing it;
            // grant itself returns early once the advancement is complete.
            if (newInfection >= 34) {
                AfterdeathAdvancements.grant(sp, AfterdeathAdvancements.FEELING_UNWELL);
            }
            if (oldInfection < 67 && newInfection >= 67) {
                AfterdeathNetwork.sendParticlesToTrackingAndSelf(sp, 0);
            }
            if (newInfection >= 67) {
                AfterdeathAdvancements.grant(sp, AfterdeathAdvancements.LOSING_CONTROL);
            }
        }
    }

    public static void addInfection(Player player, int amount) {
        // Immune players are skipped here too, although setInfection would also force their value
        // to 0.
        if (amount <= 0 || isInfectionImmune(player)) {
            return;
        }
        setInfection(player, getInfection(player) + amount);
    }

    public static void reduceInfection(Player player, int amount) {
        // No immunity check is needed when lowering; setInfection clamps at 0, so reducing 10 by
        // 25 stores 0.
        if (amount <= 0) {
            return;
        }
        setInfection(player, getInfection(player) - amount);
    }

    public static void prepareCure(ServerPlayer player) {
        // Example: an m_46467_ value of 2000 and a 30-second window store a deadline of 2600.
        long until = player.m_9236_().m_46467_() + Config.curePreparationWindowSeconds * 20L;
        get(player).m_128356_(CURE_PREPARED_UNTIL, until);
    }

    public static boolean isCurePrepared(ServerPlayer player) {
        long until = get(player).m_128454_(CURE_PREPARED_UNTIL);
        // An unset key reads 0, so a player who never prepared is never treated as prepared.
        if (until <= player.m_9236_().m_46467_()) {
            return false;
        }

        // With Config.requireWeaknessForCure on, the f_19613_ effect must be present when this
        // check runs, not only when the cure was prepared.
        return !Config.requireWeaknessForCure || player.m_21023_(MobEffects.f_19613_);
    }

    public static boolean canStartGoldenAppleCure(ServerPlayer player) {
        if (!Config.enableRitualCure || !isZombie(player)) {
            return false;
        }

        return !Config.requireWeaknessForCure || player.m_21023_(MobEffects.f_19613_);
    }

    public static boolean canFinishHeartCure(ServerPlayer player) {
        if (!Config.enableRitualCure || !isZombie(player)) {
            return false;
        }
        if (Config.requireWeaknessForCure && !player.m_21023_(MobEffects.f_19613_)) {
            return false;
        }

        // The window matters only when Config.requireGoldenAppleForCure is set; isCurePrepared
        // repeats the f_19613_ check that already passed above.
        return !Config.requireGoldenAppleForCure || isCurePrepared(player);
    }

    public static void cureToHuman(ServerPlayer player, boolean playCureEffects) {
        // Sack slots are saved and cleared while the player is still marked as a zombie, before
        // setZombie(false) resets the state.
        AfterdeathSackHelper.saveAndClearEquippedSackSlots(player);
        setZombie(player, false);
        get(player).m_128356_(CURE_PREPARED_UNTIL, 0L);
        setInfection(player, 0);
        get(player).m_128473_("UndeadType");
        get(player).m_128473_("IsWitherSkeleton");
        get(player).m_128473_("ZombieAgeTicks");
        get(player).m_128473_("WasHusk");
        get(player).m_128473_("WasDrowned");
        setSurgeryRottenFleshCount(player, 0);
        // Login-state sync, the advancement and untaming run after the data reset so they act on a
        // human player.
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathAdvancements.grant(player, AfterdeathAdvancements.A_SECOND_CHANCE);
        AfterdeathEvents.untameAllOwnedMobs(player, false, true);
        // Blindness, sound and particle type 2 are optional, but state effects are removed and
        // state is synced in every case.
        if (playCureEffects) {
            applyBlindness(player, Config.blindnessOnCureSeconds);
            player.m_284548_().m_6269_(null, player, SoundEvents.f_12644_, SoundSource.PLAYERS, 1.0F, 1.0F);
            AfterdeathNetwork.sendParticlesToTrackingAndSelf(player, 2);
        }

        AfterdeathEvents.removeStateEffects(player);
        // Syncing last makes tracking clients and the player receive the final state, not an
        // intermediate one.
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
    }

    public static void markDeathLocation(ServerPlayer player) {
        CompoundTag data = get(player);
        // The dimension is stored as the string form of its location so teleportToDeathLocation
        // can rebuild the key.
        data.m_128359_(DEATH_DIMENSION, player.m_9236_().m_46472_().m_135782_().toString());
        data.m_128347_(DEATH_X, player.m_20185_());
        data.m_128347_(DEATH_Y, player.m_20186_());
        data.m_128347_(DEATH_Z, player.m_20189_());
        data.m_128350_(DEATH_YAW, player.m_146908_());
        data.m_128350_(DEATH_PITCH, player.m_146909_());
    }

    public static boolean teleportToDeathLocation(ServerPlayer player) {
        CompoundTag data = get(player);
        // 8 is the string tag type id
        if (!data.m_128425_(DEATH_DIMENSION, 8)) {
            // No death location was ever marked, so there is nowhere to go.
            return false;
        }

        try {
            // A malformed stored id makes the ResourceLocation constructor throw, which the catch
            // below turns into a false result.
            ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(data.m_128461_(DEATH_DIMENSION)));
            ServerLevel level = player.f_8924_.m_129880_(dimension);
            // A dimension the server cannot find also yields false rather than a teleport.
            if (level == null) {
                return false;
            }

            double x = data.m_128459_(DEATH_X);
            double y = data.m_128459_(DEATH_Y);
            double z = data.m_128459_(DEATH_Z);
            float yaw = data.m_128457_(DEATH_YAW);
            float pitch = data.m_128457_(DEATH_PITCH);
            player.m_8999_(level, x, y, z, yaw, pitch);
            return true;
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    public static void applyTransformEffects(ServerPlayer player, int particleType) {
        // Same steps as the optional cure effects, but with the transform blindness length and a
        // particle type chosen by the caller.
        applyBlindness(player, Config.blindnessOnTransformSeconds);
        player.m_284548_().m_6269_(null, player, SoundEvents.f_12644_, SoundSource.PLAYERS, 1.0F, 1.0F);
        AfterdeathNetwork.sendParticlesToTrackingAndSelf(player, particleType);
    }

    public static void applyShardProtection(Player player) {
        if (!Config.totemShardGivesProtection) {
            return;
        }

        // Example: 10 seconds gives 200 ticks of f_19606_ and 400 of f_19617_, both at amplifier
        // 0; zero or negative seconds apply nothing.
        int ticks = Config.totemShardProtectionSeconds * 20;
        if (ticks <= 0) {
            return;
        }

        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, ticks, 0, false, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, ticks * 2, 0, false, true, true));
    }

    public static long getBoneHealCooldownUntil(Player player) {
        return get(player).m_128454_(BONE_HEAL_COOLDOWN_UNTIL);
    }

    public static boolean canBoneHeal(Player player) {
        // Allowed once the current value reaches the deadline; an unset deadline of 0 allows it at
        // once.
        return player.m_9236_().m_46467_() >= getBoneHealCooldownUntil(player);
    }

    public static void startBoneHealCooldown(Player player) {
        long until = player.m_9236_().m_46467_() + Config.skeletonBoneHealCooldownSeconds * 20L;
        get(player).m_128356_(BONE_HEAL_COOLDOWN_UNTIL, until);
    }

    public static long getBodyStealCooldownUntil(Player player) {
        return get(player).m_128454_(BODY_STEAL_COOLDOWN_UNTIL);
    }

    public static boolean canBodySteal(ServerPlayer player) {
        return player.m_9236_().m_46467_() >= getBodyStealCooldownUntil(player);
    }

    public static void startBodyStealCooldown(ServerPlayer player) {
        // Same deadline scheme as the bone-heal cooldown, using Config.bodyStealCooldownSeconds.
        long until = player.m_9236_().m_46467_() + Config.bodyStealCooldownSeconds * 20L;
        get(player).m_128356_(BODY_STEAL_COOLDOWN_UNTIL, until);
    }

    public static int getSurgeryRottenFleshCount(Player player) {
        return get(player).m_128451_("SurgeryRottenFleshCount");
    }

    public static void setSurgeryRottenFleshCount(Player player, int count) {
        get(player).m_128405_("SurgeryRottenFleshCount", count);
    }

    public static String getUndeadType(Player player) {
        String type = get(player).m_128461_("UndeadType");
        // An empty value, as stored by setZombie(false), is reported as "zombie".
        return type.isEmpty() ? "zombie" : type;
    }

    public static void setUndeadType(Player player, String type) {
        get(player).m_128359_("UndeadType", type);
    }

    public static int getDryingProgress(Player player) {
        return get(player).m_128451_("DryingProgress");
    }

    /**
     * Clamped to 0..100, so 130 stores 100 and -5 stores 0.
     */
    public static void setDryingProgress(Player player, int progress) {
        get(player).m_128405_("DryingProgress", Math.max(0, Math.min(100, progress)));
    }

    public static long getNetherTimeTicks(Player player) {
        return get(player).m_128454_("NetherTimeTicks");
    }

    public static void setNetherTimeTicks(Player player, long ticks) {
        get(player).m_128356_("NetherTimeTicks", ticks);
    }

    public static boolean isSheared(Player player) {
        return get(player).m_128471_("Sheared");
    }

    public static void setSheared(Player player, boolean sheared) {
        get(player).m_128379_("Sheared", sheared);
    }

    public static long getShearedTime(Player player) {
        return get(player).m_128454_("ShearedTime");
    }

    public static void setShearedTime(Player player, long time) {
        get(player).m_128356_("ShearedTime", time);
    }

    private static int clampInfection(int infection) {
        // Example: 120 becomes 100 and -5 becomes 0.
        return Math.max(0, Math.min(100, infection));
    }

    private static void applyBlindness(ServerPlayer player, int seconds) {
        if (seconds <= 0) {
            return;
        }

        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, seconds * 20, 0, false, false, false));
        // The second effect always lasts 200 ticks regardless of seconds; seconds of 0 or less
        // skip both effects.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0, false, false, false));
    }
}
