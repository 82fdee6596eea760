/*
 * Checks what being a zombie or skeleton player does to Dev: stage progression by age, stage
 * markers, sunburn, night vision, water breathing, sprinting, sounds, food, damage taken and
 * dealt, max health and sleep. Tests turn Dev with commands such as "zombie Dev fresh", change
 * options through set(), and may overwrite cached Config fields directly; restore() after each
 * test writes those back, cures Dev, resets Dev's state, gear and food, and clears the blocks at
 * roof and feet. shortStages must follow any set() call, since a setter reloads the cached stage
 * lengths.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import com.example.examplemod.AfterdeathStage.ZombieStage;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Job 5: zombie stages with age, state effects, sun, night vision, water breathing, sprinting, sounds, food, damage, sleep.
class ZombieStageTest extends GameTestBase {
    /**
     * Built only to construct throwaway zombies as the attackers of damage sources; those zombies
     * never join the level.
     */
    static final EntityType<Zombie> ZOMBIE = EntityType.Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20712_("zombie");
    private final Map<String, Integer> saved = new LinkedHashMap<>();
    /**
     * Captured when the instance is built, before any test changes them, so restore() can assign
     * them back directly instead of through setServerOption.
     */
    private final int fresh = Config.zombieFreshStageSeconds, rotting = Config.zombieRottingStageSeconds;
    private final boolean stageModifiers = Config.zombieStageModifiers;
    private final long dayTime = level().m_46468_();
    /**
     * roof sits 3 blocks above Dev's feet and is used to shade Dev in the sun and sprint tests;
     * both positions are reset in restore.
     */
    private final BlockPos roof = dev().m_20183_().m_7918_(0, 3, 0), feet = dev().m_20183_();

    private void set(String key, int value) {
        saved.putIfAbsent(key, Config.getServerOption(key));
        Config.setServerOption(key, value);
    }

    private static ServerLevel level() {
        return dev().m_284548_();
    }

    // Motion left by another test would carry Dev out from under the roof.
    @BeforeEach
    void still() {
        dev().m_20334_(0.0D, 0.0D, 0.0D);
    }

    @AfterEach
    void restore() {
        saved.forEach(Config::setServerOption);
        Config.zombieFreshStageSeconds = fresh;
        Config.zombieRottingStageSeconds = rotting;
        Config.zombieStageModifiers = stageModifiers;
        command("cure Dev");
        ServerPlayer dev = dev();
        dev.removeAllEffects();
        dev.m_20095_();
        dev.m_6858_(false);
        dev.setLastHurtMob(null);
        dev.setLastHurtByMob(null);
        dev.invulnerableTime = 0;
        dev.m_21153_(dev.m_21233_());
        dev.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        dev.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        dev.m_150109_().f_35977_ = 0;
        dev.m_36324_().m_38705_(20);
        level().setDayTime(dayTime);
        level().setWeather(false, false);
        level().m_46597_(roof, Blocks.f_50016_.m_49966_());
        level().m_46597_(feet, Blocks.f_50016_.m_49966_());
    }

    // Fresh for 40 ticks, rotting until 100 (set after any Config setter, which reloads the cached values).
    private static void shortStages() {
        Config.zombieFreshStageSeconds = 2;
        Config.zombieRottingStageSeconds = 5;
    }

    @Test
    void stagesAdvanceWithAgeAndShowTheirMarker() {
        shortStages();
        level().setDayTime(14000);
        command("zombie Dev fresh");
        // With the fresh stage at 2 seconds, the marker is expected to have 80 ticks left: the 40
        // ticks of the stage plus 40 more.
        assertEquals(40 + 40, dev().m_21124_(ExampleMod.FRESH_ZOMBIE.get()).m_19557_());
        dev().removeAllEffects();
        // 80 ticks put Dev's age between 40 and 100, so rotting replaces fresh; another 80 pass
        // 100 into old.
        game.tick(80);
        assertEquals(ZombieStage.ROTTING_ZOMBIE, AfterdeathStage.zombieStage(dev()));
        assertTrue(dev().m_21023_(MobEffects.f_19610_));
        assertTrue(dev().m_21023_(ExampleMod.ROTTING_ZOMBIE.get()));
        assertFalse(dev().m_21023_(ExampleMod.FRESH_ZOMBIE.get()));
        game.tick(80);
        assertTrue(dev().m_21023_(ExampleMod.OLD_ZOMBIE.get()));
        // One tick below skeletonStageStartTicks is still old; at the start value, 40 ticks later
        // the skeleton marker has replaced the old one.
        AfterdeathPlayerData.setZombieAgeTicks(dev(), AfterdeathStage.skeletonStageStartTicks() - 1);
        assertEquals(ZombieStage.OLD_ZOMBIE, AfterdeathStage.zombieStage(dev()));
        AfterdeathPlayerData.setZombieAgeTicks(dev(), AfterdeathStage.skeletonStageStartTicks());
        game.tick(40);
        assertTrue(dev().m_21023_(ExampleMod.SKELETON.get()));
        assertFalse(dev().m_21023_(ExampleMod.OLD_ZOMBIE.get()));
    }

    @Test
    void stageThresholdsVariantsAndSwitches() {
        shortStages();
        long skeleton = AfterdeathStage.skeletonStageStartTicks();
        // The 100 ticks of the shortened fresh and rotting stages plus 36,000 ticks of old age.
        assertEquals(100 + 36_000, skeleton);
        // Each boundary is checked on both sides: 39 is fresh and 40 rotting, drowned and husk get
        // their own stage names, and the boolean argument selects a wither skeleton at any age.
        assertEquals(ZombieStage.FRESH_ZOMBIE, AfterdeathStage.zombieStage(39, "zombie", false));
        assertEquals(ZombieStage.ROTTING_ZOMBIE, AfterdeathStage.zombieStage(40, "zombie", false));
        assertEquals(ZombieStage.ROTTING_DROWNED, AfterdeathStage.zombieStage(99, "drowned", false));
        assertEquals(ZombieStage.MUMMIFIED_HUSK, AfterdeathStage.zombieStage(100, "husk", false));
        assertEquals(ZombieStage.BLOATED_DROWNED, AfterdeathStage.zombieStage(skeleton - 1, "drowned", false));
        assertEquals(ZombieStage.BOGGED, AfterdeathStage.zombieStage(skeleton, "drowned", false));
        assertEquals(ZombieStage.PARCHED, AfterdeathStage.zombieStage(skeleton, "husk", false));
        assertEquals(ZombieStage.WITHER_SKELETON, AfterdeathStage.zombieStage(0, "zombie", true));
        set("enableBoggedStage", 0);
        set("enableParchedStage", 0);
        // shortStages is reapplied because set() reloaded the stage lengths.
        shortStages();
        // With bogged and parched off, drowned and husk fall back to the plain skeleton; with
        // skeleton stages off, even ten times the start age stays old.
        assertEquals(ZombieStage.SKELETON, AfterdeathStage.zombieStage(skeleton, "drowned", false));
        assertEquals(ZombieStage.SKELETON, AfterdeathStage.zombieStage(skeleton, "husk", false));
        set("enableSkeletonStages", 0);
        shortStages();
        assertEquals(ZombieStage.OLD_ZOMBIE, AfterdeathStage.zombieStage(skeleton * 10, "zombie", false));
        command("zombie Dev old");
        // The old marker given by the command is expected with duration -1; with
        // showStateMobEffects at 0 it is gone 40 ticks later.
        assertEquals(-1, dev().m_21124_(ExampleMod.OLD_ZOMBIE.get()).m_19557_());
        set("showStateMobEffects", 0);
        game.tick(40);
        assertFalse(dev().m_21023_(ExampleMod.OLD_ZOMBIE.get()));
    }

    private boolean burnsAfterASecond() {
        // Fire is cleared before so only this second's exposure counts, then cleared again and
        // health refilled so the next call starts the same way.
        dev().m_20095_();
        game.tick(20);
        boolean burning = dev().m_6060_();
        dev().m_20095_();
        dev().m_21153_(dev().m_21233_());
        return burning;
    }

    @Test
    void sunBurnsOnlyUncoveredDaylightForms() {
        // The fresh zombie burns only with nothing overhead and the option on: a helmet, day time
        // 14000, a block at roof, or zombieBurnsInSunlight at 0 each prevent it.
        level().setDayTime(1000);
        command("zombie Dev fresh");
        assertTrue(burnsAfterASecond());
        dev().m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
        assertFalse(burnsAfterASecond());
        dev().m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        level().setDayTime(14000);
        assertFalse(burnsAfterASecond());
        level().setDayTime(1000);
        level().m_46597_(roof, Blocks.f_50069_.m_49966_());
        assertFalse(burnsAfterASecond());
        level().m_46597_(roof, Blocks.f_50016_.m_49966_());
        set("zombieBurnsInSunlight", 0);
        assertFalse(burnsAfterASecond());
        // A husk does not burn even with zombieBurnsInSunlight on, a skeleton burns only while
        // skeletonSunBurns is on, and a wither skeleton not even then.
        command("husk Dev fresh");
        set("zombieBurnsInSunlight", 1);
        assertFalse(burnsAfterASecond());
        command("skeleton Dev skeleton");
        set("skeletonSunBurns", 1);
        assertTrue(burnsAfterASecond());
        set("skeletonSunBurns", 0);
        assertFalse(burnsAfterASecond());
        command("skeleton Dev wither_skeleton");
        set("skeletonSunBurns", 1);
        assertFalse(burnsAfterASecond());
    }

    @Test
    void nightVisionAndWaterBreathingFollowTheForm() {
        level().setDayTime(1000);
        set("zombieHasNightVision", 1);
        set("zombieNightVisionOnlyAtNight", 0);
        command("zombie Dev fresh");
        game.tick(1);
        // While only-at-night is off the effect has duration -1 regardless of time; once it is on,
        // the effect is gone by day and back at 14000.
        assertEquals(-1, dev().m_21124_(MobEffects.f_19611_).m_19557_());
        assertFalse(dev().m_21023_(MobEffects.f_19608_));
        set("zombieNightVisionOnlyAtNight", 1);
        game.tick(1);
        assertFalse(dev().m_21023_(MobEffects.f_19611_));
        level().setDayTime(14000);
        game.tick(1);
        assertTrue(dev().m_21023_(MobEffects.f_19611_));
        set("zombieHasNightVision", 0);
        game.tick(1);
        assertFalse(dev().m_21023_(MobEffects.f_19611_));
        // Water breathing comes with the drowned and skeleton forms and is removed again when Dev
        // returns to a plain zombie.
        command("drowned Dev fresh");
        game.tick(1);
        assertTrue(dev().m_21023_(MobEffects.f_19608_));
        command("zombie Dev fresh");
        game.tick(1);
        assertFalse(dev().m_21023_(MobEffects.f_19608_));
        command("skeleton Dev skeleton");
        game.tick(1);
        assertTrue(dev().m_21023_(MobEffects.f_19608_));
    }

    private boolean keepsSprinting() {
        // Sets the sprint flag, then reports after one tick whether it is still set, so false
        // means the flag was cleared during that tick.
        dev().m_6858_(true);
        game.tick(1);
        return dev().m_20142_();
    }

    @Test
    void sprintingFollowsLightWeatherAndForm() {
        level().setDayTime(1000);
        set("zombieSprintSpeedBonusPercent", 30);
        set("zombieCanSprintInSunlight", 0);
        set("zombieCanSprintInCaves", 1);
        set("zombieCanSprintInRain", 0);
        set("zombieCanSprintAtNight", 1);
        // The options allow sprinting in caves and at night but not in sunlight or rain, so
        // putting a block at roof turns a denied sprint into an allowed one.
        command("zombie Dev fresh");
        assertFalse(keepsSprinting());
        level().m_46597_(roof, Blocks.f_50069_.m_49966_());
        assertTrue(keepsSprinting());
        // The modifier named "Afterdeath zombie sprint" carries 0.3 for the 30 percent bonus; when
        // sprinting is denied in rain no modifier is left on that attribute.
        AttributeModifier bonus = dev().m_21051_(Attributes.f_22279_).getModifiers().stream()
                .filter(m -> m.getName().equals("Afterdeath zombie sprint")).findFirst().orElseThrow();
        assertEquals(0.3D, bonus.m_22218_(), 1e-9);
        level().m_46597_(roof, Blocks.f_50016_.m_49966_());
        level().setWeather(true, false);
        assertFalse(keepsSprinting());
        assertTrue(dev().m_21051_(Attributes.f_22279_).getModifiers().isEmpty());
        level().setWeather(false, false);
        level().setDayTime(14000);
        assertTrue(keepsSprinting());
        level().setDayTime(1000);
        // A drowned form cannot sprint in daylight in the open but can once the block at its feet
        // changes; a skeleton with skeletonCanSprintInSunlight sprints in daylight.
        command("drowned Dev fresh");
        assertFalse(keepsSprinting());
        level().m_46597_(feet, Blocks.f_49990_.m_49966_());
        assertTrue(keepsSprinting());
        level().m_46597_(feet, Blocks.f_50016_.m_49966_());
        set("skeletonCanSprintInSunlight", 1);
        command("skeleton Dev skeleton");
        assertTrue(keepsSprinting());
    }

    private static boolean played(SoundEvent sound, int from) {
        // Only sounds recorded from index from onward count, so anything earlier in level().sounds
        // is ignored.
        return level().sounds.subList(from, level().sounds.size()).stream().anyMatch(s -> s.sound() == sound);
    }

    private static int hitWithMob(float amount) {
        ServerPlayer dev = dev();
        dev.invulnerableTime = 0;
        // The list is cleared before the hit and 0 returned, so played(sound, hitWithMob(...))
        // looks only at sounds from this hit.
        level().sounds.clear();
        int before = 0;
        dev.m_6469_(dev.m_269291_().mobAttack(new Zombie(ZOMBIE, level())), amount);
        return before;
    }

    @Test
    void soundsFollowTheForm() {
        command("zombie Dev fresh");
        assertTrue(played(SoundEvents.f_12608_, hitWithMob(1)));
        command("husk Dev fresh");
        assertTrue(played(SoundEvents.f_12046_, hitWithMob(1)));
        command("skeleton Dev skeleton");
        assertTrue(played(SoundEvents.f_12381_, hitWithMob(1)));
        // After clearing, 400 ticks at day time 14000 must produce the expected sound with no hit
        // at all.
        level().sounds.clear();
        int before = 0;
        level().setDayTime(14000);
        game.tick(400);
        assertTrue(played(SoundEvents.f_12423_, before));
        command("cure Dev");
        dev().removeAllEffects();
        // A living Dev sounds like a zombie when hit only from infection 75 up.
        AfterdeathPlayerData.setInfection(dev(), 74);
        assertFalse(played(SoundEvents.f_12608_, hitWithMob(1)));
        AfterdeathPlayerData.setInfection(dev(), 75);
        assertTrue(played(SoundEvents.f_12608_, hitWithMob(1)));
    }

    private static int eat(Item food) {
        ServerPlayer dev = dev();
        // The loop waits until the tick count is 1 to 150 past a multiple of 200, so the 33 eating
        // ticks end before the next multiple; from 150 the meal ends at 183. Only a living Dev's
        // infection can grow during the wait, so only then is it set back.
        int infection = AfterdeathPlayerData.getInfection(dev);
        while (dev.f_19797_ % 200 == 0 || dev.f_19797_ % 200 > 150) game.tick(1);
        if (!AfterdeathPlayerData.isZombie(dev)) AfterdeathPlayerData.setInfection(dev, infection); // undo growth while waiting
        // Food starts at 10 and the return value is the food after eating, so a result of 18 means
        // the item added 8.
        dev.m_36324_().m_38705_(10);
        dev.m_150109_().f_35977_ = 0;
        dev.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(food));
        dev.f_8906_.handleUseItem(new ServerboundUseItemPacket(InteractionHand.MAIN_HAND));
        game.tick(33);
        return dev.m_36324_().m_38702_();
    }

    @Test
    void zombiesPreferRawMeatAndBonesNeverEat() {
        set("zombiePrefersRawMeat", 1);
        set("zombieCookedFoodPenalty", 1);
        command("zombie Dev fresh");
        // With raw-meat preference and cooked penalty on, the first item yields 18 and the second
        // 13; with both off they yield 14 and 18.
        assertEquals(18, eat(Items.f_42583_));
        assertEquals(13, eat(Items.f_42580_));
        set("zombiePrefersRawMeat", 0);
        set("zombieCookedFoodPenalty", 0);
        assertEquals(14, eat(Items.f_42583_));
        assertEquals(18, eat(Items.f_42580_));
        assertEquals(10 + 2 + 3, eat(Items.f_42675_));
        assertEquals(10 + 5 - 4, eat(Items.f_42674_));
        command("cure Dev");
        dev().removeAllEffects();
        AfterdeathPlayerData.setInfection(dev(), 49);
        assertEquals(18, eat(Items.f_42580_));
        AfterdeathPlayerData.setInfection(dev(), 50);
        // From infection 50 a living Dev loses part of the gain: 8 times
        // infectedFoodPenaltyPercent over 100, at least 1; at 25 percent that is 2, giving 16.
        assertEquals(18 - Math.max(1, 8 * Config.infectedFoodPenaltyPercent / 100), eat(Items.f_42580_));
        command("skeleton Dev skeleton");
        dev().m_36324_().m_38705_(10);
        dev().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42583_));
        // As a skeleton the use packet starts no eating and the stack keeps its one item; one tick
        // later the test expects a food reading of 20, though it was set to 10.
        dev().f_8906_.handleUseItem(new ServerboundUseItemPacket(InteractionHand.MAIN_HAND));
        assertFalse(dev().m_6117_());
        assertEquals(1, dev().m_21205_().m_41613_());
        game.tick(1);
        assertEquals(20, dev().m_36324_().m_38702_());
    }

    private static float damageTaken(DamageSource source) {
        ServerPlayer dev = dev();
        dev.invulnerableTime = 0;
        dev.m_21153_(dev.m_21233_());
        float before = dev.m_21223_();
        // Each call starts from full health with no immunity window and deals 4, so the loss shows
        // the form's multiplier directly.
        dev.m_6469_(source, 4.0F);
        dev.m_20095_();
        return before - dev.m_21223_();
    }

    @Test
    void stageDamageMultipliers() {
        DamageSource melee = dev().m_269291_().mobAttack(new Zombie(ZOMBIE, level()));
        DamageSource fire = dev().m_269291_().onFire();
        command("zombie Dev fresh");
        // Expected losses from 4: fresh 4, rotting 3 melee and 5 fire, old 2 melee and 6 fire, and
        // 4 again with zombieStageModifiers off.
        assertEquals(4.0F, damageTaken(melee), 1e-4);
        command("zombie Dev rotting");
        assertEquals(3.0F, damageTaken(melee), 1e-4);
        assertEquals(5.0F, damageTaken(fire), 1e-4);
        command("zombie Dev old");
        assertEquals(2.0F, damageTaken(melee), 1e-4);
        assertEquals(6.0F, damageTaken(fire), 1e-4);
        Config.zombieStageModifiers = false;
        assertEquals(4.0F, damageTaken(melee), 1e-4);
        Config.zombieStageModifiers = true;
        set("skeletonStageModifiers", 1);
        // With skeleton modifiers on, a skeleton loses 5 to melee and a wither skeleton 1 to melee
        // and nothing to fire; with them off the skeleton is back to 4.
        command("skeleton Dev skeleton");
        assertEquals(5.0F, damageTaken(melee), 1e-4);
        command("skeleton Dev wither_skeleton");
        assertEquals(1.0F, damageTaken(melee), 1e-4);
        assertEquals(0.0F, damageTaken(fire), 1e-4);
        set("skeletonStageModifiers", 0);
        assertEquals(4.0F, damageTaken(melee), 1e-4);
    }

    @Test
    void maxHealthFollowsTheFormsModifier() {
        set("zombieHealthModifier", -6);
        set("skeletonHealthModifier", 4);
        // Max health is expected at 20 plus the form's modifier, 14 for a zombie and 24 for a
        // skeleton, and back to 20 once cured, with current health pulled down to a lower maximum.
        command("zombie Dev rotting");
        game.tick(1);
        assertEquals(14.0F, dev().m_21233_(), 1e-4);
        assertEquals(14.0F, dev().m_21223_(), 1e-4, "health comes down to the new maximum");
        command("skeleton Dev bogged");
        game.tick(1);
        assertEquals(24.0F, dev().m_21233_(), 1e-4);
        command("cure Dev");
        game.tick(1);
        assertEquals(20.0F, dev().m_21233_(), 1e-4);
    }

    private static float punchVillager() {
        // A fresh villager that never joins the level; the health it loses is the damage of one
        // punch.
        Villager villager = EntityType.Builder.<Villager>m_20704_(Villager::new, MobCategory.MISC).m_20712_("villager").m_20615_(level());
        dev().attack(villager);
        return villager.m_21233_() - villager.m_21223_();
    }

    @Test
    void meleeDamageFollowsTheFormsModifier() {
        set("zombieDamageMultiplierPercent", 50);
        set("skeletonDamageMultiplierPercent", -50);
        // The multipliers scale a punch of 1: a zombie's 50 percent makes 1.5 and a skeleton's -50
        // percent makes 0.5.
        command("zombie Dev fresh");
        assertEquals(1.5F, punchVillager(), 1e-4);
        command("skeleton Dev skeleton");
        assertEquals(0.5F, punchVillager(), 1e-4);
        command("cure Dev");
        assertEquals(1.0F, punchVillager(), 1e-4, "a living player's punch is unchanged");
    }

    @Test
    void undeadAndBadlyInfectedCannotSleep() {
        BlockPos bed = dev().m_20183_();
        level().setDayTime(14000);
        command("zombie Dev fresh");
        // A zombie cannot sleep at night, nor can a living Dev at infection 50; at 49 sleep starts
        // and null is returned.
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, dev().startSleepInBed(bed));
        command("cure Dev");
        AfterdeathPlayerData.setInfection(dev(), 50);
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, dev().startSleepInBed(bed));
        AfterdeathPlayerData.setInfection(dev(), 49);
        assertNull(dev().startSleepInBed(bed));
        dev().stopSleeping();
        // By day a living Dev gets the ordinary refusal, while zombieCanSleep lets a zombie Dev
        // sleep even then.
        level().setDayTime(1000);
        assertEquals(Player.BedSleepingProblem.NOT_POSSIBLE_NOW, dev().startSleepInBed(bed));
        set("zombieCanSleep", 1);
        command("zombie Dev fresh");
        assertNull(dev().startSleepInBed(bed), "zombieCanSleep lets a zombie player sleep, by day too");
        dev().stopSleeping();
    }
}
