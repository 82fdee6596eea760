package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.EnderManAngerEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge event handlers for the afterdeath mod. Each handler returns early when its conditions do
 * not match, so other mods and vanilla logic see the event unchanged.
 */
@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {
    /**
     * Per-thread guard flag. onLivingHeal cancels every heal for a bone-stage zombie player unless
     * this is true, so a heal this mod grants itself must set it first and clear it afterwards.
     */
    private static final ThreadLocal<Boolean> BONE_HEALING = ThreadLocal.withInitial(() -> false);

    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        // Undead Tamed Protections
        if (event.getEntity() instanceof net.minecraft.world.entity.Mob mob && mob.getPersistentData().m_128471_("UndeadTamed")) {
            // Tamed undead may only retarget along the owner's fights. A null new target means the
            // mob is dropping its target, and that is always allowed through.
            net.minecraft.world.entity.LivingEntity newTarget = event.getNewTarget();
            if (newTarget != null) {
                // Tamed undead never target each other, whoever the owner is.
                if (newTarget.getPersistentData().m_128471_("UndeadTamed")) {
                    event.setCanceled(true);
                    return;
                }
                // The owner-based checks need an owner UUID. Without one, only the mob's own last
                // attacker is allowed as a target.
                if (mob.getPersistentData().m_128403_("UndeadOwner")) {
                    java.util.UUID ownerUuid = mob.getPersistentData().m_128342_("UndeadOwner");
                    if (newTarget.m_20148_().equals(ownerUuid)) {
                        event.setCanceled(true);
                        return;
                    }
                    // The owner is looked up in the mob's current level. An owner who is offline
                    // or in another dimension comes back null, and the mob then falls back to
                    // retaliating only.
                    net.minecraft.world.entity.player.Player owner = mob.m_9236_().m_46003_(ownerUuid);
                    if (owner != null) {
                        // Only allow targets that hurt the owner, were hurt by the owner, or hurt this mob
                        boolean isValid = false;
                        // The owner's last attacker and the owner's last hurt target are both
                        // allowed, so the mob defends the owner and joins the owner's fights.
                        if (newTarget == owner.m_21188_() || newTarget == owner.m_21214_()) {
                            isValid = true;
                        }
                        if (newTarget == mob.m_21188_()) {
                            isValid = true;
                        }
                        if (!isValid) {
                            event.setCanceled(true);
                            return;
                        }
                    } else {
                        if (newTarget != mob.m_21188_()) {
                            event.setCanceled(true);
                            return;
                        }
                    }
                } else {
                    if (newTarget != mob.m_21188_()) {
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }

        // Everything below applies only to players being targeted. Tamed mobs that passed the
        // checks above still go through these rules.
        if (!(event.getNewTarget() instanceof ServerPlayer target)) {
            return;
        }

        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }

        // setNewTarget(null) is called before cancelling so that any later listener reading the
        // event sees no target.
        if (shouldMobIgnoreZombiePlayer(mob, target)) {
            event.setNewTarget(null);
            event.setCanceled(true);
            return;
        }

        // Players at infection 75 or more, who are not yet zombies, are also ignored. The config
        // flag can switch this off, and mobs that must always target the player, or are
        // retaliating, still attack.
        if (AfterdeathPlayerData.getInfection(target) >= 75
                && !AfterdeathPlayerData.isZombie(target)
                && Config.hostileMobsIgnoreZombiePlayers
                && !shouldAlwaysTargetPlayer(mob, target)
                && !isRetaliating(mob, target)) {
            event.setNewTarget(null);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        net.minecraft.world.entity.projectile.Projectile projectile = event.getProjectile();
        // Only the server decides whether a hit happens, so client-side impacts are left alone.
        if (projectile.m_9236_().m_5776_()) return;

        net.minecraft.world.entity.Entity shooter = projectile.m_19749_();

        // Arrows and other projectiles from tamed undead pass through the owner and through other
        // tamed undead. Cancelling the impact lets the projectile carry on instead of damaging the
        // entity.
        if (shooter instanceof net.minecraft.world.entity.Mob mob && mob.getPersistentData().m_128471_("UndeadTamed")) {
            if (event.getRayTraceResult() instanceof net.minecraft.world.phys.EntityHitResult entityHitResult) {
                net.minecraft.world.entity.Entity hitEntity = entityHitResult.m_82443_();

                // Prevent hitting owner
                if (mob.getPersistentData().m_128403_("UndeadOwner")) {
                    java.util.UUID ownerUuid = mob.getPersistentData().m_128342_("UndeadOwner");
                    if (hitEntity.m_20148_().equals(ownerUuid)) {
                        event.setCanceled(true);
                        return;
                    }
                }

                // Prevent hitting another tamed undead mob
                if (hitEntity.getPersistentData().m_128471_("UndeadTamed")) {
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEnderManAnger(EnderManAngerEvent event) {
        // Endermen do not get angry when a bone-stage zombie player looks at them.
        if (event.getPlayer() instanceof ServerPlayer player && AfterdeathPlayerData.isZombie(player) && AfterdeathStage.isBoneStage(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        // Bone-stage zombie players get no natural or item healing. The only way through is a heal
        // made while BONE_HEALING is set.
        if (event.getEntity() instanceof ServerPlayer player && AfterdeathPlayerData.isZombie(player) && AfterdeathStage.isBoneStage(player)) {
            if (!BONE_HEALING.get()) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Scans every inventory slot, armour and offhand included, for any ArrowItem. An empty
     * inventory counts as having no arrows.
     */
    private static boolean hasNoArrowsInInventory(Player player) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            net.minecraft.world.item.ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && stack.m_41720_() instanceof net.minecraft.world.item.ArrowItem) {
                return false;
            }
        }
        return true;
    }

    @SubscribeEvent
    public static void onGetProjectile(net.minecraftforge.event.entity.living.LivingGetProjectileEvent event) {
        if (event.getEntity() instanceof Player player && AfterdeathPlayerData.isZombie(player)) {
            Item shooterItem = event.getProjectileWeaponItemStack().m_41720_();
            // Only the two vanilla bow-type weapons checked here get infinite arrows; every other
            // ranged weapon keeps normal ammo rules.
            if (shooterItem != Items.f_42411_ && shooterItem != Items.f_42717_) {
                return;
            }

            net.minecraft.world.item.ItemStack projectileStack = event.getProjectileItemStack();

            if (hasInfiniteBoneArrows(player)) {
                // An infinite arrow is made when the normal lookup found no real arrow, or when
                // the inventory holds none at all. Bogged and parched stages get a tipped arrow
                // with a stage-specific potion, and other stages get a plain arrow.
                if (projectileStack.m_41619_() || !(projectileStack.m_41720_() instanceof net.minecraft.world.item.ArrowItem) || hasNoArrowsInInventory(player)) {
                    AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
                    if (stage == AfterdeathStage.ZombieStage.BOGGED) {
                        net.minecraft.world.item.ItemStack tippedArrow = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42738_);
                        net.minecraft.world.item.alchemy.PotionUtils.m_43549_(tippedArrow, net.minecraft.world.item.alchemy.Potions.f_43584_);
                        event.setProjectileItemStack(tippedArrow);
                    } else if (stage == AfterdeathStage.ZombieStage.PARCHED) {
                        net.minecraft.world.item.ItemStack tippedArrow = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42738_);
                        net.minecraft.world.item.alchemy.PotionUtils.m_43549_(tippedArrow, net.minecraft.world.item.alchemy.Potions.f_43593_);
                        event.setProjectileItemStack(tippedArrow);
                    } else {
                        event.setProjectileItemStack(new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42412_));
                    }
                } else {
                    // The arrow that was found is replaced by a copy. The copy is handed to the
                    // shot, so the stack in the inventory is not used up.
                    event.setProjectileItemStack(projectileStack.m_41777_());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof ServerPlayer player && AfterdeathPlayerData.isZombie(player) && AfterdeathStage.isBoneStage(player)) {
            // Bone-stage zombie players cannot start eating any edible item.
            if (event.getItem().m_41720_().m_41472_()) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            net.minecraft.world.item.ItemStack used = event.getItem();

            // The two golden apple kinds have their own effect, applied before the general food
            // adjustment. A golden apple goes through both paths.
            if (used.m_150930_(Items.f_42436_) || used.m_150930_(Items.f_42437_)) {
                handleGoldenAppleFinished(player, used);
            }

            if (used.m_41720_().m_41472_()) {
                adjustFoodForState(player, used);
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();

        // Right-click item rules apply only to bone-stage zombie players.
        if (!AfterdeathPlayerData.isZombie(player) || !AfterdeathStage.isBoneStage(player)) {
            return;
        }

        // Food is refused with FAIL, which stops vanilla from starting to eat as well.
        if (stack.m_41720_().m_41472_()) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
            return;
        }

        if (!stack.m_150930_(Items.f_42500_)) {
            return;
        }

        // The heal item runs its logic only on the server. Both sides cancel, which keeps the
        // vanilla item use from running: the client reports success and the server reports
        // consume.
        if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            healBoneStagePlayer(serverPlayer, stack, event.getHand());
        }
        event.setCancellationResult(InteractionResult.m_19078_(player.m_9236_().f_46443_));
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos);
        net.minecraft.world.level.block.Block block = state.m_60734_();

        // Scooping infected water with a bucket only counts on a waterlogged block that is marked
        // as infected. Plain waterlogged blocks fall through to vanilla bucket behaviour.
        if (stack.m_150930_(Items.f_42446_)
                && InfectedWaterloggedData.isMarked(level, pos)
                && InfectedFluidHelper.isWaterlogged(state)) {
            if (!level.f_46443_) {
                // Some waterlogged blocks may lack the waterlogged property. They are only
                // unmarked, without a change to their block state.
                if (state.m_61138_(BlockStateProperties.f_61362_)) {
                    level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, false), 3);
                }
                if (level instanceof ServerLevel serverLevel) {
                    InfectedWaterloggedData.set(serverLevel, pos, false);
                }
                // In creative mode the empty bucket is kept and no filled bucket is given.
                // Otherwise one bucket is used. If it was the last one, the filled bucket replaces
                // it in the hand; if not, the filled bucket goes into the inventory, or is dropped
                // when the inventory is full.
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                    ItemStack filledBucket = new ItemStack(ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get());
                    if (stack.m_41619_()) {
                        player.m_21008_(event.getHand(), filledBucket);
                    } else if (!player.m_150109_().m_36054_(filledBucket)) {
                        player.m_36176_(filledBucket, false);
                    }
                }
            }
            level.m_5594_(player, pos, net.minecraft.sounds.SoundEvents.f_11781_, net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 1.0F);
            player.m_6674_(event.getHand());
            event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
            event.setCanceled(true);
            return;
        }

        net.minecraft.world.level.block.Block originalBlock = null;

        // Infected variants remember the vanilla block they copy. Waxing and scraping are worked
        // out on that original and then mapped back to its infected counterpart.
        if (block instanceof InfectedGenericBlock igb) originalBlock = igb.getOriginalBlock();
        else if (block instanceof InfectedSlabBlock isb) originalBlock = isb.getOriginalBlock();
        else if (block instanceof InfectedStairBlock ist) originalBlock = ist.getOriginalBlock();
        else if (block instanceof InfectedRotatedPillarBlock irp) originalBlock = irp.getOriginalBlock();
        else if (block instanceof InfectedWallBlock iwb) originalBlock = iwb.getOriginalBlock();
        else if (block instanceof InfectedFenceBlock ifb) originalBlock = ifb.getOriginalBlock();

        if (originalBlock != null) {
            if (stack.m_150930_(Items.f_42784_)) {
                // Honeycomb waxes the original block, and the waxed form must also have an
                // infected variant, or nothing happens. getMatchingState carries the shared
                // properties over to the new block.
                net.minecraft.world.level.block.Block waxedOriginal = net.minecraft.world.item.HoneycombItem.f_150863_.get().get(originalBlock);
                if (waxedOriginal != null) {
                    net.minecraft.world.level.block.Block waxedInfected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(waxedOriginal);
                    if (waxedInfected != null) {
                        if (!level.f_46443_) {
                            net.minecraft.world.level.block.state.BlockState nextState =
                                    InfectedBlockHelper.getMatchingState(state, waxedInfected);
                            level.m_46597_(pos, nextState);
                            if (player instanceof ServerPlayer sp) {
                                net.minecraft.advancements.CriteriaTriggers.f_10562_.m_285767_(sp, pos, stack);
                            }
                        }
                        level.m_5594_(player, pos, net.minecraft.sounds.SoundEvents.f_144178_, net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 1.0F);
                        // Level events 3003 to 3005 play the vanilla particles for waxing, wax
                        // removal and scraping.
                        level.m_5898_(null, 3003, pos, 0);
                        if (!player.m_7500_()) {
                            stack.m_41774_(1);
                        }
                        player.m_6674_(event.getHand());
                        event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                        event.setCanceled(true);
                        return;
                    }
                }
            } else if (stack.canPerformAction(net.minecraftforge.common.ToolActions.AXE_SCRAPE)) {
                // An axe removes wax first. Only an unwaxed block moves back one oxidation stage.
                net.minecraft.world.level.block.Block unwaxedOriginal = net.minecraft.world.item.HoneycombItem.f_150864_.get().get(originalBlock);
                if (unwaxedOriginal != null) {
                    net.minecraft.world.level.block.Block unwaxedInfected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(unwaxedOriginal);
                    if (unwaxedInfected != null) {
                        if (!level.f_46443_) {
                            net.minecraft.world.level.block.state.BlockState nextState =
                                    InfectedBlockHelper.getMatchingState(state, unwaxedInfected);
                            level.m_46597_(pos, nextState);
                            stack.m_41622_(1, player, p -> p.m_21190_(event.getHand()));
                            if (player instanceof ServerPlayer sp) {
                                net.minecraft.advancements.CriteriaTriggers.f_10562_.m_285767_(sp, pos, stack);
                            }
                        }
                        level.m_5594_(player, pos, net.minecraft.sounds.SoundEvents.f_144060_, net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 1.0F);
                        level.m_5898_(null, 3004, pos, 0);
                        player.m_6674_(event.getHand());
                        event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                        event.setCanceled(true);
                        return;
                    }
                }
                java.util.Optional<net.minecraft.world.level.block.Block> previousOriginalOpt = net.minecraft.world.level.block.WeatheringCopper.m_154890_(originalBlock);
                if (previousOriginalOpt.isPresent()) {
                    net.minecraft.world.level.block.Block previousOriginal = previousOriginalOpt.get();
                    net.minecraft.world.level.block.Block previousInfected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(previousOriginal);
                    if (previousInfected != null) {
                        if (!level.f_46443_) {
                            net.minecraft.world.level.block.state.BlockState nextState =
                                    InfectedBlockHelper.getMatchingState(state, previousInfected);
                            level.m_46597_(pos, nextState);
                            stack.m_41622_(1, player, p -> p.m_21190_(event.getHand()));
                            if (player instanceof ServerPlayer sp) {
                                net.minecraft.advancements.CriteriaTriggers.f_10562_.m_285767_(sp, pos, stack);
                            }
                        }
                        level.m_5594_(player, pos, net.minecraft.sounds.SoundEvents.f_144059_, net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 1.0F);
                        level.m_5898_(null, 3005, pos, 0);
                        player.m_6674_(event.getHand());
                        event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }

        // The interaction limits below apply only to zombie players who are not in creative mode.
        if (!AfterdeathPlayerData.isZombie(player) || player.m_7500_()) {
            return;
        }

        // Sneaking with a main-hand item skips the limits, so the item can be placed or used
        // against the block instead of opening it.
        if (player.m_6144_() && !player.m_21205_().m_41619_()) {
            return;
        }

        // Skeleton and wither skeleton stages use the skeleton config flags, and every other
        // zombie stage uses the zombie flags. Only the first matching block type is checked.
        boolean blocked = false;
        if (AfterdeathStage.isWitherSkeletonStage(player) || AfterdeathStage.isSkeletonStage(player)) {
            if (!Config.skeletonCanSleep && block instanceof net.minecraft.world.level.block.BedBlock) {
                blocked = true;
            } else if (!Config.skeletonCanOpenChests && isChestLike(block)) {
                blocked = true;
            } else if (!Config.skeletonCanUseCraftingTable && block == Blocks.f_50091_) {
                blocked = true;
            } else if (!Config.skeletonCanOpenDoors && block instanceof net.minecraft.world.level.block.DoorBlock) {
                blocked = true;
            } else if (!Config.skeletonCanOpenTrapdoors && block instanceof net.minecraft.world.level.block.TrapDoorBlock) {
                blocked = true;
            } else if (!Config.skeletonCanOpenFenceGates && block instanceof net.minecraft.world.level.block.FenceGateBlock) {
                blocked = true;
            } else if (!Config.skeletonCanUseButtonsAndLevers && (block instanceof net.minecraft.world.level.block.ButtonBlock || block instanceof net.minecraft.world.level.block.LeverBlock)) {
                blocked = true;
            }
        } else {
            if (!Config.zombieCanSleep && block instanceof net.minecraft.world.level.block.BedBlock) {
                blocked = true;
            } else if (!Config.zombieCanOpenChests && isChestLike(block)) {
                blocked = true;
            } else if (!Config.zombieCanUseCraftingTable && block == Blocks.f_50091_) {
                blocked = true;
            } else if (!Config.zombieCanOpenDoors && block instanceof net.minecraft.world.level.block.DoorBlock) {
                blocked = true;
            } else if (!Config.zombieCanOpenTrapdoors && block instanceof net.minecraft.world.level.block.TrapDoorBlock) {
                blocked = true;
            } else if (!Config.zombieCanOpenFenceGates && block instanceof net.minecraft.world.level.block.FenceGateBlock) {
                blocked = true;
            } else if (!Config.zombieCanUseButtonsAndLevers && (block instanceof net.minecraft.world.level.block.ButtonBlock || block instanceof net.minecraft.world.level.block.LeverBlock)) {
                blocked = true;
            }
        }

        if (blocked) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }

}
