package com.example.examplemod;

import java.lang.reflect.Field;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {

    @SubscribeEvent
    public static void onEntityMount(EntityMountEvent event) {
        // Dismount events are never blocked.
        if (!event.isMounting()) {
            return;
        }

        if (!(event.getEntityMounting() instanceof Player player)) {
            return;
        }

        Entity mounted = event.getEntityBeingMounted();

        // Zombie horses can be ridden only by owned-horse riders who are zombie players not in the
        // bone stage.
        if (mounted instanceof ZombieHorse horse) {
            boolean zombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean bone = AfterdeathStage.isBoneStageClientSafe(player);
        
            boolean isOwned = horse.m_30614_();
            if (!zombie || bone || !isOwned) {
                event.setCanceled(true);
            }

            return;
        }
        // Skeleton horses need a zombie player in the bone stage, and the horse must report as
        // owned.
        if (mounted instanceof SkeletonHorse horse) {
            boolean zombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean bone = AfterdeathStage.isBoneStageClientSafe(player);
            boolean isOwned = horse.m_30614_();
            if (!zombie || !bone || !isOwned) {
                event.setCanceled(true);
            }
            return;
        }

        if (mounted instanceof Spider spider) {
            boolean zombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean bone = AfterdeathStage.isBoneStageClientSafe(player);
            boolean wither = AfterdeathStage.isWitherSkeletonStageClientSafe(player);

            // Cave spiders need the matching per-stage config flag: wither skeletons use one flag
            // and every other bone stage uses the other. Normal spiders are restricted only for
            // the wither stage.
            if (spider instanceof CaveSpider) {
                if (!zombie || !bone) {
                    event.setCanceled(true);
                } else if (wither && !Config.witherSkeletonCaveSpiderRiding) {
                    event.setCanceled(true);
                } else if (!wither && !Config.skeletonCaveSpiderRiding) {
                    event.setCanceled(true);
                }
            } else {
                if (!zombie || !bone) {
                    event.setCanceled(true);
                } else if (wither && !Config.witherSkeletonSpiderRiding) {
                    event.setCanceled(true);
                }
            }

            return;
        }

        // Normal horses are restricted only for zombie players, and only when the config forbids
        // it.
        if (mounted instanceof Horse && AfterdeathPlayerData.isZombieClientSafe(player)
                && !Config.undeadCanRideNormalHorses) {
            event.setCanceled(true);
        }
    }

    private enum BodyStealOutcome {
        NONE,
        VICTIM_BECOMES_ZOMBIE,
        VICTIM_STAYS_HUMAN
    }

    private static final ResourceKey<Structure> GRAVEYARD_STRUCTURE_KEY = ResourceKey.m_135785_(Registries.f_256944_,
            new ResourceLocation("afterdeath", "graveyard"));
    private static final Item[] GRAVEYARD_HELMETS = {Items.f_42407_, Items.f_42464_, Items.f_42468_, Items.f_42476_};
    private static final String AFTERDEATH_AVOID_GOAL_TAG = "afterdeath_avoid_zombie_player";

    @SubscribeEvent
    /**
     * Adjusts arrows and tridents shot by undead players and adds the mod's goals
     * and graveyard helmets to mobs joining a server level.
     */
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) {
            return;
        }

        // Arrows from players with infinite bone arrows can only be picked up in creative mode, so
        // free ammo cannot be collected and reused.
        if (event.getEntity() instanceof AbstractArrow arrow && arrow.m_19749_() instanceof Player player && hasInfiniteBoneArrows(player)) {
            arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
        }

        if (event.getEntity() instanceof ThrownTrident trident
                && trident.m_19749_() instanceof ServerPlayer thrower
                && AfterdeathPlayerData.isZombie(thrower)
                && "drowned".equals(AfterdeathPlayerData.getUndeadType(thrower))
                && Config.drownedTridentLoyalty > 0) {

            try {
                // The loyalty data key is private, so it is read by reflection, first under its
                // readable name and then under its runtime name; if both lookups fail the trident
                // keeps its normal loyalty.
                Field field = ThrownTrident.class.getDeclaredField("ID_LOYALTY");
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                EntityDataAccessor<Byte> idLoyalty = (EntityDataAccessor<Byte>) field.get(null);
                // The config value is narrowed to a byte, so values above 127 wrap around.
                trident.m_20088_().m_135381_(idLoyalty, (byte) Config.drownedTridentLoyalty);
            } catch (Exception ignored) {
                try {
                    Field field = ThrownTrident.class.getDeclaredField("f_37558_");
                    field.setAccessible(true);
                    @SuppressWarnings("unchecked")
                    EntityDataAccessor<Byte> idLoyalty = (EntityDataAccessor<Byte>) field.get(null);
                    trident.m_20088_().m_135381_(idLoyalty, (byte) Config.drownedTridentLoyalty);
                } catch (Exception ignoredAgain) {
                }
            }
        }

        // Every zombie and skeleton gets the commander goals, which rely on owner data to decide
        // whether they act. Goal priority 1 comes before 2 and 3 among the targeting goals.
        if (!event.getLevel().m_5776_() && event.getEntity() instanceof Mob mob && (mob instanceof Zombie || mob instanceof AbstractSkeleton)) {
            mob.f_21345_.m_25352_(2, new UndeadCommanderGoals.FollowOwnerGoal((PathfinderMob) mob, 1.25D, 6.0F, 2.0F));
            mob.f_21346_.m_25352_(1, new UndeadCommanderGoals.TamedMobHurtByTargetGoal((PathfinderMob) mob));
            mob.f_21346_.m_25352_(2, new UndeadCommanderGoals.OwnerHurtByTargetGoal((PathfinderMob) mob));
            mob.f_21346_.m_25352_(3, new UndeadCommanderGoals.OwnerHurtTargetGoal((PathfinderMob) mob));
        }

        if (event.getEntity() instanceof IronGolem golem) {
            golem.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(
                    golem,
                    Player.class,
                    10,
                    true,
                    false,
                    target -> {
                        if (target instanceof Player player && AfterdeathPlayerData.isZombie(player)) {
                            if (AfterdeathStage.isWitherSkeletonStage(player) || AfterdeathStage.isSkeletonStage(player)) {
                                return Config.ironGolemsAttackSkeletonPlayers;
                            }
                            return Config.ironGolemsAttackZombiePlayers;
                        }
                        return false;
                    }));
        }

        if (event.getEntity() instanceof SnowGolem golem) {
            golem.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                    golem,
                    Player.class,
                    10,
                    true,
                    false,
                    target -> target instanceof Player player && AfterdeathPlayerData.isZombie(player)));
        }

        // The entity tag marks traders that already have the avoid goal, so reloading or
        // re-joining does not stack duplicate goals. The golem goals have no such guard.
        if (event.getEntity() instanceof WanderingTrader trader && !trader.m_19880_().contains(AFTERDEATH_AVOID_GOAL_TAG)) {
            trader.m_20049_(AFTERDEATH_AVOID_GOAL_TAG);
            trader.f_21345_.m_25352_(1, new AvoidEntityGoal<>(
                    trader,
                    Player.class,
                    12.0F,
                    0.8D,
                    1.0D,
                    entity -> {
                        if (entity instanceof Player player && AfterdeathPlayerData.isZombie(player)) {
                            if (AfterdeathStage.isWitherSkeletonStage(player) || AfterdeathStage.isSkeletonStage(player)) {
                                return Config.villagersAvoidSkeletonPlayers;
                            }
                            return Config.villagersAvoidZombiePlayers;
                        }
                        return false;
                    }));
        }

        if (event.getEntity() instanceof Zombie zombie
                && event.getLevel() instanceof ServerLevel serverLevel) {
            BlockPos pos = zombie.m_20183_();
            // Only empty-headed zombies standing inside a graveyard structure get a random helmet.
            // The drop chance is set to 0 so the helmet never drops on death.
            if (serverLevel.m_215010_().m_220488_(pos, GRAVEYARD_STRUCTURE_KEY).m_73603_()
                    && zombie.m_6844_(EquipmentSlot.HEAD).m_41619_()) {
                Item helmet = GRAVEYARD_HELMETS[zombie.m_217043_().m_188503_(GRAVEYARD_HELMETS.length)];
                zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(helmet));
                zombie.m_21409_(EquipmentSlot.HEAD, 0.0f);
            }
        }
    }

    @SubscribeEvent
    /**
     * Caches config values when the server is about to start.
     */
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        Config.cacheValues();
    }

    private static void transformLivingPlayerIntoZombie(ServerPlayer player) {
        transformLivingPlayerIntoZombie(player, null, null);
    }

    private static boolean tryPassiveCure(ServerPlayer player) {
        // A passive cure applies only when the ritual cure is on and no item is required for it;
        // requireWeaknessForCure additionally demands the Weakness effect.
        if (!Config.enableRitualCure
                || Config.requireGoldenAppleForCure
                || Config.requireHeartOfLifeForCure) {
            return false;
        }

        if (Config.requireWeaknessForCure && !player.m_21023_(MobEffects.f_19613_)) {
            return false;
        }

        AfterdeathPlayerData.cureToHuman(player, true);
        removeStateEffects(player);
        return true;
    }

    private static boolean tryPreventDeathWithShard(ServerPlayer player, LivingDeathEvent event) {
        if (!Config.totemShardPreventsDeath || AfterdeathPlayerData.isZombie(player)) {
            return false;
        }

        ItemStack shard = findUsableShard(player);
        if (shard.m_41619_()) {
            return false;
        }

        // One shard is consumed and the player is left at 1 health. Cancelling the death event
        // keeps the player alive, and the byte 35 entity event is the totem animation status.
        shard.m_41774_(1);
        player.m_21153_(1.0F);
        AfterdeathPlayerData.applyShardProtection(player);
        player.m_284548_().m_6269_(null, player, SoundEvents.f_12513_, SoundSource.PLAYERS, 0.5F, 1.2F);
        player.m_9236_().m_7605_(player, (byte) 35);
        AfterdeathAdvancements.grant(player, "not_today");
        event.setCanceled(true);
        return true;
    }

    private static BodyStealOutcome tryBodySteal(ServerPlayer victim, Entity attacker) {
        // Covers non-player kills and self-kills, neither of which counts as a body steal.
        if (!Config.enableCureByKillingPlayer || !(attacker instanceof ServerPlayer killer) || killer == victim) {
            return BodyStealOutcome.NONE;
        }
        if (AfterdeathPlayerData.isInfectionImmune(victim)) {
            return BodyStealOutcome.NONE;
        }

        if (!AfterdeathPlayerData.isZombie(killer) || AfterdeathPlayerData.isZombie(victim)) {
            return BodyStealOutcome.NONE;
        }

        // With body stealing disabled the killer is left untouched, yet the victim's outcome below
        // still depends on victimBecomesZombie.
        if (!Config.stealBodyInPvp) {
        } else if (!AfterdeathPlayerData.canBodySteal(killer)) {
            return BodyStealOutcome.NONE;
        } else {
            AfterdeathPlayerData.cureToHuman(killer, true);
            if (Config.enableInfection) {
                // The cured killer restarts at infection 50, halfway to the 100 that turns a
                // player into a zombie.
                AfterdeathPlayerData.setInfection(killer, 50);
            }
            AfterdeathAdvancements.grant(killer, "a_soul_for_a_soul");
            AfterdeathPlayerData.startBodyStealCooldown(killer);
            AfterdeathNetwork.syncStateToTrackingAndSelf(killer);
        }

        // Reached only when the killer is a zombie, the victim is a human who is not
        // infection-immune, and either body stealing is off or the killer could steal.
        return Config.victimBecomesZombie ? BodyStealOutcome.VICTIM_BECOMES_ZOMBIE : BodyStealOutcome.VICTIM_STAYS_HUMAN;
    }

    private static void dropInventoryForZombification(ServerPlayer player) {
        AfterdeathSackHelper.saveAndClearEquippedSackSlots(player);
        Inventory inventory = player.m_150109_();
        int selected = inventory.f_35977_;

        // The selected slot follows the main-hand config even when it lies in the hotbar; other
        // hotbar slots follow the hotbar config and the rest follow the inventory config.
        for (int slot = 0; slot < inventory.f_35974_.size(); slot++) {
            ItemStack stack = inventory.f_35974_.get(slot);
            if (stack.m_41619_()) {
                continue;
            }

            boolean selectedHand = slot == selected;
            boolean hotbar = slot < Inventory.m_36059_();
            boolean shouldDrop = selectedHand
                    ? Config.dropMainHandOnZombification
                    : hotbar
                            ? Config.dropHotbarOnZombification
                            : Config.dropInventoryOnZombification;

            if (shouldDrop) {
                dropSlot(player, inventory.f_35974_, slot);
            }
        }

        if (Config.dropArmorOnZombification) {
            // Equipped sack state is prepared before armor is dropped so that sack contents are
            // handled by the sack helper.
            AfterdeathSackHelper.beforeDroppingEquippedSack(player);
            for (int slot = 0; slot < inventory.f_35975_.size(); slot++) {
                dropSlot(player, inventory.f_35975_, slot);
            }
        }

        if (Config.dropOffhandOnZombification) {
            for (int slot = 0; slot < inventory.f_35976_.size(); slot++) {
                dropSlot(player, inventory.f_35976_, slot);
            }
        }

        inventory.m_6596_();
    }

    private static void enforceZombieSelectedSlot(ServerPlayer player) {
        if (player.m_5833_() || !Config.zombieCanUseOnlyHands || !AfterdeathPlayerData.isZombie(player)) {
            return;
        }

        Inventory inventory = player.m_150109_();
        if (AfterdeathSackHelper.isSelectableHotbarSlot(player, inventory.f_35977_)) {
            return;
        }

        // Creative players are only moved to slot 0, without any items being moved or dropped.
        if (player.m_7500_()) {
            inventory.f_35977_ = 0;
            player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(0));
            return;
        }

        // If slot 0 is occupied, the item in the forbidden selected slot is dropped; if slot 0 is
        // empty, that item is moved into slot 0 instead. The client is then told slot 0 is
        // selected.
        if (!inventory.f_35974_.get(0).m_41619_() && !inventory.f_35974_.get(inventory.f_35977_).m_41619_()) {
            dropSlot(player, inventory.f_35974_, inventory.f_35977_);
        } else if (inventory.f_35974_.get(0).m_41619_() && !inventory.f_35974_.get(inventory.f_35977_).m_41619_()) {
            inventory.f_35974_.set(0, inventory.f_35974_.get(inventory.f_35977_).m_41777_());
            inventory.f_35974_.set(inventory.f_35977_, ItemStack.f_41583_);
        }

        inventory.f_35977_ = 0;
        player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(0));
        player.f_36095_.m_38946_();
    }

    private static void enforceZombieInventory(ServerPlayer player) {
        if (player.m_5833_() || !Config.zombieCanUseOnlyHands || !AfterdeathPlayerData.isZombie(player)) {
            return;
        }

        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.f_35974_.size(); slot++) {
            if (!AfterdeathSackHelper.isSelectableHotbarSlot(player, slot)) {
                dropSlot(player, inventory.f_35974_, slot);
            }
        }
    }

    private static void enforceZombieContainerMenu(ServerPlayer player) {
        if (player.m_5833_() || !Config.zombieCanUseOnlyHands || !AfterdeathPlayerData.isZombie(player)) {
            return;
        }

        AbstractContainerMenu menu = player.f_36096_;
        if (menu == null) {
            return;
        }

        for (Slot slot : menu.f_38839_) {
            // Only slots that are locked for this player and hold an item are emptied, with a copy
            // dropped at the player.
            if (!AfterdeathInventoryLocks.isLockedPlayerInventorySlot(slot, player) || !slot.m_6657_()) {
                continue;
            }

            Containers.m_18992_(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), slot.m_7993_().m_41777_());
            slot.m_5852_(ItemStack.f_41583_);
        }
    }

    private static void flushZombieCarriedStack(ServerPlayer player) {
        if (player.m_5833_() || !Config.zombieCanUseOnlyHands || !AfterdeathPlayerData.isZombie(player)) {
            return;
        }

        AbstractContainerMenu menu = player.f_36096_;
        if (menu == null || menu.m_142621_().m_41619_()) {
            return;
        }

        // The carried stack is copied and moved into the active slots, with whatever does not fit
        // dropped; the cursor is then cleared so the item cannot be duplicated.
        ItemStack remaining = menu.m_142621_().m_41777_();
        AfterdeathSackHelper.moveIntoActiveSlots(player, remaining, true);
        if (!remaining.m_41619_()) {
            Containers.m_18992_(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), remaining);
        }

        menu.m_142503_(ItemStack.f_41583_);
        menu.m_38946_();
    }

    private static void dropSlot(Player player, NonNullList<ItemStack> slots, int slot) {
        ItemStack stack = slots.get(slot);
        if (stack.m_41619_()) {
            return;
        }

        // A copy is dropped half a block above the player's feet before the slot is emptied.
        Containers.m_18992_(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), stack.m_41777_());
        slots.set(slot, ItemStack.f_41583_);
    }

    private static void triggerShardProtectionFromHands(ServerPlayer player, LivingHurtEvent event) {
        if (!Config.totemShardGivesProtection || AfterdeathPlayerData.isZombie(player) || event.getAmount() <= 0.0F) {
            return;
        }

        ItemStack shard = findUsableShard(player);
        if (shard.m_41619_()) {
            return;
        }

        shard.m_41774_(1);
        AfterdeathPlayerData.applyShardProtection(player);
        // Incoming damage is reduced to 75%, so a hit of 8 becomes 6.
        event.setAmount(event.getAmount() * 0.75F);
        AfterdeathAdvancements.grant(player, "not_today");
        player.m_284548_().m_6269_(null, player, SoundEvents.f_12513_, SoundSource.PLAYERS, 0.5F, 1.2F);
    }

    private static ItemStack findUsableShard(Player player) {
        // The offhand is checked before the main hand, so a shard held in the offhand is used
        // first when both hands hold one.
        if (Config.totemShardWorksInOffhand) {
            ItemStack offhand = player.m_21120_(InteractionHand.OFF_HAND);
            if (offhand.m_150930_(ExampleMod.TOTEM_SHARD.get())) {
                return offhand;
            }
        }

        if (Config.totemShardWorksInMainHand) {
            ItemStack mainHand = player.m_21120_(InteractionHand.MAIN_HAND);
            if (mainHand.m_150930_(ExampleMod.TOTEM_SHARD.get())) {
                return mainHand;
            }
        }

        return ItemStack.f_41583_;
    }

    private static void handleGoldenAppleFinished(ServerPlayer player, ItemStack used) {
        if (AfterdeathPlayerData.isZombie(player)) {
            if (!AfterdeathPlayerData.canStartGoldenAppleCure(player)) {
                return;
            }

            // When the heart of life is required, eating only prepares the cure rather than
            // finishing it.
            if (Config.requireHeartOfLifeForCure) {
                AfterdeathPlayerData.prepareCure(player);
            } else {
                AfterdeathPlayerData.cureToHuman(player, true);
                removeStateEffects(player);
            }
            return;
        }

        if (!Config.enableInfection || AfterdeathPlayerData.getInfection(player) <= 0) {
            return;
        }

        // This item always clears a flat 100 infection, which fully clears any infection below the
        // 100 threshold; other golden apples use the configured reduction.
        int reduction = used.m_150930_(Items.f_42437_) ? 100 : Config.goldenAppleInfectionReduction;
        AfterdeathPlayerData.reduceInfection(player, reduction);
        AfterdeathAdvancements.grant(player, "fighting_it_off");
        applyStateMobEffects(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
    }

    /**
     * Runs the living-player infection lifecycle from a server tick.
     */
    private static void tickLivingInfection(ServerPlayer player) {
        int infection = AfterdeathPlayerData.getInfection(player);

        // Immune players have any infection wiped and their state effects removed, and the sync
        // runs only when something actually changed.
        if (AfterdeathPlayerData.isInfectionImmune(player)) {
            if (infection > 0) {
                AfterdeathPlayerData.setInfection(player, 0);
                removeStateEffects(player);
                AfterdeathNetwork.syncStateToTrackingAndSelf(player);
            }
            return;
        }

        if (infection <= 0) {
            // Uninfected players get their state effects cleared only every 100 ticks, to avoid
            // doing it every tick.
            if (player.f_19797_ % 100 == 0) {
                removeStateEffects(player);
            }
            return;
        }

        // Infection can reach 100 from outside this tick, for example through setInfection or
        // addInfection elsewhere, so the cap is checked before any periodic step.
        if (infection >= 100) {
            transformLivingPlayerIntoZombie(player);
            return;
        }

        // Infection grows by 1 every 600 ticks (30 seconds at 20 ticks per second), so a player at
        // 1 reaches 100 after about 99 such steps unless decay or cures intervene.
        if (player.f_19797_ % 600 == 0) {
            AfterdeathPlayerData.addInfection(player, 1);
            infection = AfterdeathPlayerData.getInfection(player);
            // Re-checked right after the increment so a player reaching 100 here turns on this
            // tick instead of receiving symptoms and a sync first.
            if (infection >= 100) {
                transformLivingPlayerIntoZombie(player);
                return;
            }
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }

        // Decay of 1 every 200 ticks outpaces the growth of 1 every 600 ticks, so with decay on,
        // infection falls by a net 2 per 600 ticks.
        if (Config.infectionDecayOverTime && player.f_19797_ % 200 == 0) {
            AfterdeathPlayerData.reduceInfection(player, 1);
            infection = AfterdeathPlayerData.getInfection(player);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }

        // A duration of -1 gives an effect with no end; the presence check keeps it from being
        // re-added every tick once infection is 75 or more.
        if (infection >= 75 && !player.m_21023_(MobEffects.f_19608_)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, -1, 0, false, false, false));
        }

        if (infection >= 75) {
            playZombieSounds(player);
        }

        // Symptoms, nausea, state effects and the client sync are batched to every 40 ticks, so
        // the network is not flooded with per-tick syncs.
        if (player.f_19797_ % 40 == 0) {
            applyInfectionSymptoms(player);
            applyInfectionNausea(player, infection);
            applyStateMobEffects(player);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }
    }

}
