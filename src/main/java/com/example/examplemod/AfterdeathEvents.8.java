package com.example.examplemod;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {
    private static final Map<UUID, RetaliationTarget> RETALIATION_TARGETS = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> SLIM_MODEL_CACHE = new ConcurrentHashMap<>();
    /** True while a bone-stage or wither heal is being applied. */
    private static final ThreadLocal<Boolean> BONE_HEALING = ThreadLocal.withInitial(() -> false);

    private static final Set<Item> RAW_ZOMBIE_FOODS = Set.of(
            Items.f_42579_,
            Items.f_42485_,
            Items.f_42658_,
            Items.f_42581_,
            Items.f_42697_,
            Items.f_42526_,
            Items.f_42527_,
            Items.f_42583_
    );

    private static final Set<Item> COOKED_ZOMBIE_PENALTY_FOODS = Set.of(
            Items.f_42580_,
            Items.f_42486_,
            Items.f_42659_,
            Items.f_42582_,
            Items.f_42698_,
            Items.f_42530_,
            Items.f_42531_
    );

    private record RetaliationTarget(UUID playerId, long untilGameTime) {}

    private static void adjustFoodForState(ServerPlayer player, ItemStack used) {
        FoodProperties food = used.getFoodProperties(player);
        if (food == null) {
            return;
        }

        FoodData foodData = player.m_36324_();

        if (AfterdeathPlayerData.isZombie(player)) {
            if (Config.zombiePrefersRawMeat && RAW_ZOMBIE_FOODS.contains(used.m_41720_())) {
                foodData.m_38707_(Math.max(2, food.m_38744_()), Math.max(0.3f, food.m_38745_()));
                if (used.m_150930_(Items.f_42583_)) {
                    player.m_21195_(MobEffects.f_19612_);
                }
                return;
            }

            // Cooked foods take back all but 3 of the points they granted and half of their
            // saturation gain. For example, a food worth 8 points with modifier 0.8 removes 5 food
            // and 8 * 0.8 * 0.5 = 3.2 saturation, clamped at zero.
            if (Config.zombieCookedFoodPenalty && COOKED_ZOMBIE_PENALTY_FOODS.contains(used.m_41720_())) {
                int cookedPenalty = Math.max(0, food.m_38744_() - 3);
                reduceFood(foodData, cookedPenalty, food.m_38744_() * food.m_38745_() * 0.5f);
                return;
            }

            if (used.m_150930_(Items.f_42675_)) {
                foodData.m_38707_(3, 0.3f);
                player.m_21195_(MobEffects.f_19614_);
                return;
            }

            if (used.m_150930_(Items.f_42674_)) {
                reduceFood(foodData, 4, 0.3f);
                return;
            }

            // A zombie player eating anything not listed keeps the normal vanilla result, and the
            // infection penalty below never applies to zombies.
            return;
        }

        // Human players at infection 50 or more lose a percentage of what they just ate. Because
        // of Math.max(1, ...), any positive percentage removes at least one point; for example 25%
        // of a 3-point food gives 3 * 25 / 100 = 0 in integer math, raised to 1.
        if (AfterdeathPlayerData.getInfection(player) >= 50 && Config.infectedFoodPenaltyPercent > 0) {
            int penalty = Math.max(1, food.m_38744_() * Config.infectedFoodPenaltyPercent / 100);
            reduceFood(foodData, penalty, food.m_38744_()
                    * food.m_38745_()
                    * Config.infectedFoodPenaltyPercent
                    / 100.0f);
        }
    }

    /**
     * Both values are clamped at zero so that a penalty larger than the current food level or
     * saturation never leaves a negative value.
     */
    private static void reduceFood(FoodData foodData, int foodPenalty, float saturationPenalty) {
        foodData.m_38705_(Math.max(0, foodData.m_38702_() - foodPenalty));
        foodData.m_38717_(Math.max(0.0f, foodData.m_38722_() - saturationPenalty));
    }

    /**
     * Keeps the food bar of a bone-stage player full: food and saturation at 20, no exhaustion.
     */
    private static void lockBoneStageFood(ServerPlayer player) {
        FoodData foodData = player.m_36324_();
        foodData.m_38705_(20);
        foodData.m_38717_(20.0f);
        foodData.m_150378_(0.0f);
    }

    /**
     * Does nothing unless the heal amount is positive, the player is in the state m_36325_ tests
     * for, and canBoneHeal allows it. The bone is used up only when the player is not in the mode
     * f_35937_ marks.
     */
    private static void healBoneStagePlayer(ServerPlayer player, ItemStack stack, InteractionHand hand) {
        if (Config.skeletonBoneHealAmount <= 0 || !player.m_36325_()
                || !AfterdeathPlayerData.canBoneHeal(player)) {
            return;
        }

        // The flag is set only for the duration of this heal, so heal handlers on the same thread
        // can tell this heal apart from others. The finally block clears it even if the heal
        // throws, which keeps later heals from being misread.
        BONE_HEALING.set(true);
        try {
            player.m_5634_(Config.skeletonBoneHealAmount);
        } finally {
            BONE_HEALING.set(false);
        }
        if (Config.skeletonBoneHealCooldownSeconds > 0) {
            AfterdeathPlayerData.startBoneHealCooldown(player);
        }

        // When the stack runs out, the hand is set to the empty stack explicitly, so the player is
        // never left holding a zero-count stack.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
            if (stack.m_41619_()) {
                player.m_21008_(hand, ItemStack.f_41583_);
            }
        }

        player.m_284548_().m_6269_(
                null,
                player,
                SoundEvents.f_12381_,
                SoundSource.PLAYERS,
                1.0f,
                1.0f);
        player.m_21011_(hand, true);
    }

    /**
     * Heals a fixed 1 point while the BONE_HEALING flag is set, following the same set-then-clear
     * rule as the bone heal.
     */
    private static void healWitherSkeletonFromWither(ServerPlayer player) {
        BONE_HEALING.set(true);
        try {
            player.m_5634_(1.0f);
        } finally {
            BONE_HEALING.set(false);
        }
    }

    /**
     * Skeleton allies of the current stage never hold a grudge. Any stored retaliation is dropped
     * and their target is cleared. Every other mob targets the player for 600 game ticks, and a
     * new hit replaces the previous entry for that mob.
     */
    private static void rememberRetaliation(Mob mob, ServerPlayer zombiePlayer) {
        if (isPassiveSkeletonAlly(mob, zombiePlayer)) {
            RETALIATION_TARGETS.remove(mob.m_20148_());
            mob.m_6710_(null);
            return;
        }

        long until = mob.m_9236_().m_46467_() + 600L;
        RETALIATION_TARGETS.put(mob.m_20148_(), new RetaliationTarget(zombiePlayer.m_20148_(), until));
        mob.m_6710_(zombiePlayer);
    }

    /**
     * Entries that have expired are removed lazily when they are read here. An entry that is still
     * active only counts against the player it was recorded for.
     */
    private static boolean isRetaliating(Mob mob, ServerPlayer target) {
        RetaliationTarget retaliation = RETALIATION_TARGETS.get(mob.m_20148_());
        if (retaliation == null) {
            return false;
        }

        if (mob.m_9236_().m_46467_() > retaliation.untilGameTime()) {
            RETALIATION_TARGETS.remove(mob.m_20148_());
            return false;
        }

        return retaliation.playerId().equals(target.m_20148_());
    }

    /**
     * Only mobs within 48 blocks of the player's bounding box that are currently targeting this
     * player are checked. Mobs targeting someone else keep their target.
     */
    private static void clearNearbyMobTargets(ServerPlayer zombiePlayer) {
        for (Mob mob : zombiePlayer.m_284548_()
                .m_45976_(Mob.class, zombiePlayer.m_20191_().m_82400_(48.0D))) {
            if (mob.m_5448_() == zombiePlayer && shouldMobIgnoreZombiePlayer(mob, zombiePlayer)) {
                mob.m_6710_(null);
            }
        }
    }

    /**
     * The order of these checks matters. Blazes and ally skeletons are decided first.
     * Zombie-family mobs ignore bone-stage players unless they are retaliating. Only after that do
     * the config flags, the always-target list and retaliation apply.
     */
    private static boolean shouldMobIgnoreZombiePlayer(Mob mob, ServerPlayer target) {
        if (!AfterdeathPlayerData.isZombie(target)) {
            return false;
        }

        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(target);

        if (mob instanceof Blaze) {
            return stage == AfterdeathStage.ZombieStage.WITHER_SKELETON && !isRetaliating(mob, target);
        }

        if (isSkeletonAllyMob(mob, stage)) {
            return true;
        }

        if (isBoneStage(stage) && isZombieFamilyMob(mob)) {
            return !isRetaliating(mob, target);
        }

        if (shouldZombieIgnorePlayer(mob, target, stage)) {
            return true;
        }

        // Bone stages use the skeleton config flag. All other zombie stages use the zombie flag.
        boolean configIgnore = Config.hostileMobsIgnoreZombiePlayers;
        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                || stage == AfterdeathStage.ZombieStage.SKELETON
                || stage == AfterdeathStage.ZombieStage.BOGGED
                || stage == AfterdeathStage.ZombieStage.PARCHED) {
            configIgnore = Config.hostileMobsIgnoreSkeletonPlayers;
        }

        return configIgnore
                && !shouldAlwaysTargetPlayer(mob, target)
                && !isRetaliating(mob, target);
    }

    /**
     * The Wither boss ignores a player only when that player is in the wither-skeleton stage and
     * the config allows it. Every other stage is always targeted. Zombified piglins are excluded
     * here and fall back to the config rules.
     */
    private static boolean shouldAlwaysTargetPlayer(Mob mob, Player target) {
        if (mob instanceof IronGolem) {
            if (AfterdeathStage.isWitherSkeletonStage(target) || AfterdeathStage.isSkeletonStage(target)) {
                return Config.ironGolemsAttackSkeletonPlayers;
            }
            return Config.ironGolemsAttackZombiePlayers;
        }

        if (mob instanceof SnowGolem) {
            return true;
        }

        if (mob instanceof WitherBoss) {
            return !AfterdeathStage.isWitherSkeletonStage(target) || !Config.witherBossIgnoresWitherSkeletonPlayers;
        }

        if (mob instanceof ZombifiedPiglin) {
            return false;
        }

        return mob instanceof Zoglin || mob instanceof EnderMan;
    }

    private static boolean isPassiveSkeletonAlly(Mob mob, ServerPlayer zombiePlayer) {
        return AfterdeathPlayerData.isZombie(zombiePlayer)
                && isSkeletonAllyMob(mob, AfterdeathStage.zombieStage(zombiePlayer));
    }

    /**
     * Plain skeleton stages ally only with Skeleton and Stray. The wither-skeleton stage allies
     * with every AbstractSkeleton. Zombie stages have no skeleton allies.
     */
    private static boolean isSkeletonAllyMob(Mob mob, AfterdeathStage.ZombieStage stage) {
        if (stage == AfterdeathStage.ZombieStage.SKELETON
                || stage == AfterdeathStage.ZombieStage.BOGGED
                || stage == AfterdeathStage.ZombieStage.PARCHED) {
            return mob instanceof Skeleton || mob instanceof Stray;
        }

        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
            return mob instanceof AbstractSkeleton;
        }

        return false;
    }

    private static boolean isZombieFamilyMob(Mob mob) {
        return mob instanceof Zombie
                || mob instanceof ZombieVillager
                || mob instanceof GasZombie;
    }

    private static boolean isBoneStage(AfterdeathStage.ZombieStage stage) {
        return stage == AfterdeathStage.ZombieStage.SKELETON
                || stage == AfterdeathStage.ZombieStage.BOGGED
                || stage == AfterdeathStage.ZombieStage.PARCHED
                || stage == AfterdeathStage.ZombieStage.WITHER_SKELETON;
    }

    public static boolean hasInfiniteBoneArrows(Player player) {
        return AfterdeathStage.hasInfiniteBoneArrows(player);
    }

    /**
     * This differs from shouldAlwaysTargetPlayer: it never checks the skeleton stages, and the
     * Wither boss always targets.
     */
    private static boolean shouldAlwaysTargetZombiePlayer(Mob mob) {
        if (mob instanceof IronGolem) {
            return Config.ironGolemsAttackZombiePlayers;
        }

        if (mob instanceof SnowGolem) {
            return true;
        }

        if (mob instanceof ZombifiedPiglin) {
            return false;
        }

        return mob instanceof WitherBoss
                || mob instanceof Zoglin
                || mob instanceof EnderMan;
    }

    private static void panicNearbyVillagers(ServerPlayer zombiePlayer) {
        boolean avoid = Config.villagersAvoidZombiePlayers;
        if (AfterdeathStage.isWitherSkeletonStage(zombiePlayer)
                || AfterdeathStage.isSkeletonStage(zombiePlayer)) {
            avoid = Config.villagersAvoidSkeletonPlayers;
        }
        // Runs only once every 20 ticks of the player's tick count, so the villager memory refresh
        // is throttled.
        if (!avoid || zombiePlayer.f_19797_ % 20 != 0) {
            return;
        }

        for (Villager villager : zombiePlayer.m_284548_()
                .m_45976_(Villager.class, zombiePlayer.m_20191_().m_82400_(12.0D))) {
            // Each villager within 12 blocks gets a memory entry pointing at the player that lasts
            // 100 ticks. It is refreshed every 20 ticks while the player stays nearby.
            villager.m_6274_().m_21882_(MemoryModuleType.f_26323_, zombiePlayer, 100L);
        }
    }

    private static boolean isChestLike(Block block) {
        return block == Blocks.f_50087_
                || block == Blocks.f_50325_
                || block == Blocks.f_50618_
                || block == Blocks.f_50265_;
    }

    public static void setSlimModel(UUID playerId, boolean slim) {
        SLIM_MODEL_CACHE.put(playerId, slim);
    }

    /**
     * Players with no cached model value are treated as non-slim.
     */
    private static boolean isSlimModel(ServerPlayer player) {
        return SLIM_MODEL_CACHE.getOrDefault(player.m_20148_(), false);
    }

    /**
     * Pitch is randomised by up to +0.20 over a base: 1.40 to 1.60 for slim models and 0.90 to
     * 1.10 otherwise.
     */
    private static float zombiePitch(ServerPlayer player) {
        if (isSlimModel(player)) {
            return 1.40F + player.m_217043_().m_188501_() * 0.20F;
        }
        return 0.90F + player.m_217043_().m_188501_() * 0.20F;
    }

    private static void playZombieSounds(ServerPlayer player) {
        // The ambient sound plays only on ticks that are a multiple of 400, and never while
        // m_5833_ is true.
        if (player.f_19797_ % 400 == 0 && !player.m_5833_()) {
            player.m_284548_().m_6269_(
                    null,
                    player,
                    zombieAmbientSound(player),
                    SoundSource.PLAYERS,
                    1.0F,
                    zombiePitch(player)
            );
        }
    }

    private static void playZombieHurtSound(ServerPlayer player) {
        if (AfterdeathPlayerData.isZombie(player)) {
            player.m_284548_().m_6269_(
                    null,
                    player,
                    zombieHurtSound(player),
                    SoundSource.PLAYERS,
                    1.0F,
                    zombiePitch(player)
            );
            return;
        }

        // Humans at infection 75 or more already make zombie-like sounds. A different sound is
        // chosen while m_20069_ holds.
        if (AfterdeathPlayerData.getInfection(player) >= 75) {
            player.m_284548_().m_6269_(
                    null,
                    player,
                    player.m_20069_() ? SoundEvents.f_11819_ : SoundEvents.f_12608_,
                    SoundSource.PLAYERS,
                    1.0F,
                    zombiePitch(player)
            );
        }
    }

    private static void playZombieDeathSound(ServerPlayer player) {
        if (AfterdeathPlayerData.isZombie(player)) {
            player.m_284548_().m_6269_(
                    null,
                    player,
                    zombieDeathSound(player),
                    SoundSource.PLAYERS,
                    1.0F,
                    zombiePitch(player)
            );
            return;
        }

        if (AfterdeathPlayerData.getInfection(player) >= 75) {
            player.m_284548_().m_6269_(
                    null,
                    player,
                    player.m_20069_() ? SoundEvents.f_11817_ : SoundEvents.f_12603_,
                    SoundSource.PLAYERS,
                    1.0F,
                    zombiePitch(player)
            );
        }
    }

    private static SoundEvent zombieAmbientSound(ServerPlayer player) {
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        // A null stage falls back to the default sound, the same one the switch uses as its
        // default.
        if (stage == null) {
            return SoundEvents.f_12598_;
        }
        return switch (stage) {
            case FRESH_DROWNED, ROTTING_DROWNED, BLOATED_DROWNED -> SoundEvents.f_11815_;
            case FRESH_HUSK, ROTTING_HUSK, MUMMIFIED_HUSK -> SoundEvents.f_12043_;
            case SKELETON -> SoundEvents.f_12423_;
            case BOGGED -> ExampleMod.BOGGED_AMBIENT.get();
            case PARCHED -> ExampleMod.PARCHED_AMBIENT.get();
            case WITHER_SKELETON -> SoundEvents.f_12559_;
            default -> SoundEvents.f_12598_;
        };
    }

    private static SoundEvent zombieHurtSound(ServerPlayer player) {
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        if (stage == null) {
            return SoundEvents.f_12608_;
        }
        return switch (stage) {
            case FRESH_DROWNED, ROTTING_DROWNED, BLOATED_DROWNED -> SoundEvents.f_11819_;
            case FRESH_HUSK, ROTTING_HUSK, MUMMIFIED_HUSK -> SoundEvents.f_12046_;
            case SKELETON -> SoundEvents.f_12381_;
            case BOGGED -> ExampleMod.BOGGED_HURT.get();
            case PARCHED -> ExampleMod.PARCHED_HURT.get();
            case WITHER_SKELETON -> SoundEvents.f_12561_;
            default -> SoundEvents.f_12608_;
        };
    }

    private static SoundEvent zombieDeathSound(ServerPlayer player) {
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        if (stage == null) {
            return SoundEvents.f_12603_;
        }
        return switch (stage) {
            case FRESH_DROWNED, ROTTING_DROWNED, BLOATED_DROWNED -> SoundEvents.f_11817_;
            case FRESH_HUSK, ROTTING_HUSK, MUMMIFIED_HUSK -> SoundEvents.f_12045_;
            case SKELETON -> SoundEvents.f_12424_;
            case BOGGED -> ExampleMod.BOGGED_DEATH.get();
            case PARCHED -> ExampleMod.PARCHED_DEATH.get();
            case WITHER_SKELETON -> SoundEvents.f_12560_;
            default -> SoundEvents.f_12603_;
        };
    }

    public static boolean isInfectedBlock(Block block) {
        return block instanceof InfectedGenericBlock
                || block instanceof InfectedFallingBlock
                || block instanceof InfectedSlabBlock
                || block instanceof InfectedStairBlock
                || block instanceof InfectedRotatedPillarBlock
                || block instanceof InfectedWallBlock
                || block instanceof InfectedFenceBlock
                || block instanceof WetInfectedSpongeBlock;
    }

    /**
     * Empty stacks are never infected. Besides the two listed items, a block item counts as
     * infected if the block it places is an infected block.
     */
    public static boolean isInfectedItem(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }

        Item item = stack.m_41720_();
        if (item == ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get() || item == ExampleMod.WET_INFECTED_SPONGE_ITEM.get()) {
            return true;
        }

        if (item instanceof BlockItem blockItem) {
            return isInfectedBlock(blockItem.m_40614_());
        }

        return false;
    }

    public static boolean isInInfectedWater(Player player) {
        Fluid fluidFoot = player.m_9236_().m_6425_(player.m_20183_()).m_76152_();
        // The eye position is floored to a block row, so the check covers both the feet block and
        // the eye block. Either one being infected water or flowing infected water is enough.
        Fluid fluidEye = player.m_9236_().m_6425_(new BlockPos(player.m_146903_(), (int) Math.floor(player.m_20188_()), player.m_146907_())).m_76152_();
        return fluidFoot == ExampleMod.INFECTED_WATER.get() || fluidFoot == ExampleMod.FLOWING_INFECTED_WATER.get()
                || fluidEye == ExampleMod.INFECTED_WATER.get() || fluidEye == ExampleMod.FLOWING_INFECTED_WATER.get();
    }

    private static void tickInfectedDirtMechanics(ServerPlayer player) {
        // Immune players have their infection reset to 0, effects removed and state synced. This
        // happens only when infection was above 0, which avoids sending a sync every tick.
        if (AfterdeathPlayerData.isInfectionImmune(player)) {
            if (AfterdeathPlayerData.getInfection(player) > 0) {
                AfterdeathPlayerData.setInfection(player, 0);
                removeStateEffects(player);
                AfterdeathNetwork.syncStateToTrackingAndSelf(player);
            }
            return;
        }

        Level level = player.m_9236_();
        BlockPos feetPos = player.m_20183_();
        BlockPos standOnPos = player.m_20097_();
        boolean standingOnInfected = isInfectedBlock(level.m_8055_(feetPos).m_60734_())
                || isInfectedBlock(level.m_8055_(standOnPos).m_60734_());
        boolean inInfectedWater = isInInfectedWater(player);

        if (standingOnInfected || inInfectedWater) {
            if (AfterdeathPlayerData.isZombie(player)) {
                // Zombies heal 1 point on infected ground or in infected water every
                // zombieRegenInterval ticks. An interval of 0 or less turns this off and avoids a
                // modulo by zero.
                if (Config.zombieRegenInterval > 0 && player.f_19797_ % Config.zombieRegenInterval == 0) {
                    player.m_5634_(1.0f);
                }
            } else {
                // Standing on infected ground and being in infected water add infection
                // separately, so a tick with both adds both amounts.
                if (standingOnInfected && Config.infectedDirtStepInfection > 0) {
                    addInfection(player, Config.infectedDirtStepInfection);
                }
                if (inInfectedWater && Config.infectedWaterSwimInfection > 0) {
                    addInfection(player, Config.infectedWaterSwimInfection);
                }
            }
        }

        if (!AfterdeathPlayerData.isZombie(player) && Config.humanInfectedDirtInventoryInfection > 0) {
            // Holding an infected item adds the configured amount. If none is held but one is
            // carried anywhere in the inventory, the player instead takes 2 damage and gains 1
            // infection. Both are gated by the same positive config value.
            boolean holdingInfected = isInfectedItem(player.m_21205_()) || isInfectedItem(player.m_21206_());
            if (holdingInfected) {
                addInfection(player, Config.humanInfectedDirtInventoryInfection);
            } else if (hasInfectedItemInInventory(player)) {
                player.m_6469_(player.m_269291_().m_269425_(), 2.0f);
                addInfection(player, 1);
            }
        }
    }

    private static boolean hasInfectedItemInInventory(Player player) {
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (isInfectedItem(stack)) {
                return true;
            }
        }
        return false;
    }

    private enum BodyStealOutcome {
        NONE,
        VICTIM_BECOMES_ZOMBIE,
        VICTIM_STAYS_HUMAN
    }
}
