/*
 * Runs an infection and undead-player system on top of Forge game events, mostly on the logical
 * server. Living players build up an infection value from hits, rusty gear, infected ground,
 * infected water and carried items; at 100 they turn undead. Undead players then age through
 * stages that change their size, the damage they take and deal, their sounds, sprinting, food, mob
 * targeting and what they may use. onPlayerTick is the hub that calls most private helpers in a
 * fixed order, while the death, hurt, attack and interaction handlers cancel or rewrite vanilla
 * events. Shared state lives in static UUID-keyed maps, thread-local flags, persistent-data keys
 * and Config fields.
 */
package com.example.examplemod;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import com.example.examplemod.mixin.IAbstractHorseAccessor;
import com.example.examplemod.mixin.IZombieAccessor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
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
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.EnderManAngerEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.HorseArmorItem;
import java.lang.reflect.Field;
import net.minecraft.core.NonNullList;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.core.Holder;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.level.biome.Biome;
import com.example.examplemod.compat.WorldEditCompatHolder;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import java.util.Locale;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModList;

/**
 * Handles the Afterdeath mod's per-tick and event-driven logic for players,
 * zombies and environmental conversion: level and chunk hooks, player ticking,
 * zombie state enforcement, infection effects, mob conversion and container
 * and equipment events.
 *
 * Forge event handlers for the infection and zombie-stage mechanics.
 *
 * Forge event handlers for the afterdeath mod. Each handler returns early when its conditions do
 * not match, so other mods and vanilla logic see the event unchanged.
 *
 * Server-side events for the infection and undead-player system.
 */
