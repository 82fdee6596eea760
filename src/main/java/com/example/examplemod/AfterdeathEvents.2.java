package com.example.examplemod;
import com.example.examplemod.mixin.IAbstractHorseAccessor;
import com.example.examplemod.mixin.IZombieAccessor;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.ChunkWatchEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles the Afterdeath mod's per-tick and event-driven logic for players,
 * zombies and environmental conversion: level and chunk hooks, player ticking,
 * zombie state enforcement, infection effects, mob conversion and container
 * and equipment events.
 */
@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {
    private static final UUID DROWNED_WALK_SPEED_MODIFIER_ID = UUID.fromString("646db8a3-bbca-46a3-bb81-196dbd087920");
    private static final UUID DROWNED_SWIM_SPEED_MODIFIER_ID = UUID.fromString("73981bc8-b570-4f5b-9b43-269bfca26649");

    private static final ThreadLocal<Boolean> BONE_HEALING = ThreadLocal.withInitial(() -> false);

    /**
     * Scans the main inventory, the armor slots and the offhand. Empty stacks are skipped before
     * the item comparison.
     */
    private static boolean hasItem(Player player, Item item) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_() && stack.m_150930_(item)) return true;
        }
        for (ItemStack stack : player.m_150109_().f_35975_) {
            if (!stack.m_41619_() && stack.m_150930_(item)) return true;
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (!stack.m_41619_() && stack.m_150930_(item)) return true;
        }
        return false;
    }

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel level) {
            InfectedWaterloggedData.init(level);
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            InfectedWaterloggedData.unload(level);
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Spread runs once per server tick, in the END phase only, so it is never queued twice per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.level.m_5776_()) return;
        if (!(event.level instanceof ServerLevel level)) return;

        InfectedWaterSpreadQueue.tick(level);
    }

    @SubscribeEvent
    public static void onChunkWatch(ChunkWatchEvent.Watch event) {
        AfterdeathNetwork.syncInfectedWaterloggedChunk(event.getPlayer(), event.getLevel(), event.getPos());
        
        // Force schedule fluid ticks for all infected waterlogged blocks in this chunk
        InfectedWaterloggedData data = InfectedWaterloggedData.get(event.getLevel());
        // Newly watching players get the chunk's infection data first. Then every stored infected
        // position in the chunk gets a fluid tick, so spreading resumes for blocks whose ticks
        // were not scheduled while the chunk was unwatched.
        for (long posLong : data.positionsForChunk(event.getPos())) {
            BlockPos pos = BlockPos.m_122022_(posLong);
            InfectedWaterloggedData.scheduleFluidTick(event.getLevel(), pos);
        }
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        // Force schedule fluid ticks for infections in this chunk
        InfectedWaterloggedData data = InfectedWaterloggedData.get(level);
        for (long posLong : data.positionsForChunk(event.getChunk().m_7697_())) {
            BlockPos pos = BlockPos.m_122022_(posLong);
            // The chunk is passed along because it is still loading, and level lookups may not
            // reach it yet.
            InfectedWaterloggedData.scheduleFluidTick(level, pos, event.getChunk());
        }
    }

    /**
     * Re-adds the weakness attack damage modifier when the effect is active but the modifier is
     * missing, for example after leaving the parched stage, which strips it. It does nothing
     * without weakness, without the attribute, or when the modifier is already present.
     */
    private static void restoreWeaknessModifier(ServerPlayer player) {
        if (!player.m_21023_(MobEffects.f_19613_)) return;
        var attackDamageAttr = player.m_21051_(Attributes.f_22281_);
        if (attackDamageAttr == null) return;
        AttributeModifier templateModifier = MobEffects.f_19613_.m_19485_().get(Attributes.f_22281_);
        if (templateModifier == null) return;
        if (!attackDamageAttr.m_22109_(templateModifier)) {
            MobEffectInstance weaknessInstance = player.m_21124_(MobEffects.f_19613_);
            if (weaknessInstance != null) {
                // Reapplying through the effect itself rebuilds the modifier for the current
                // amplifier, instead of reusing the template's base value.
                MobEffects.f_19613_.m_6385_(player, player.m_21204_(), weaknessInstance.m_19564_());
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Pending sack swaps are ticked on every path, including the start phase, the client side
        // and non-server players, so the early return must stay below this call.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_
                || !(event.player instanceof ServerPlayer player)) {
            AfterdeathSackHelper.tickPendingSwap();
            return;
        }

        AfterdeathSackHelper.tickPendingSwap();

        // Advancement detection (roughly once per second)
        if (player.f_19797_ % 20 == 0) {
            if (hasItem(player, ExampleMod.HEART_OF_LIFE.get())) {
                AfterdeathAdvancements.grant(player, "spark_of_life");
            }
            if (hasItem(player, ExampleMod.SACK.get())) {
                AfterdeathAdvancements.grant(player, "extra_pockets");
            }
            if (hasItem(player, ExampleMod.TOTEM_SHARD.get())) {
                AfterdeathAdvancements.grant(player, "shattered_immortality");
            }
            
            if (hasItem(player, ExampleMod.RUSTY_IRON_INGOT.get())) {
                AfterdeathAdvancements.grant(player, "rusty_but_trusty");
            }
            int rustyArmorCount = 0;
            for (ItemStack armorStack : player.m_150109_().f_35975_) {
                if (!armorStack.m_41619_()) {
                    Item item = armorStack.m_41720_();
                    if (item == ExampleMod.RUSTY_IRON_HELMET.get() ||
                        item == ExampleMod.RUSTY_IRON_CHESTPLATE.get() ||
                        item == ExampleMod.RUSTY_IRON_LEGGINGS.get() ||
                        item == ExampleMod.RUSTY_IRON_BOOTS.get()) {
                        rustyArmorCount++;
                    }
                }
            }
            // The count covers armor slots only, so all four slots must hold rusty pieces to reach
            // 4.
            if (rustyArmorCount == 4) {
                AfterdeathAdvancements.grant(player, "tetanus_shot_required");
            }

            // Rusty armor infection check: every 30 seconds (600 ticks)
            if (player.f_19797_ % 600 == 0) {
                if (rustyArmorCount > 0 && !AfterdeathPlayerData.isZombie(player) && !AfterdeathPlayerData.isInfectionImmune(player)) {
                    // Each worn rusty piece adds one point per 30 seconds. Four pieces give 4
                    // points every 600 ticks.
                    int gainAmount = rustyArmorCount; // 1, 2, 3, 4 based on worn rusty pieces
                    AfterdeathPlayerData.addInfection(player, gainAmount);
                    AfterdeathNetwork.syncStateToTrackingAndSelf(player);
                    if (AfterdeathPlayerData.getInfection(player) > 0) {
                        AfterdeathAdvancements.grant(player, "patient_zero");
                    }
                }
            }
            // Player infected dirt mechanics
            tickInfectedDirtMechanics(player);
        }

        if (AfterdeathPlayerData.isZombie(player)) {
            AfterdeathStage.ZombieStage currentStage = AfterdeathStage.zombieStage(player);
            if (currentStage == AfterdeathStage.ZombieStage.PARCHED) {
                if (player.m_21023_(MobEffects.f_19613_)) {
                    // Heal once per second while weakened
                    if (player.f_19797_ % 20 == 0) {
                        // BONE_HEALING is set only around this heal call so that heal-related code
                        // on the same thread can tell this regen apart from other healing; the
                        // finally block makes sure the flag is cleared even if the heal throws.
                        BONE_HEALING.set(true);
                        try {
                            player.m_5634_(1.0f);
                        } finally {
                            BONE_HEALING.set(false);
                        }
                    }
                }
                // While parched, the weakness effect keeps its slowing role but loses its attack
                // damage penalty, so the modifier is stripped every tick the effect is present.
                if (player.m_21023_(MobEffects.f_19613_)) {
                    AttributeInstance attackDamageAttr = player.m_21051_(Attributes.f_22281_);
                    if (attackDamageAttr != null) {
                        AttributeModifier templateModifier = MobEffects.f_19613_.m_19485_().get(Attributes.f_22281_);
                        if (templateModifier != null && attackDamageAttr.m_22109_(templateModifier)) {
                            attackDamageAttr.m_22120_(templateModifier.m_22209_());
                        }
                    }
                }
            } else {
                // Outside the parched stage, weakness keeps its damage modifier
                restoreWeaknessModifier(player);
            }

            if (AfterdeathStage.isWitherSkeletonStage(player)) {
                player.m_20095_();
            }

            if (AfterdeathStage.isBoneStage(player)) {
                lockBoneStageFood(player);
                tickSurgeryDecay(player);
            }

            // A cure turns the player back into a living player, so none of the zombie enforcement
            // below may run in the same tick.
            if (tryPassiveCure(player)) return;
            enforceZombieSelectedSlot(player);
            enforceZombieInventory(player);
            enforceZombieContainerMenu(player);
            burnInSunlight(player);
            applyZombieNightVision(player);
            applyZombieWaterBreathing(player);
            handleZombieSprinting(player);
            panicNearbyVillagers(player);
            playZombieSounds(player);
            tickDrowningAndDrying(player);
            updateDrownedSpeedModifiers(player);
            // Stage checks, mob effects, target clearing and the network sync run every 40 ticks
            // (2 seconds) to keep their cost and packet traffic down.
            if (player.f_19797_ % 40 == 0) {
                checkZombieStageTransition(player);
                applyStateMobEffects(player);
                clearNearbyMobTargets(player);
                AfterdeathNetwork.syncStateToTrackingAndSelf(player);
            }
        } else {
            // Alive infected mode
            removeZombieSprintModifier(player);
            
            // Strip drowned bonuses if they are un-zombified
            AttributeInstance walkSpeed = player.m_21051_(Attributes.f_22279_);
            AttributeInstance swimSpeed = player.m_21051_(ForgeMod.SWIM_SPEED.get());
            if (walkSpeed != null && walkSpeed.m_22111_(DROWNED_WALK_SPEED_MODIFIER_ID) != null) {
                walkSpeed.m_22120_(DROWNED_WALK_SPEED_MODIFIER_ID);
            }
            if (swimSpeed != null && swimSpeed.m_22111_(DROWNED_SWIM_SPEED_MODIFIER_ID) != null) {
                swimSpeed.m_22120_(DROWNED_SWIM_SPEED_MODIFIER_ID);
            }

            tickLivingInfection(player);
            restoreWeaknessModifier(player);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;

        boolean isCreativeOrSpectator = false;
        boolean isUndeadOrExempt = false;

        if (entity instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) {
                isCreativeOrSpectator = true;
            }
            if (AfterdeathPlayerData.isZombie(player)) {
                isUndeadOrExempt = true;
            }
        }

        // Undead mobs, both bosses and gas zombies are immune to infected fluids and ground.
        // Players count as exempt only while they are zombies.
        if (entity.m_6336_() == MobType.f_21641_ || entity instanceof EnderDragon || entity instanceof WitherBoss || entity instanceof GasZombie) {
            isUndeadOrExempt = true;
        }

        boolean inWater = InfectedFluidHelper.isInInfectedWater(entity);
        BlockPos feetPos = entity.m_20183_();
        BlockPos standOnPos = entity.m_20097_();
        boolean standingOnInfected = false;
        // The feet block covers thin or partial infected blocks. The block below covers solid
        // infected ground.
        if (isInfectedBlock(entity.m_9236_().m_8055_(feetPos).m_60734_())) {
            standingOnInfected = true;
        } else if (isInfectedBlock(entity.m_9236_().m_8055_(standOnPos).m_60734_())) {
            standingOnInfected = true;
        }

        // 1. Alive entity effects
        if (!isCreativeOrSpectator && !isUndeadOrExempt) {
            if (inWater) {
                // Apply Poison III (Level 3 / Amplifier 2) for 5s
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 2));
                // Apply Nausea I (Level 1 / Amplifier 0) for 5s
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
                // Deal half a heart (1hp) every second (20 ticks)
                if (entity.f_19797_ % 20 == 0) {
                    boolean hurt = entity.m_6469_(entity.m_269291_().m_269425_(), 1.0f);
                    if (hurt && entity.m_9236_() instanceof ServerLevel sl) {
                        for (int i = 0; i < 6; i++) {
                            double rx = entity.m_20185_() + (entity.m_217043_().m_188500_() - 0.5) * entity.m_20205_();
                            double ry = entity.m_20186_() + entity.m_217043_().m_188500_() * entity.m_20206_();
                            double rz = entity.m_20189_() + (entity.m_217043_().m_188500_() - 0.5) * entity.m_20205_();
                            // The count argument is 0, so each call spawns one particle, and the
                            // offsets act as a direction with speed 1.0.
                            sl.m_8767_(ParticleTypes.f_123811_, rx, ry, rz, 0, 0.05, 0.3, 0.05, 1.0);
                        }
                    }
                }
            } else if (standingOnInfected) {
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
                if (entity.f_19797_ % 60 == 0) {
                    entity.m_6469_(entity.m_269291_().m_269425_(), 1.0f);
                }
            }
        }

        // 2. Drowned conversion for zombies submerged in infected water
        if (entity instanceof Zombie zombie && !(zombie instanceof Drowned) && !isCreativeOrSpectator && !zombie.m_34329_()) {
            if (InfectedFluidHelper.isEyeInInfectedWater(zombie)) {
                // The submerged counter resets to 0 as soon as the eyes leave infected water, so
                // the 300 ticks must be continuous.
                int subTicks = zombie.getPersistentData().m_128451_("InfectedSubmergedTicks") + 1;
                zombie.getPersistentData().m_128405_("InfectedSubmergedTicks", subTicks);

                // Start the drowned conversion after 300 submerged ticks
                if (subTicks >= 300) {
                    ((IZombieAccessor) zombie).afterdeath$invokeStartUnderWaterConversion(300);
                }
            } else {
                zombie.getPersistentData().m_128405_("InfectedSubmergedTicks", 0);
            }
        }

        // 3. Environmental Conversion Progress (15 seconds = 300 ticks)
        if (!isCreativeOrSpectator && !isUndeadOrExempt) {
            if (inWater || standingOnInfected) {
                // The counter keeps growing after 300. Only entities of the converted types are
                // removed. Others, such as players, pass this check every tick without changing.
                int convTicks = entity.getPersistentData().m_128451_("InfectedConversionTime") + 1;
                entity.getPersistentData().m_128405_("InfectedConversionTime", convTicks);

                if (convTicks >= 300) {
                    performEnvironmentalConversion(entity);
                }
            } else {
                entity.getPersistentData().m_128405_("InfectedConversionTime", 0);
            }
        }
    }

    /**
     * Builds the zombified form in place and copies position, rotation, age, a custom name with
     * its visibility, and the no-AI flag. The new mob is added before the old one is discarded. If
     * the entity type cannot be created, nothing happens and the original survives.
     */
    private static void performEnvironmentalConversion(LivingEntity entity) {
        Level level = entity.m_9236_();
        
        if (entity instanceof Villager villager) {
            ZombieVillager zombieVillager = EntityType.f_20530_.m_20615_(level);
            if (zombieVillager != null) {
                zombieVillager.m_7678_(villager.m_20185_(), villager.m_20186_(), villager.m_20189_(), villager.m_146908_(), villager.m_146909_());
                zombieVillager.m_34375_(villager.m_7141_());
                zombieVillager.m_6863_(villager.m_6162_());
                if (villager.m_8077_()) {
                    zombieVillager.m_6593_(villager.m_7770_());
                    zombieVillager.m_20340_(villager.m_20151_());
                }
                zombieVillager.m_21557_(villager.m_21525_());
                
                level.m_7967_(zombieVillager);
                villager.m_146870_();
                level.m_5898_(null, 1026, villager.m_20183_(), 0);
            }
        } else if (entity instanceof Piglin piglin) {
            ZombifiedPiglin zombifiedPiglin = EntityType.f_20531_.m_20615_(level);
            if (zombifiedPiglin != null) {
                zombifiedPiglin.m_7678_(piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), piglin.m_146908_(), piglin.m_146909_());
                zombifiedPiglin.m_6863_(piglin.m_6162_());
                if (piglin.m_8077_()) {
                    zombifiedPiglin.m_6593_(piglin.m_7770_());
                    zombifiedPiglin.m_20340_(piglin.m_20151_());
                }
                zombifiedPiglin.m_21557_(piglin.m_21525_());
                
                level.m_7967_(zombifiedPiglin);
                piglin.m_146870_();
                level.m_5594_(null, piglin.m_20183_(), SoundEvents.f_12610_, SoundSource.HOSTILE, 1.0f, 1.0f);
            }
        } else if (entity instanceof Hoglin hoglin) {
            Zoglin zoglin = EntityType.f_20500_.m_20615_(level);
            if (zoglin != null) {
                zoglin.m_7678_(hoglin.m_20185_(), hoglin.m_20186_(), hoglin.m_20189_(), hoglin.m_146908_(), hoglin.m_146909_());
                zoglin.m_6863_(hoglin.m_6162_());
                if (hoglin.m_8077_()) {
                    zoglin.m_6593_(hoglin.m_7770_());
                    zoglin.m_20340_(hoglin.m_20151_());
                }
                zoglin.m_21557_(hoglin.m_21525_());
                
                level.m_7967_(zoglin);
                hoglin.m_146870_();
                level.m_5594_(null, hoglin.m_20183_(), SoundEvents.f_12592_, SoundSource.HOSTILE, 1.0f, 1.0f);
            }
        } else if (entity instanceof Horse horse) {
            ZombieHorse zombieHorse = EntityType.f_20502_.m_20615_(level);
            if (zombieHorse != null) {
                zombieHorse.m_7678_(horse.m_20185_(), horse.m_20186_(), horse.m_20189_(), horse.m_146908_(), horse.m_146909_());
                zombieHorse.m_6863_(horse.m_6162_());
                zombieHorse.m_30651_(horse.m_30614_());
                if (horse.m_8077_()) {
                    zombieHorse.m_6593_(horse.m_7770_());
                    zombieHorse.m_20340_(horse.m_20151_());
                }
                zombieHorse.m_21557_(horse.m_21525_());

                // Transfer saddle and armor
                SimpleContainer oldInv = ((IAbstractHorseAccessor) horse).afterdeath$getInventory();
                SimpleContainer newInv = ((IAbstractHorseAccessor) zombieHorse).afterdeath$getInventory();
                if (oldInv != null && newInv != null) {
                    // Slot 0 holds the saddle and slot 1 the armor. The stacks are copied so the
                    // discarded horse does not share them.
                    newInv.m_6836_(0, oldInv.m_8020_(0).m_41777_()); // Saddle
                    newInv.m_6836_(1, oldInv.m_8020_(1).m_41777_()); // Armor
                    // This refreshes the zombie horse's equipment state from the updated
                    // container, so the transferred saddle takes effect.
                    zombieHorse.m_5757_(newInv);
                }

                level.m_7967_(zombieHorse);
                horse.m_146870_();
                level.m_5594_(null, horse.m_20183_(), SoundEvents.f_12606_, SoundSource.NEUTRAL, 1.0f, 1.0f);
            }
        }
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        enforceZombieContainerMenu(player);
    }

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The carried stack is flushed before the inventory is enforced, so an item held on the
        // cursor is not lost or kept by a zombie.
        flushZombieCarriedStack(player);
        enforceZombieContainerMenu(player);
        enforceZombieInventory(player);
        AfterdeathSackHelper.syncExtraSlots(player);
    }

    @SubscribeEvent
    public static void onLivingEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getSlot() != EquipmentSlot.CHEST) return;
        if (!(event.getEntity() instanceof Player player)) return;
        
        // Handle the sack capacity and item drop logic
        AfterdeathSackHelper.onSackEquippedChanged(player, event.getFrom(), event.getTo());
        
        // Grant the sack advancement
        if (!event.getTo().m_41619_() && event.getTo().m_150930_(ExampleMod.SACK.get())) {
            // Equipment events also fire on the client side, and advancements can only be granted
            // to server players.
            if (player instanceof ServerPlayer sp) {
                AfterdeathAdvancements.grant(sp, "extra_pockets");
            }
        }
    }

    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (AfterdeathPlayerData.isZombie(player) && player.m_5833_()) {
            // Spectating zombies cannot toss items; the stack goes back into the inventory
            event.setCanceled(true);
            // Cancelling the toss discards the dropped entity, so its stack is put back into the
            // inventory by hand.
            player.m_150109_().m_36054_(event.getEntity().m_32055_());
        }
    }

}
