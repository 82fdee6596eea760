package com.example.examplemod;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {
    private static final UUID DROWNED_WALK_SPEED_MODIFIER_ID = UUID.fromString("646db8a3-bbca-46a3-bb81-196dbd087920");
    private static final UUID DROWNED_SWIM_SPEED_MODIFIER_ID = UUID.fromString("73981bc8-b570-4f5b-9b43-269bfca26649");
    private static void transformLivingPlayerIntoZombie(ServerPlayer serverPlayer, Entity entity, DamageSource killedWith) {
        // An immune player is cleared of pending zombification, infection and state effects and is
        // not transformed; the state is then synced so clients drop any infection display.
        if (AfterdeathPlayerData.isInfectionImmune(serverPlayer)) {
            AfterdeathPlayerData.setPendingZombification(serverPlayer, false);
            AfterdeathPlayerData.setInfection(serverPlayer, 0);
            removeStateEffects(serverPlayer);
            AfterdeathNetwork.syncStateToTrackingAndSelf(serverPlayer);
            return;
        } else {
            AfterdeathPlayerData.markDeathLocation(serverPlayer);
            dropInventoryForZombification(serverPlayer);
            AfterdeathPlayerData.setPendingZombification(serverPlayer, false);
            String undead = "zombie";
            // A killer counts as drowned if it is a Drowned mob or a zombie player of drowned
            // type, and likewise for husk. The killer's type wins over where the victim died.
            if (!(entity instanceof Drowned) && !(entity instanceof Player killer && AfterdeathPlayerData.isZombie(killer) && "drowned".equals(AfterdeathPlayerData.getUndeadType(killer)))) {
                if (entity instanceof Husk || (entity instanceof Player killerx && AfterdeathPlayerData.isZombie(killerx) && "husk".equals(AfterdeathPlayerData.getUndeadType(killerx)))) {
                    undead = "husk";
                } else if (!serverPlayer.m_5842_() && !serverPlayer.m_20069_() && (killedWith == null || !killedWith.m_276093_(DamageTypes.f_268722_))) {
                    if (isHotDryBiome(serverPlayer.m_9236_(), serverPlayer.m_20183_())) {
                        undead = "husk";
                    }
                } else {
                    undead = "drowned";
                }
            } else {
                undead = "drowned";
                if (entity instanceof ServerPlayer killerPlayer) {
                    AfterdeathAdvancements.grant(killerPlayer, "davy_jones");
                }
            }
            AfterdeathPlayerData.setZombie(serverPlayer, true);
            AfterdeathPlayerData.setUndeadType(serverPlayer, undead);
            AfterdeathPlayerData.setInfection(serverPlayer, 0);
            serverPlayer.m_20095_();
            // Health is set to the max health capped at 8, with a floor of 1, so even a player
            // whose max health is below 1 is left alive.
            serverPlayer.m_21153_(Math.max(1.0F, Math.min(serverPlayer.m_21233_(), 8.0F)));
            serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 1, false, false, true));
            if ("drowned".equals(undead)) {
                AfterdeathAdvancements.grant(serverPlayer, "pineapple_under_sea");
            } else if ("husk".equals(undead)) {
                AfterdeathAdvancements.grant(serverPlayer, "touch_some_sand");
            } else {
                AfterdeathAdvancements.grant(serverPlayer, "afterdeath");
            }
            AfterdeathPlayerData.applyTransformEffects(serverPlayer, 3);
            AfterdeathSackHelper.syncLoginState(serverPlayer);
            enforceZombieInventory(serverPlayer);
            applyStateMobEffects(serverPlayer);
            // Rebroadcasts the inventory menu after the drop and the zombie inventory rules, so
            // the client matches the server.
            serverPlayer.f_36095_.m_38946_();
            AfterdeathNetwork.syncStateToTrackingAndSelf(serverPlayer);
        }
    }

    private static boolean isHotDryBiome(Level serverLevel, BlockPos pos) {
        Holder<Biome> biome = serverLevel.m_204166_(pos);
        // A base temperature above 0.85, or being in the Nether, counts as hot and dry, whatever
        // the rainfall.
        return biome.m_203334_().m_47554_() > 0.85F || serverLevel.m_46472_() == Level.f_46429_;
    }

    /**
     * Re-evaluates the biome only every 20 ticks and stores the answer under
     * "afterdeath.HotDryCached"; other ticks read the stored value, so a biome change can take up
     * to a second to show. Before the first refresh the stored flag reads as false.
     */
    private static boolean isCachedHotDryBiome(ServerPlayer serverPlayer) {
        if (serverPlayer.f_19797_ % 20 == 0) {
            serverPlayer.getPersistentData().m_128379_("afterdeath.HotDryCached", isHotDryBiome(serverPlayer.m_9236_(), serverPlayer.m_20183_()));
        }
        return serverPlayer.getPersistentData().m_128471_("afterdeath.HotDryCached");
    }

    private static void tickDrowningAndDrying(ServerPlayer serverPlayer) {
        String undeadType = AfterdeathPlayerData.getUndeadType(serverPlayer);
        if (AfterdeathStage.isBoneStage(serverPlayer)) {
            if (serverPlayer.m_9236_().m_46472_() == Level.f_46429_ && !AfterdeathStage.isWitherSkeletonStage(serverPlayer)) {
                // Nether time only grows while in the Nether and is kept on leaving, so the 36000
                // ticks (30 minutes) may be spread over several visits. Once the wither flag is
                // set, the counter stops being written.
                long netherTime = AfterdeathPlayerData.getNetherTimeTicks(serverPlayer) + 1L;
                if (netherTime >= 36000L) {
                    AfterdeathPlayerData.get(serverPlayer).m_128379_("IsWitherSkeleton", true);
                    AfterdeathAdvancements.grant(serverPlayer, "withered");
                    clearCachedZombieStage(serverPlayer.m_20148_());
                    refreshPlayerDimensionsSafely(serverPlayer);
                } else {
                    AfterdeathPlayerData.setNetherTimeTicks(serverPlayer, netherTime);
                }
            }
            if (AfterdeathStage.zombieStage(serverPlayer) == AfterdeathStage.ZombieStage.BOGGED && AfterdeathPlayerData.isSheared(serverPlayer)) {
                // Wetness is sampled once a second and stored in "afterdeath.BoggedWet"; regrowth
                // then counts every tick while that stored flag is true.
                if (serverPlayer.f_19797_ % 20 == 0) {
                    boolean pureWetBiome = false;
                    Holder<Biome> biome = serverPlayer.m_9236_().m_204166_(serverPlayer.m_20183_());
                    if (biome.m_203543_().isPresent()) {
                        String biomePath = biome.m_203543_().get().m_135782_().m_135815_();
                        if (biomePath.contains("swamp") || biomePath.contains("mangrove")) {
                            pureWetBiome = true;
                        }
                    }
                    BlockState blockAt = serverPlayer.m_9236_().m_8055_(serverPlayer.m_20183_());
                    BlockState blockBelow = serverPlayer.m_9236_().m_8055_(serverPlayer.m_20183_().m_7495_());
                    boolean wetBlock = serverPlayer.m_20069_()
                            || blockAt.m_60713_(Blocks.f_49990_)
                            || blockBelow.m_60713_(Blocks.f_49990_)
                            || blockBelow.m_60713_(Blocks.f_220864_)
                            || blockBelow.m_60713_(Blocks.f_220834_);
                    serverPlayer.getPersistentData().m_128379_("afterdeath.BoggedWet", pureWetBiome || wetBlock);
                }
                if (serverPlayer.getPersistentData().m_128471_("afterdeath.BoggedWet")) {
                    long shearedTime = AfterdeathPlayerData.getShearedTime(serverPlayer) + 1L;
                    // Regrowth needs boggedMushroomRegrowthSeconds * 20 wet ticks, for example 300
                    // seconds gives 6000 ticks. The counter is kept while dry, so progress pauses
                    // instead of resetting.
                    if (shearedTime >= Config.boggedMushroomRegrowthSeconds * 20L) {
                        AfterdeathPlayerData.setSheared(serverPlayer, false);
                        AfterdeathPlayerData.setShearedTime(serverPlayer, 0L);
                    } else {
                        AfterdeathPlayerData.setShearedTime(serverPlayer, shearedTime);
                    }
                }
            }
        }
        // Zombies dry into husks in hot, dry biomes; drowned dry back into zombies out of water.
        int dryingProgress;
        if ("zombie".equals(undeadType) && !AfterdeathStage.isBoneStage(serverPlayer)) {
            if (!serverPlayer.m_7500_() && !serverPlayer.m_5833_()) {
                // Standing in water, rain or a bubble column stops drying, and the else branch
                // then undoes progress by 1 per tick. Drying gains only 1 per 6 ticks, so any wet
                // spell costs progress six times faster than dry time earns it.
                if (!serverPlayer.m_20071_() && isCachedHotDryBiome(serverPlayer)) {
                    dryingProgress = AfterdeathPlayerData.getDryingProgress(serverPlayer);
                    if (dryingProgress < 100) {
                        // One point every 6 ticks, so 100 points take 600 ticks, about 30 seconds
                        // of unbroken hot, dry exposure.
                        int rate = 6;
                        if (serverPlayer.f_19797_ % rate == 0) {
                            dryingProgress++;
                            AfterdeathPlayerData.setDryingProgress(serverPlayer, dryingProgress);
                            // Progress is reset to 0 after the type change so the new type starts
                            // its own drying count from zero. The cached stage is cleared and
                            // effects are rebuilt before syncing, so clients receive the new
                            // state.
                            if (dryingProgress >= 100) {
                                AfterdeathPlayerData.setUndeadType(serverPlayer, "husk");
                                AfterdeathPlayerData.get(serverPlayer).m_128379_("WasHusk", true);
                                AfterdeathAdvancements.grant(serverPlayer, "touch_some_sand");
                                AfterdeathPlayerData.setDryingProgress(serverPlayer, 0);
                                clearCachedZombieStage(serverPlayer.m_20148_());
                                removeStateEffects(serverPlayer);
                                applyStateMobEffects(serverPlayer);
                                AfterdeathNetwork.syncStateToTrackingAndSelf(serverPlayer);
                            }
                        }
                    }
                } else {
                    dryingProgress = AfterdeathPlayerData.getDryingProgress(serverPlayer);
                    if (dryingProgress > 0) {
                        AfterdeathPlayerData.setDryingProgress(serverPlayer, dryingProgress - 1);
                    }
                }
            } else if (AfterdeathPlayerData.getDryingProgress(serverPlayer) > 0) {
                AfterdeathPlayerData.setDryingProgress(serverPlayer, 0);
            }
        } else if ("drowned".equals(undeadType) && !AfterdeathStage.isBoneStage(serverPlayer)) {
            if (!serverPlayer.m_7500_() && !serverPlayer.m_5833_()) {
                if (serverPlayer.m_20071_()) {
                    dryingProgress = AfterdeathPlayerData.getDryingProgress(serverPlayer);
                    if (dryingProgress > 0) {
                        AfterdeathPlayerData.setDryingProgress(serverPlayer, dryingProgress - 1);
                    }
                } else {
                    dryingProgress = AfterdeathPlayerData.getDryingProgress(serverPlayer);
                    if (dryingProgress < 100) {
                        // One point every 10 ticks, so 100 points take 1000 ticks, about 50
                        // seconds out of water. Time back in water removes 1 point per tick.
                        int rate = 10;
                        if (serverPlayer.f_19797_ % rate == 0) {
                            dryingProgress++;
                            AfterdeathPlayerData.setDryingProgress(serverPlayer, dryingProgress);
                            if (dryingProgress >= 100) {
                                AfterdeathPlayerData.setUndeadType(serverPlayer, "zombie");
                                AfterdeathPlayerData.setDryingProgress(serverPlayer, 0);
                                clearCachedZombieStage(serverPlayer.m_20148_());
                                removeStateEffects(serverPlayer);
                                applyStateMobEffects(serverPlayer);
                                AfterdeathNetwork.syncStateToTrackingAndSelf(serverPlayer);
                            }
                        }
                    }
                }
            } else if (AfterdeathPlayerData.getDryingProgress(serverPlayer) > 0) {
                AfterdeathPlayerData.setDryingProgress(serverPlayer, 0);
            }
        } else if (AfterdeathPlayerData.getDryingProgress(serverPlayer) > 0) {
            AfterdeathPlayerData.setDryingProgress(serverPlayer, 0);
        }

        if ("drowned".equals(undeadType)) {
            if (serverPlayer.m_20071_()) {
                serverPlayer.getPersistentData().m_128405_("DrownedOutOfWaterTicks", 0);
            } else {
                int ticksOut = serverPlayer.getPersistentData().m_128451_("DrownedOutOfWaterTicks");
                ticksOut++;
                serverPlayer.getPersistentData().m_128405_("DrownedOutOfWaterTicks", ticksOut);
                // The counter resets on any contact with water or rain. After 200 ticks (10
                // seconds) out of water the 80-tick effects are reapplied every tick, so they last
                // until the player is wet again.
                if (ticksOut > 200 && !serverPlayer.m_7500_() && !serverPlayer.m_5833_()) {
                    serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0, false, false, true));
                    serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 80, 1, false, false, true));
                }
            }
        } else if ("husk".equals(undeadType)) {
            if (Config.huskWeakInWater && !serverPlayer.m_7500_() && !serverPlayer.m_5833_()) {
                if (serverPlayer.m_20069_()) {
                    serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1, false, false, true));
                } else if (serverPlayer.m_9236_().m_46758_(serverPlayer.m_20183_())) {
                    serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0, false, false, true));
                }
            }
            // Husk drown speed degradation
            if (serverPlayer.m_204029_(FluidTags.f_13131_) && !serverPlayer.m_7500_() && !serverPlayer.m_5833_()) {
                // Subtract an extra (multiplier - 1) air per tick so drowning feels
                // like normal time / multiplier.
                int extraDecrease = Config.huskDrownSpeedMultiplier - 1;
                if (extraDecrease > 0) {
                    int currentAir = serverPlayer.m_20146_();
                    if (currentAir > 0) {
                        serverPlayer.m_20301_(Math.max(0, currentAir - extraDecrease));
                    }
                }
            }
        }
    }

    private static void updateDrownedSpeedModifiers(ServerPlayer player) {
        String undeadType = AfterdeathPlayerData.getUndeadType(player);
        if ("drowned".equals(undeadType)) {
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
            double walkSpeedPercent = Config.drownedWalkSpeedPercent;
            double swimSpeedPercent = Config.drownedSwimSpeedPercent;
            if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED) {
                walkSpeedPercent = Config.drownedFreshWalkSpeedPercent;
                swimSpeedPercent = Config.drownedFreshSwimSpeedPercent;
            } else if (stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED) {
                walkSpeedPercent = Config.drownedRottingWalkSpeedPercent;
                swimSpeedPercent = Config.drownedRottingSwimSpeedPercent;
            } else if (stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
                walkSpeedPercent = Config.drownedBloatedWalkSpeedPercent;
                swimSpeedPercent = Config.drownedBloatedSwimSpeedPercent;
            }

            AttributeInstance moveSpeed = player.m_21051_(Attributes.f_22279_);
            if (moveSpeed != null) {
                AttributeModifier existing = moveSpeed.m_22111_(DROWNED_WALK_SPEED_MODIFIER_ID);
                // A percent becomes a MULTIPLY_TOTAL amount: 80 percent gives -0.2, so speed times
                // 0.8; 100 percent gives 0, which leaves speed unchanged.
                double amount = (walkSpeedPercent / 100.0) - 1.0;
                // The modifier is replaced only when its amount differs, because adding a second
                // modifier with the same UUID while one is present is not allowed. Leaving an
                // equal one alone also avoids churn on every call.
                if (existing == null || existing.m_22218_() != amount) {
                    if (existing != null) moveSpeed.m_22120_(DROWNED_WALK_SPEED_MODIFIER_ID);
                    moveSpeed.m_22118_(new AttributeModifier(DROWNED_WALK_SPEED_MODIFIER_ID, "Drowned walk speed modifier", amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
                }
            }

            AttributeInstance swimSpeed = player.m_21051_(ForgeMod.SWIM_SPEED.get());
            if (swimSpeed != null) {
                AttributeModifier existing = swimSpeed.m_22111_(DROWNED_SWIM_SPEED_MODIFIER_ID);
                double amount = (swimSpeedPercent / 100.0) - 1.0;
                if (existing == null || existing.m_22218_() != amount) {
                    if (existing != null) swimSpeed.m_22120_(DROWNED_SWIM_SPEED_MODIFIER_ID);
                    swimSpeed.m_22118_(new AttributeModifier(DROWNED_SWIM_SPEED_MODIFIER_ID, "Drowned swim speed modifier", amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
                }
            }
        } else {
            AttributeInstance moveSpeed = player.m_21051_(Attributes.f_22279_);
            if (moveSpeed != null) {
                if (moveSpeed.m_22111_(DROWNED_WALK_SPEED_MODIFIER_ID) != null) {
                    moveSpeed.m_22120_(DROWNED_WALK_SPEED_MODIFIER_ID);
                }
            }
            AttributeInstance swimSpeed = player.m_21051_(ForgeMod.SWIM_SPEED.get());
            if (swimSpeed != null) {
                if (swimSpeed.m_22111_(DROWNED_SWIM_SPEED_MODIFIER_ID) != null) {
                    swimSpeed.m_22120_(DROWNED_SWIM_SPEED_MODIFIER_ID);
                }
            }
        }
    }

    /**
     * Returns true when this mob should leave the player alone. It always returns false when
     * pacifism is off, for undead mobs outside the zombie family, and when the mob is retaliating.
     */
    private static boolean shouldZombieIgnorePlayer(Mob mob, ServerPlayer player, AfterdeathStage.ZombieStage stage) {
        if (!Config.undeadFactionPacifism) {
            return false;
        }
        
        boolean isZombie = mob instanceof Zombie || mob instanceof ZombieVillager || mob instanceof GasZombie;
        boolean isDrowned = mob instanceof Drowned;
        boolean isHusk = mob instanceof Husk;
        boolean isZombifiedPiglin = mob instanceof ZombifiedPiglin;
        
        if (!isZombie && !isDrowned && !isHusk && !isZombifiedPiglin) {
            return false;
        }

        // Old tiers are neutral only with their own variant, unless oldTierPacificToAllZombies is
        // set. Fresh and rotting tiers can widen to every variant through
        // crossVariantZombiesNeutralAtFreshRotting.
        boolean oldStage = stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE 
                        || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED 
                        || stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK;
                        
        if (oldStage) {
            if (Config.oldTierPacificToAllZombies) {
                return !isRetaliating(mob, player);
            }
            // Zombified piglins match no single variant check, so in the old tiers they are
            // ignored only under oldTierPacificToAllZombies.
            if (stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE && isZombie && !isDrowned && !isHusk) {
                return !isRetaliating(mob, player);
            }
            if (stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED && isDrowned) {
                return !isRetaliating(mob, player);
            }
            if (stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK && isHusk) {
                return !isRetaliating(mob, player);
            }
            return false;
        }

        boolean isZombieTier = stage == AfterdeathStage.ZombieStage.FRESH_ZOMBIE || stage == AfterdeathStage.ZombieStage.ROTTING_ZOMBIE;
        boolean isDrownedTier = stage == AfterdeathStage.ZombieStage.FRESH_DROWNED || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED;
        boolean isHuskTier = stage == AfterdeathStage.ZombieStage.FRESH_HUSK || stage == AfterdeathStage.ZombieStage.ROTTING_HUSK;

        if (isZombieTier) {
            if (isZombie && !isDrowned && !isHusk) {
                return !isRetaliating(mob, player);
            }
            if (Config.crossVariantZombiesNeutralAtFreshRotting) {
                return !isRetaliating(mob, player);
            }
        } else if (isDrownedTier) {
            if (isDrowned) {
                return !isRetaliating(mob, player);
            }
            if (Config.crossVariantZombiesNeutralAtFreshRotting) {
                return !isRetaliating(mob, player);
            }
        } else if (isHuskTier) {
            if (isHusk) {
                return !isRetaliating(mob, player);
            }
            if (Config.crossVariantZombiesNeutralAtFreshRotting) {
                return !isRetaliating(mob, player);
            }
        }

        return false;
    }
}
