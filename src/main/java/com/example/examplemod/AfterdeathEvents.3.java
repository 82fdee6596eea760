package com.example.examplemod;
import com.example.examplemod.mixin.IAbstractHorseAccessor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge event handlers for the infection and zombie-stage mechanics.
 */
@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {
    private static final TagKey<EntityType<?>> INFECTION_SOURCES = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("afterdeath", "infection_sources"));
    private static final ThreadLocal<Boolean> BONE_HEALING = ThreadLocal.withInitial(() -> false);

    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        Player player = event.getEntity();
        if (!player.m_9236_().f_46443_) {
            if (Config.zombieCanUseOnlyHands && AfterdeathPlayerData.isZombie(player)) {
                // Zombies can only pick items up into their active slots
                ItemEntity itemEntity = event.getItem();
                // The copy is trimmed by moveIntoActiveSlots, so after the call its count is what
                // did not fit; the item entity's own stack stays untouched until the end.
                ItemStack pending = itemEntity.m_32055_().m_41777_();
                int beforeCount = pending.m_41613_();
                AfterdeathSackHelper.moveIntoActiveSlots(player, pending, true);
                // Example: a stack of 16 with room for 10 in the active slots leaves 6 in pending,
                // so moved is 10.
                int moved = beforeCount - pending.m_41613_();
                if (moved > 0) {
                    // Cancelling stops the normal pickup, which would otherwise place items into
                    // any inventory slot and ignore the hands-only rule.
                    event.setCanceled(true);
                    // The pickup animation is sent with the moved count only, not the original
                    // stack size.
                    player.m_7938_(itemEntity, moved);
                    if (player instanceof ServerPlayer sp) {
                        // The check runs on the item entity's stack, which has not been reduced
                        // yet, so the item type is still known even when everything was picked up.
                        if (itemEntity.m_32055_().m_150930_(ExampleMod.TOTEM_SHARD.get())) AfterdeathAdvancements.grant(sp, "shattered_immortality");
                        else if (itemEntity.m_32055_().m_150930_(ExampleMod.HEART_OF_LIFE.get())) AfterdeathAdvancements.grant(sp, "spark_of_life");
                    }
                    // When nothing is left the entity is removed; otherwise it keeps only the
                    // remainder, so no items are duplicated or lost.
                    if (pending.m_41619_()) itemEntity.m_146870_();
                    else itemEntity.m_32045_(pending);
                } else {
                    // When there is no room in the active slots the pickup is still cancelled, so
                    // the item stays on the ground instead of going into the main inventory.
                    event.setCanceled(true);
                }
                return;
            }
        }
    }

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            if (event.getCrafting().m_150930_(ExampleMod.HEART_OF_LIFE.get())) AfterdeathAdvancements.grant(sp, "spark_of_life");
            else if (event.getCrafting().m_150930_(ExampleMod.TOTEM_SHARD.get())) AfterdeathAdvancements.grant(sp, "shattered_immortality");
        }
    }

    // ---------- Infected block mechanic ----------

    private static final ThreadLocal<Boolean> RECURSION_GUARD = ThreadLocal.withInitial(() -> false);

    // Infected blocks mine at the speed of their original block's state.
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // getDigSpeed and hasCorrectToolForDrops fire these same events again; the guard stops the
        // nested event from overriding the speed or harvest result a second time.
        if (RECURSION_GUARD.get()) return;
        
        Player player = event.getEntity();
        BlockState state = event.getState();
        Block block = state.m_60734_();
        
        // 1. Infected Block Speed Override
        if (ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.containsKey(block)) {
            RECURSION_GUARD.set(true);
            try {
                // Asking for the dig speed of the vanilla state makes tools, efficiency and
                // effects apply as they would to the original block.
                BlockState vanilla = InfectedBlockHelper.getVanillaState(state);
                float speed = player.getDigSpeed(vanilla, event.getPosition().orElse(null));
                event.setNewSpeed(speed);
            } finally {
                // Clearing the flag in finally means an exception cannot leave every later
                // break-speed event on this thread skipped.
                RECURSION_GUARD.set(false);
            }
        }

        // 2. Faster underwater mining for zombies and heavily infected players
        boolean hasAdvancedMiningInWater;
        // The server uses stored player data, while the client has no access to it and
        // approximates the same condition from two active effects; the two sides can disagree when
        // the effects and the data do not match.
        if (!player.m_9236_().f_46443_) {
            // Server-side: zombies, or humans at 75%+ infection
            hasAdvancedMiningInWater = AfterdeathPlayerData.isZombie(player) || AfterdeathPlayerData.getInfection(player) >= 75;
        } else {
            // Client-side: inferred from the player's active effects
            hasAdvancedMiningInWater = player.m_21023_(net.minecraft.world.effect.MobEffects.f_19608_) && player.m_21023_(net.minecraft.world.effect.MobEffects.f_19611_);
        }

        if (hasAdvancedMiningInWater && player.m_5842_()) {
            // This multiplies whatever speed is set at this point, including the infected-block
            // override above. Example: a base of 2.0 becomes 10.0 underwater on the ground and
            // 50.0 while swimming.
            float newSpeed = event.getNewSpeed() * 5.0f;
            if (!player.m_20096_()) {
                newSpeed *= 5.0f; // 25x in total when not on the ground
            }
            event.setNewSpeed(newSpeed);
        }
    }

    // Harvest checks on infected blocks use the original block's state.
    @SubscribeEvent
    public static void onHarvestCheck(PlayerEvent.HarvestCheck event) {
        // Same re-entry guard as onBreakSpeed, because the harvest check below can raise this
        // event again.
        if (RECURSION_GUARD.get()) return;
        
        BlockState state = event.getTargetBlock();
        if (ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.containsKey(state.m_60734_())) {
            RECURSION_GUARD.set(true);
            try {
                BlockState vanilla = InfectedBlockHelper.getVanillaState(state);
                // The tool requirement of the original block decides whether drops are given, so
                // an infected ore asks for the same tool tier as the ore.
                event.setCanHarvest(event.getEntity().m_36298_(vanilla));
            } finally {
                RECURSION_GUARD.set(false);
            }
        }
    }

    // When a fluid places a block that has an infected variant and infected water is at or next to
    // the spot, the infected variant's matching state is placed instead.
    @SubscribeEvent
    public static void onFluidPlaceBlock(BlockEvent.FluidPlaceBlockEvent event) {
        BlockState newState = event.getNewState();
        Block modded = newState.m_60734_();
        Block infected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(modded);
        // Blocks without an infected variant are left as the fluid would place them.
        if (infected == null) return;

        LevelAccessor level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockPos liquidPos = event.getLiquidPos();

        // Both the spot being filled and the source fluid position count, for source and flowing
        // infected water alike.
        boolean touchingInfected = level.m_6425_(pos).m_192917_(ExampleMod.INFECTED_WATER.get())
                || level.m_6425_(pos).m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get())
                || level.m_6425_(liquidPos).m_192917_(ExampleMod.INFECTED_WATER.get())
                || level.m_6425_(liquidPos).m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get());

        // The six neighbours are checked only when neither position above matched; the first hit
        // is enough.
        if (!touchingInfected) {
            for (Direction dir : Direction.values()) {
                BlockPos p = pos.m_121945_(dir);
                if (level.m_6425_(p).m_192917_(ExampleMod.INFECTED_WATER.get())
                        || level.m_6425_(p).m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get())) {
                    touchingInfected = true;
                    break;
                }
            }
        }

        if (touchingInfected) {
            // getMatchingState carries the placed block's state over to the infected block, so a
            // fluid-made block keeps its properties.
            event.setNewState(InfectedBlockHelper.getMatchingState(newState, infected));
        }
    }

    // Breaking an infected block sheds a dusting of infection particles.
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Particles are only sent from the server level; a client-side break produces none.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockState state = event.getState();
        if (!isInfectedBlock(state.m_60734_())) return;
        BlockPos pos = event.getPos();
        // 14 particles are centred on the block, spread 0.35 on each axis, with speed 0.01.
        level.m_8767_(ParticleTypes.f_123755_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                14, 0.35, 0.35, 0.35, 0.01);
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Bogged-stage players heal instead of taking poison damage.
        if (event.getEntity() instanceof ServerPlayer sp
                && AfterdeathPlayerData.isZombie(sp)
                && AfterdeathStage.zombieStage(sp) == AfterdeathStage.ZombieStage.BOGGED
                && event.getSource().m_276093_(DamageTypes.f_268515_)
                && sp.m_21023_(MobEffects.f_19614_)) {
            // The attack is cancelled before any damage step runs, so the poison tick is replaced
            // by 1 health of healing.
            event.setCanceled(true);
            // The flag is set while heal runs so code that reads BONE_HEALING can tell this heal
            // apart from other heals; finally resets it even if heal throws.
            BONE_HEALING.set(true);
            try {
                sp.m_5634_(1.0f);
            } finally {
                BONE_HEALING.set(false);
            }
            return;
        }
        // Snowballs knock zombie players back and show a hurt effect without dealing damage
        if (event.getEntity() instanceof ServerPlayer sp && AfterdeathPlayerData.isZombie(sp)) {
            if (event.getSource().m_7640_() instanceof net.minecraft.world.entity.projectile.Snowball ball) {
                double dx = ball.m_20185_() - sp.m_20185_();
                double dz = ball.m_20189_() - sp.m_20189_();
                // When the ball is almost directly above or below, the offset is close to zero and
                // would give no direction, so small random offsets are picked until their squared
                // length reaches 1.0E-4.
                while (dx * dx + dz * dz < 1.0E-4D) {
                    dx = (Math.random() - Math.random()) * 0.01D;
                    dz = (Math.random() - Math.random()) * 0.01D;
                }
                // The knockback strength is 0.4 with the direction taken from dx and dz.
                sp.m_147240_(0.4D, dx, dz);
                // Motion changed on the server is sent to the player right away, since player
                // movement is otherwise driven by the client.
                sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
                
                // The damage source is rebuilt only so the client can show the hurt flash and
                // tilt; it is never applied.
                DamageSource ds = ball.m_269291_().m_269390_(ball, ball.m_19749_());
                ClientboundDamageEventPacket packet = new ClientboundDamageEventPacket(sp, ds);
                ((ServerLevel) sp.m_9236_()).m_7726_().m_8394_(sp, packet);
                
                playZombieHurtSound(sp);
                // Cancelling keeps the snowball from dealing damage or running vanilla knockback a
                // second time.
                event.setCanceled(true);
                return;
            }
            
            if (AfterdeathStage.isWitherSkeletonStage(sp)) {
                // Wither damage prevention
                if (event.getSource().m_276093_(DamageTypes.f_268493_)) {
                    // Wither damage is turned into healing for this stage instead of hurting.
                    event.setCanceled(true);
                    healWitherSkeletonFromWither(sp);
                    return;
                }
                // Damage in this tag is ignored outright for the wither skeleton stage, with no
                // healing.
                if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Husk stage specialized mechanics
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker && AfterdeathPlayerData.isZombie(attacker)) {
            String type = AfterdeathPlayerData.getUndeadType(attacker);
            // Husk players inflict hunger on direct hits
            if ("husk".equals(type) && Config.huskHungerOnHit && event.getSource().m_7640_() == attacker) {
                // Config seconds are turned into ticks at 20 per second; 5 seconds gives 100
                // ticks.
                int duration = Config.huskHungerDurationSeconds * 20;
                event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19612_, duration, 0));
                AfterdeathAdvancements.grant(attacker, "pharaoh_curse");
            }
            if (AfterdeathStage.zombieStage(attacker) == AfterdeathStage.ZombieStage.PARCHED) {
            }
        }

        // Try to trigger totem shard protection before applying lethal damage
        if (event.getEntity() instanceof ServerPlayer player) {
            // Totem shard protection is checked before the stage modifiers below, so it sees the
            // amount before they scale it.
            triggerShardProtectionFromHands(player, event);
            // Only play the hurt sound when the hit is survived.
            if (player.m_21223_() - event.getAmount() > 0) {
                playZombieHurtSound(player);
            }
        }

        // Zombie stage damage modifiers (Rotting/Old tiers)
        if (event.getEntity() instanceof ServerPlayer player && Config.zombieStageModifiers && AfterdeathPlayerData.isZombie(player)) {
            net.minecraft.world.damagesource.DamageSource src = event.getSource();
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
            boolean rotting = stage == AfterdeathStage.ZombieStage.ROTTING_ZOMBIE || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED || stage == AfterdeathStage.ZombieStage.ROTTING_HUSK;
            boolean old = stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED || stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK;
            
            // Only one of the branches applies: direct melee from a living attacker comes first,
            // then the two tags in order.
            if (rotting) {
                // Rotting: 25% less direct melee damage, 25% more from the tagged damage types
                if (src.m_7639_() instanceof net.minecraft.world.entity.LivingEntity && src.m_7640_() == src.m_7639_()) {
                    event.setAmount(event.getAmount() * 0.75f);
                } else if (src.m_269533_(DamageTypeTags.f_268549_)) {
                    event.setAmount(event.getAmount() * 1.25f);
                } else if (src.m_269533_(DamageTypeTags.f_268745_)) {
                    event.setAmount(event.getAmount() * 1.25f);
                }
            } else if (old) {
                // Old: 50% less direct melee damage, 50% more from the tagged damage types
                if (src.m_7639_() instanceof net.minecraft.world.entity.LivingEntity && src.m_7640_() == src.m_7639_()) {
                    event.setAmount(event.getAmount() * 0.5f);
                } else if (src.m_269533_(DamageTypeTags.f_268549_)) {
                    event.setAmount(event.getAmount() * 1.5f);
                } else if (src.m_269533_(DamageTypeTags.f_268745_)) {
                    event.setAmount(event.getAmount() * 1.5f);
                }
            }
            // Drowned sun sensitivity: Higher sun damage (Scales with stage)
            if (Config.drownedHigherSunDamage
                    && (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED)
                    && src.m_269533_(DamageTypeTags.f_268745_)) {
                // Example: a config of 150 gives 1.5, and for a bloated drowned this multiplies by
                // 1.5 × 2.0 = 3.0 in total.
                float baseMult = Config.drownedSunDamageMultiplierPercent / 100.0F;
                float stageMult = 1.0f;
                if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED) stageMult = 1.25f;
                else if (stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED) stageMult = 1.5f;
                else if (stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) stageMult = 2.0f;
                
                // This stacks on the rotting or old tag multiplier already applied above to the
                // same damage.
                event.setAmount(event.getAmount() * baseMult * stageMult);
            }

            // Fire resistant husks/parched: 75% less fire DMG
            if ((stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK && Config.huskMummifiedFireReduction)
                    || (stage == AfterdeathStage.ZombieStage.PARCHED && Config.parchedFireReduction)) {
                if (src.m_269533_(DamageTypeTags.f_268745_)) {
                    event.setAmount(event.getAmount() * 0.25F);
                }
            }
        }

        // Skeleton stage modifiers (Normal/Bogged/Parched/Wither)
        if (Config.skeletonStageModifiers && event.getEntity() instanceof ServerPlayer sp && AfterdeathPlayerData.isZombie(sp)) {
            net.minecraft.world.damagesource.DamageSource src = event.getSource();
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(sp);
            boolean normalOrBoggedOrParched = stage == AfterdeathStage.ZombieStage.SKELETON || stage == AfterdeathStage.ZombieStage.BOGGED || stage == AfterdeathStage.ZombieStage.PARCHED;
            
            if (normalOrBoggedOrParched) {
                // 25% more direct melee damage, 75% more from the tagged damage types
                if (src.m_7639_() instanceof net.minecraft.world.entity.LivingEntity && src.m_7640_() == src.m_7639_()) {
                    event.setAmount(event.getAmount() * 1.25f);
                } else if (src.m_269533_(DamageTypeTags.f_268549_)) {
                    event.setAmount(event.getAmount() * 1.75f);
                } else if (src.m_269533_(DamageTypeTags.f_268745_)) {
                    event.setAmount(event.getAmount() * 1.75f);
                }
            } else if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                // 75% less direct melee damage, 75% more from the first tagged damage type
                if (src.m_7639_() instanceof net.minecraft.world.entity.LivingEntity && src.m_7640_() == src.m_7639_()) {
                    event.setAmount(event.getAmount() * 0.25f);
                } else if (src.m_269533_(DamageTypeTags.f_268549_)) {
                    event.setAmount(event.getAmount() * 1.75f);
                }
            }
        }

        // Rusty iron tools infect players or poison mobs they hit
        net.minecraft.world.entity.Entity srcEntity = event.getSource().m_7639_();
        if (srcEntity instanceof net.minecraft.world.entity.LivingEntity attackerLiving) {
            ItemStack heldItem = attackerLiving.m_21205_();
            if (!heldItem.m_41619_()) {
                net.minecraft.world.item.Item item = heldItem.m_41720_();
                if (item == ExampleMod.RUSTY_IRON_SWORD.get()
                        || item == ExampleMod.RUSTY_IRON_PICKAXE.get()
                        || item == ExampleMod.RUSTY_IRON_AXE.get()
                        || item == ExampleMod.RUSTY_IRON_SHOVEL.get()
                        || item == ExampleMod.RUSTY_IRON_HOE.get()) {
                    net.minecraft.world.entity.LivingEntity target = event.getEntity();
                    if (target instanceof ServerPlayer hp) {
                        if (!AfterdeathPlayerData.isZombie(hp) && !AfterdeathPlayerData.isInfectionImmune(hp)) {
                            addInfection(hp, 3);
                        }
                    } else {
                        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0));
                    }
                }
            }
        }

        // Rusty iron armor reflects damage and infects or poisons the attacker
        net.minecraft.world.entity.LivingEntity living = event.getEntity();
        net.minecraft.world.entity.Entity directAttacker = event.getSource().m_7640_();
        
        // The thorns damage type is left out so the reflected damage below cannot trigger another
        // reflection between two armoured entities.
        if (directAttacker instanceof net.minecraft.world.entity.LivingEntity attackerLiving && attackerLiving != living && !event.getSource().m_276093_(DamageTypes.f_268440_)) {
            int rustyPieces = 0;
            
            if (living instanceof net.minecraft.world.entity.animal.horse.AbstractHorse horse) {
                SimpleContainer inv = ((IAbstractHorseAccessor) horse).afterdeath$getInventory();
                if (inv != null) {
                    // The check looks only at inventory slot 1 for horses.
                    ItemStack armor = inv.m_8020_(1); // Slot 1 is armor for horses
                    if (armor.m_41720_() == ExampleMod.RUSTY_IRON_HORSE_ARMOR.get()) {
                        rustyPieces = 1;
                    }
                }
            } else {
                // Each rusty piece worn is counted, but any count above zero has the same effect.
                for (ItemStack stack : living.m_6168_()) {
                    if (!stack.m_41619_()) {
                        net.minecraft.world.item.Item item = stack.m_41720_();
                        if (item == ExampleMod.RUSTY_IRON_HELMET.get()
                                || item == ExampleMod.RUSTY_IRON_CHESTPLATE.get()
                                || item == ExampleMod.RUSTY_IRON_LEGGINGS.get()
                                || item == ExampleMod.RUSTY_IRON_BOOTS.get()) {
                            rustyPieces++;
                        }
                    }
                }
            }

            if (rustyPieces > 0) {
                // Reflect thorns damage
                float damage = 1.0f + living.m_217043_().m_188501_();
                attackerLiving.m_6469_(living.m_269291_().m_269374_(living), damage);
                
                // Attacker infection/poison
                if (attackerLiving instanceof ServerPlayer ap) {
                    if (!AfterdeathPlayerData.isZombie(ap) && !AfterdeathPlayerData.isInfectionImmune(ap)) {
                        addInfection(ap, 4);
                    }
                } else {
                    attackerLiving.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0));
                }
            }
        }

        // Infection accumulation and retaliation for zombie player attackers
        net.minecraft.world.entity.Entity attacker = event.getSource().m_7639_();
        if (attacker instanceof ServerPlayer attackerPlayer && AfterdeathPlayerData.isZombie(attackerPlayer)) {
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(attackerPlayer);
            // Husk Hunger applied for Fresh, Rotting, and Mummified stages
            if (Config.huskHungerOnHit
                    && (stage == AfterdeathStage.ZombieStage.FRESH_HUSK || stage == AfterdeathStage.ZombieStage.ROTTING_HUSK || stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK)
                    && event.getSource().m_7640_() == attackerPlayer) {
                int duration = Config.huskHungerDurationSeconds * 20;
                event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19612_, duration, 0));
            }
            if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                if (Config.witherSkeletonSwordDamageBonusPercent != 0
                        && event.getSource().m_7640_() == attackerPlayer
                        && attackerPlayer.m_21205_().m_41720_() instanceof net.minecraft.world.item.SwordItem) {
                    // Example: a bonus of 30 percent turns 8.0 damage into 10.4.
                    event.setAmount(event.getAmount() * (1.0f + Config.witherSkeletonSwordDamageBonusPercent / 100.0f));
                }
                // The wither duration is at least 1 second, that is 20 ticks, even when the config
                // is 0 or negative.
                if (Config.witherSkeletonAppliesWither
                        && event.getSource().m_7639_() == attackerPlayer
                        && event.getSource().m_7640_() == attackerPlayer) {
                    event.getEntity().m_7292_(new MobEffectInstance(
                            MobEffects.f_19615_,
                            Math.max(1, Config.witherSkeletonWitherDurationSeconds) * 20,
                            0,
                            false,
                            true,
                            true));
                }
            }
            if (attackerPlayer.m_6060_()) {
                // A burning zombie attacker sets its victim on fire for 4 seconds.
                event.getEntity().m_20254_(4);
            }

            if (event.getEntity() instanceof Mob victim) {
                // Creative-mode attackers are never recorded for retaliation.
                if (!attackerPlayer.m_7500_()) {
                    if (!victim.m_6095_().m_204039_(INFECTION_SOURCES) || (isBoneStage(stage) && isZombieFamilyMob(victim))) {
                        rememberRetaliation(victim, attackerPlayer);
                    }
                }
            }

            // Infection gain from zombie attacks
            if (event.getEntity() instanceof ServerPlayer hp && !AfterdeathPlayerData.isZombie(hp)) {
                addInfection(hp, Config.infectionPerZombiePlayerHit);
            }
            // Returning here keeps a zombie player's hits from also counting as an infected mob
            // attack below.
            return;
        }

        // Infection accumulation from infected mob attacks
        if (attacker instanceof net.minecraft.world.entity.LivingEntity attackerLiving && event.getEntity() instanceof ServerPlayer hp && !AfterdeathPlayerData.isZombie(hp)) {
            // The direct entity is passed as well, so the result can depend on what actually hit,
            // such as a projectile.
            int infection = infectionFromMob(attackerLiving, event.getSource().m_7640_());
            addInfection(hp, infection);
        }
    }

}
