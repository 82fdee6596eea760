package com.example.examplemod;
import com.example.examplemod.mixin.IAbstractHorseAccessor;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        Entity target = event.getTarget();
        ItemStack stack = event.getItemStack();
        Level level = player.m_9236_();

        // Zombie players are blocked from villager interaction entirely, before any other branch
        // can run.
        if (AfterdeathPlayerData.isZombie(player) && target instanceof AbstractVillager) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
            return;
        }

        // Forced cure only runs on the server and only on a zombie player who is still stunned;
        // the acting player must not be a zombie themselves.
        if (Config.enableForcedCure && !player.m_9236_().m_5776_() && target instanceof Player targetPlayer && AfterdeathPlayerData.isZombie(targetPlayer)) {
            long stunTime = targetPlayer.getPersistentData().m_128454_("HolinessStunnedUntil");
            // The stun value is an absolute game time; an absent key reads as 0, which is never
            // later than the current time, so an unstunned target is skipped.
            if (stunTime > level.m_46467_() && !AfterdeathPlayerData.isZombie(player)) {
                AfterdeathStage.ZombieStage targetStage = AfterdeathStage.zombieStage(targetPlayer);
                // Only non-bone, non-wither stages can be cured directly
                if (!AfterdeathStage.isBoneStage(targetPlayer) && !AfterdeathStage.isWitherSkeletonStage(targetPlayer)
                        && stack.m_150930_(Items.f_42436_)) {
                    // Creative players keep their item; this check recurs for every consumed item
                    // below.
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    AfterdeathPlayerData.cureToHuman((ServerPlayer) targetPlayer, true);
                    targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1));
                    targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 2400, 0));
                    AfterdeathAdvancements.grant((ServerPlayer) player, "field_surgeon");
                    targetPlayer.getPersistentData().m_128473_("HolinessStunnedUntil");
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    event.setCanceled(true);
                    return;
                }
                // Bone stages cannot be cured in one step and must first be fed back to a zombie
                // stage with rotten flesh.
                if (targetStage == AfterdeathStage.ZombieStage.SKELETON ||
                           targetStage == AfterdeathStage.ZombieStage.BOGGED ||
                           targetStage == AfterdeathStage.ZombieStage.PARCHED ||
                           targetStage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                    if (stack.m_150930_(Items.f_42583_)) {
                        if (!player.m_150110_().f_35937_) {
                            stack.m_41774_(1);
                        }
                        int count = AfterdeathPlayerData.getSurgeryRottenFleshCount(targetPlayer);
                        // Each rotten flesh feeds one step toward reverting a bone stage; the
                        // stored count is clamped so repeated feeding can never push it past the
                        // 24 that triggers the conversion below.
                        count = Math.min(24, count + 1); // Cap it at 24
                        AfterdeathPlayerData.setSurgeryRottenFleshCount(targetPlayer, count);
                        targetPlayer.getPersistentData().m_128356_("LastSurgeryInteraction", level.m_46467_());
                        
                        SoundEvent sound = getRandomSurgerySound(level.f_46441_);
                        level.m_5594_(null, targetPlayer.m_20183_(), sound, SoundSource.PLAYERS, 1.0f, 1.0f);
                        
                        // On the 24th flesh the counter is reset to 0 first, so the next bone
                        // stage starts a fresh count rather than converting again on the following
                        // click.
                        if (count >= 24) {
                            AfterdeathPlayerData.setSurgeryRottenFleshCount(targetPlayer, 0);
                            // The undead type chosen follows the bone stage: bogged becomes
                            // drowned, parched becomes husk, and plain skeleton or wither skeleton
                            // both become zombie.
                            if (targetStage == AfterdeathStage.ZombieStage.BOGGED) {
                                AfterdeathPlayerData.setUndeadType(targetPlayer, "drowned");
                            } else if (targetStage == AfterdeathStage.ZombieStage.PARCHED) {
                                AfterdeathPlayerData.setUndeadType(targetPlayer, "husk");
                            } else {
                                AfterdeathPlayerData.setUndeadType(targetPlayer, "zombie");
                            }
                            // The wither flag is cleared and the zombie age reset to 0 so the
                            // stage is recomputed from the start of the zombie line instead of
                            // landing back in a bone stage.
                            AfterdeathPlayerData.get(targetPlayer).m_128379_("IsWitherSkeleton", false);
                            AfterdeathPlayerData.setZombieAgeTicks(targetPlayer, 0L);
                            
                            // Skeletons this player had tamed are released here, since the player
                            // is no longer a bone stage that can command them.
                            untameSkeletonsOwnedBy(targetPlayer, false, true);
                            // The cached stage is dropped before the dimension refresh so the
                            // refresh reads the new zombie stage rather than the stale bone one.
                            clearCachedZombieStage(targetPlayer.m_20148_());
                            refreshPlayerDimensionsSafely((ServerPlayer) targetPlayer);
                            
                            // Apply the respective stun time
                            int freshStun = 200;
                            targetPlayer.getPersistentData().m_128356_("HolinessStunnedUntil", level.m_46467_() + freshStun);
                            targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19619_, freshStun, 0, false, false, true));
                            targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19613_, freshStun, 3, false, false, true));
                            targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, freshStun, 3, false, false, true));
                            
                            level.m_5594_(null, targetPlayer.m_20183_(), SoundEvents.f_12616_, SoundSource.PLAYERS, 1.0f, 1.0f);
                        }
                        
                        // Stage, flesh count and stun changed on the server only; syncing makes
                        // the target and nearby clients see the new state.
                        AfterdeathNetwork.syncStateToTrackingAndSelf((ServerPlayer) targetPlayer);
                        event.setCancellationResult(InteractionResult.SUCCESS);
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }

        // Shearing is accepted with vanilla shears or the mod's rusty shears, and only once until
        // the sheared flag is cleared elsewhere.
        if (Config.enableForcedCure && target instanceof Player shearTarget && AfterdeathPlayerData.isZombie(shearTarget) && 
            AfterdeathStage.zombieStage(shearTarget) == AfterdeathStage.ZombieStage.BOGGED && 
            (stack.m_150930_(Items.f_42574_) || stack.m_41720_() == ExampleMod.RUSTY_SHEARS.get()) && !AfterdeathPlayerData.isSheared(shearTarget) && Config.boggedShearable) {
            // The drops, durability and state change happen on the server only, while the event is
            // cancelled on both sides so the client does not run the default interaction.
            if (!level.m_5776_()) {
                AfterdeathPlayerData.setSheared(shearTarget, true);
                AfterdeathPlayerData.setShearedTime(shearTarget, level.m_46467_());
                Containers.m_18992_(level, shearTarget.m_20185_(), shearTarget.m_20186_() + 1.0, shearTarget.m_20189_(), new ItemStack(Items.f_41953_));
                Containers.m_18992_(level, shearTarget.m_20185_(), shearTarget.m_20186_() + 1.0, shearTarget.m_20189_(), new ItemStack(Items.f_41952_));
                if (!player.m_150110_().f_35937_) {
                    // Durability damage breaks the shears in the hand that was used when they run
                    // out.
                    stack.m_41622_(1, player, user -> user.m_21190_(event.getHand()));
                }
                level.m_5594_(null, shearTarget.m_20183_(), SoundEvents.f_12344_, SoundSource.PLAYERS, 1.0f, 1.0f);
                AfterdeathNetwork.syncStateToTrackingAndSelf((ServerPlayer) shearTarget);
            }
            // Result is SUCCESS on the client and CONSUME on the server, matching the usual
            // vanilla pattern for a server-side action.
            event.setCancellationResult(InteractionResult.m_19078_(level.m_5776_()));
            event.setCanceled(true);
            return;
        }

        // Undead Tame system
        if (Config.enableUndeadCommander && !player.m_9236_().m_5776_() && AfterdeathPlayerData.isZombie(player)) {
            AfterdeathStage.ZombieStage actorStage = AfterdeathStage.zombieStage(player);

            // Wither skeleton stage players tame skeletons with bones; wither skeletons take at
            // most 25 percent, others 80 percent.
            if (actorStage == AfterdeathStage.ZombieStage.WITHER_SKELETON && target instanceof AbstractSkeleton skeleton && stack.m_150930_(Items.f_42500_)) {
                boolean alreadyTamed = skeleton.getPersistentData().m_128471_("UndeadTamed");
                // Already tamed mobs still cancel the event with success so the bone is not spent
                // and no default interaction happens.
                if (!alreadyTamed) {
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    // The item is spent before the roll, so a failed attempt still costs one bone.
                    double chance = skeleton instanceof WitherSkeleton ? 0.25 : 0.8;
                    if (level.f_46441_.m_188500_() < chance) {
                        skeleton.getPersistentData().m_128379_("UndeadTamed", true);
                        skeleton.getPersistentData().m_128362_("UndeadOwner", player.m_20148_());
                        ((ServerLevel) level).m_8767_(ParticleTypes.f_123750_, skeleton.m_20185_(), skeleton.m_20186_() + 1.0, skeleton.m_20189_(), 7, 0.25, 0.25, 0.25, 0.05);
                        level.m_5594_(null, skeleton.m_20183_(), getTameAmbientSound(skeleton), SoundSource.PLAYERS, 1.0f, 1.5f);
                        checkArmyOfTheDeadAdvancement((ServerPlayer) player, level);
                    } else {
                        ((ServerLevel) level).m_8767_(ParticleTypes.f_123762_, skeleton.m_20185_(), skeleton.m_20186_() + 1.0, skeleton.m_20189_(), 7, 0.25, 0.25, 0.25, 0.02);
                    }
                }
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            // Only the three oldest zombie stages can tame zombies.
            boolean canTameZombies = actorStage == AfterdeathStage.ZombieStage.OLD_ZOMBIE ||
                                     actorStage == AfterdeathStage.ZombieStage.BLOATED_DROWNED ||
                                     actorStage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK;

            if (canTameZombies && target instanceof Zombie zombie && stack.m_150930_(Items.f_42583_)) {
                boolean alreadyTamed = zombie.getPersistentData().m_128471_("UndeadTamed");
                if (!alreadyTamed) {
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    // Chance per rotten flesh: 40 percent for zombified piglins, 25 percent for
                    // GasZombie, 75 percent for other zombies.
                    double chance = (zombie instanceof ZombifiedPiglin) ? 0.4 : (zombie instanceof GasZombie ? 0.25 : 0.75);
                    if (level.f_46441_.m_188500_() < chance) {
                        zombie.getPersistentData().m_128379_("UndeadTamed", true);
                        zombie.getPersistentData().m_128362_("UndeadOwner", player.m_20148_());
                        ((ServerLevel) level).m_8767_(ParticleTypes.f_123750_, zombie.m_20185_(), zombie.m_20186_() + 1.0, zombie.m_20189_(), 7, 0.25, 0.25, 0.25, 0.05);
                        level.m_5594_(null, zombie.m_20183_(), getTameAmbientSound(zombie), SoundSource.PLAYERS, 1.0f, 1.5f);
                        checkArmyOfTheDeadAdvancement((ServerPlayer) player, level);
                    } else {
                        ((ServerLevel) level).m_8767_(ParticleTypes.f_123762_, zombie.m_20185_(), zombie.m_20186_() + 1.0, zombie.m_20189_(), 7, 0.25, 0.25, 0.25, 0.02);
                    }
                }
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }
        }

        // Zombie Horse interactions
        if (target instanceof ZombieHorse horse) {
            // This item falls through to default handling on both horse types.
            if (stack.m_150930_(Items.f_42655_)) {
                return;
            }
            // The offhand call is cancelled with PASS so a single click is not handled twice, once
            // for each hand.
            if (event.getHand() == InteractionHand.OFF_HAND) {
                event.setCancellationResult(InteractionResult.PASS);
                event.setCanceled(true);
                return;
            }
            // The client-safe checks are used because this branch runs on both sides and must give
            // the same result on each.
            boolean isZombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean isBone = AfterdeathStage.isBoneStageClientSafe(player);

            // Zombie horses only accept non-bone zombie players; everyone else gets an angry sound
            // and a failed interaction.
            if (!isZombie || isBone) {
                playHorseAngrySound(horse, SoundEvents.f_12605_);
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            // An untamed horse only reacts to rotten flesh, with a 50 percent taming roll per
            // item; anything else fails.
            if (!horse.m_30614_()) {
                if (stack.m_150930_(Items.f_42583_)) {
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    if (!level.m_5776_()) {
                        if (level.f_46441_.m_188500_() < 0.5) {
                            horse.m_30651_(true);
                            horse.m_30586_(player.m_20148_());
                            ((ServerLevel) level).m_8767_(ParticleTypes.f_123750_, horse.m_20185_(), horse.m_20186_() + 1.0, horse.m_20189_(), 7, 0.25, 0.25, 0.25, 0.05);
                            level.m_5594_(null, horse.m_20183_(), SoundEvents.f_11976_, SoundSource.PLAYERS, 1.0f, 1.0f);
                        } else {
                            playHorseAngrySound(horse, SoundEvents.f_12605_);
                        }
                    }
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    event.setCanceled(true);
                    return;
                }
                playHorseAngrySound(horse, SoundEvents.f_12605_);
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            // Armor goes into inventory slot 1 only when it is empty; a single-item copy is placed
            // and the horse is told its container changed so the armor takes effect.
            if (stack.m_41720_() instanceof HorseArmorItem && ((IAbstractHorseAccessor) horse).afterdeath$getInventory().m_8020_(1).m_41619_()) {
                if (!level.m_5776_()) {
                    var newArmor = stack.m_41777_();
                    newArmor.m_41764_(1);
                    ((IAbstractHorseAccessor) horse).afterdeath$getInventory().m_6836_(1, newArmor);
                    horse.m_5757_(((IAbstractHorseAccessor) horse).afterdeath$getInventory());
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    level.m_5594_(null, horse.m_20183_(), SoundEvents.f_11973_, SoundSource.PLAYERS, 1.0f, 1.0f);
                }
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            // A saddle is only used on an unsaddled horse.
            if (stack.m_150930_(Items.f_42450_) && !horse.m_6254_()) {
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                if (!level.m_5776_()) {
                    horse.m_5853_(SoundSource.PLAYERS);
                }
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            // Sneaking or holding one of the handled items skips mounting so those items fall
            // through; an unsaddled horse refuses a rider.
            if (!player.m_36341_() && !stack.m_150930_(Items.f_42450_) && !stack.m_150930_(Items.f_42583_) && !(stack.m_41720_() instanceof HorseArmorItem)) {
                if (!horse.m_6254_()) {
                    playHorseAngrySound(horse, SoundEvents.f_12605_);
                    event.setCancellationResult(InteractionResult.FAIL);
                    event.setCanceled(true);
                    return;
                }
                if (!level.m_5776_()) {
                    player.m_20329_(horse);
                }
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }
        }

        // Skeleton Horse interactions
        if (target instanceof SkeletonHorse horse) {
            if (stack.m_150930_(Items.f_42655_)) {
                return;
            }
            if (event.getHand() == InteractionHand.OFF_HAND) {
                event.setCancellationResult(InteractionResult.PASS);
                event.setCanceled(true);
                return;
            }
            boolean isZombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean isBone = AfterdeathStage.isBoneStageClientSafe(player);

            // Skeleton horses require the opposite of zombie horses: the player must be a zombie
            // in a bone stage.
            if (!isZombie || !isBone) {
                playHorseAngrySound(horse, SoundEvents.f_12425_);
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            if (!horse.m_30614_()) {
                // Skeleton horses are tamed with bones at 50 percent per item.
                if (stack.m_150930_(Items.f_42500_)) {
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    if (!level.m_5776_()) {
                        if (level.f_46441_.m_188500_() < 0.5) {
                            horse.m_30651_(true);
                            horse.m_30586_(player.m_20148_());
                            ((ServerLevel) level).m_8767_(ParticleTypes.f_123750_, horse.m_20185_(), horse.m_20186_() + 1.0, horse.m_20189_(), 7, 0.25, 0.25, 0.25, 0.05);
                            level.m_5594_(null, horse.m_20183_(), SoundEvents.f_11976_, SoundSource.PLAYERS, 1.0f, 1.0f);
                        } else {
                            playHorseAngrySound(horse, SoundEvents.f_12425_);
                        }
                    }
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    event.setCanceled(true);
                    return;
                }
                playHorseAngrySound(horse, SoundEvents.f_12425_);
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            if (stack.m_41720_() instanceof HorseArmorItem && ((IAbstractHorseAccessor) horse).afterdeath$getInventory().m_8020_(1).m_41619_()) {
                if (!level.m_5776_()) {
                    var newArmor = stack.m_41777_();
                    newArmor.m_41764_(1);
                    ((IAbstractHorseAccessor) horse).afterdeath$getInventory().m_6836_(1, newArmor);
                    horse.m_5757_(((IAbstractHorseAccessor) horse).afterdeath$getInventory());
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    level.m_5594_(null, horse.m_20183_(), SoundEvents.f_11973_, SoundSource.PLAYERS, 1.0f, 1.0f);
                }
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            if (stack.m_150930_(Items.f_42450_) && !horse.m_6254_()) {
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                if (!level.m_5776_()) {
                    horse.m_5853_(SoundSource.PLAYERS);
                }
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            // Same mounting rules as zombie horses, with bone in place of rotten flesh as the
            // excluded taming item.
            if (!player.m_36341_() && !stack.m_150930_(Items.f_42450_) && !stack.m_150930_(Items.f_42500_) && !(stack.m_41720_() instanceof HorseArmorItem)) {
                if (!horse.m_6254_()) {
                    playHorseAngrySound(horse, SoundEvents.f_12425_);
                    event.setCancellationResult(InteractionResult.FAIL);
                    event.setCanceled(true);
                    return;
                }
                if (!level.m_5776_()) {
                    player.m_20329_(horse);
                }
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }
        }

        // Cave/Spider mounting
        if (target instanceof Spider spider) {
            boolean isZombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean isBone = AfterdeathStage.isBoneStageClientSafe(player);
            boolean isWither = AfterdeathStage.isWitherSkeletonStageClientSafe(player);
            
            // Only bone-stage players can ride spiders; other players fall through to default
            // handling.
            if (isZombie && isBone) {
                // Cave spiders need a config switch for both skeleton and wither skeleton riders,
                // while regular spiders need one only for wither skeleton riders.
                if (spider instanceof CaveSpider) {
                    if (isWither) {
                        if (Config.witherSkeletonCaveSpiderRiding) {
                            if (!level.m_5776_()) {
                                player.m_20329_(spider);
                            }
                            event.setCancellationResult(InteractionResult.SUCCESS);
                            event.setCanceled(true);
                            return;
                        }
                    } else {
                        if (Config.skeletonCaveSpiderRiding) {
                            if (!level.m_5776_()) {
                                player.m_20329_(spider);
                            }
                            event.setCancellationResult(InteractionResult.SUCCESS);
                            event.setCanceled(true);
                            return;
                        }
                    }
                } else {
                    if (!isWither) {
                        if (!level.m_5776_()) {
                            player.m_20329_(spider);
                        }
                        event.setCancellationResult(InteractionResult.SUCCESS);
                        event.setCanceled(true);
                        return;
                    } else if (Config.witherSkeletonSpiderRiding) {
                        if (!level.m_5776_()) {
                            player.m_20329_(spider);
                        }
                        event.setCancellationResult(InteractionResult.SUCCESS);
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }
    }
}
