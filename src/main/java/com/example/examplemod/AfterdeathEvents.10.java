package com.example.examplemod;

import com.example.examplemod.compat.WorldEditCompatHolder;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import java.util.Locale;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // WorldEdit commands are registered only when that mod is loaded, so the compat class is
        // never touched without it.
        if (ModList.get().isLoaded("worldedit")) {
            WorldEditCompatHolder.register(dispatcher);
        }
        // Every command here needs permission level 2 and takes a single player target.
        dispatcher.register(Commands.m_82127_("infect")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    // These suggestions are only hints; any word is accepted, and
                                    // infectPlayer rejects unknown ones.
                                    builder.suggest("stage_i");
                                    builder.suggest("stage_ii");
                                    builder.suggest("stage_iii");
                                    return builder.buildFuture();
                                })
                                .executes(context -> infectPlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )
                )
        );
        dispatcher.register(Commands.m_82127_("zombie")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("fresh");
                                    builder.suggest("rotting");
                                    builder.suggest("old");
                                    return builder.buildFuture();
                                })
                                .executes(context -> zombiePlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )
                )
        );
        dispatcher.register(Commands.m_82127_("drowned")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("fresh");
                                    builder.suggest("rotting");
                                    builder.suggest("bloated");
                                    return builder.buildFuture();
                                })
                                .executes(context -> drownedPlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )
                )
        );
        dispatcher.register(Commands.m_82127_("husk")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("fresh");
                                    builder.suggest("rotting");
                                    builder.suggest("mummified");
                                    return builder.buildFuture();
                                })
                                .executes(context -> huskPlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )
                )
        );
        dispatcher.register(Commands.m_82127_("skeleton")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("skeleton");
                                    builder.suggest("bogged");
                                    builder.suggest("parched");
                                    builder.suggest("wither_skeleton");
                                    return builder.buildFuture();
                                })
                                .executes(context -> skeletonPlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )
                )
        );
        dispatcher.register(Commands.m_82127_("cure")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(context -> curePlayer(context, EntityArgument.m_91474_(context, "player")))
                )
        );
    }

    private static int infectPlayer(CommandContext<CommandSourceStack> context, ServerPlayer target, String stageName) {
        int infection;
        // Stage names are matched in lowercase with Locale.ROOT, so "Stage_I" also works and the
        // match does not depend on the server locale.
        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "stage_i":
                infection = 25;
                break;
            case "stage_ii":
                infection = 50;
                break;
            case "stage_iii":
                infection = 75;
                break;
            default:
                // Returning 0 marks the command as failed, and no player data has been changed
                // yet.
                context.getSource().m_81352_(Component.m_237113_("Unknown infection stage: " + stageName));
                return 0;
        }
        // Infection applies only to a living player, so any zombie state is cleared before the new
        // infection level is written.
        AfterdeathPlayerData.setZombie(target, false);
        AfterdeathPlayerData.setInfection(target, infection);
        // Old effects are removed before the new ones go on, so effects from a former state do not
        // remain.
        removeStateEffects(target);
        applyStateMobEffects(target);
        // Client-facing sync runs last, after every data change, so tracking players get the final
        // state.
        AfterdeathSackHelper.syncLoginState(target);
        AfterdeathNetwork.syncStateToTrackingAndSelf(target);
        // The true argument also sends the success message to other operators and the log.
        context.getSource().m_288197_(
                () -> Component.m_237110_("commands.afterdeath.infect.success", target.m_5446_(), stageName),
                true
        );
        return 1;
    }

    private static int zombiePlayer(CommandContext<CommandSourceStack> context, ServerPlayer target, String stageName) {
        long age;
        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "fresh":
                age = 0L;
                break;
            case "rotting":
                // Stage ages are in ticks at 20 per second: with a fresh stage of 600 seconds,
                // "rotting" begins at 12000 ticks.
                age = Config.zombieFreshStageSeconds * 20L;
                break;
            case "old":
                // "old" starts at the end of the rotting stage, so this reads
                // zombieRottingStageSeconds as the seconds at which rotting ends.
                age = Config.zombieRottingStageSeconds * 20L;
                break;
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown zombie stage: " + stageName));
                return 0;
        }
        
        AfterdeathPlayerData.setZombie(target, true);
        AfterdeathPlayerData.setUndeadType(target, "zombie");
        // A wither flag left from an earlier skeleton state would otherwise stay on this zombie.
        AfterdeathPlayerData.get(target).m_128379_("IsWitherSkeleton", false);
        AfterdeathPlayerData.setZombieAgeTicks(target, age);
        untameSkeletonsOwnedBy(target, false, true);
        AfterdeathPlayerData.setInfection(target, 0);

        removeStateEffects(target);
        applyStateMobEffects(target);
        AfterdeathSackHelper.syncLoginState(target);
        AfterdeathNetwork.syncStateToTrackingAndSelf(target);
        context.getSource().m_288197_(
                () -> Component.m_237110_("commands.afterdeath.zombie.success", target.m_5446_(), stageName),
                true
        );
        return 1;
    }

    private static int drownedPlayer(CommandContext<CommandSourceStack> context, ServerPlayer target, String stageName) {
        long age;
        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "fresh":
                age = 0;
                break;
            case "rotting":
                age = Config.zombieFreshStageSeconds * 20L;
                break;
            case "bloated":
                age = Config.zombieRottingStageSeconds * 20L;
                break;
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown drowned stage: " + stageName));
                return 0;
        }

        AfterdeathPlayerData.setZombie(target, true);
        AfterdeathPlayerData.setUndeadType(target, "drowned");
        AfterdeathPlayerData.get(target).m_128379_("WasDrowned", true);
        AfterdeathPlayerData.get(target).m_128379_("IsWitherSkeleton", false);
        AfterdeathPlayerData.setZombieAgeTicks(target, age);
        untameSkeletonsOwnedBy(target, false, true);
        AfterdeathPlayerData.setInfection(target, 0);
        
        // The cached stage is keyed by UUID and cleared so the new age is read again, not a stage
        // stored under the old form.
        clearCachedZombieStage(target.m_20148_());
        // Drowned, husk and skeleton forms may differ in size, so the hitbox is rebuilt after the
        // type changes.
        refreshPlayerDimensionsSafely(target);
        removeStateEffects(target);
        applyStateMobEffects(target);
        AfterdeathSackHelper.syncLoginState(target);
        AfterdeathNetwork.syncStateToTrackingAndSelf(target);
        context.getSource().m_288197_(
                () -> Component.m_237110_("commands.afterdeath.drowned.success", target.m_5446_(), stageName),
                true
        );
        return 1;
    }

    private static int huskPlayer(CommandContext<CommandSourceStack> context, ServerPlayer target, String stageName) {
        long age;
        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "fresh":
                age = 0;
                break;
            case "rotting":
                age = Config.zombieFreshStageSeconds * 20L;
                break;
            case "mummified":
                age = Config.zombieRottingStageSeconds * 20L;
                break;
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown husk stage: " + stageName));
                return 0;
        }

        AfterdeathPlayerData.setZombie(target, true);
        AfterdeathPlayerData.setUndeadType(target, "husk");
        AfterdeathPlayerData.get(target).m_128379_("WasHusk", true);
        AfterdeathPlayerData.get(target).m_128379_("IsWitherSkeleton", false);
        AfterdeathPlayerData.setZombieAgeTicks(target, age);
        untameSkeletonsOwnedBy(target, false, true);
        AfterdeathPlayerData.setInfection(target, 0);
        
        clearCachedZombieStage(target.m_20148_());
        refreshPlayerDimensionsSafely(target);
        removeStateEffects(target);
        applyStateMobEffects(target);
        AfterdeathSackHelper.syncLoginState(target);
        AfterdeathNetwork.syncStateToTrackingAndSelf(target);
        context.getSource().m_288197_(
                () -> Component.m_237110_("commands.afterdeath.husk.success", target.m_5446_(), stageName),
                true
        );
        return 1;
    }

    private static int skeletonPlayer(CommandContext<CommandSourceStack> context, ServerPlayer target, String stageName) {
        // Every skeleton variant starts at the same age; the variant comes only from the undead
        // type and the wither flag set below.
        long age = AfterdeathStage.skeletonStageStartTicks();
        String undeadType = "zombie";
        boolean isWither = false;
        long netherTicks = 0;

        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "skeleton":
                undeadType = "zombie";
                isWither = false;
                break;
            case "bogged":
                undeadType = "drowned";
                isWither = false;
                // Bogged and parched are kept as the drowned or husk type plus their "Was" flag;
                // the plain skeleton case leaves any earlier flag as it is.
                AfterdeathPlayerData.get(target).m_128379_("WasDrowned", true);
                break;
            case "parched":
                undeadType = "husk";
                isWither = false;
                AfterdeathPlayerData.get(target).m_128379_("WasHusk", true);
                break;
            case "wither_skeleton":
                undeadType = "zombie";
                isWither = true;
                // 20 ticks * 60 * 30 = 36000 ticks, thirty minutes of recorded nether time given
                // along with the wither skeleton form.
                netherTicks = 20 * 60 * 30;
                break;
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown skeleton stage: " + stageName));
                return 0;
        }

        AfterdeathPlayerData.setZombie(target, true);
        AfterdeathPlayerData.setUndeadType(target, undeadType);
        AfterdeathPlayerData.get(target).m_128379_("IsWitherSkeleton", isWither);
        AfterdeathPlayerData.setNetherTimeTicks(target, netherTicks);
        AfterdeathPlayerData.setZombieAgeTicks(target, age);
        // A player turned into a skeleton drops tamed zombies, while the zombie-family commands
        // drop tamed skeletons instead.
        untameZombiesOwnedBy(target, false, true);
        AfterdeathPlayerData.setInfection(target, 0);
        
        clearCachedZombieStage(target.m_20148_());
        refreshPlayerDimensionsSafely(target);
        removeStateEffects(target);
        applyStateMobEffects(target);
        AfterdeathSackHelper.syncLoginState(target);
        AfterdeathNetwork.syncStateToTrackingAndSelf(target);
        context.getSource().m_288197_(
                () -> Component.m_237110_("commands.afterdeath.skeleton.success", target.m_5446_(), stageName),
                true
        );
        return 1;
    }

    private static int curePlayer(CommandContext<CommandSourceStack> context, ServerPlayer target) {
        // Only effects are removed here; cureToHuman is left to reset the stored state and sync
        // it.
        AfterdeathPlayerData.cureToHuman(target, true);
        removeStateEffects(target);
        context.getSource().m_288197_(
                () -> Component.m_237110_("commands.afterdeath.cure.success", target.m_5446_()),
                true
        );
        return 1;
    }

    private static void tickSurgeryDecay(ServerPlayer player) {
        if (!Config.enableForcedCure)
            return;
        int count = AfterdeathPlayerData.getSurgeryRottenFleshCount(player);
        if (count <= 0)
            return;
        long worldTime = player.m_9236_().m_46467_();
        long lastInteract = player.getPersistentData()
                .m_128454_("LastSurgeryInteraction");
        // If "LastSurgeryInteraction" was never written, the read gives 0, so the difference is
        // the whole world time and decay begins on the first tick.
        long ticksDiff = worldTime - lastInteract;
        // Lose one piece of surgery progress per 40 idle ticks
        if (ticksDiff >= 40) {
            // Clamp keeps the count at zero or above; count is already at least 1 here, so the
            // result is count - 1, one piece lost per decay step.
            int newCount = Math.max(0, count - 1);
            AfterdeathPlayerData.setSurgeryRottenFleshCount(player, newCount);
            // The interaction timestamp is moved to now so the next loss needs another full 40
            // idle ticks; without this the count would drop every tick once idle.
            player.getPersistentData().m_128356_("LastSurgeryInteraction", worldTime);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }
    }

    /**
     * Picks one of four surgery sounds with equal odds; the default branch covers the value 3.
     */
    private static net.minecraft.sounds.SoundEvent getRandomSurgerySound(RandomSource random) {
        int rand = random.m_188503_(4);
        switch (rand) {
            case 0:
                return ExampleMod.SURGERY_1.get();
            case 1:
                return ExampleMod.SURGERY_2.get();
            case 2:
                return ExampleMod.SURGERY_3.get();
            default:
                return ExampleMod.SURGERY_4.get();
        }
    }

    /**
     * Counts tamed mobs owned by this player across the whole level; five or more grants the
     * advancement.
     */
    private static void checkArmyOfTheDeadAdvancement(ServerPlayer player, net.minecraft.world.level.Level level) {
        int count = 0;
        UUID playerUuid = player.m_20148_();
        // The cast assumes a server level; calling this with a client level would throw.
        for (Entity e : ((ServerLevel) level).m_8583_()) {
            if (e instanceof Mob mob) {
                // Checking both the tamed flag and the owner key avoids reading a missing UUID.
                if (mob.getPersistentData().m_128471_("UndeadTamed") && mob.getPersistentData().m_128403_("UndeadOwner")) {
                    if (mob.getPersistentData().m_128342_("UndeadOwner").equals(playerUuid)) {
                        count++;
                    }
                }
            }
        }
        if (count >= 5) {
            com.example.examplemod.AfterdeathAdvancements.grant(player, "army_of_the_dead");
        }
    }

    /**
     * Subclasses are tested before their parents (Stray before Skeleton, Husk and Drowned before
     * Zombie), or the parent's sound would win.
     */
    private static net.minecraft.sounds.SoundEvent getTameAmbientSound(net.minecraft.world.entity.Mob mob) {
        if (mob instanceof WitherSkeleton) return net.minecraft.sounds.SoundEvents.f_12559_;
        if (mob instanceof Stray) return net.minecraft.sounds.SoundEvents.f_12451_;
        if (mob instanceof Skeleton) return net.minecraft.sounds.SoundEvents.f_12423_;
        if (mob instanceof Husk) return net.minecraft.sounds.SoundEvents.f_12043_;
        if (mob instanceof Drowned) return net.minecraft.sounds.SoundEvents.f_11815_;
        if (mob instanceof ZombifiedPiglin) return net.minecraft.sounds.SoundEvents.f_12610_;
        if (mob instanceof ZombieVillager) return net.minecraft.sounds.SoundEvents.f_12615_;
        if (mob instanceof GasZombie) return net.minecraft.sounds.SoundEvents.f_12598_;
        if (mob instanceof Zombie) return net.minecraft.sounds.SoundEvents.f_12598_;
        // Mobs outside these types fall back to the same sound as Zombie.
        return net.minecraft.sounds.SoundEvents.f_12598_;
    }


    /**
     * Does nothing on the client side, since ownership data is kept only on the server.
     */
    public static void untameAllOwnedMobs(Player player, boolean spawnParticles, boolean untargetOwner) {
        if (player.m_9236_().m_5776_()) return;
        ServerLevel serverLevel = (ServerLevel) player.m_9236_();
        UUID playerUuid = player.m_20148_();
        for (Entity e : serverLevel.m_8583_()) {
            if (!(e instanceof Mob mob)) continue;
            if (!mob.getPersistentData().m_128471_("UndeadTamed")) continue;
            if (!mob.getPersistentData().m_128403_("UndeadOwner")) continue;
            if (!mob.getPersistentData().m_128342_("UndeadOwner").equals(playerUuid)) continue;
            // The flag is cleared and the owner key removed, so no later check finds a stale
            // owner.
            mob.getPersistentData().m_128379_("UndeadTamed", false);
            mob.getPersistentData().m_128473_("UndeadOwner");
            if (untargetOwner) {
                // With untargetOwner, the mob's target is cleared, so it stops attacking anyone,
                // owner included.
                mob.m_6710_(null);
            }

            if (spawnParticles) {
                // Particle burst at about chest height, one block above the feet, for feedback as
                // the mob is freed.
                serverLevel.m_8767_(ParticleTypes.f_123755_,
                        mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(),
                        5, 0.25, 0.25, 0.25, 0.02);
                serverLevel.m_5594_(null, mob.m_20183_(), net.minecraft.sounds.SoundEvents.f_12189_,
                        SoundSource.PLAYERS, 0.8F, 1.0F);
            }
        }
    }

    /**
     * Same as untameAllOwnedMobs but limited to Zombie and its subclasses.
     */
    public static void untameZombiesOwnedBy(Player player, boolean spawnParticles, boolean untargetOwner) {
        if (player.m_9236_().m_5776_())
            return;
        ServerLevel serverLevel = (ServerLevel) player.m_9236_();
        UUID playerUuid = player.m_20148_();
        for (Entity e : serverLevel.m_8583_()) {
            if (!(e instanceof Zombie zombie)) {
                continue;
            }
            if (!zombie.getPersistentData().m_128471_("UndeadTamed")) {
                continue;
            }
            if (!zombie.getPersistentData().m_128403_("UndeadOwner")) {
                continue;
            }
            UUID ownerUuid = zombie.getPersistentData().m_128342_("UndeadOwner");
            if (!ownerUuid.equals(playerUuid)) {
                continue;
            }
            zombie.getPersistentData().m_128379_("UndeadTamed", false);
            zombie.getPersistentData().m_128473_("UndeadOwner");
            if (untargetOwner) {
                zombie.m_6710_(null);
            }
            if (spawnParticles) {
                serverLevel.m_8767_(ParticleTypes.f_123755_,
                        zombie.m_20185_(), zombie.m_20186_() + 1.0, zombie.m_20189_(),
                        5, 0.25, 0.25, 0.25, 0.02);
                serverLevel.m_5594_(null, zombie.m_20183_(), net.minecraft.sounds.SoundEvents.f_12189_,
                        SoundSource.PLAYERS, 0.8F, 1.0F);
            }
        }
    }

    /**
     * Same as untameAllOwnedMobs but limited to AbstractSkeleton and its subclasses.
     */
    public static void untameSkeletonsOwnedBy(Player player, boolean spawnParticles, boolean untargetOwner) {
        if (player.m_9236_().m_5776_())
            return;
        ServerLevel serverLevel = (ServerLevel) player.m_9236_();
        UUID playerUuid = player.m_20148_();
        for (Entity e : serverLevel.m_8583_()) {
            if (!(e instanceof AbstractSkeleton skeleton)) {
                continue;
            }
            if (!skeleton.getPersistentData().m_128471_("UndeadTamed")) {
                continue;
            }
            if (!skeleton.getPersistentData().m_128403_("UndeadOwner")) {
                continue;
            }
            UUID ownerUuid = skeleton.getPersistentData().m_128342_("UndeadOwner");
            if (!ownerUuid.equals(playerUuid)) {
                continue;
            }
            skeleton.getPersistentData().m_128379_("UndeadTamed", false);
            skeleton.getPersistentData().m_128473_("UndeadOwner");
            if (untargetOwner) {
                skeleton.m_6710_(null);
            }
            if (spawnParticles) {
                serverLevel.m_8767_(ParticleTypes.f_123755_,
                        skeleton.m_20185_(), skeleton.m_20186_() + 1.0, skeleton.m_20189_(),
                        5, 0.25, 0.25, 0.25, 0.02);
                serverLevel.m_5594_(null, skeleton.m_20183_(), net.minecraft.sounds.SoundEvents.f_12189_,
                        SoundSource.PLAYERS, 0.8F, 1.0F);
            }
        }
    }

    private static void playHorseAngrySound(AbstractHorse horse, net.minecraft.sounds.SoundEvent sound) {
        if (!horse.m_9236_().m_5776_()) {
            // Pitch is randomised within 0.9 to 1.0 so repeated sounds differ a little.
            horse.m_9236_().m_5594_(null, horse.m_20183_(), sound, SoundSource.NEUTRAL, 1.0F,
                    (horse.m_9236_().f_46441_.m_188501_() * 0.1F) + 0.9F);
        }
    }

    private static boolean isRustyTool(ItemStack stack) {
        // An empty stack is never rusty, whatever item it holds.
        if (stack.m_41619_()) {
            return false;
        }

        Item item = stack.m_41720_();
        return item == ExampleMod.RUSTY_IRON_SWORD.get()
                || item == ExampleMod.RUSTY_IRON_AXE.get()
                || item == ExampleMod.RUSTY_IRON_PICKAXE.get()
                || item == ExampleMod.RUSTY_IRON_SHOVEL.get()
                || item == ExampleMod.RUSTY_IRON_HOE.get()
                || item == ExampleMod.RUSTY_SHEARS.get();
    }

    /**
     * Holds a player and the game time up to which retaliation lasts.
     */
    private record RetaliationTarget(UUID playerId, long untilGameTime) {}
}