@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {

    /**
     * Result of tryBodySteal as onLivingDeath reads it. NONE lets normal death handling go on.
     * VICTIM_STAYS_HUMAN ends the handler before any zombification, so the victim dies as a human.
     * VICTIM_BECOMES_ZOMBIE forces the transformation even when Config.enableZombificationOnDeath
     * is off.
     */
    private enum BodyStealOutcome {
        NONE,
        VICTIM_BECOMES_ZOMBIE,
        VICTIM_STAYS_HUMAN
    }

    /**
     * Records which player a mob may keep attacking and until which game time. rememberRetaliation
     * writes entries and isRetaliating reads them. Expired entries are removed only when
     * isRetaliating next looks that mob up, so stale records can sit in the map until then.
     */
    private record RetaliationTarget(UUID playerId, long untilGameTime) {}

    /**
     * Entity types whose direct hits infect.
     *
     * Defined as an entity type tag rather than hardcoded EntityType references,
     * so datapacks and mods can add their own zombie variants without touching Java.
     */
    private static final TagKey<EntityType<?>>
            INFECTION_SOURCES = TagKey.m_203882_(
                    Registries.f_256939_,
                    new ResourceLocation("afterdeath",
                            "infection_sources"));
    /**
     * Each helper uses a fixed modifier UUID to find, compare and remove only its own attribute
     * modifier. Changing one of these values would leave modifiers already applied under the old
     * UUID with nothing left that removes them.
     */
    private static final UUID ZOMBIE_SPRINT_SPEED_MODIFIER_ID = UUID.fromString("2de4cb9d-17c9-48c9-a7fc-9a15f9b2ebd1");
    private static final UUID DROWNED_WALK_SPEED_MODIFIER_ID = UUID.fromString("646db8a3-bbca-46a3-bb81-196dbd087920");
    private static final UUID DROWNED_SWIM_SPEED_MODIFIER_ID = UUID.fromString("73981bc8-b570-4f5b-9b43-269bfca26649");
    /**
     * Read only by updateUndeadMaxHealthModifier, which removes and re-adds the modifier under
     * this id whenever the configured amount for the player's form differs from the stored one.
     */
    private static final UUID UNDEAD_MAX_HEALTH_MODIFIER_ID = UUID.fromString("0f3b6f52-8c1e-4d7a-9a59-3f2c71d5e4a8");
    /**
     * Keyed by mob UUID, so a mob holds at most one retaliation record. A later hit from another
     * zombie player replaces the earlier record, and only the newest player counts as the one
     * being retaliated against.
     */
    private static final Map<UUID, RetaliationTarget> RETALIATION_TARGETS = new ConcurrentHashMap<>();
    // ---------- Player Visual Animation Tracker ----------
    private static final Map<UUID, AfterdeathStage.ZombieStage> PREVIOUS_ZOMBIE_STAGES = new ConcurrentHashMap<>();
    /**
     * Filled through setSlimModel and cleared for a player at login. An absent entry reads as
     * false, which gives the lower 0.90 to 1.10 pitch range in zombiePitch.
     */
    private static final Map<UUID, Boolean> SLIM_MODEL_CACHE = new ConcurrentHashMap<>();
    /** True while a bone-stage or wither heal is being applied. */
    private static final ThreadLocal<Boolean> BONE_HEALING = ThreadLocal.withInitial(() -> false);

    // ---------- Infected block mechanic ----------

    private static final ThreadLocal<Boolean> RECURSION_GUARD = ThreadLocal.withInitial(() -> false);
    /**
     * The standing heights scale every pose height in stageHeightForPose. A pose gets its vanilla
     * player height times the stage's standing height over 1.8, so a crouching skeleton is 1.5 ×
     * 1.99 / 1.8 ≈ 1.658 tall.
     */
    private static final float VANILLA_PLAYER_WIDTH = 0.6F;
    private static final float VANILLA_STANDING_HEIGHT = 1.8F;
    private static final float SKELETON_STANDING_HEIGHT = 1.99F;
    private static final float WITHER_SKELETON_STANDING_HEIGHT = 2.4F;
    /**
     * The eye heights keep the same ratio to standing height when stageEyeHeight scales them: a
     * skeleton's eyes always sit at 1.74 / 1.99 of whatever height the pose gives.
     */
    private static final float SKELETON_STANDING_EYE_HEIGHT = 1.74F;
    private static final float WITHER_SKELETON_STANDING_EYE_HEIGHT = 2.1F;
    /**
     * Only the first value, the width, of these two dimension objects is read later, in
     * stageDimensionsForPose; the height is rebuilt for each pose. Wither skeletons get the wider
     * 0.7 against the player's 0.6.
     */
    private static final EntityDimensions SKELETON_DIMENSIONS =
            EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, SKELETON_STANDING_HEIGHT);
    private static final EntityDimensions WITHER_SKELETON_DIMENSIONS =
            EntityDimensions.m_20395_(0.7F, WITHER_SKELETON_STANDING_HEIGHT);
    /**
     * When zombiePrefersRawMeat is on, items in this set give a zombie player at least 2 food and
     * 0.3 saturation in adjustFoodForState. The set is checked before the cooked-food penalty, so
     * an item listed in both sets would be treated as raw.
     */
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
    /**
     * When zombieCookedFoodPenalty is on, items in this set take back all but 3 of their food
     * value and half of food × saturation modifier after a zombie player eats them;
     * adjustFoodForState shows a worked case.
     */
    private static final Set<Item> COOKED_ZOMBIE_PENALTY_FOODS = Set.of(
            Items.f_42580_,
            Items.f_42486_,
            Items.f_42659_,
            Items.f_42582_,
            Items.f_42698_,
            Items.f_42530_,
            Items.f_42531_
    );

    /**
     * onEntityJoinLevel looks this structure up at a joining zombie's block position to decide
     * whether it gets a helmet.
     */
    private static final ResourceKey<Structure> GRAVEYARD_STRUCTURE_KEY = ResourceKey.m_135785_(Registries.f_256944_,
            new ResourceLocation("afterdeath", "graveyard"));
    /**
     * onEntityJoinLevel picks one of these uniformly with nextInt(length), so with four entries
     * each item has a one-in-four chance.
     */
    private static final Item[] GRAVEYARD_HELMETS = {Items.f_42407_, Items.f_42464_, Items.f_42468_, Items.f_42476_};
    /**
     * Added as an entity tag to a wandering trader when its avoid goal is installed. A trader that
     * joins a level again keeps the tag and does not get a second copy of the goal.
     */
    private static final String AFTERDEATH_AVOID_GOAL_TAG = "afterdeath_avoid_zombie_player";

    private AfterdeathEvents() {
    }

    /**
     * Forgets the recorded stage. The next checkZombieStageTransition then finds no previous
     * stage, so it plays no transition effects and untames nothing; it only records the new stage.
     * Call this after setting a type or stage directly.
     */
    public static void clearCachedZombieStage(UUID uuid) {
        PREVIOUS_ZOMBIE_STAGES.remove(uuid);
    }

    /**
     * Every condition must hold: the config switch, a non-null undead player in the wither
     * skeleton stage, and a SwordItem. A null player fails before any player data is read, because
     * of short-circuit evaluation.
     */
    public static boolean shouldWitherSkeletonSwordIgnoreDamage(ItemStack stack, net.minecraft.server.level.ServerPlayer player) {
        return Config.witherSkeletonInfiniteSwordDurability
                && player != null
                && AfterdeathPlayerData.isZombie(player)
                && AfterdeathStage.isWitherSkeletonStage(player)
                && stack.m_41720_() instanceof SwordItem;
    }

    /**
     * Same pattern for bows and crossbows held by a player that AfterdeathStage.isBoneStage
     * accepts, behind its own config switch.
     */
    public static boolean shouldSkeletonRangedWeaponIgnoreDamage(ItemStack stack, net.minecraft.server.level.ServerPlayer player) {
        return Config.skeletonInfiniteRangedWeaponDurability
                && player != null
                && AfterdeathPlayerData.isZombie(player)
                && AfterdeathStage.isBoneStage(player)
                && (stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem);
    }

    /**
     * Matches the stored undead type string "drowned", not a stage, so it holds for every drowned
     * stage. The item check compares against one specific item.
     */
    public static boolean shouldDrownedTridentIgnoreDamage(ItemStack stack, net.minecraft.server.level.ServerPlayer player) {
        return Config.drownedTridentInfiniteDurability
                && player != null
                && AfterdeathPlayerData.isZombie(player)
                && "drowned".equals(AfterdeathPlayerData.getUndeadType(player))
                && stack.m_150930_(Items.f_42713_);
    }

    /**
     * Combined check for item durability hooks. It stops at the first true result, and a null
     * player fails all three checks.
     */
    public static boolean shouldPlayerItemIgnoreDamage(ItemStack stack, net.minecraft.server.level.ServerPlayer player) {
        return shouldWitherSkeletonSwordIgnoreDamage(stack, player)
                || shouldSkeletonRangedWeaponIgnoreDamage(stack, player)
                || shouldDrownedTridentIgnoreDamage(stack, player);
    }

    /**
     * Replaces the hitbox and eye height only for players in a bone stage. The client-side-capable
     * checks are used because the size event also fires on the client. Every other player keeps
     * the sizes vanilla gave. Worked case: a standing skeleton-stage player becomes 0.6 by 1.99
     * with eyes at 1.74.
     */
    @SubscribeEvent
    public static void onEntitySize(net.minecraftforge.event.entity.EntityEvent.Size event) {
        if (!(event.getEntity() instanceof Player player) || !AfterdeathStage.isBoneStageClientSafe(player)) return;
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStageClientSafe(player);
        event.setNewSize(stageDimensionsForPose(stage, event.getPose()));
        event.setNewEyeHeight(stageEyeHeight(stage, event.getPose()));
    }

    /**
     * Null-tolerant wrapper around the player's dimension refresh, which lets onEntitySize apply
     * the size of a newly changed stage. The stage-changing code paths call it right after they
     * update the stored state.
     */
    public static void refreshPlayerDimensionsSafely(Player player) {
        if (player == null) {
            return;
        }
        player.m_6210_();
    }

    /**
     * Keeps the stage's standing width and swaps in the height for the pose. For example, a
     * swimming wither skeleton is 0.7 wide and 2.4 × 0.6 / 1.8 = 0.8 tall.
     */
    private static EntityDimensions stageDimensionsForPose(AfterdeathStage.ZombieStage stage, Pose pose) {
        EntityDimensions standingDimensions = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON ? WITHER_SKELETON_DIMENSIONS : SKELETON_DIMENSIONS;
        return EntityDimensions.m_20395_(standingDimensions.f_20377_, stageHeightForPose(stage, pose));
    }

    /**
     * Scales the standing eye height by the same factor as the body: eye = standingEye ×
     * poseHeight / standingHeight. A crouching wither skeleton gets 2.1 × 2.0 / 2.4 = 1.75, and a
     * crouching skeleton gets 1.74 × 1.658 / 1.99 ≈ 1.45.
     */
    private static float stageEyeHeight(AfterdeathStage.ZombieStage stage, Pose pose) {
        float standingHeight = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? WITHER_SKELETON_STANDING_HEIGHT
                : SKELETON_STANDING_HEIGHT;
        float standingEyeHeight = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? WITHER_SKELETON_STANDING_EYE_HEIGHT
                : SKELETON_STANDING_EYE_HEIGHT;
        return standingEyeHeight * stageHeightForPose(stage, pose) / standingHeight;
    }

    private static float stageHeightForPose(AfterdeathStage.ZombieStage stage, Pose pose) {
        // A crouching wither skeleton returns a fixed 2.0; every other stage and pose goes through
        // the scaling below.
        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON && pose == Pose.CROUCHING) {
            return 2.0F;
        }

        float standingHeight = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? WITHER_SKELETON_STANDING_HEIGHT
                : SKELETON_STANDING_HEIGHT;
        // Scales the vanilla pose height by the stage's standing height over 1.8. A sleeping
        // skeleton gets 1.99 × 0.6 / 1.8 ≈ 0.663, and a standing one gets exactly its standing
        // height.
        return standingHeight * vanillaPlayerHeight(pose) / VANILLA_STANDING_HEIGHT;
    }

    /**
     * Returns current / vanilla, falling back to 1 when vanilla is zero or negative or when the
     * ratio is not finite or not positive. For example, 1.99 against 1.8 gives about 1.106.
     */
    private static float dimensionScale(float current, float vanilla) {
        if (vanilla <= 0.0F) {
            return 1.0F;
        }
        float scale = current / vanilla;
        return Float.isFinite(scale) && scale > 0.0F ? scale : 1.0F;
    }

    /**
     * Base pose heights for scaling. Any pose not listed, standing included, maps to 1.8.
     */
    private static float vanillaPlayerHeight(Pose pose) {
        return switch (pose) {
            case CROUCHING -> 1.5F;
            case FALL_FLYING, SLEEPING, SPIN_ATTACK, SWIMMING -> 0.6F;
            default -> VANILLA_STANDING_HEIGHT;
        };
    }

    /**
     * Runs at highest priority so its cancellations come before handlers at normal priority. For a
     * player victim the order is: a totem shard may cancel the death, a body steal may end
     * handling with the victim dying as a human, the death sound plays, an undead victim may be
     * saved by a type change, and a living victim is turned instead of dying when zombification
     * applies. An undead victim that matches no type change dies normally.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        net.minecraft.world.damagesource.DamageSource source = event.getSource();
        // Applies to every victim, mob or player. The advancement is granted when the source's
        // direct entity is a thrown trident whose owner is a drowned-type undead player other than
        // the victim.
        if (source.m_7640_() instanceof ThrownTrident trident
                && trident.m_19749_() instanceof net.minecraft.server.level.ServerPlayer killer
                && killer != event.getEntity()
                && AfterdeathPlayerData.isZombie(killer)
                && "drowned".equals(AfterdeathPlayerData.getUndeadType(killer))) {
            AfterdeathAdvancements.grant(killer, "aquaman");
        }

        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer victim) {
            if (tryPreventDeathWithShard(victim, event)) {
                return;
            }
            // Body stealing is checked before the victim's own undead state. A human killed in PvP
            // by a zombie player can end handling here without zombifying when victimBecomesZombie
            // is off.
            BodyStealOutcome bodyStealOutcome = tryBodySteal(victim, event.getSource().m_7639_());
            if (bodyStealOutcome == BodyStealOutcome.VICTIM_STAYS_HUMAN) {
                return;
            }
            playZombieDeathSound(victim);

            if (AfterdeathPlayerData.isZombie(victim)) {
                if (tryPreventDeathWithShard(victim, event)) {
                    return;
                }
                String type = AfterdeathPlayerData.getUndeadType(victim);
                boolean isBone = AfterdeathStage.isBoneStage(victim);

                // Only flesh stages change type on death. A bone-stage victim skips straight to
                // the return below and dies normally.
                if (!isBone) {
                    // For this one damage type, a husk turns back into a zombie when
                    // huskWeakInWater is on, and a zombie becomes drowned; each is restored to 8
                    // health instead of dying. A drowned victim does not match either branch and
                    // falls through to the sun check.
                    if (event.getSource().m_276093_(DamageTypes.f_268722_)) {
                        if ("husk".equals(type) && Config.huskWeakInWater) {
                            event.setCanceled(true);
                            AfterdeathPlayerData.setUndeadType(victim, "zombie");
                            victim.m_21153_(8.0F);
                            AfterdeathPlayerData.applyTransformEffects(victim, 3);
                            AfterdeathNetwork.syncStateToTrackingAndSelf(victim);
                            return;
                        } else if ("zombie".equals(type)) {
                            event.setCanceled(true);
                            AfterdeathPlayerData.setUndeadType(victim, "drowned");
                            AfterdeathPlayerData.get(victim).m_128379_("WasDrowned", true);
                            if (AfterdeathPlayerData.get(victim).m_128471_("WasHusk")) {
                                AfterdeathAdvancements.grant(victim, "tide_turner");
                            }
                            victim.m_21153_(8.0F);
                            AfterdeathPlayerData.applyTransformEffects(victim, 3);
                            AfterdeathAdvancements.grant(victim, "pineapple_under_sea");
                            AfterdeathNetwork.syncStateToTrackingAndSelf(victim);
                            return;
                        }
                    }

                    // In sun means daytime, open sky at the player's block position and not wet,
                    // the same three tests burnInSunlight uses.
                    boolean inSun = victim.m_9236_().m_46461_()
                            && victim.m_9236_().m_45527_(victim.m_20183_())
                            && !victim.m_20071_();

                    // A drowned killed in sun by damage with this tag turns back into a zombie
                    // with 8 health when drownedHigherSunDamage is on. onLivingHurt uses the same
                    // tag for the drowned sun multiplier.
                    if ("drowned".equals(type) && inSun && event.getSource().m_269533_(DamageTypeTags.f_268745_)
                            && Config.drownedHigherSunDamage) {
                        event.setCanceled(true);
                        AfterdeathPlayerData.setUndeadType(victim, "zombie");
                        victim.m_21153_(8.0F);
                        AfterdeathPlayerData.applyTransformEffects(victim, 3);
                        AfterdeathNetwork.syncStateToTrackingAndSelf(victim);
                        return;
                    }
                }
                return;
            }

            // A living victim turns only when it is not immune and either the global switch is on
            // or a body steal returned VICTIM_BECOMES_ZOMBIE. Cancelling the death keeps the same
            // player entity alive, so there is no respawn or clone.
            boolean canTransform = !AfterdeathPlayerData.isZombie(victim)
                    && !AfterdeathPlayerData.isInfectionImmune(victim)
                    && (Config.enableZombificationOnDeath
                    || bodyStealOutcome == BodyStealOutcome.VICTIM_BECOMES_ZOMBIE);
            if (!canTransform) {
                return;
            }

            event.setCanceled(true);
            transformLivingPlayerIntoZombie(victim, event.getSource().m_7639_(), event.getSource());
        }
    }

    @SubscribeEvent
    public static void onLivingUseTotem(LivingUseTotemEvent event) {
        // Undead players cannot be saved by a totem.
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player && AfterdeathPlayerData.isZombie(player)) {
            event.setCanceled(true);
        }
    }

    /**
     * Replaces a villager killed by an undead player with a zombie villager at the same position
     * and rotation. The new mob gets the villager's data, baby state, custom name and its
     * visibility, and the persistence flag. The death is cancelled and the original is discarded,
     * so no loot or death handling of the villager follows.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onVillagerKilledByZombie(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Villager villager)) return;
        if (villager.m_9236_().f_46443_) return;

        Entity killer = event.getSource().m_7639_();
        if (!(killer instanceof net.minecraft.server.level.ServerPlayer player) || !AfterdeathPlayerData.isZombie(player)) return;

        event.setCanceled(true);
        ZombieVillager zombieVillager = EntityType.f_20530_.m_20615_(villager.m_9236_());
        if (zombieVillager == null) return;

        zombieVillager.m_7678_(villager.m_20185_(), villager.m_20186_(), villager.m_20189_(), villager.m_146908_(), villager.m_146909_());
        zombieVillager.m_34375_(villager.m_7141_());
        zombieVillager.m_6863_(villager.m_6162_());
        if (villager.m_8077_()) {
            zombieVillager.m_6593_(villager.m_7770_());
            zombieVillager.m_20340_(villager.m_20151_());
        }
        zombieVillager.m_21557_(villager.m_21525_());

        villager.m_9236_().m_7967_(zombieVillager);
        villager.m_146870_();

        AfterdeathAdvancements.grant(player, "contagious");
    }

    /**
     * Same conversion as for villagers, but only position, rotation, name and persistence carry
     * over; no villager data or baby flag is copied.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onWanderingTraderKilledByZombie(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof WanderingTrader trader)) return;
        if (trader.m_9236_().f_46443_) return;

        Entity killer = event.getSource().m_7639_();
        if (!(killer instanceof net.minecraft.server.level.ServerPlayer player) || !AfterdeathPlayerData.isZombie(player)) return;

        event.setCanceled(true);
        ZombieVillager zombieVillager = EntityType.f_20530_.m_20615_(trader.m_9236_());
        if (zombieVillager == null) return;

        zombieVillager.m_7678_(trader.m_20185_(), trader.m_20186_(), trader.m_20189_(), trader.m_146908_(), trader.m_146909_());
        if (trader.m_8077_()) {
            zombieVillager.m_6593_(trader.m_7770_());
            zombieVillager.m_20340_(trader.m_20151_());
        }
        zombieVillager.m_21557_(trader.m_21525_());

        trader.m_9236_().m_7967_(zombieVillager);
        trader.m_146870_();

        AfterdeathAdvancements.grant(player, "contagious");
    }

    /**
     * Horses and zombie horses killed by an undead player convert. A bone-stage or wither-stage
     * killer makes a skeleton horse from either kind. Any other killer makes a zombie horse from a
     * horse only, so a zombie horse killed by a flesh-stage player dies normally. The new horse
     * keeps position, age, tamed state, name and persistence.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHorseKilledByZombie(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        if (!(victim instanceof net.minecraft.world.entity.animal.horse.Horse) && !(victim instanceof ZombieHorse)) return;

        net.minecraft.world.entity.animal.horse.AbstractHorse oldHorse = (net.minecraft.world.entity.animal.horse.AbstractHorse) victim;
        if (oldHorse.m_9236_().f_46443_) return;

        Entity killer = event.getSource().m_7639_();
        if (!(killer instanceof net.minecraft.server.level.ServerPlayer player) || !AfterdeathPlayerData.isZombie(player)) return;

        boolean convertToSkeleton = AfterdeathStage.isBoneStage(player) || AfterdeathStage.isWitherSkeletonStage(player);

        if (oldHorse instanceof ZombieHorse && !convertToSkeleton) {
            return;
        }

        event.setCanceled(true);
        net.minecraft.world.entity.animal.horse.AbstractHorse newHorse;

        if (convertToSkeleton) {
            newHorse =
                    net.minecraft.world.entity.EntityType.f_20525_.m_20615_(oldHorse.m_9236_());
        } else {
            newHorse =
                    net.minecraft.world.entity.EntityType.f_20502_.m_20615_(oldHorse.m_9236_());
        }

        if (newHorse == null) return;

        newHorse.m_7678_(oldHorse.m_20185_(), oldHorse.m_20186_(), oldHorse.m_20189_(), oldHorse.m_146908_(), oldHorse.m_146909_());
        newHorse.m_6863_(oldHorse.m_6162_());

        newHorse.m_30651_(oldHorse.m_30614_());

        if (oldHorse.m_8077_()) {
            newHorse.m_6593_(oldHorse.m_7770_());
            newHorse.m_20340_(oldHorse.m_20151_());
        }
        newHorse.m_21557_(oldHorse.m_21525_());

        net.minecraft.world.SimpleContainer oldInv = ((com.example.examplemod.mixin.IAbstractHorseAccessor) oldHorse).afterdeath$getInventory();
        net.minecraft.world.SimpleContainer newInv = ((com.example.examplemod.mixin.IAbstractHorseAccessor) newHorse).afterdeath$getInventory();

        // The stored stacks are copies, so the new horse owns stacks separate from the discarded
        // one. When the accessor returns null for either horse, the new horse spawns without
        // saddle or armor.
        if (oldInv != null && newInv != null) {
            // Copy saddle and armor slots
            newInv.m_6836_(0, oldInv.m_8020_(0).m_41777_());
            newInv.m_6836_(1, oldInv.m_8020_(1).m_41777_());
            newHorse.m_5757_(newInv); // sync inventory changes
        }

        oldHorse.m_9236_().m_7967_(newHorse);
        oldHorse.m_146870_();

        AfterdeathAdvancements.grant(player, "contagious");
    }

    /**
     * Same conversion as for villagers, into a zombified piglin that keeps position, rotation,
     * baby state, name and persistence.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPiglinKilledByZombie(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Piglin piglin)) return;
        if (piglin.m_9236_().f_46443_) return;

        Entity killer = event.getSource().m_7639_();
        if (!(killer instanceof net.minecraft.server.level.ServerPlayer player) || !AfterdeathPlayerData.isZombie(player)) return;

        event.setCanceled(true);
        ZombifiedPiglin zombifiedPiglin = EntityType.f_20531_.m_20615_(piglin.m_9236_());
        if (zombifiedPiglin == null) return;

        zombifiedPiglin.m_7678_(piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), piglin.m_146908_(), piglin.m_146909_());
        zombifiedPiglin.m_6863_(piglin.m_6162_());
        if (piglin.m_8077_()) {
            zombifiedPiglin.m_6593_(piglin.m_7770_());
            zombifiedPiglin.m_20340_(piglin.m_20151_());
        }
        zombifiedPiglin.m_21557_(piglin.m_21525_());

        piglin.m_9236_().m_7967_(zombifiedPiglin);
        piglin.m_146870_();

        AfterdeathAdvancements.grant(player, "contagious");
    }

    @SubscribeEvent
    public static void onPlayerTrySleep(PlayerSleepInBedEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;

        // At infection 50 or above, players count as undead for sleeping: they cannot start
        // sleeping in a bed, yet the time check is forced to allow, so the two handlers must
        // change together. Zombie players may start when their stage's can-sleep option allows.
        if (AfterdeathPlayerData.isZombie(player)
                ? !(AfterdeathStage.isBoneStage(player) ? Config.skeletonCanSleep : Config.zombieCanSleep)
                : AfterdeathPlayerData.getInfection(player) >= 50) {
            // Setting a problem result stops the sleep attempt. Leaving the result untouched lets
            // vanilla's own bed checks decide.
            event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
        }
    }

    /**
     * Forcing ALLOW makes the time-of-day check pass for undead players and for living players at
     * infection 50 or more. An undead player whose stage may sleep can therefore sleep outside the
     * normal sleeping time.
     */
    @SubscribeEvent
    public static void onSleepingTimeCheck(SleepingTimeCheckEvent event) {
        if (!(event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player)) return;

        if (AfterdeathPlayerData.isZombie(player)
                || AfterdeathPlayerData.getInfection(player) >= 50) {
            event.setResult(Event.Result.ALLOW);
        }
    }

    /**
     * Every clone carries the data over, returning from the End too: the game copies only the
     * PlayerPersisted part of the persistent data, and the mod's data lies outside it. Pending
     * zombification is cleared on a death's clone so that the respawn handler sees only what the
     * death set.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        AfterdeathPlayerData.copy(event.getOriginal(), event.getEntity());
        if (event.isWasDeath()) {
            AfterdeathPlayerData.setPendingZombification(event.getEntity(), false);
        }
    }

    /**
     * Completes a zombification that was deferred to respawn, then re-applies inventory limits,
     * sack state, HUD markers and size, and sends this player's state and the server config
     * through AfterdeathNetwork. The nearby-target clear runs only when a pending zombification
     * was applied.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player)) {
            return;
        }
        if (AfterdeathPlayerData.isPendingZombification(player)) {
            AfterdeathPlayerData.setZombie(player, true);
            AfterdeathPlayerData.setPendingZombification(player, false);
            AfterdeathPlayerData.applyTransformEffects(player, 3);
            clearNearbyMobTargets(player);
        }
        enforceZombieInventory(player);
        AfterdeathSackHelper.syncLoginState(player);
        applyStateMobEffects(player);
        refreshPlayerDimensionsSafely(player);
        AfterdeathNetwork.syncAllStatesTo(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        AfterdeathNetwork.syncServerConfigTo(player);
    }

    /**
     * Clears the cached slim-model flag, so zombiePitch uses the default range until setSlimModel
     * is called again. The player is then synced like at respawn, but without inventory
     * enforcement or HUD effects.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
            SLIM_MODEL_CACHE.remove(player.m_20148_());
            AfterdeathSackHelper.syncLoginState(player);
            refreshPlayerDimensionsSafely(player);
            AfterdeathNetwork.syncAllStatesTo(player);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
            AfterdeathNetwork.syncServerConfigTo(player);
        }
    }

    /**
     * When one player starts tracking another, only the target's state is sent, and only to the
     * tracker. No broadcast to everyone is needed.
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer tracker
                && event.getTarget() instanceof net.minecraft.server.level.ServerPlayer target) {
            AfterdeathNetwork.syncStateTo(target, tracker);
        }
    }

    /**
     * Scans the three inventory lists in turn: the main list, the armor list and the offhand list,
     * as dropInventoryForZombification treats them. It stops at the first non-empty match. The
     * once-a-second advancement checks call it.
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

    /**
     * Sets up each server level's infected-waterlogged data when the level loads; the matching
     * unload handler releases it. The chunk handlers below read the data through
     * InfectedWaterloggedData.get.
     */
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

    /**
     * Advances the infected-water spread queue once per server level tick. The END phase and
     * non-client checks make each level advance it exactly once per tick.
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.level.m_5776_()) return;
        if (!(event.level instanceof ServerLevel level)) return;

        InfectedWaterSpreadQueue.tick(level);
    }

    /**
     * When a player starts watching a chunk, the chunk's infected waterlogged positions are sent
     * to that player before the fluid ticks are scheduled.
     */
    @SubscribeEvent
    public static void onChunkWatch(ChunkWatchEvent.Watch event) {
        AfterdeathNetwork.syncInfectedWaterloggedChunk(event.getPlayer(), event.getLevel(), event.getPos());
        
        // Force schedule fluid ticks for all infected waterlogged blocks in this chunk
        InfectedWaterloggedData data = InfectedWaterloggedData.get(event.getLevel());
        for (long posLong : data.positionsForChunk(event.getPos())) {
            BlockPos pos = BlockPos.m_122022_(posLong);
            InfectedWaterloggedData.scheduleFluidTick(event.getLevel(), pos);
        }
    }

    /**
     * Covers chunks that load without any watcher and passes the chunk itself along, so scheduling
     * does not need to look the chunk up again.
     */
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        // Force schedule fluid ticks for infections in this chunk
        InfectedWaterloggedData data = InfectedWaterloggedData.get(level);
        for (long posLong : data.positionsForChunk(event.getChunk().m_7697_())) {
            BlockPos pos = BlockPos.m_122022_(posLong);
            InfectedWaterloggedData.scheduleFluidTick(level, pos, event.getChunk());
        }
    }

    /**
     * Undoes the parched-stage removal in onPlayerTick. If the player has weakness but attack
     * damage lacks the effect's template modifier, the effect re-applies its modifiers to the
     * player's attributes at the current instance's level. With no weakness, no attribute or no
     * template, it does nothing.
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
                MobEffects.f_19613_.m_6385_(player, player.m_21204_(), weaknessInstance.m_19564_());
            }
        }
    }

    /**
     * Per-player hub, run at END phase on the server. Advancement checks, rusty armor infection
     * and infected ground run once a second. The max-health modifier is kept every tick. Undead
     * players then run healing, food locking, cure, inventory, sun, vision, breathing, sprinting,
     * villager, sound, drying and speed helpers, with stage checks every 40 ticks. Living players
     * lose undead speed modifiers and tick their infection.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // tickPendingSwap runs exactly once per event on either path, so it also runs on the
        // client and in the START phase.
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
            // Counts worn rusty pieces, from 0 to 4. Four pieces unlock the full-set advancement,
            // and the count is also the infection added every 600 ticks: two pieces add 2 every 30
            // seconds.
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
            if (rustyArmorCount == 4) {
                AfterdeathAdvancements.grant(player, "tetanus_shot_required");
            }

            // Rusty armor infection check: every 30 seconds (600 ticks)
            if (player.f_19797_ % 600 == 0) {
                // This is AfterdeathPlayerData's plain add, not this class's addInfection, so
                // reaching 100 here does not transform at once. tickLivingInfection sees the value
                // of 100 later in the same tick and turns the player.
                if (rustyArmorCount > 0 && !AfterdeathPlayerData.isZombie(player) && !AfterdeathPlayerData.isInfectionImmune(player)) {
                    AfterdeathPlayerData.addInfection(player, rustyArmorCount);
                    AfterdeathNetwork.syncStateToTrackingAndSelf(player);
                    if (AfterdeathPlayerData.getInfection(player) > 0) {
                        AfterdeathAdvancements.grant(player, "patient_zero");
                    }
                }
            }
            // Player infected dirt mechanics
            tickInfectedDirtMechanics(player);
        }

        // Runs every tick for living and undead players alike, so a cured player loses the health
        // modifier on the next tick.
        updateUndeadMaxHealthModifier(player);

        if (AfterdeathPlayerData.isZombie(player)) {
            AfterdeathStage.ZombieStage currentStage = AfterdeathStage.zombieStage(player);
            // A parched player with weakness heals 1 point a second and loses weakness's
            // attack-damage reduction for as long as they stay parched.
            if (currentStage == AfterdeathStage.ZombieStage.PARCHED) {
                if (player.m_21023_(MobEffects.f_19613_)) {
                    // Heal once per second while weakened
                    if (player.f_19797_ % 20 == 0) {
                        // The flag is set and reset in try/finally so that an exception inside the
                        // heal cannot leave every later heal on this thread allowed through
                        // onLivingHeal.
                        BONE_HEALING.set(true);
                        try {
                            player.m_5634_(1.0f);
                        } finally {
                            BONE_HEALING.set(false);
                        }
                    }
                }
                if (player.m_21023_(MobEffects.f_19613_)) {
                    AttributeInstance attackDamageAttr = player.m_21051_(Attributes.f_22281_);
                    if (attackDamageAttr != null) {
                        AttributeModifier templateModifier = MobEffects.f_19613_.m_19485_().get(Attributes.f_22281_);
                        // Removes the template modifier by its id. restoreWeaknessModifier puts it
                        // back once the player is no longer parched.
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

            // Bone stages have their food pinned full and their surgery progress decayed on every
            // tick.
            if (AfterdeathStage.isBoneStage(player)) {
                lockBoneStageFood(player);
                tickSurgeryDecay(player);
            }

            // A successful passive cure turns the player human and skips every undead-only helper
            // below for this tick.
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
            // Every 40 ticks the stage check runs before applyStateMobEffects, so transition
            // effects and the HUD marker match the stage just recorded; the state sync comes last.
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

            // tickLivingInfection may turn the player undead; restoreWeaknessModifier still runs
            // for that player in this same tick.
            tickLivingInfection(player);
            restoreWeaknessModifier(player);
        }
    }

    /**
     * Runs for every living entity on the server each tick. Creative and spectator players, undead
     * players, entities of the checked MobType, the ender dragon, the wither and GasZombie take no
     * harm and never convert. Others in infected water or on infected blocks get effects and,
     * after 300 ticks of unbroken exposure, convert through performEnvironmentalConversion.
     */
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

        if (entity.m_6336_() == MobType.f_21641_ || entity instanceof EnderDragon || entity instanceof WitherBoss || entity instanceof GasZombie) {
            isUndeadOrExempt = true;
        }

        boolean inWater = InfectedFluidHelper.isInInfectedWater(entity);
        BlockPos feetPos = entity.m_20183_();
        // Both the block at the feet and the block the entity stands on are checked; either one
        // being infected is enough.
        BlockPos standOnPos = entity.m_20097_();
        boolean standingOnInfected = false;
        if (isInfectedBlock(entity.m_9236_().m_8055_(feetPos).m_60734_())) {
            standingOnInfected = true;
        } else if (isInfectedBlock(entity.m_9236_().m_8055_(standOnPos).m_60734_())) {
            standingOnInfected = true;
        }

        // 1. Alive entity effects
        if (!isCreativeOrSpectator && !isUndeadOrExempt) {
            // Infected water wins over infected ground. Water applies stronger poison and a
            // 1-point hit every 20 ticks, while ground applies the lowest poison level and a
            // 1-point hit every 60 ticks.
            if (inWater) {
                // Apply Poison III (Level 3 / Amplifier 2) for 5s
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 2));
                // Apply Nausea I (Level 1 / Amplifier 0) for 5s
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
                // Deal half a heart (1hp) every second (20 ticks)
                if (entity.f_19797_ % 20 == 0) {
                    // Particles spawn only when the hurt call returns true, so a hit that does not
                    // land shows none.
                    boolean hurt = entity.m_6469_(entity.m_269291_().m_269425_(), 1.0f);
                    if (hurt && entity.m_9236_() instanceof ServerLevel sl) {
                        for (int i = 0; i < 6; i++) {
                            // Six particles at random points inside the bounding box. x and z are
                            // offset from the center by a random fraction between -0.5 and 0.5 of
                            // the width, and y rises by a random fraction of the height.
                            double rx = entity.m_20185_() + (entity.m_217043_().m_188500_() - 0.5) * entity.m_20205_();
                            double ry = entity.m_20186_() + entity.m_217043_().m_188500_() * entity.m_20206_();
                            double rz = entity.m_20189_() + (entity.m_217043_().m_188500_() - 0.5) * entity.m_20205_();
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
                // The counter lives in the zombie's persistent data and resets to 0 on the first
                // tick its eyes leave infected water. From 300 on, the accessor is invoked with
                // 300 on every submerged tick.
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
                // Any tick without exposure resets the count to 0, so the exposure must be
                // unbroken for 300 ticks.
                int convTicks = entity.getPersistentData().m_128451_("InfectedConversionTime") + 1;
                entity.getPersistentData().m_128405_("InfectedConversionTime", convTicks);

                // performEnvironmentalConversion handles only villagers, piglins, hoglins and
                // horses. Other entities keep counting past 300 and trigger it every tick with no
                // effect.
                if (convTicks >= 300) {
                    performEnvironmentalConversion(entity);
                }
            } else {
                entity.getPersistentData().m_128405_("InfectedConversionTime", 0);
            }
        }
    }

    /**
     * Replaces the entity with its converted type at the same position and rotation, copying baby
     * state, name, name visibility and persistence. It then discards the original and plays a
     * sound or level event. Horses also keep tamed state and copies of inventory slots 0 and 1. A
     * null from creation leaves the original in place, so the conversion is tried again on the
     * next tick.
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
                    newInv.m_6836_(0, oldInv.m_8020_(0).m_41777_()); // Saddle
                    newInv.m_6836_(1, oldInv.m_8020_(1).m_41777_()); // Armor
                    zombieHorse.m_5757_(newInv);
                }

                level.m_7967_(zombieHorse);
                horse.m_146870_();
                level.m_5594_(null, horse.m_20183_(), SoundEvents.f_12606_, SoundSource.NEUTRAL, 1.0f, 1.0f);
            }
        }
    }

    /**
     * Drops whatever sits in locked player-inventory slots of the menu just opened, so a
     * restricted zombie cannot reach those items through a container screen.
     */
    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        enforceZombieContainerMenu(player);
    }

    /**
     * Order matters here. The cursor stack is first returned to active slots or dropped, so
     * clearing the menu cannot lose it. Locked menu slots and the inventory are enforced next, and
     * sack slots are synced last.
     */
    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        flushZombieCarriedStack(player);
        enforceZombieContainerMenu(player);
        enforceZombieInventory(player);
        AfterdeathSackHelper.syncExtraSlots(player);
    }

    /**
     * Fires for chest-slot changes of any player on either side. The sack helper receives both the
     * old and new stacks; the advancement is granted only on the server.
     */
    @SubscribeEvent
    public static void onLivingEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getSlot() != EquipmentSlot.CHEST) return;
        if (!(event.getEntity() instanceof Player player)) return;
        
        // Handle the sack capacity and item drop logic
        AfterdeathSackHelper.onSackEquippedChanged(player, event.getFrom(), event.getTo());
        
        // Grant the sack advancement
        if (!event.getTo().m_41619_() && event.getTo().m_150930_(ExampleMod.SACK.get())) {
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
            // The tossed item entity's stack is handed back to the inventory. Cancelling keeps the
            // item entity from entering the world.
            player.m_150109_().m_36054_(event.getEntity().m_32055_());
        }
    }

    /**
     * For restricted zombies the vanilla pickup is always cancelled and replaced. A copy of the
     * stack is moved into the active slots and the moved count is reported as picked up. The item
     * entity keeps whatever did not fit, or is removed when nothing is left. If nothing fits, the
     * item stays on the ground. Example: a stack of 10 where 6 fit leaves 4 on the ground.
     */
    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        Player player = event.getEntity();
        if (!player.m_9236_().f_46443_) {
            if (AfterdeathSackHelper.isZombieRestricted(player)) {
                // Zombies can only pick items up into their active slots
                ItemEntity itemEntity = event.getItem();
                ItemStack pending = itemEntity.m_32055_().m_41777_();
                int beforeCount = pending.m_41613_();
                AfterdeathSackHelper.moveIntoActiveSlots(player, pending, true);
                int moved = beforeCount - pending.m_41613_();
                if (moved > 0) {
                    event.setCanceled(true);
                    player.m_7938_(itemEntity, moved);
                    if (player instanceof ServerPlayer sp) {
                        if (itemEntity.m_32055_().m_150930_(ExampleMod.TOTEM_SHARD.get())) AfterdeathAdvancements.grant(sp, "shattered_immortality");
                        else if (itemEntity.m_32055_().m_150930_(ExampleMod.HEART_OF_LIFE.get())) AfterdeathAdvancements.grant(sp, "spark_of_life");
                    }
                    if (pending.m_41619_()) itemEntity.m_146870_();
                    else itemEntity.m_32045_(pending);
                } else {
                    event.setCanceled(true);
                }
                return;
            }
        }
    }

    /**
     * Crafting either item grants its advancement. The same grants also come from pickup and from
     * the once-a-second inventory scan, so whichever happens first awards it.
     */
    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            if (event.getCrafting().m_150930_(ExampleMod.HEART_OF_LIFE.get())) AfterdeathAdvancements.grant(sp, "spark_of_life");
            else if (event.getCrafting().m_150930_(ExampleMod.TOTEM_SHARD.get())) AfterdeathAdvancements.grant(sp, "shattered_immortality");
        }
    }

    // Infected blocks mine at the speed of their original block's state.
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // The guard stops recursion: asking for the vanilla state's dig speed fires this same
        // event again, and while the guard is set that nested event keeps its own speed.
        if (RECURSION_GUARD.get()) return;
        
        Player player = event.getEntity();
        BlockState state = event.getState();
        Block block = state.m_60734_();
        
        // 1. Infected Block Speed Override
        if (ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.containsKey(block)) {
            RECURSION_GUARD.set(true);
            try {
                BlockState vanilla = InfectedBlockHelper.getVanillaState(state);
                // The vanilla state's dig speed overwrites any speed earlier handlers set. The
                // underwater multiplier below then applies on top of it.
                float speed = player.getDigSpeed(vanilla, event.getPosition().orElse(null));
                event.setNewSpeed(speed);
            } finally {
                RECURSION_GUARD.set(false);
            }
        }

        // 2. Faster underwater mining for zombies and heavily infected players
        boolean hasAdvancedMiningInWater;
        // The server reads stored infection data. The client has none here, so it treats having
        // both water breathing and night vision active as the sign, the pair the server hands out
        // to undead and heavily infected players.
        if (!player.m_9236_().f_46443_) {
            // Server-side: zombies, or humans at 75%+ infection
            hasAdvancedMiningInWater = AfterdeathPlayerData.isZombie(player) || AfterdeathPlayerData.getInfection(player) >= 75;
        } else {
            // Client-side: inferred from the player's active effects
            hasAdvancedMiningInWater = player.m_21023_(net.minecraft.world.effect.MobEffects.f_19608_) && player.m_21023_(net.minecraft.world.effect.MobEffects.f_19611_);
        }

        // Applies only while the player is under water: ×5, and ×25 when off the ground. A base
        // speed of 2.0 becomes 10 when standing on the bottom and 50 when swimming.
        if (hasAdvancedMiningInWater && player.m_5842_()) {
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
        // Same guard as for break speed, because the harvest check on the vanilla state can fire
        // this event again.
        if (RECURSION_GUARD.get()) return;
        
        BlockState state = event.getTargetBlock();
        if (ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.containsKey(state.m_60734_())) {
            RECURSION_GUARD.set(true);
            try {
                BlockState vanilla = InfectedBlockHelper.getVanillaState(state);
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
        // Example: a block with an infected variant that forms where infected water sits at pos,
        // at liquidPos or in any of the six neighbours of pos becomes that variant in the matching
        // state. The neighbour scan runs only when the four direct checks all fail.
        BlockState newState = event.getNewState();
        Block placed = newState.m_60734_();
        Block infected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(placed);
        if (infected == null) return;

        LevelAccessor level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockPos liquidPos = event.getLiquidPos();

        boolean touchingInfected = level.m_6425_(pos).m_192917_(ExampleMod.INFECTED_WATER.get())
                || level.m_6425_(pos).m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get())
                || level.m_6425_(liquidPos).m_192917_(ExampleMod.INFECTED_WATER.get())
                || level.m_6425_(liquidPos).m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get());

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
            event.setNewState(InfectedBlockHelper.getMatchingState(newState, infected));
        }
    }

    // Breaking an infected block sheds a dusting of infection particles.
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockState state = event.getState();
        if (!isInfectedBlock(state.m_60734_())) return;
        BlockPos pos = event.getPos();
        level.m_8767_(ParticleTypes.f_123755_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                14, 0.35, 0.35, 0.35, 0.01);
    }

    /**
     * Cancelling here stops the hit before onLivingHurt sees it. Checks run in order: a bogged
     * player's poison heal, snowball knockback on undead players, then wither-skeleton immunities.
     */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Bogged-stage players heal instead of taking poison damage.
        if (event.getEntity() instanceof ServerPlayer sp
                && AfterdeathPlayerData.isZombie(sp)
                && AfterdeathStage.zombieStage(sp) == AfterdeathStage.ZombieStage.BOGGED
                && event.getSource().m_276093_(DamageTypes.f_268515_)
                && sp.m_21023_(MobEffects.f_19614_)) {
            event.setCanceled(true);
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
            // Knockback direction comes from the ball's position relative to the player. When the
            // two nearly coincide, with a squared distance under 1e-4, a tiny random direction is
            // drawn again until it is long enough, so the direction is never zero.
            if (event.getSource().m_7640_() instanceof net.minecraft.world.entity.projectile.Snowball ball) {
                double dx = ball.m_20185_() - sp.m_20185_();
                double dz = ball.m_20189_() - sp.m_20189_();
                while (dx * dx + dz * dz < 1.0E-4D) {
                    dx = (Math.random() - Math.random()) * 0.01D;
                    dz = (Math.random() - Math.random()) * 0.01D;
                }
                sp.m_147240_(0.4D, dx, dz);
                // The motion packet goes to the player's own connection, and the damage packet is
                // sent through the chunk source so the hurt effect shows even though the hit is
                // cancelled.
                sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
                
                DamageSource ds = ball.m_269291_().m_269390_(ball, ball.m_19749_());
                ClientboundDamageEventPacket packet = new ClientboundDamageEventPacket(sp, ds);
                ((ServerLevel) sp.m_9236_()).m_7726_().m_8394_(sp, packet);
                
                playZombieHurtSound(sp);
                event.setCanceled(true);
                return;
            }
            
            // Wither damage heals a wither-skeleton player 1 point instead. Damage with the tag
            // used for the sun checks is ignored entirely.
            if (AfterdeathStage.isWitherSkeletonStage(sp)) {
                // Wither damage prevention
                if (event.getSource().m_276093_(DamageTypes.f_268493_)) {
                    event.setCanceled(true);
                    healWitherSkeletonFromWither(sp);
                    return;
                }
                if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

    /**
     * Runs for every hurt living entity and adjusts the amount in a fixed order: husk hunger,
     * shard protection, the victim's zombie-stage and skeleton-stage multipliers, rusty tool and
     * armor effects, then the attacker's form. Multipliers compound. A rotting zombie hit in melee
     * for 8 with a shard gets 8 × 0.75 × 0.75 = 4.5. An undead-player attacker returns early, so
     * its hits never reach the infected-mob step.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Husk stage specialized mechanics
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker && AfterdeathPlayerData.isZombie(attacker)) {
            String type = AfterdeathPlayerData.getUndeadType(attacker);
            // Husk players inflict hunger on direct hits
            if ("husk".equals(type) && Config.huskHungerOnHit && event.getSource().m_7640_() == attacker) {
                int duration = Config.huskHungerDurationSeconds * 20;
                event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19612_, duration, 0));
                AfterdeathAdvancements.grant(attacker, "pharaoh_curse");
            }
            if (AfterdeathStage.zombieStage(attacker) == AfterdeathStage.ZombieStage.PARCHED) {
            }
        }

        // Try to trigger totem shard protection before applying lethal damage
        if (event.getEntity() instanceof ServerPlayer player) {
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
            // Melee is checked first: the causing entity is living and is also the direct entity.
            // A melee hit therefore never gets a tag bonus, even if its type carries the tag. An
            // old-stage player hit for 6 by a tagged non-melee source takes 9.
            boolean rotting = stage == AfterdeathStage.ZombieStage.ROTTING_ZOMBIE || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED || stage == AfterdeathStage.ZombieStage.ROTTING_HUSK;
            boolean old = stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED || stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK;
            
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
                // baseMult is the config percent as a fraction, and it compounds with the rotting
                // or old rule above. For a bloated drowned at 150 percent, tagged damage of 4
                // first becomes 6 through the old rule, then 6 × 1.5 × 2.0 = 18.
                float baseMult = Config.drownedSunDamageMultiplierPercent / 100.0F;
                float stageMult = 1.0f;
                if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED) stageMult = 1.25f;
                else if (stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED) stageMult = 1.5f;
                else if (stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) stageMult = 2.0f;
                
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
        // Only the causing entity's main hand is checked, not the direct entity, so a hit whose
        // direct entity is a projectile still counts. Living players gain 3 infection through
        // addInfection, undead players are skipped, and any other target gets 60 ticks of poison.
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
        
        // Needs a living direct attacker other than the victim and a damage type other than the
        // one excluded here. Horses count only rusty horse armor in slot 1; other entities count
        // each worn rusty piece.
        if (directAttacker instanceof net.minecraft.world.entity.LivingEntity attackerLiving && attackerLiving != living && !event.getSource().m_276093_(DamageTypes.f_268440_)) {
            int rustyPieces = 0;
            
            if (living instanceof net.minecraft.world.entity.animal.horse.AbstractHorse horse) {
                SimpleContainer inv = ((IAbstractHorseAccessor) horse).afterdeath$getInventory();
                if (inv != null) {
                    ItemStack armor = inv.m_8020_(1); // Slot 1 is armor for horses
                    if (armor.m_41720_() == ExampleMod.RUSTY_IRON_HORSE_ARMOR.get()) {
                        rustyPieces = 1;
                    }
                }
            } else {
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
        // Everything from here applies to hits caused by an undead player and ends in a return, so
        // those hits never add infected-mob infection below.
        if (attacker instanceof ServerPlayer attackerPlayer && AfterdeathPlayerData.isZombie(attackerPlayer)) {
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(attackerPlayer);
            // Husk Hunger applied for Fresh, Rotting, and Mummified stages
            if (Config.huskHungerOnHit
                    && (stage == AfterdeathStage.ZombieStage.FRESH_HUSK || stage == AfterdeathStage.ZombieStage.ROTTING_HUSK || stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK)
                    && event.getSource().m_7640_() == attackerPlayer) {
                int duration = Config.huskHungerDurationSeconds * 20;
                event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19612_, duration, 0));
            }
            // Melee damage modifier of the attacker's form: 50 percent turns 1.0 damage into 1.5.
            if (event.getSource().m_7640_() == attackerPlayer) {
                // A negative percent lowers the hit: -25 turns 4 into 3, and -100 removes the
                // damage entirely.
                int percent = isBoneStage(stage) ? Config.skeletonDamageMultiplierPercent : Config.zombieDamageMultiplierPercent;
                event.setAmount(event.getAmount() * (1.0f + percent / 100.0f));
            }
            if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                if (Config.witherSkeletonSwordDamageBonusPercent != 0
                        && event.getSource().m_7640_() == attackerPlayer
                        && attackerPlayer.m_21205_().m_41720_() instanceof net.minecraft.world.item.SwordItem) {
                    // Compounds with the form multiplier: a melee hit of 4 becomes 6 at 50
                    // percent, then 9 with a 50 percent sword bonus.
                    event.setAmount(event.getAmount() * (1.0f + Config.witherSkeletonSwordDamageBonusPercent / 100.0f));
                }
                if (Config.witherSkeletonAppliesWither
                        && event.getSource().m_7639_() == attackerPlayer
                        && event.getSource().m_7640_() == attackerPlayer) {
                    // The duration is at least one second even when the config is 0 or negative: a
                    // setting of 0 gives 20 ticks.
                    event.getEntity().m_7292_(new MobEffectInstance(
                            MobEffects.f_19615_,
                            Math.max(1, Config.witherSkeletonWitherDurationSeconds) * 20,
                            0,
                            false,
                            true,
                            true));
                }
            }
            // When the attacker is burning, the victim is set alight for 4, through the same call
            // burnInSunlight uses with 8.
            if (attackerPlayer.m_6060_()) {
                event.getEntity().m_20254_(4);
            }

            if (event.getEntity() instanceof Mob victim) {
                if (!attackerPlayer.m_7500_()) {
                    // Mobs outside INFECTION_SOURCES remember the attacker. So do zombie-family
                    // mobs hit by a bone-stage player. Other infection sources hit by a
                    // flesh-stage player remember nothing and stay passive. Creative attackers
                    // never create an entry.
                    if (!victim.m_6095_().m_204039_(INFECTION_SOURCES) || (isBoneStage(stage) && isZombieFamilyMob(victim))) {
                        rememberRetaliation(victim, attackerPlayer);
                    }
                }
            }

            // Infection gain from zombie attacks
            if (event.getEntity() instanceof ServerPlayer hp && !AfterdeathPlayerData.isZombie(hp)) {
                // An undead player hitting a living player adds the configured amount through
                // addInfection, which can transform the victim within this same hurt event.
                addInfection(hp, Config.infectionPerZombiePlayerHit);
            }
            return;
        }

        // Infection accumulation from infected mob attacks
        if (attacker instanceof net.minecraft.world.entity.LivingEntity attackerLiving && event.getEntity() instanceof ServerPlayer hp && !AfterdeathPlayerData.isZombie(hp)) {
            int infection = infectionFromMob(attackerLiving, event.getSource().m_7640_());
            addInfection(hp, infection);
        }
    }

    /**
     * Two filters run here. First, tamed undead mobs may only pick targets that are not tamed, not
     * their owner, and tied to the owner's or their own recent fights. Then, for player targets,
     * mobs drop undead players they should ignore, and drop living players at infection 75 or more
     * unless they always attack or are retaliating. Setting the target to null and cancelling both
     * keep the mob from switching.
     */
    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        // Undead Tamed Protections
        if (event.getEntity() instanceof net.minecraft.world.entity.Mob mob && mob.getPersistentData().m_128471_("UndeadTamed")) {
            net.minecraft.world.entity.LivingEntity newTarget = event.getNewTarget();
            if (newTarget != null) {
                if (newTarget.getPersistentData().m_128471_("UndeadTamed")) {
                    event.setCanceled(true);
                    return;
                }
                if (mob.getPersistentData().m_128403_("UndeadOwner")) {
                    java.util.UUID ownerUuid = mob.getPersistentData().m_128342_("UndeadOwner");
                    if (newTarget.m_20148_().equals(ownerUuid)) {
                        event.setCanceled(true);
                        return;
                    }
                    net.minecraft.world.entity.player.Player owner = mob.m_9236_().m_46003_(ownerUuid);
                    if (owner != null) {
                        // Only allow targets that hurt the owner, were hurt by the owner, or hurt this mob
                        boolean isValid = false;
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
                        // When the owner cannot be found in the mob's level, only the mob's own
                        // last attacker is allowed. The same rule holds below for a tamed mob with
                        // no owner UUID.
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

        if (!(event.getNewTarget() instanceof ServerPlayer target)) {
            return;
        }

        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }

        if (shouldMobIgnoreZombiePlayer(mob, target)) {
            event.setNewTarget(null);
            event.setCanceled(true);
            return;
        }

        // Infection of 75 or more lets a living player pass as undead under the
        // hostileMobsIgnoreZombiePlayers switch, unless the mob always targets players or is
        // retaliating against this one.
        if (AfterdeathPlayerData.getInfection(target) >= 75
                && !AfterdeathPlayerData.isZombie(target)
                && Config.hostileMobsIgnoreZombiePlayers
                && !shouldAlwaysTargetPlayer(mob, target)
                && !isRetaliating(mob, target)) {
            event.setNewTarget(null);
            event.setCanceled(true);
        }
    }

    /**
     * Cancels only entity hits by projectiles from tamed undead mobs, when the hit entity is the
     * owner or another tamed undead. Block hits and projectiles from untamed shooters pass
     * unchanged.
     */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        net.minecraft.world.entity.projectile.Projectile projectile = event.getProjectile();
        if (projectile.m_9236_().m_5776_()) return;

        net.minecraft.world.entity.Entity shooter = projectile.m_19749_();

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

    /**
     * Cancelling the anger event keeps endermen from turning on bone-stage undead players. Zombie
     * stages and living players get vanilla behaviour.
     */
    @SubscribeEvent
    public static void onEnderManAnger(EnderManAngerEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player && AfterdeathPlayerData.isZombie(player) && AfterdeathStage.isBoneStage(player)) {
            event.setCanceled(true);
        }
    }

    /**
     * Bone-stage undead players cannot heal except while BONE_HEALING is set. Only this class's
     * heal helpers set it: the parched weakness heal, bogged poison heal, wither heal and
     * bone-item heal. Every other heal on such a player is cancelled.
     */
    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && AfterdeathPlayerData.isZombie(player) && AfterdeathStage.isBoneStage(player)) {
            if (!BONE_HEALING.get()) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Walks every slot index the inventory reports. Any item that is an ArrowItem or a subclass of
     * it counts as an arrow.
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

    /**
     * Applies only to undead players firing one of the two weapons checked below, and only when
     * hasInfiniteBoneArrows allows free arrows. If the inventory still holds real arrows and the
     * lookup found one, the event receives a copy of that stack instead.
     */
    @SubscribeEvent
    public static void onGetProjectile(net.minecraftforge.event.entity.living.LivingGetProjectileEvent event) {
        if (event.getEntity() instanceof Player player && AfterdeathPlayerData.isZombie(player)) {
            Item shooterItem = event.getProjectileWeaponItemStack().m_41720_();
            if (shooterItem != Items.f_42411_ && shooterItem != Items.f_42717_) {
                return;
            }

            net.minecraft.world.item.ItemStack projectileStack = event.getProjectileItemStack();

            if (hasInfiniteBoneArrows(player)) {
                // An infinite arrow is made when the normal lookup found no real arrow, or when
                // the inventory holds none at all. Bogged and parched stages get a tipped arrow
                // with a stage-specific potion when their switch is on, and other stages get a
                // plain arrow.
                if (projectileStack.m_41619_() || !(projectileStack.m_41720_() instanceof net.minecraft.world.item.ArrowItem) || hasNoArrowsInInventory(player)) {
                    AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
                    if (stage == AfterdeathStage.ZombieStage.BOGGED && Config.boggedShootPoisonArrows) {
                        net.minecraft.world.item.ItemStack tippedArrow = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42738_);
                        net.minecraft.world.item.alchemy.PotionUtils.m_43549_(tippedArrow, net.minecraft.world.item.alchemy.Potions.f_43584_);
                        event.setProjectileItemStack(tippedArrow);
                    } else if (stage == AfterdeathStage.ZombieStage.PARCHED && Config.parchedShootWeaknessArrows) {
                        net.minecraft.world.item.ItemStack tippedArrow = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42738_);
                        net.minecraft.world.item.alchemy.PotionUtils.m_43549_(tippedArrow, net.minecraft.world.item.alchemy.Potions.f_43593_);
                        event.setProjectileItemStack(tippedArrow);
                    } else {
                        event.setProjectileItemStack(new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42412_));
                    }
                } else {
                    // With real arrows present, the event carries a copy rather than the inventory
                    // stack that the lookup found.
                    event.setProjectileItemStack(projectileStack.m_41777_());
                }
            }
        }
    }

    /**
     * Bone-stage players cannot start eating. Any item that passes the food check onItemUseFinish
     * also uses is cancelled at the start.
     */
    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof ServerPlayer player && AfterdeathPlayerData.isZombie(player) && AfterdeathStage.isBoneStage(player)) {
            if (event.getItem().m_41720_().m_41472_()) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Golden apples are handled before the food adjustment, so an apple gets both its cure or
     * infection logic and adjustFoodForState.
     */
    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            net.minecraft.world.item.ItemStack used = event.getItem();

            if (used.m_150930_(Items.f_42436_) || used.m_150930_(Items.f_42437_)) {
                handleGoldenAppleFinished(player, used);
            }

            if (used.m_41720_().m_41472_()) {
                adjustFoodForState(player, used);
            }
        }
    }

    /**
     * For bone-stage undead players only. Edible items fail outright. The healing item is used on
     * the server through healBoneStagePlayer, while both sides cancel with the sided success
     * result, so the client shows success and the server consumes.
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();

        if (!AfterdeathPlayerData.isZombie(player) || !AfterdeathStage.isBoneStage(player)) {
            return;
        }

        if (stack.m_41720_().m_41472_()) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
            return;
        }

        if (!stack.m_150930_(Items.f_42500_)) {
            return;
        }

        if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            healBoneStagePlayer(serverPlayer, stack, event.getHand());
        }
        event.setCancellationResult(InteractionResult.m_19078_(player.m_9236_().f_46443_));
        event.setCanceled(true);
    }

    /**
     * Handles three independent cases in order: taking infected water out of a marked waterlogged
     * block, waxing or scraping infected copper-like blocks by mapping through their original
     * block, and blocking interactions the undead player's stage forbids.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos);
        net.minecraft.world.level.block.Block block = state.m_60734_();

        // Only for this one item on a position still marked in InfectedWaterloggedData and still
        // waterlogged. The server clears the block's waterlogged property if it has one and
        // removes the mark. Unless the player has the instant-build ability flag, one item is used
        // and a rusty infected-water bucket is handed back.
        if (stack.m_150930_(Items.f_42446_)
                && InfectedWaterloggedData.isMarked(level, pos)
                && InfectedFluidHelper.isWaterlogged(state)) {
            if (!level.f_46443_) {
                if (state.m_61138_(BlockStateProperties.f_61362_)) {
                    level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, false), 3);
                }
                if (level instanceof ServerLevel serverLevel) {
                    InfectedWaterloggedData.set(serverLevel, pos, false);
                }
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

        // Only these six infected block classes expose an original block here. Other infected
        // kinds skip waxing and scraping and go straight to the stage checks.
        if (block instanceof InfectedGenericBlock igb) originalBlock = igb.getOriginalBlock();
        else if (block instanceof InfectedSlabBlock isb) originalBlock = isb.getOriginalBlock();
        else if (block instanceof InfectedStairBlock ist) originalBlock = ist.getOriginalBlock();
        else if (block instanceof InfectedRotatedPillarBlock irp) originalBlock = irp.getOriginalBlock();
        else if (block instanceof InfectedWallBlock iwb) originalBlock = iwb.getOriginalBlock();
        else if (block instanceof InfectedFenceBlock ifb) originalBlock = ifb.getOriginalBlock();

        if (originalBlock != null) {
            // Waxing maps infected block, to original block, to waxed original through
            // HoneycombItem's map, to that block's infected form. If either lookup is missing, the
            // honeycomb falls through to the stage checks without being used.
            if (stack.m_150930_(Items.f_42784_)) {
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

        // Stage restrictions apply only to non-creative undead players. Sneaking with something in
        // the main hand skips them, which still allows placing blocks against doors or chests.
        if (!AfterdeathPlayerData.isZombie(player) || player.m_7500_()) {
            return;
        }

        if (player.m_6144_() && !player.m_21205_().m_41619_()) {
            return;
        }

        boolean blocked = false;
        // The first matching rule decides. A blocked click fails and cancels the event, leaving
        // the block untouched.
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

    /**
     * Checks run in order, and the first that applies ends the handler: undead never trade with
     * villagers, a living player cures a stunned undead, a bogged player gets sheared, undead mobs
     * get tamed, zombie and skeleton horses are handled, and spiders are ridden. The method runs
     * on both sides, so most world changes sit behind a client check while the result and
     * cancellation are set on both sides.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        Entity target = event.getTarget();
        ItemStack stack = event.getItemStack();
        Level level = player.m_9236_();

        if (AfterdeathPlayerData.isZombie(player) && target instanceof AbstractVillager) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
            return;
        }

        if (Config.enableForcedCure && !player.m_9236_().m_5776_() && target instanceof Player targetPlayer && AfterdeathPlayerData.isZombie(targetPlayer)) {
            // Curing and surgery work only while the stored HolinessStunnedUntil game time is
            // later than the current game time, and only when the acting player is living.
            long stunTime = targetPlayer.getPersistentData().m_128454_("HolinessStunnedUntil");
            if (stunTime > level.m_46467_() && !AfterdeathPlayerData.isZombie(player)) {
                AfterdeathStage.ZombieStage targetStage = AfterdeathStage.zombieStage(targetPlayer);
                // Only non-bone, non-wither stages can be cured directly
                if (!AfterdeathStage.isBoneStage(targetPlayer) && !AfterdeathStage.isWitherSkeletonStage(targetPlayer)
                        && stack.m_150930_(Items.f_42436_)) {
                    // The golden-apple cure uses one apple unless the actor has the instant-build
                    // ability flag, then clears the stun key so it cannot be reused.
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
                if (targetStage == AfterdeathStage.ZombieStage.SKELETON ||
                           targetStage == AfterdeathStage.ZombieStage.BOGGED ||
                           targetStage == AfterdeathStage.ZombieStage.PARCHED ||
                           targetStage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                    if (stack.m_150930_(Items.f_42583_)) {
                        if (!player.m_150110_().f_35937_) {
                            stack.m_41774_(1);
                        }
                        // Each item fed adds 1, up to 24. At 24 the count resets, and the target
                        // leaves the bone stages for the flesh type matching its skeleton variant.
                        // Zombie age restarts at 0, owned skeletons are untamed, and a fresh
                        // 200-tick stun opens the golden-apple window again. Idle progress decays
                        // one step per 40 ticks in tickSurgeryDecay.
                        int count = AfterdeathPlayerData.getSurgeryRottenFleshCount(targetPlayer);
                        count = Math.min(24, count + 1); // Cap it at 24
                        AfterdeathPlayerData.setSurgeryRottenFleshCount(targetPlayer, count);
                        targetPlayer.getPersistentData().m_128356_("LastSurgeryInteraction", level.m_46467_());
                        
                        SoundEvent sound = getRandomSurgerySound(level.f_46441_);
                        level.m_5594_(null, targetPlayer.m_20183_(), sound, SoundSource.PLAYERS, 1.0f, 1.0f);
                        
                        if (count >= 24) {
                            AfterdeathPlayerData.setSurgeryRottenFleshCount(targetPlayer, 0);
                            if (targetStage == AfterdeathStage.ZombieStage.BOGGED) {
                                AfterdeathPlayerData.setUndeadType(targetPlayer, "drowned");
                            } else if (targetStage == AfterdeathStage.ZombieStage.PARCHED) {
                                AfterdeathPlayerData.setUndeadType(targetPlayer, "husk");
                            } else {
                                AfterdeathPlayerData.setUndeadType(targetPlayer, "zombie");
                            }
                            AfterdeathPlayerData.get(targetPlayer).m_128379_("IsWitherSkeleton", false);
                            AfterdeathPlayerData.setZombieAgeTicks(targetPlayer, 0L);
                            
                            untameSkeletonsOwnedBy(targetPlayer, false, true);
                            clearCachedZombieStage(targetPlayer.m_20148_());
                            refreshPlayerDimensionsSafely(targetPlayer);
                            
                            // Apply the respective stun time
                            int freshStun = 200;
                            targetPlayer.getPersistentData().m_128356_("HolinessStunnedUntil", level.m_46467_() + freshStun);
                            targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19619_, freshStun, 0, false, false, true));
                            targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19613_, freshStun, 3, false, false, true));
                            targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, freshStun, 3, false, false, true));
                            
                            level.m_5594_(null, targetPlayer.m_20183_(), SoundEvents.f_12616_, SoundSource.PLAYERS, 1.0f, 1.0f);
                        }
                        
                        AfterdeathNetwork.syncStateToTrackingAndSelf((ServerPlayer) targetPlayer);
                        event.setCancellationResult(InteractionResult.SUCCESS);
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }

        // A bogged undead player can be sheared once until it regrows. The server marks it sheared
        // with a regrowth timer of 0 and drops two item stacks one block above the target.
        // tickDrowningAndDrying clears the mark after boggedMushroomRegrowthSeconds spent wet.
        if (Config.enableForcedCure && target instanceof Player shearTarget && AfterdeathPlayerData.isZombie(shearTarget) && 
            AfterdeathStage.zombieStage(shearTarget) == AfterdeathStage.ZombieStage.BOGGED && 
            (stack.m_150930_(Items.f_42574_) || stack.m_41720_() == ExampleMod.RUSTY_SHEARS.get()) && !AfterdeathPlayerData.isSheared(shearTarget) && Config.boggedShearable) {
            if (!level.m_5776_()) {
                AfterdeathPlayerData.setSheared(shearTarget, true);
                AfterdeathPlayerData.setShearedTime(shearTarget, 0L);
                Containers.m_18992_(level, shearTarget.m_20185_(), shearTarget.m_20186_() + 1.0, shearTarget.m_20189_(), new ItemStack(Items.f_41953_));
                Containers.m_18992_(level, shearTarget.m_20185_(), shearTarget.m_20186_() + 1.0, shearTarget.m_20189_(), new ItemStack(Items.f_41952_));
                if (!player.m_150110_().f_35937_) {
                    stack.m_41622_(1, player, user -> user.m_21190_(event.getHand()));
                }
                level.m_5594_(null, shearTarget.m_20183_(), SoundEvents.f_12344_, SoundSource.PLAYERS, 1.0f, 1.0f);
                AfterdeathNetwork.syncStateToTrackingAndSelf((ServerPlayer) shearTarget);
            }
            event.setCancellationResult(InteractionResult.m_19078_(level.m_5776_()));
            event.setCanceled(true);
            return;
        }

        // Undead Tame system
        if (Config.enableUndeadCommander && !player.m_9236_().m_5776_() && AfterdeathPlayerData.isZombie(player)) {
            AfterdeathStage.ZombieStage actorStage = AfterdeathStage.zombieStage(player);

            if (actorStage == AfterdeathStage.ZombieStage.WITHER_SKELETON && target instanceof AbstractSkeleton skeleton && stack.m_150930_(Items.f_42500_)) {
                boolean alreadyTamed = skeleton.getPersistentData().m_128471_("UndeadTamed");
                if (!alreadyTamed) {
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    // Wither skeletons tame with a 25 percent chance and other skeletons with 80
                    // percent. The random double lies in [0, 1), so a chance of 0.8 succeeds for
                    // values below 0.8.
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

            boolean canTameZombies = actorStage == AfterdeathStage.ZombieStage.OLD_ZOMBIE ||
                                     actorStage == AfterdeathStage.ZombieStage.BLOATED_DROWNED ||
                                     actorStage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK;

            if (canTameZombies && target instanceof Zombie zombie && stack.m_150930_(Items.f_42583_)) {
                boolean alreadyTamed = zombie.getPersistentData().m_128471_("UndeadTamed");
                if (!alreadyTamed) {
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    // Zombified piglins tame with a 40 percent chance, GasZombie with 25 and other
                    // zombies with 75. Only players in an old tier can tame zombies.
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
            // This one item is left to vanilla handling untouched.
            if (stack.m_150930_(Items.f_42655_)) {
                return;
            }
            // Off-hand clicks are cancelled with PASS, so only the main-hand click acts and
            // nothing happens twice.
            if (event.getHand() == InteractionHand.OFF_HAND) {
                event.setCancellationResult(InteractionResult.PASS);
                event.setCanceled(true);
                return;
            }
            // Uses the client-side-capable state checks because this runs on both sides. A living
            // player or a bone-stage player is refused with the angry sound.
            boolean isZombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean isBone = AfterdeathStage.isBoneStageClientSafe(player);

            if (!isZombie || isBone) {
                playHorseAngrySound(horse, SoundEvents.f_12605_);
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            // An untamed horse accepts only this item. It is used up on both sides unless the
            // player has the instant-build ability flag, and the server rolls 50 percent to tame
            // the horse to this player.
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

            // Horse armor goes into slot 1 only when that slot is empty. One item is split off as
            // a copy, and the horse is told about the inventory change.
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

            // A non-sneaking click with none of the handled items rides the horse only when the
            // horse passes the saddle-state check; otherwise the click fails with the angry sound.
            // Sneaking falls through to vanilla.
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

            if (!isZombie || !isBone) {
                playHorseAngrySound(horse, SoundEvents.f_12425_);
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            if (!horse.m_30614_()) {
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
            
            if (isZombie && isBone) {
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

    /**
     * A second gate for mounts started any other way, applying the same stage rules as
     * onEntityInteract plus ownership for horses. Normal horses can be barred for all undead
     * players. Dismounting is never blocked.
     */
    @SubscribeEvent
    public static void onEntityMount(EntityMountEvent event) {
        if (!event.isMounting()) {
            return;
        }

        if (!(event.getEntityMounting() instanceof Player player)) {
            return;
        }

        Entity mounted = event.getEntityBeingMounted();

        if (mounted instanceof ZombieHorse horse) {
            boolean zombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean bone = AfterdeathStage.isBoneStageClientSafe(player);
        
            boolean isOwned = horse.m_30614_();
            if (!zombie || bone || !isOwned) {
                event.setCanceled(true);
            }

            return;
        }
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

        if (mounted instanceof Horse && AfterdeathPlayerData.isZombieClientSafe(player)
                && !Config.undeadCanRideNormalHorses) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    /**
     * Adjusts arrows and tridents shot by undead players and adds the mod's goals
     * and graveyard helmets to mobs joining a server level.
     */
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Server only. Each block below checks its own entity type, so several can apply to one
        // entity.
        if (event.getLevel().f_46443_) {
            return;
        }

        // Arrows from a player with infinite bone arrows can be picked up only in creative, so
        // free arrows cannot be collected.
        if (event.getEntity() instanceof AbstractArrow arrow && arrow.m_19749_() instanceof Player player && hasInfiniteBoneArrows(player)) {
            arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
        }

        if (event.getEntity() instanceof ThrownTrident trident
                && trident.m_19749_() instanceof ServerPlayer thrower
                && AfterdeathPlayerData.isZombie(thrower)
                && "drowned".equals(AfterdeathPlayerData.getUndeadType(thrower))
                && Config.drownedTridentLoyalty > 0) {

            // The loyalty data accessor is private, so it is read by reflection, first under the
            // name ID_LOYALTY and then under f_37558_. If both lookups fail, the trident keeps its
            // own loyalty without any error.
            try {
                Field field = ThrownTrident.class.getDeclaredField("ID_LOYALTY");
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                EntityDataAccessor<Byte> idLoyalty = (EntityDataAccessor<Byte>) field.get(null);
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

        // Every zombie and skeleton gets the follow and owner-target goals on each join, whether
        // it is tamed or not.
        if (!event.getLevel().m_5776_() && event.getEntity() instanceof Mob mob && (mob instanceof Zombie || mob instanceof AbstractSkeleton)) {
            mob.f_21345_.m_25352_(2, new UndeadCommanderGoals.FollowOwnerGoal((PathfinderMob) mob, 1.25D, 6.0F, 2.0F));
            mob.f_21346_.m_25352_(1, new UndeadCommanderGoals.TamedMobHurtByTargetGoal((PathfinderMob) mob));
            mob.f_21346_.m_25352_(2, new UndeadCommanderGoals.OwnerHurtByTargetGoal((PathfinderMob) mob));
            mob.f_21346_.m_25352_(3, new UndeadCommanderGoals.OwnerHurtTargetGoal((PathfinderMob) mob));
        }

        // The goal's predicate targets only undead players, following the per-form config. Snow
        // golems below target every undead player.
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

        // The entity tag keeps the avoid goal from being added again each time the same trader
        // joins.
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

        // A zombie that joins inside the graveyard structure with an empty head slot gets a random
        // helmet from GRAVEYARD_HELMETS, with its head drop chance set to 0.
        if (event.getEntity() instanceof Zombie zombie
                && event.getLevel() instanceof ServerLevel serverLevel) {
            BlockPos pos = zombie.m_20183_();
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

    /**
     * Overload for infection-driven turning, with no killer and no damage source. The undead type
     * then depends only on the player's surroundings.
     */
    private static void transformLivingPlayerIntoZombie(ServerPlayer player) {
        transformLivingPlayerIntoZombie(player, null, null);
    }

    /**
     * Returns true and cures only when the ritual cure is on and neither the golden apple nor the
     * heart of life is required. With requireWeaknessForCure the player must also have weakness.
     * onPlayerTick calls this every tick for undead players, so in that configuration they are
     * cured on their first tick that meets it.
     */
    private static boolean tryPassiveCure(ServerPlayer player) {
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

    /**
     * Living players only. A shard found in an allowed hand is used up, health is set to 1, shard
     * protection is applied and the death is cancelled. The player's level gets entity event 35
     * along with a sound at the player.
     */
    private static boolean tryPreventDeathWithShard(ServerPlayer player, LivingDeathEvent event) {
        if (!Config.totemShardPreventsDeath || AfterdeathPlayerData.isZombie(player)) {
            return false;
        }

        ItemStack shard = findUsableShard(player);
        if (shard.m_41619_()) {
            return false;
        }

        shard.m_41774_(1);
        player.m_21153_(1.0F);
        AfterdeathPlayerData.applyShardProtection(player);
        player.m_284548_().m_6269_(null, player, SoundEvents.f_12513_, SoundSource.PLAYERS, 0.5F, 1.2F);
        player.m_9236_().m_7605_(player, (byte) 35);
        AfterdeathAdvancements.grant(player, "not_today");
        event.setCanceled(true);
        return true;
    }

    /**
     * Applies when a living, non-immune player is killed by an undead player. If stealBodyInPvp is
     * on and the killer may body-steal, the killer is cured, set to infection 50 when infection is
     * enabled, and put on cooldown. A killer on cooldown yields NONE. Otherwise the outcome
     * depends only on victimBecomesZombie, including when stealBodyInPvp is off.
     */
    private static BodyStealOutcome tryBodySteal(ServerPlayer victim, Entity attacker) {
        if (!Config.enableCureByKillingPlayer || !(attacker instanceof ServerPlayer killer) || killer == victim) {
            return BodyStealOutcome.NONE;
        }
        if (AfterdeathPlayerData.isInfectionImmune(victim)) {
            return BodyStealOutcome.NONE;
        }

        if (!AfterdeathPlayerData.isZombie(killer) || AfterdeathPlayerData.isZombie(victim)) {
            return BodyStealOutcome.NONE;
        }

        if (!Config.stealBodyInPvp) {
        } else if (!AfterdeathPlayerData.canBodySteal(killer)) {
            return BodyStealOutcome.NONE;
        } else {
            AfterdeathPlayerData.cureToHuman(killer, true);
            if (Config.enableInfection) {
                AfterdeathPlayerData.setInfection(killer, 50);
            }
            AfterdeathAdvancements.grant(killer, "a_soul_for_a_soul");
            AfterdeathPlayerData.startBodyStealCooldown(killer);
            AfterdeathNetwork.syncStateToTrackingAndSelf(killer);
        }

        return Config.victimBecomesZombie ? BodyStealOutcome.VICTIM_BECOMES_ZOMBIE : BodyStealOutcome.VICTIM_STAYS_HUMAN;
    }

    /**
     * Sack slots are saved and cleared first, so they are not dropped here. Each main slot drops
     * according to its role: the selected slot by the main-hand switch, other hotbar slots by the
     * hotbar switch, the rest by the inventory switch. The armor and offhand lists each drop whole
     * according to their own switches.
     */
    private static void dropInventoryForZombification(ServerPlayer player) {
        AfterdeathSackHelper.saveAndClearEquippedSackSlots(player);
        Inventory inventory = player.m_150109_();
        int selected = inventory.f_35977_;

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

    /**
     * If a restricted zombie's selected slot cannot be selected, selection moves to slot 0 and the
     * client is told. Outside creative the old slot's stack is dropped when slot 0 is occupied, or
     * moved into slot 0 when it is empty. Example: slot 4 selected with slot 0 empty moves that
     * stack to slot 0.
     */
    private static void enforceZombieSelectedSlot(ServerPlayer player) {
        if (player.m_5833_() || !AfterdeathSackHelper.isZombieRestricted(player)) {
            return;
        }

        Inventory inventory = player.m_150109_();
        if (AfterdeathSackHelper.isSelectableHotbarSlot(player, inventory.f_35977_)) {
            return;
        }

        // Creative players only have their selection reset; their items stay where they are.
        if (player.m_7500_()) {
            inventory.f_35977_ = 0;
            player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(0));
            return;
        }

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

    /**
     * Drops every main-inventory stack in a slot that isSelectableHotbarSlot rejects. Spectators
     * and unrestricted players are skipped.
     */
    private static void enforceZombieInventory(ServerPlayer player) {
        if (player.m_5833_() || !AfterdeathSackHelper.isZombieRestricted(player)) {
            return;
        }

        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.f_35974_.size(); slot++) {
            if (!AfterdeathSackHelper.isSelectableHotbarSlot(player, slot)) {
                dropSlot(player, inventory.f_35974_, slot);
            }
        }
    }

    /**
     * In the currently open menu, drops the contents of every slot that AfterdeathInventoryLocks
     * marks as a locked player slot and that holds an item. The stack lands half a block above the
     * player's feet.
     */
    private static void enforceZombieContainerMenu(ServerPlayer player) {
        if (player.m_5833_() || !AfterdeathSackHelper.isZombieRestricted(player)) {
            return;
        }

        AbstractContainerMenu menu = player.f_36096_;
        if (menu == null) {
            return;
        }

        for (Slot slot : menu.f_38839_) {
            if (!AfterdeathInventoryLocks.isLockedPlayerInventorySlot(slot, player) || !slot.m_6657_()) {
                continue;
            }

            Containers.m_18992_(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), slot.m_7993_().m_41777_());
            slot.m_5852_(ItemStack.f_41583_);
        }
    }

    /**
     * Copies the open menu's cursor stack, moves as much as fits into the active slots, drops the
     * rest, then empties the cursor. Example: a carried stack of 16 with room for 10 leaves 6
     * dropped.
     */
    private static void flushZombieCarriedStack(ServerPlayer player) {
        if (player.m_5833_() || !AfterdeathSackHelper.isZombieRestricted(player)) {
            return;
        }

        AbstractContainerMenu menu = player.f_36096_;
        if (menu == null || menu.m_142621_().m_41619_()) {
            return;
        }

        ItemStack remaining = menu.m_142621_().m_41777_();
        AfterdeathSackHelper.moveIntoActiveSlots(player, remaining, true);
        if (!remaining.m_41619_()) {
            Containers.m_18992_(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), remaining);
        }

        menu.m_142503_(ItemStack.f_41583_);
        menu.m_38946_();
    }

    /**
     * Spawns a copy of the slot's stack at the player and empties the slot. An empty slot is left
     * alone.
     */
    private static void dropSlot(Player player, NonNullList<ItemStack> slots, int slot) {
        ItemStack stack = slots.get(slot);
        if (stack.m_41619_()) {
            return;
        }

        Containers.m_18992_(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), stack.m_41777_());
        slots.set(slot, ItemStack.f_41583_);
    }

    /**
     * Any positive hurt on a living player holding a shard in an allowed hand uses up one shard
     * and takes 25 percent off the hit, so 8 becomes 6. Hurt events run before death events, so
     * the shard can already be gone when tryPreventDeathWithShard looks for one.
     */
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
        event.setAmount(event.getAmount() * 0.75F);
        AfterdeathAdvancements.grant(player, "not_today");
        player.m_284548_().m_6269_(null, player, SoundEvents.f_12513_, SoundSource.PLAYERS, 0.5F, 1.2F);
    }

    /**
     * The off hand is checked before the main hand. The returned stack is the one in the hand, so
     * shrinking it uses up the shard. Returns the shared empty stack when neither allowed hand
     * holds a shard.
     */
    private static ItemStack findUsableShard(Player player) {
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

    /**
     * For an undead player, a cure that canStartGoldenAppleCure allows either prepares a cure that
     * still needs the heart of life or cures at once. For a living player, one of the two items
     * removes 100 infection and the other the configured amount, and only when there is infection
     * left to reduce.
     */
    private static void handleGoldenAppleFinished(ServerPlayer player, ItemStack used) {
        if (AfterdeathPlayerData.isZombie(player)) {
            if (!AfterdeathPlayerData.canStartGoldenAppleCure(player)) {
                return;
            }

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

        // An immune player is reset to 0 on the first tick it still carries infection.
        if (AfterdeathPlayerData.isInfectionImmune(player)) {
            if (infection > 0) {
                AfterdeathPlayerData.setInfection(player, 0);
                removeStateEffects(player);
                AfterdeathNetwork.syncStateToTrackingAndSelf(player);
            }
            return;
        }

        // At 0 infection the markers are cleared every 100 ticks rather than every tick.
        if (infection <= 0) {
            if (player.f_19797_ % 100 == 0) {
                removeStateEffects(player);
            }
            return;
        }

        if (infection >= 100) {
            transformLivingPlayerIntoZombie(player);
            return;
        }

        // With decay on, each 600-tick span has three decay ticks and one growth tick, a net loss
        // of 2. Without decay, infection grows by 1 every 30 seconds, so 50 reaches 100 after 25
        // minutes.
        if (player.f_19797_ % 600 == 0) {
            AfterdeathPlayerData.addInfection(player, 1);
            infection = AfterdeathPlayerData.getInfection(player);
            if (infection >= 100) {
                transformLivingPlayerIntoZombie(player);
                return;
            }
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }

        if (Config.infectionDecayOverTime && player.f_19797_ % 200 == 0) {
            AfterdeathPlayerData.reduceInfection(player, 1);
            infection = AfterdeathPlayerData.getInfection(player);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }

        // Infinite, hidden water breathing from infection 75 upward. removeStateEffects strips it
        // only once the player is living and at 0 infection.
        if (infection >= 75 && !player.m_21023_(MobEffects.f_19608_)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, -1, 0, false, false, false));
        }

        if (infection >= 75) {
            playZombieSounds(player);
        }

        // Symptoms, nausea, the HUD marker and the sync refresh every 40 ticks, so the 180-tick
        // symptom effects never run out while infection lasts.
        if (player.f_19797_ % 40 == 0) {
            applyInfectionSymptoms(player);
            applyInfectionNausea(player, infection);
            applyStateMobEffects(player);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }
    }

    /** Returns the infection amount for a direct hit from a mob. */
    private static int infectionFromMob(LivingEntity attacker, Entity directEntity) {
        if (!Config.enableInfection) return 0;
        // Only direct hits count. Spiders and cave spiders are matched by exact type before the
        // tag, so their own switches apply even if the tag lists them.
        if (directEntity != attacker) return 0;

        EntityType<?> type = attacker.m_6095_();
        if (type == EntityType.f_20554_) {
            return Config.caveSpidersCanInfect ? Config.infectionFromCaveSpiderHit : 0;
        }
        if (type == EntityType.f_20479_) {
            return Config.normalSpidersCanInfect ? Config.infectionFromCaveSpiderHit : 0;
        }
        if (type.m_204039_(INFECTION_SOURCES)) {
            return Config.vanillaZombiesCanInfect ? Config.infectionFromVanillaZombieHit : 0;
        }
        return 0;
    }

    /**
     * Entry point for event-driven infection. It ignores disabled infection, amounts of 0 or less
     * and immune players, and turns the player at once at 100 instead of waiting for the tick.
     * Example: 98 plus a hit of 3 transforms within the same hurt event.
     */
    private static void addInfection(ServerPlayer victim, int amount) {
        if (!Config.enableInfection) return;
        if (amount <= 0) return;
        if (AfterdeathPlayerData.isInfectionImmune(victim)) return;

        AfterdeathPlayerData.addInfection(victim, amount);
        int infection = AfterdeathPlayerData.getInfection(victim);

        // Reaching 100% turns the living player into a zombie.
        if (infection >= 100) {
            transformLivingPlayerIntoZombie(victim);
        } else {
            applyInfectionSymptoms(victim);
            applyStateMobEffects(victim);
            AfterdeathNetwork.syncStateToTrackingAndSelf(victim);
        }
    }

    /** Small practical symptoms that make infection visible before turning. */
    private static void applyInfectionSymptoms(ServerPlayer player) {
        int infection = AfterdeathPlayerData.getInfection(player);
        // Tiers: 75 and up gives weakness at amplifier 1 and the second effect at amplifier 4; 50
        // to 74 gives the second effect at amplifier 2; 1 to 49 gives it at amplifier 0. All last
        // 180 ticks.
        if (infection >= 75) {
            // High infection makes the player feel close to turning instead of just
            // carrying a small contamination bar.
            player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19613_,
                    180, 1, false, true, true));
            player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19597_,
                    180, 4, false, true, true));
        } else if (infection >= 50) {
            player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19597_,
                    180, 2, false, true, true));
        } else if (infection > 0) {
            player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19597_,
                    180, 0, false, true, true));
        }
        // Every infected player also gets this effect, at amplifier 1 from infection 75.
        if (infection > 0) {
            player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19612_,
                    180, infection >= 75 ? 1 : 0, false, true, true));
        }
    }

    /** Periodic vanilla Nausea pulses for moderate and high-stage infected players. */
    private static void applyInfectionNausea(ServerPlayer player, int infection) {
        if (!Config.infectedNauseaEnabled || infection < Config.infectedNauseaMinInfection) return;
        // An active nausea blocks a new pulse, so pulses never overlap.
        if (player.m_21023_(net.minecraft.world.effect.MobEffects.f_19604_)) return;

        int interval;
        if (infection >= 75) {
            interval = Config.infectedNauseaHighIntervalSeconds;
        } else if (infection >= 50) {
            interval = Config.infectedNauseaMediumIntervalSeconds;
        } else {
            interval = Config.infectedNauseaLowIntervalSeconds;
        }
        // Intervals are at least 20 ticks. A pulse applies when game time modulo the interval is
        // below 40. For intervals of 40 ticks or more, a caller running every 40 ticks lands in
        // that window exactly once per interval: a 60-second interval gives 1200 ticks and one
        // pulse per 1200.
        int intervalTicks = Math.max(20, interval * 20);
        if (player.m_9236_().m_46467_() % intervalTicks < 40L) {
            player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19604_,
                    Config.infectedNauseaDurationSeconds * 20, 0, false, true, true));
        }
    }

    /** Applies the visible infection/zombie-stage marker effect for the HUD. */
    private static void applyStateMobEffects(ServerPlayer player) {
        if (!Config.showStateMobEffects) {
            removeStateEffects(player);
            return;
        }
        // First wipes every state marker we own, then adds exactly one that
        // matches the current state. Without this the effects would stack and
        // the widget would show several icons at once.
        removeStateEffects(player);
        if (AfterdeathPlayerData.isZombie(player)) {
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
            net.minecraft.world.effect.MobEffect eff = switch (stage) {
                case FRESH_ZOMBIE    -> ExampleMod.FRESH_ZOMBIE.get();
                case ROTTING_ZOMBIE  -> ExampleMod.ROTTING_ZOMBIE.get();
                case OLD_ZOMBIE      -> ExampleMod.OLD_ZOMBIE.get();
                case FRESH_DROWNED   -> ExampleMod.FRESH_DROWNED.get();
                case ROTTING_DROWNED -> ExampleMod.ROTTING_DROWNED.get();
                case BLOATED_DROWNED -> ExampleMod.BLOATED_DROWNED.get();
                case FRESH_HUSK      -> ExampleMod.FRESH_HUSK.get();
                case ROTTING_HUSK    -> ExampleMod.ROTTING_HUSK.get();
                case MUMMIFIED_HUSK  -> ExampleMod.MUMMIFIED_HUSK.get();
                case SKELETON        -> ExampleMod.SKELETON.get();
                case BOGGED          -> ExampleMod.BOGGED.get();
                case PARCHED         -> ExampleMod.PARCHED.get();
                case WITHER_SKELETON -> ExampleMod.WITHER_SKELETON.get();
            };
            // Timer countdown; the final forms never progress further, so
            // they get the infinite -1 duration. If skeleton stages are
            // disabled, the pre-skeleton final stages also become permanent
            // instead of showing a useless countdown.
            int duration = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                    || ((stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE
                            || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
                            || stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK)
                            && !Config.enableSkeletonStages)
                    ? -1
                    : AfterdeathStage.ticksUntilNextZombieStage(player);
            player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    eff, duration, 0, false, false, true));
        } else {
            net.minecraft.world.effect.MobEffect eff =
                    switch (AfterdeathStage.infectionStage(AfterdeathPlayerData.getInfection(player))) {
                case NONE        -> null;
                case INCUBATION  -> ExampleMod.INFECTION_I.get();
                case STAGE_I     -> ExampleMod.INFECTION_I.get();
                case STAGE_II    -> ExampleMod.INFECTION_II.get();
                case STAGE_III   -> ExampleMod.INFECTION_III.get();
                case CRITICAL    -> ExampleMod.INFECTION_CRITICAL.get();
            };
            // NONE gives no marker. INCUBATION and STAGE_I share the INFECTION_I marker.
            if (eff != null) {
                player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                        eff, -1, 0, false, false, true));
            }
        }
    }

    /** Removes every effect we have registered to visualise state. */
    public static void removeStateEffects(ServerPlayer player) {
        // Every marker is removed unconditionally, whether present or not, so no stale icon can
        // survive a change of state.
        player.m_21195_(ExampleMod.INFECTION_INCUBATION.get());
        player.m_21195_(ExampleMod.INFECTION_I.get());
        player.m_21195_(ExampleMod.INFECTION_II.get());
        player.m_21195_(ExampleMod.INFECTION_III.get());
        player.m_21195_(ExampleMod.INFECTION_CRITICAL.get());
        player.m_21195_(ExampleMod.ZOMBIE_PLAYER.get());
        player.m_21195_(ExampleMod.FRESH_ZOMBIE.get());
        player.m_21195_(ExampleMod.ROTTING_ZOMBIE.get());
        player.m_21195_(ExampleMod.OLD_ZOMBIE.get());
        player.m_21195_(ExampleMod.SKELETON.get());
        player.m_21195_(ExampleMod.WITHER_SKELETON.get());
        player.m_21195_(ExampleMod.FRESH_DROWNED.get());
        player.m_21195_(ExampleMod.ROTTING_DROWNED.get());
        player.m_21195_(ExampleMod.BLOATED_DROWNED.get());
        player.m_21195_(ExampleMod.FRESH_HUSK.get());
        player.m_21195_(ExampleMod.ROTTING_HUSK.get());
        player.m_21195_(ExampleMod.MUMMIFIED_HUSK.get());
        player.m_21195_(ExampleMod.BOGGED.get());
        player.m_21195_(ExampleMod.PARCHED.get());
        // Night Vision and Water Breathing are stripped only when the player is neither undead nor
        // infected. This keeps the effects of a turned or infected player, which the other
        // handlers manage. Only the infinite instances (-1) are this mod's; a potion's stay.
        if (!AfterdeathPlayerData.isZombie(player)
                && AfterdeathPlayerData.getInfection(player) <= 0) {
            MobEffectInstance nightVision = player.m_21124_(MobEffects.f_19611_);
            if (nightVision != null && nightVision.m_19557_() == -1) player.m_21195_(MobEffects.f_19611_);
            MobEffectInstance waterBreathing = player.m_21124_(MobEffects.f_19608_);
            if (waterBreathing != null && waterBreathing.m_19557_() == -1) player.m_21195_(MobEffects.f_19608_);
        }
    }

    // ---------- Zombies burn in the sunlight ----------

    /**
     * Sets a turned player on fire in daylight under open sky, unless they
     * wear a helmet or are wet. Husks and wither skeletons never burn.
     */
    private static void burnInSunlight(ServerPlayer player) {

        Level level = player.m_9236_();

        String zType = AfterdeathPlayerData.getUndeadType(player);

        if ("husk".equals(zType)) return;

        AfterdeathStage.ZombieStage zStage = AfterdeathStage.zombieStage(player);

        if (zStage == AfterdeathStage.ZombieStage.WITHER_SKELETON) return;

        // Skeleton and Bogged use the skeleton setting; every other form uses
        // the zombie-burn setting.
        boolean burnsInSunlight = (zStage == AfterdeathStage.ZombieStage.SKELETON
                                || zStage == AfterdeathStage.ZombieStage.BOGGED)
                ? Config.skeletonSunBurns
                : Config.zombieBurnsInSunlight;

        if (!burnsInSunlight) return;
        if (player.m_7500_() || player.m_5833_() || player.m_5825_()) return;

        // A worn helmet protects from the sunlight (all variants).
        ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
        // Any helmet except this one item protects; that item is treated like an empty head.
        if (!head.m_41619_() && !head.m_150930_(Items.f_42464_)) {
            return;
        }
        // Only daylight under open sky burns.
        if (!level.m_46461_() || !level.m_45527_(player.m_20183_())) return;

        // Once the checks pass, the fire call is reapplied every 20 ticks while the player stays
        // dry in the sun, and the advancement is granted each time.
        if (!player.m_20071_() && (player.f_19797_ % 20 == 0)) {
            player.m_20254_(8);
            // Sun-allergy achievement, only awarded when the player is actually ignited.
            AfterdeathAdvancements.grant(player, "sun_allergy");
        }
    }

    // ---------- Zombie night vision (optional config) ----------

    /**
     * Gives the player vanilla Night Vision when turned, depending on config.
     *
     * The effect is applied with infinite duration only when it is missing.
     * The same effect can come from other sources; only infinite effects are
     * removed when night vision should be off.
     */
    private static void applyZombieNightVision(ServerPlayer player) {
        boolean enabled;
        boolean onlyAtNight;

        if (AfterdeathStage.isWitherSkeletonStage(player) || AfterdeathStage.isSkeletonStage(player)) {
            enabled    = Config.skeletonHasNightVision;
            onlyAtNight = Config.skeletonNightVisionOnlyAtNight;
        } else /* Zombie / Drowned / Husk */ {
            enabled    = Config.zombieHasNightVision;
            onlyAtNight = Config.zombieNightVisionOnlyAtNight;
        }

        if (!enabled) {
            // If night vision is disabled, drop an infinite Night Vision left
            // over from the undead marker; finite ones come from elsewhere.
            if (player.m_21023_(MobEffects.f_19611_)) {
                MobEffectInstance eff = player.m_21124_(MobEffects.f_19611_);
                if (eff != null && eff.m_19557_() == -1) {
                    player.m_21195_(MobEffects.f_19611_);
                }
            }
            return;
        }

        // With onlyAtNight set, the infinite instance is removed in daytime and added again at
        // night on the next tick.
        if (onlyAtNight && player.m_9236_().m_46461_()) {
            if (player.m_21023_(MobEffects.f_19611_)) {
                MobEffectInstance eff = player.m_21124_(MobEffects.f_19611_);
                if (eff != null && eff.m_19557_() == -1) {
                    player.m_21195_(MobEffects.f_19611_);
                }
            }
            return;
        }

        if (!player.m_21023_(MobEffects.f_19611_)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, -1, 0, false, false, false));
        }
    }

    // ---------- Water breathing for turned Drowned and bone stages ----------

    /**
     * Gives infinite vanilla Water Breathing to Drowned and to bone stages;
     * every other form loses Water Breathing.
     */
    private static void applyZombieWaterBreathing(ServerPlayer player) {
        String  undeadType    = AfterdeathPlayerData.getUndeadType(player);
        boolean hasInfiniteBreath = AfterdeathStage.isBoneStage(player);
        if ("drowned".equals(undeadType) || hasInfiniteBreath) {
            if (!player.m_21023_(MobEffects.f_19608_)) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, -1, 0, false, false, false));
            }
        } else {
            // Any other form drops Water Breathing it may still have.
            if (player.m_21023_(MobEffects.f_19608_)) {
                // Unlike night vision, this removes water breathing of any duration, potion
                // effects included.
                player.m_21195_(MobEffects.f_19608_);
            }
        }
    }

    /**
     * Compares the current stage with the one recorded for this player. On a change it plays
     * transform effect 4 or 5, refreshes the size, and untames pets that no longer match the
     * zombie or skeleton side. The stage's advancement is granted on every call. The stage is
     * recorded last, so the first call after clearCachedZombieStage only records it.
     */
    public static void checkZombieStageTransition(ServerPlayer player) {
        AfterdeathStage.ZombieStage current = AfterdeathStage.zombieStage(player);
        AfterdeathStage.ZombieStage previous = PREVIOUS_ZOMBIE_STAGES.get(player.m_20148_());

        if (previous != null && previous != current) {
            int particleType = switch (current) {
                case FRESH_ZOMBIE, ROTTING_ZOMBIE, FRESH_DROWNED, ROTTING_DROWNED, FRESH_HUSK, ROTTING_HUSK, SKELETON, BOGGED, PARCHED -> 4;
                case OLD_ZOMBIE, BLOATED_DROWNED, MUMMIFIED_HUSK, WITHER_SKELETON -> 5;
            };
            AfterdeathPlayerData.applyTransformEffects(player, particleType);
            // The new stage may have a different size, so recompute the dimensions.
            refreshPlayerDimensionsSafely(player);

            // Skeleton stages are Skeleton, Bogged, Parched and Wither Skeleton.
            // When the owner changes from a zombie stage to a skeleton stage
            // (or the other way around), previously tamed undead pets lose
            // their owner.
            boolean currentIsSkeleton = current == AfterdeathStage.ZombieStage.SKELETON
                                     || current == AfterdeathStage.ZombieStage.BOGGED
                                     || current == AfterdeathStage.ZombieStage.PARCHED
                                     || current == AfterdeathStage.ZombieStage.WITHER_SKELETON;
            boolean previousIsSkeleton = previous == AfterdeathStage.ZombieStage.SKELETON
                                     || previous == AfterdeathStage.ZombieStage.BOGGED
                                     || previous == AfterdeathStage.ZombieStage.PARCHED
                                     || previous == AfterdeathStage.ZombieStage.WITHER_SKELETON;
            if (currentIsSkeleton && !previousIsSkeleton) {
                untameZombiesOwnedBy(player, false, true);
            } else if (!currentIsSkeleton && previousIsSkeleton) {
                untameSkeletonsOwnedBy(player, false, true);
            }
        }

        // --- Per-stage advancement grants ---
        // The current stage's advancement is granted on every call; nothing is
        // revoked on downgrade.
        if (current == AfterdeathStage.ZombieStage.FRESH_ZOMBIE) {
            AfterdeathAdvancements.grant(player, "fresh_meat");
        } else if (current == AfterdeathStage.ZombieStage.FRESH_DROWNED) {
            AfterdeathAdvancements.grant(player, "fresh_drowned_stage");
        } else if (current == AfterdeathStage.ZombieStage.FRESH_HUSK) {
            AfterdeathAdvancements.grant(player, "fresh_husk_stage");
        } else if (current == AfterdeathStage.ZombieStage.ROTTING_ZOMBIE) {
            AfterdeathAdvancements.grant(player, "rotting_away");
        } else if (current == AfterdeathStage.ZombieStage.ROTTING_DROWNED) {
            AfterdeathAdvancements.grant(player, "rotting_drowned_stage");
        } else if (current == AfterdeathStage.ZombieStage.ROTTING_HUSK) {
            AfterdeathAdvancements.grant(player, "rotting_husk_stage");
        } else if (current == AfterdeathStage.ZombieStage.OLD_ZOMBIE) {
            AfterdeathAdvancements.grant(player, "ancient_corpse");
        } else if (current == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
            AfterdeathAdvancements.grant(player, "bloated_drowned_stage");
        } else if (current == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK) {
            AfterdeathAdvancements.grant(player, "mummified_husk_stage");
        } else if (current == AfterdeathStage.ZombieStage.SKELETON) {
            AfterdeathAdvancements.grant(player, "bare_bones");
        } else if (current == AfterdeathStage.ZombieStage.BOGGED) {
            AfterdeathAdvancements.grant(player, "bogged_2nite");
        } else if (current == AfterdeathStage.ZombieStage.PARCHED) {
            AfterdeathAdvancements.grant(player, "dry_bones");
        } else if (current == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
            AfterdeathAdvancements.grant(player, "withered");
        }

        PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), current);
    }

    /**
     * Undead sprint gate based on player state, not mob AI.
     *
     * When sprinting is not allowed it is stopped and the sprint speed bonus
     * removed; when allowed, the bonus is applied only while sprinting.
     */
    private static void handleZombieSprinting(ServerPlayer player) {
        if (player.m_7500_() || player.m_5833_()) return;

        if (!canZombieSprint(player)) {
            if (player.m_20142_()) player.m_6858_(false);
            removeZombieSprintModifier(player);
            return;
        }

        if (player.m_20142_()) {
            ensureZombieSprintModifier(player);
        } else {
            removeZombieSprintModifier(player);
        }
    }

    /**
     * Sorts the spot in priority order: daytime under open sky without a storm, then no open sky
     * (sky light below 4), then storm, then night. The first match picks the config switch. A
     * zombie in a cave by day gets zombieCanSprintInCaves, because dayInOpenSun needs open sky.
     */
    private static boolean canZombieSprint(ServerPlayer player) {
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        // Drowned stages and Bogged can always sprint while in water or infected water.
        if ((stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
                || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
                || stage == AfterdeathStage.ZombieStage.BOGGED)
                && (player.m_20069_() || isInInfectedWater(player))) return true;

        Level level = player.m_9236_();
        BlockPos pos = player.m_20183_();
        // Open-sky exposure via sky light; a sky light of 4 or more counts as open sky.
        int skyLight = level.m_45517_(LightLayer.SKY, pos);
        boolean openSky = skyLight >= 4;
        boolean storm = level.m_46471_() || level.m_46470_();
        boolean dayInOpenSun = level.m_46461_() && openSky && !storm;

        // Wither Skeleton stage
        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
            if (dayInOpenSun) return Config.witherSkeletonCanSprintInSunlight;
            if (!openSky) return Config.skeletonCanSprintInCaves;
            if (storm) return Config.skeletonCanSprintInRain;
            return Config.skeletonCanSprintAtNight;
        }

        // Skeleton stage
        if (stage == AfterdeathStage.ZombieStage.SKELETON) {
            if (dayInOpenSun) return Config.skeletonCanSprintInSunlight;
            if (!openSky) return Config.skeletonCanSprintInCaves;
            if (storm) return Config.skeletonCanSprintInRain;
            return Config.skeletonCanSprintAtNight;
        }

        // All other forms use the zombie sprint rules.
        if (dayInOpenSun) return Config.zombieCanSprintInSunlight;
        if (!openSky) return Config.zombieCanSprintInCaves;
        if (storm) return Config.zombieCanSprintInRain;
        
        // Open sky, no sun and no rain.
        return Config.zombieCanSprintAtNight;
    }

    /**
     * Adds a MULTIPLY_TOTAL modifier once and leaves an existing one as it is. 30 percent becomes
     * 0.3, so movement speed is multiplied by 1.3 while sprinting.
     */
    private static void ensureZombieSprintModifier(ServerPlayer player) {
        AttributeInstance movement = player.m_21051_(Attributes.f_22279_);
        if (movement == null) return;
        if (movement.m_22111_(ZOMBIE_SPRINT_SPEED_MODIFIER_ID) != null) return;
        // Skeleton and Wither Skeleton receive their own sprint speed bonus;
        // every other form uses the zombie sprint speed value.
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        double percent = (stage == AfterdeathStage.ZombieStage.SKELETON
                       || stage == AfterdeathStage.ZombieStage.WITHER_SKELETON)
                ? Config.skeletonSprintSpeedBonusPercent
                : Config.zombieSprintSpeedBonusPercent;
        double amount = percent / 100.0D;
        movement.m_22118_(new AttributeModifier(ZOMBIE_SPRINT_SPEED_MODIFIER_ID, "Afterdeath zombie sprint", amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    /**
     * Keeps the max health modifier of the player's form: the zombie value for the zombie, drowned
     * and husk forms, the skeleton value for the bone stages, none for a living player. The config
     * counts half-hearts, which are health points, so -6 turns the normal 20 into 14.
     */
    private static void updateUndeadMaxHealthModifier(ServerPlayer player) {
        AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
        if (maxHealth == null) return;
        double amount = !AfterdeathPlayerData.isZombie(player) ? 0.0D
                : AfterdeathStage.isBoneStage(player) ? Config.skeletonHealthModifier : Config.zombieHealthModifier;
        AttributeModifier existing = maxHealth.m_22111_(UNDEAD_MAX_HEALTH_MODIFIER_ID);
        // The attribute is left untouched when the stored amount already matches, so the modifier
        // is rebuilt only when the form or the config changes.
        if (existing != null && existing.m_22218_() == amount) return;
        if (existing != null) maxHealth.m_22120_(UNDEAD_MAX_HEALTH_MODIFIER_ID);
        if (amount != 0.0D) {
            maxHealth.m_22118_(new AttributeModifier(UNDEAD_MAX_HEALTH_MODIFIER_ID, "Afterdeath undead max health", amount, AttributeModifier.Operation.ADDITION));
        }
        // A lower maximum does not lower the current health on its own.
        if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
    }

    private static void removeZombieSprintModifier(ServerPlayer player) {
        AttributeInstance movement = player.m_21051_(Attributes.f_22279_);
        if (movement == null) return;
        if (movement.m_22111_(ZOMBIE_SPRINT_SPEED_MODIFIER_ID) != null) {
            movement.m_22120_(ZOMBIE_SPRINT_SPEED_MODIFIER_ID);
        }
    }

    /**
     * Runs after the food has already been eaten and corrects the result. Raw foods give zombies
     * at least 2 food and 0.3 saturation on top. Cooked penalty foods take back nutrition minus 3
     * and half of nutrition × saturation modifier: food 8 with modifier 0.8 takes back 5 food and
     * 3.2 saturation. Two special items give fixed changes. Other foods are left alone for undead
     * players.
     */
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

            return;
        }

        // At infection 50 or more with a 25 percent penalty, food 6 with modifier 0.6 loses max(1,
        // 150 / 100) = 1 food and 0.9 saturation. The max keeps small foods losing at least 1.
        if (AfterdeathPlayerData.getInfection(player) >= 50 && Config.infectedFoodPenaltyPercent > 0) {
            int penalty = Math.max(1, food.m_38744_() * Config.infectedFoodPenaltyPercent / 100);
            reduceFood(foodData, penalty, food.m_38744_()
                    * food.m_38745_()
                    * Config.infectedFoodPenaltyPercent
                    / 100.0f);
        }
    }

    /**
     * Subtracts from food and saturation and clamps both at 0; it never raises either.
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
     * Needs a positive heal amount, a player who passes the hurt check and no active cooldown. The
     * heal runs under BONE_HEALING so onLivingHeal lets it through. Without the instant-build
     * ability flag, one item is used, and an emptied hand is set to the empty stack explicitly.
     * The cooldown starts only when it is configured above 0.
     */
    private static void healBoneStagePlayer(ServerPlayer player, ItemStack stack, InteractionHand hand) {
        if (Config.skeletonBoneHealAmount <= 0 || !player.m_36325_()
                || !AfterdeathPlayerData.canBoneHeal(player)) {
            return;
        }

        BONE_HEALING.set(true);
        try {
            player.m_5634_(Config.skeletonBoneHealAmount);
        } finally {
            BONE_HEALING.set(false);
        }
        if (Config.skeletonBoneHealCooldownSeconds > 0) {
            AfterdeathPlayerData.startBoneHealCooldown(player);
        }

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
     * The heal runs under the flag so onLivingHeal does not cancel it when it treats the player as
     * bone stage.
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
     * Skeleton allies of a skeleton-stage player never retaliate: their record is removed and
     * their target cleared. Any other mob gets a 600-tick window on game time and targets the
     * player at once.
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
     * True only for the recorded player within the window. An expired record is removed by the
     * read that finds it. Recorded at game time 1000, it counts through 1600 and is dropped at
     * 1601.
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
     * Mobs inside the player's box grown by 48 blocks in every direction drop the player as a
     * target when they currently target it and should ignore it. All other mobs keep their
     * targets.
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
     * Decision order for an undead target. Blazes ignore only wither skeletons they are not
     * retaliating against. Skeleton allies always ignore. Zombie-family mobs ignore bone stages
     * unless retaliating. Then the kin pacifism rules apply, and finally the hostile-ignore switch
     * for the player's side, overridden by mobs that always attack and by retaliation. Living
     * players never match here.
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
     * Mobs that attack undead players even when ignoring is switched on: golems as configured,
     * snow golems always, the wither unless the player is a wither skeleton and the wither-ignore
     * switch is on, and zoglins and endermen. Zombified piglins never do.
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
     * Skeleton, bogged and parched players are allied with Skeleton and Stray mobs. Wither
     * skeleton players are allied with every AbstractSkeleton. Flesh stages have no skeleton
     * allies.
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

    /**
     * Zombie covers its subclasses, so zombie villagers already match through it. GasZombie is
     * listed separately.
     */
    private static boolean isZombieFamilyMob(Mob mob) {
        return mob instanceof Zombie
                || mob instanceof ZombieVillager
                || mob instanceof GasZombie;
    }

    /**
     * Stage-only form for callers that already hold a stage value. It includes the wither skeleton
     * stage.
     */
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
     * A variant that ignores the stage: iron golems follow only the zombie switch, and the wither
     * always attacks.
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

    /**
     * Once a second, villagers within 12 blocks get a memory set to this player for 100 ticks. The
     * memory is renewed before it expires for as long as the player stays near.
     */
    private static void panicNearbyVillagers(ServerPlayer zombiePlayer) {
        boolean avoid = Config.villagersAvoidZombiePlayers;
        if (AfterdeathStage.isWitherSkeletonStage(zombiePlayer)
                || AfterdeathStage.isSkeletonStage(zombiePlayer)) {
            avoid = Config.villagersAvoidSkeletonPlayers;
        }
        if (!avoid || zombiePlayer.f_19797_ % 20 != 0) {
            return;
        }

        for (Villager villager : zombiePlayer.m_284548_()
                .m_45976_(Villager.class, zombiePlayer.m_20191_().m_82400_(12.0D))) {
            villager.m_6274_().m_21882_(MemoryModuleType.f_26323_, zombiePlayer, 100L);
        }
    }

    /**
     * Exactly four block types count as chest-like for the interaction rules; other containers are
     * not blocked by the chest switch.
     */
    private static boolean isChestLike(Block block) {
        return block == Blocks.f_50087_
                || block == Blocks.f_50325_
                || block == Blocks.f_50618_
                || block == Blocks.f_50265_;
    }

    /**
     * Fills the slim-model cache that zombiePitch reads; login clears the player's entry.
     */
    public static void setSlimModel(UUID playerId, boolean slim) {
        SLIM_MODEL_CACHE.put(playerId, slim);
    }

    private static boolean isSlimModel(ServerPlayer player) {
        return SLIM_MODEL_CACHE.getOrDefault(player.m_20148_(), false);
    }

    /**
     * Slim players get a pitch between 1.40 and 1.60, others between 0.90 and 1.10, from a random
     * float in [0, 1) scaled by 0.2.
     */
    private static float zombiePitch(ServerPlayer player) {
        if (isSlimModel(player)) {
            return 1.40F + player.m_217043_().m_188501_() * 0.20F;
        }
        return 0.90F + player.m_217043_().m_188501_() * 0.20F;
    }

    /**
     * Every 400 ticks (20 seconds) on the player's counter, non-spectators play the stage's
     * ambient sound. Undead players and living players at infection 75 or more both call this.
     */
    private static void playZombieSounds(ServerPlayer player) {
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

    /**
     * Undead players use their stage's sound. Living players at 75 or more use one of two sounds
     * depending on whether they are in water. Everyone else is silent.
     */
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

    /**
     * A null stage and the three zombie stages, through default, use the same fallback sound.
     */
    private static SoundEvent zombieAmbientSound(ServerPlayer player) {
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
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

    /**
     * Membership in these classes decides. A new infected block class must be added here before
     * ground effects, break particles and item checks will treat it as infected.
     */
    public static boolean isInfectedBlock(Block block) {
        return block instanceof InfectedGenericBlock
                || block instanceof InfectedFallingBlock
                || block instanceof InfectedSlabBlock
                || block instanceof InfectedStairBlock
                || block instanceof InfectedRotatedPillarBlock
                || block instanceof InfectedWallBlock
                || block instanceof InfectedFenceBlock
                || block instanceof WetInfectedSpongeBlock
                // The special infected forms registerInfectedVanillaBlock builds are infected blocks too.
                || block instanceof InfectedLeavesBlock || block instanceof InfectedHugeMushroomBlock
                || block instanceof InfectedMangroveRootsBlock || block instanceof InfectedNoteBlock
                || block instanceof InfectedJukeboxBlock || block instanceof InfectedSlimeBlock
                || block instanceof InfectedHoneyBlock || block instanceof InfectedMagmaBlock
                || block instanceof InfectedRedStoneOreBlock;
    }

    /**
     * Two specific items count, as does any BlockItem whose block is infected. An empty stack
     * never counts.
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

    /**
     * Checks the fluid at the feet block and at the block holding the eye height. Either still or
     * flowing infected water counts.
     */
    public static boolean isInInfectedWater(Player player) {
        Fluid fluidFoot = player.m_9236_().m_6425_(player.m_20183_()).m_76152_();
        Fluid fluidEye = player.m_9236_().m_6425_(new BlockPos(player.m_146903_(), (int) Math.floor(player.m_20188_()), player.m_146907_())).m_76152_();
        return fluidFoot == ExampleMod.INFECTED_WATER.get() || fluidFoot == ExampleMod.FLOWING_INFECTED_WATER.get()
                || fluidEye == ExampleMod.INFECTED_WATER.get() || fluidEye == ExampleMod.FLOWING_INFECTED_WATER.get();
    }

    /**
     * Runs once a second from onPlayerTick. Immune players are reset to 0. On infected ground or
     * in infected water, undead players heal and living players gain the configured infection for
     * each. Living players holding an infected item then gain more; if the item is only elsewhere
     * in the inventory, they take 2 damage and gain 1.
     */
    private static void tickInfectedDirtMechanics(ServerPlayer player) {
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
                // zombieRegenInterval ticks: this runs once a second, so it heals a point for each
                // interval that ended in the last 20 ticks. An interval of 0 or less turns this off
                // and avoids a division by zero.
                int heals = Config.zombieRegenInterval <= 0 ? 0
                        : player.f_19797_ / Config.zombieRegenInterval - (player.f_19797_ - 20) / Config.zombieRegenInterval;
                if (heals > 0) {
                    player.m_5634_(heals);
                }
            } else {
                if (standingOnInfected && Config.infectedDirtStepInfection > 0) {
                    addInfection(player, Config.infectedDirtStepInfection);
                }
                if (inInfectedWater && Config.infectedWaterSwimInfection > 0) {
                    addInfection(player, Config.infectedWaterSwimInfection);
                }
            }
        }

        if (!AfterdeathPlayerData.isZombie(player) && Config.humanInfectedDirtInventoryInfection > 0) {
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
    /**
     * Immune players are cleared instead of turned. Otherwise the death spot is marked, items drop
     * per config and the type is chosen. Drowned: killed by a drowned or a drowned player, or
     * under water, in water or killed by this damage type. Husk: killed by a husk or a husk
     * player, or dry in a hot biome. Zombie: every other case.
     */
    private static void transformLivingPlayerIntoZombie(ServerPlayer serverPlayer, Entity killer, DamageSource killedWith) {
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
            if (!(killer instanceof Drowned) && !(killer instanceof Player drownedKiller && AfterdeathPlayerData.isZombie(drownedKiller) && "drowned".equals(AfterdeathPlayerData.getUndeadType(drownedKiller)))) {
                if (killer instanceof Husk || (killer instanceof Player huskKiller && AfterdeathPlayerData.isZombie(huskKiller) && "husk".equals(AfterdeathPlayerData.getUndeadType(huskKiller)))) {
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
                if (killer instanceof ServerPlayer killerPlayer) {
                    AfterdeathAdvancements.grant(killerPlayer, "davy_jones");
                }
            }
            AfterdeathPlayerData.setZombie(serverPlayer, true);
            AfterdeathPlayerData.setUndeadType(serverPlayer, undead);
            AfterdeathPlayerData.setInfection(serverPlayer, 0);
            serverPlayer.m_20095_();
            // Health becomes the smaller of max health and 8, but at least 1: max health 14 gives
            // 8, and max health 6 gives 6.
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
            serverPlayer.f_36095_.m_38946_();
            AfterdeathNetwork.syncStateToTrackingAndSelf(serverPlayer);
        }
    }

    /**
     * Counts as hot and dry when the biome value read here exceeds 0.85, or for any position in
     * the dimension compared against.
     */
    private static boolean isHotDryBiome(Level serverLevel, BlockPos pos) {
        Holder<Biome> biome = serverLevel.m_204166_(pos);
        return biome.m_203334_().m_47554_() > 0.85F || serverLevel.m_46472_() == Level.f_46429_;
    }

    /**
     * Refreshes the cached answer in persistent data every 20 ticks and returns the stored value
     * in between, so a change of biome can take up to 19 ticks to register.
     */
    private static boolean isCachedHotDryBiome(ServerPlayer serverPlayer) {
        if (serverPlayer.f_19797_ % 20 == 0) {
            serverPlayer.getPersistentData().m_128379_("afterdeath.HotDryCached", isHotDryBiome(serverPlayer.m_9236_(), serverPlayer.m_20183_()));
        }
        return serverPlayer.getPersistentData().m_128471_("afterdeath.HotDryCached");
    }

    /**
     * Per-tick form changes for undead players. Non-wither bone stages in the compared dimension
     * count toward a wither skeleton. Sheared bogged players regrow while wet. Zombies dry into
     * husks and drowned dry into zombies. Drowned weaken out of water, and husks weaken in water
     * and lose extra air.
     */
    private static void tickDrowningAndDrying(ServerPlayer serverPlayer) {
        String undeadType = AfterdeathPlayerData.getUndeadType(serverPlayer);
        if (AfterdeathStage.isBoneStage(serverPlayer)) {
            if (serverPlayer.m_9236_().m_46472_() == Level.f_46429_ && !AfterdeathStage.isWitherSkeletonStage(serverPlayer)) {
                long netherTime = AfterdeathPlayerData.getNetherTimeTicks(serverPlayer) + 1L;
                // 36000 ticks is 30 minutes. Reaching it sets the wither flag and refreshes the
                // size; below it the new count is stored.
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
                if (serverPlayer.f_19797_ % 20 == 0) {
                    boolean wetBiome = false;
                    Holder<Biome> biome = serverPlayer.m_9236_().m_204166_(serverPlayer.m_20183_());
                    if (biome.m_203543_().isPresent()) {
                        String biomePath = biome.m_203543_().get().m_135782_().m_135815_();
                        if (biomePath.contains("swamp") || biomePath.contains("mangrove")) {
                            wetBiome = true;
                        }
                    }
                    BlockState blockAt = serverPlayer.m_9236_().m_8055_(serverPlayer.m_20183_());
                    BlockState blockBelow = serverPlayer.m_9236_().m_8055_(serverPlayer.m_20183_().m_7495_());
                    boolean wetBlock = serverPlayer.m_20069_()
                            || blockAt.m_60713_(Blocks.f_49990_)
                            || blockBelow.m_60713_(Blocks.f_49990_)
                            || blockBelow.m_60713_(Blocks.f_220864_)
                            || blockBelow.m_60713_(Blocks.f_220834_);
                    // Wetness is rechecked once a second from biome path names containing swamp or
                    // mangrove, from water contact, and from specific blocks at or below the
                    // player. Regrowth advances every tick while the cached flag is true.
                    serverPlayer.getPersistentData().m_128379_("afterdeath.BoggedWet", wetBiome || wetBlock);
                }
                if (serverPlayer.getPersistentData().m_128471_("afterdeath.BoggedWet")) {
                    long shearedTime = AfterdeathPlayerData.getShearedTime(serverPlayer) + 1L;
                    // Example: 300 regrowth seconds means 6000 wet ticks before the player can be
                    // sheared again.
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
        // A zombie dries one point every 6 ticks while dry in a hot biome, so 100 points take 600
        // ticks (30 seconds). Anywhere else progress falls by 1 per tick. Creative and spectator
        // players are reset to 0.
        if ("zombie".equals(undeadType) && !AfterdeathStage.isBoneStage(serverPlayer)) {
            if (!serverPlayer.m_7500_() && !serverPlayer.m_5833_()) {
                if (!serverPlayer.m_20071_() && isCachedHotDryBiome(serverPlayer)) {
                    dryingProgress = AfterdeathPlayerData.getDryingProgress(serverPlayer);
                    if (dryingProgress < 100) {
                        int rate = 6;
                        if (serverPlayer.f_19797_ % rate == 0) {
                            dryingProgress++;
                            AfterdeathPlayerData.setDryingProgress(serverPlayer, dryingProgress);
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
            // A drowned dries one point every 10 ticks out of water, becoming a zombie after 1000
            // ticks (50 seconds). While wet it recovers 1 per tick.
            if (!serverPlayer.m_7500_() && !serverPlayer.m_5833_()) {
                if (serverPlayer.m_20071_()) {
                    dryingProgress = AfterdeathPlayerData.getDryingProgress(serverPlayer);
                    if (dryingProgress > 0) {
                        AfterdeathPlayerData.setDryingProgress(serverPlayer, dryingProgress - 1);
                    }
                } else {
                    dryingProgress = AfterdeathPlayerData.getDryingProgress(serverPlayer);
                    if (dryingProgress < 100) {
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
                // After 10 seconds out of water, a drowned gets two 80-tick effects that are
                // renewed every tick.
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
                // Example: a multiplier of 3 removes 2 extra air per tick, clamped at 0; a
                // multiplier of 1 or less adds nothing.
                if (extraDecrease > 0) {
                    int currentAir = serverPlayer.m_20146_();
                    if (currentAir > 0) {
                        serverPlayer.m_20301_(Math.max(0, currentAir - extraDecrease));
                    }
                }
            }
        }
    }

    /**
     * 100 percent means unchanged: the modifier is percent / 100 - 1 with MULTIPLY_TOTAL, so 80
     * gives -0.2 and 150 gives 0.5. Stage-specific values replace the general ones, a changed
     * amount replaces the modifier, and any other form loses both modifiers.
     */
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
                double amount = (walkSpeedPercent / 100.0) - 1.0;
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
     * With pacifism on, zombie-kin mobs ignore an undead player of matching kin unless
     * retaliating. In old tiers that means all kin when oldTierPacificToAllZombies is on,
     * otherwise only their own variant. In fresh and rotting tiers it means their own variant, or
     * all kin with the cross-variant switch. Bone stages always get false.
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

        boolean oldStage = stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE 
                        || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED 
                        || stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK;
                        
        if (oldStage) {
            if (Config.oldTierPacificToAllZombies) {
                return !isRetaliating(mob, player);
            }
            // Drowned, Husk and ZombifiedPiglin extend Zombie, so isZombie is also true for them;
            // the extra exclusions narrow this case to plain zombie kin.
            if (stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE && isZombie && !isDrowned && !isHusk && !isZombifiedPiglin) {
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
            if (isZombie && !isDrowned && !isHusk && !isZombifiedPiglin) {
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

    /**
     * Registers six commands that need permission level 2: infect, zombie, drowned, husk, skeleton
     * and cure. Each takes a player selector, and all but cure take a one-word stage; the
     * suggestions only hint, and the execute methods reject unknown names. WorldEdit compatibility
     * commands are added only when that mod is loaded.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        if (ModList.get().isLoaded("worldedit")) {
            WorldEditCompatHolder.register(dispatcher);
        }
        dispatcher.register(Commands.m_82127_("infect")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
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

    /**
     * Maps stage names, in any case, to infection 25, 50 or 75 and makes an undead target living
     * without going through the cure path. An unknown name reports an error and returns 0.
     */
    private static int infectPlayer(CommandContext<CommandSourceStack> context, ServerPlayer target, String stageName) {
        int infection;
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
                context.getSource().m_81352_(Component.m_237113_("Unknown infection stage: " + stageName));
                return 0;
        }
        AfterdeathPlayerData.setZombie(target, false);
        AfterdeathPlayerData.setInfection(target, infection);
        removeStateEffects(target);
        applyStateMobEffects(target);
        AfterdeathSackHelper.syncLoginState(target);
        AfterdeathNetwork.syncStateToTrackingAndSelf(target);
        context.getSource().m_288197_(
                () -> Component.m_237110_("commands.afterdeath.infect.success", target.m_5446_(), stageName),
                true
        );
        return 1;
    }

    /**
     * Sets the zombie age to the start of the chosen stage: fresh at 0, rotting at
     * zombieFreshStageSeconds and old at zombieRottingStageSeconds, each times 20 ticks, so 600
     * seconds gives 12000 ticks.
     */
    private static int zombiePlayer(CommandContext<CommandSourceStack> context, ServerPlayer target, String stageName) {
        long age;
        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "fresh":
                age = 0L;
                break;
            case "rotting":
                age = Config.zombieFreshStageSeconds * 20L;
                break;
            case "old":
                age = Config.zombieRottingStageSeconds * 20L;
                break;
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown zombie stage: " + stageName));
                return 0;
        }
        
        AfterdeathPlayerData.setZombie(target, true);
        AfterdeathPlayerData.setUndeadType(target, "zombie");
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

    /**
     * Uses the same ages as the zombie command. It also marks WasDrowned and clears the cached
     * stage, so the change plays no transition effects.
     */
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
        
        clearCachedZombieStage(target.m_20148_());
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

    /**
     * Uses the same ages as the zombie command, marks WasHusk and clears the cached stage.
     */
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

    /**
     * Starts at the skeleton stage's age. The variant comes from the undead type: drowned gives
     * bogged and husk gives parched. The wither skeleton sets its flag with 36000 nether ticks,
     * the count tickDrowningAndDrying converts at. Moving to a bone stage untames zombie pets.
     */
    private static int skeletonPlayer(CommandContext<CommandSourceStack> context, ServerPlayer target, String stageName) {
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

    /**
     * Always reports success, also for a player who was already human.
     */
    private static int curePlayer(CommandContext<CommandSourceStack> context, ServerPlayer target) {
        AfterdeathPlayerData.cureToHuman(target, true);
        removeStateEffects(target);
        context.getSource().m_288197_(
                () -> Component.m_237110_("commands.afterdeath.cure.success", target.m_5446_()),
                true
        );
        return 1;
    }

    /**
     * Example: progress 5 with the last interaction at game time 100 drops to 4 at 140 and to 3 at
     * 180 while nothing new is fed.
     */
    private static void tickSurgeryDecay(ServerPlayer player) {
        if (!Config.enableForcedCure)
            return;
        int count = AfterdeathPlayerData.getSurgeryRottenFleshCount(player);
        if (count <= 0)
            return;
        long worldTime = player.m_9236_().m_46467_();
        long lastInteract = player.getPersistentData()
                .m_128454_("LastSurgeryInteraction");
        long ticksDiff = worldTime - lastInteract;
        // Lose one piece of surgery progress per 40 idle ticks
        if (ticksDiff >= 40) {
            int newCount = Math.max(0, count - 1);
            AfterdeathPlayerData.setSurgeryRottenFleshCount(player, newCount);
            player.getPersistentData().m_128356_("LastSurgeryInteraction", worldTime);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }
    }

    /**
     * Picks one of four sounds uniformly; index 3 falls to the default branch.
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
     * Counts every mob in the whole server level, not only nearby ones, whose persistent data
     * names this player as owner; five or more grants the advancement. It runs after each
     * successful tame.
     */
    private static void checkArmyOfTheDeadAdvancement(ServerPlayer player, net.minecraft.world.level.Level level) {
        int count = 0;
        UUID playerUuid = player.m_20148_();
        for (Entity e : ((ServerLevel) level).m_8583_()) {
            if (e instanceof Mob mob) {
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
     * Husk, drowned, zombified piglin and zombie villager are tested before Zombie, which they
     * extend, so the most specific sound wins.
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
        return net.minecraft.sounds.SoundEvents.f_12598_;
    }


    /**
     * Scans every entity in the player's server level and releases mobs owned by this player,
     * clearing the tamed flag and the owner. It can also clear their target and show particles and
     * a sound. On the client it returns at once.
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
            mob.getPersistentData().m_128379_("UndeadTamed", false);
            mob.getPersistentData().m_128473_("UndeadOwner");
            if (untargetOwner) {
                mob.m_6710_(null);
            }

            if (spawnParticles) {
                serverLevel.m_8767_(ParticleTypes.f_123755_,
                        mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(),
                        5, 0.25, 0.25, 0.25, 0.02);
                serverLevel.m_5594_(null, mob.m_20183_(), net.minecraft.sounds.SoundEvents.f_12189_,
                        SoundSource.PLAYERS, 0.8F, 1.0F);
            }
        }
    }

    /**
     * Zombie-only variant, called when the owner becomes a skeleton. With untargetOwner, the mob's
     * target is cleared whoever it is.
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
     * Skeleton-only variant, called when the owner leaves the bone stages and by the flesh-stage
     * commands.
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

    /**
     * Plays only on the server, with a pitch between 0.9 and 1.0.
     */
    private static void playHorseAngrySound(AbstractHorse horse, net.minecraft.sounds.SoundEvent sound) {
        if (!horse.m_9236_().m_5776_()) {
            horse.m_9236_().m_5594_(null, horse.m_20183_(), sound, SoundSource.NEUTRAL, 1.0F,
                    (horse.m_9236_().f_46441_.m_188501_() * 0.1F) + 0.9F);
        }
    }

    /**
     * Covers the five rusty tools onLivingHurt checks plus the rusty shears.
     */
    private static boolean isRustyTool(ItemStack stack) {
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
}
