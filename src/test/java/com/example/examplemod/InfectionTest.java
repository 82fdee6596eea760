/*
 * Drives a running game server through one player, Dev, to check how infection is gained, staged,
 * shown and cured. Each test changes options through option(...) and measures infection through
 * infection(), which reads AfterdeathPlayerData for Dev; gainFromHit turns one mob hit into the
 * change it made. Time-based checks first align Dev's tick count with tickToMultiple, because
 * growth, symptoms and ground checks run on periods of 600, 40 and 20 ticks.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.ClientPlayerStateCache;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

// Job 3: infection from hits, time, infected ground/water/items; its stages, symptoms and cures by golden apple; turning at 100.
class InfectionTest extends PlayerStateTestBase {
    private static int infection() {
        return AfterdeathPlayerData.getInfection(dev());
    }

    /**
     * Returns the change in Dev's infection from one melee hit by mob. invulnerableTime is zeroed
     * first so back-to-back hits in one test are not swallowed by the post-hurt immunity window,
     * and Dev is restored after the hit so many calls can run in a row.
     */
    private static int gainFromHit(Mob mob) {
        int before = infection();
        dev().invulnerableTime = 0;
        mob.doHurtTarget(dev());
        dev().m_21153_(dev().m_21233_());
        return infection() - before;
    }

    @Test
    void aZombieHitInfectsDevAndTheStageReachesTheClient() {
        Mob zombie = spawn(EntityType.f_20530_);
        // With default options a plain zombie's hit adds exactly infectionFromVanillaZombieHit,
        // and the stage effect and a second effect are already on Dev before any tick runs.
        assertEquals(Config.infectionFromVanillaZombieHit, gainFromHit(zombie));
        assertTrue(dev().m_21023_(ExampleMod.INFECTION_I.get()));
        assertTrue(dev().m_21023_(MobEffects.f_19597_));
        // One tick lets the sync reach the client cache, which shares the JVM with the server
        // here, so both sides must report the same number.
        game.tick(1);
        assertEquals(infection(), ClientPlayerStateCache.getInfection(dev().m_20148_()));
    }

    @Test
    void mobHitsInfectByTheirSourceAndConfig() {
        // Distinct rates per source, 10 for zombies and 20 for cave spiders, show which rate a hit
        // used: a plain spider, once allowed, gains 20, not 10.
        option("infectionFromVanillaZombieHit", 10);
        option("infectionFromCaveSpiderHit", 20);
        option("normalSpidersCanInfect", 0);
        assertEquals(20, gainFromHit(spawn(EntityType.f_20554_)), "cave spider");
        Mob spider = spawn(EntityType.f_20479_);
        assertEquals(0, gainFromHit(spider), "spider with normalSpidersCanInfect off");
        option("normalSpidersCanInfect", 1);
        assertEquals(20, gainFromHit(spider), "spider with normalSpidersCanInfect on");
        // A mob outside the infection_sources tag gains nothing even with infection enabled.
        assertEquals(0, gainFromHit(spawn(EntityType.f_20500_)), "a mob not tagged infection_sources");

        Mob zombie = spawn(EntityType.f_20530_);
        // Each switch is turned back on before the next is tested, so each zero comes from one
        // switch alone: vanillaZombiesCanInfect, then enableInfection, then creative mode.
        option("vanillaZombiesCanInfect", 0);
        assertEquals(0, gainFromHit(zombie));
        option("vanillaZombiesCanInfect", 1);
        option("enableInfection", 0);
        assertEquals(0, gainFromHit(zombie));
        option("enableInfection", 1);
        dev().m_150110_().f_35937_ = true;
        // The finally block clears the flag even when the assertion fails, so a failure cannot
        // leave Dev immune in later tests.
        try {
            assertEquals(0, gainFromHit(zombie), "creative players are immune");
        } finally {
            dev().m_150110_().f_35937_ = false;
        }
        // With every switch back on, the zombie again adds its configured 10.
        assertEquals(10, gainFromHit(zombie));
    }

    @Test
    void zombiePlayersRustyToolsAndRustyArmourInfect() {
        ServerPlayer alex = otherPlayer("Alex");
        // Alex is made a fresh zombie so that his bare-handed attack counts as a zombie player's
        // hit.
        command("/zombie Alex fresh");
        dev().invulnerableTime = 0;
        alex.attack(dev());
        assertEquals(Config.infectionPerZombiePlayerHit, infection(), "a zombie player's hit");

        command("/cure Alex");
        alex.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.RUSTY_IRON_SWORD.get()));
        dev().invulnerableTime = 0;
        alex.attack(dev());
        // Once cured, Alex's hit adds only the rusty sword's 3 on top of the earlier total.
        assertEquals(Config.infectionPerZombiePlayerHit + 3, infection(), "a rusty sword's hit");

        alex.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // With the rusty chestplate on Dev and the sword swapped out of Alex's hand, Dev's
        // infection stays put while the armour passes 4 infection and some damage back to Alex.
        dev().m_8061_(EquipmentSlot.CHEST, new ItemStack(ExampleMod.RUSTY_IRON_CHESTPLATE.get()));
        float alexHealth = alex.m_21223_();
        dev().invulnerableTime = 0;
        alex.attack(dev());
        assertEquals(Config.infectionPerZombiePlayerHit + 3, infection());
        assertEquals(4, AfterdeathPlayerData.getInfection(alex), "rusty armour infects its attacker");
        assertTrue(alex.m_21223_() < alexHealth, "and hurts it");
    }

    @Test
    void stagesShowAtTheirThresholdsAndAHundredTurnsDev() {
        option("infectionFromVanillaZombieHit", 1);
        Mob zombie = spawn(EntityType.f_20530_);
        MobEffect[] stages = {ExampleMod.INFECTION_I.get(), ExampleMod.INFECTION_II.get(), ExampleMod.INFECTION_III.get()};
        // Each row is {infection after the hit, index of the expected stage in stages, slowness
        // amplifier}; for example {50, 1, 2} means only INFECTION_II, amplifier 2 and no weakness,
        // while {75, 2, 4} also brings weakness.
        int[][] cases = {{1, 0, 0}, {49, 0, 0}, {50, 1, 2}, {74, 1, 2}, {75, 2, 4}};
        for (int[] c : cases) {
            // Effects are cleared and infection set one below the row's value, so the single
            // 1-point hit both lands on the value and applies exactly the effects for it.
            dev().removeAllEffects();
            AfterdeathPlayerData.setInfection(dev(), c[0] - 1);
            gainFromHit(zombie);
            assertEquals(c[0], infection());
            for (int s = 0; s < stages.length; s++) assertEquals(s == c[1], dev().m_21023_(stages[s]), "infection " + c[0] + " stage " + s);
            assertEquals(c[2], dev().m_21124_(MobEffects.f_19597_).m_19564_(), "slowness at " + c[0]);
            assertEquals(c[0] >= 75, dev().m_21023_(MobEffects.f_19613_), "weakness at " + c[0]);
        }
        // From 99 one more point reaches 100, which turns Dev and resets infection to 0.
        AfterdeathPlayerData.setInfection(dev(), 99);
        gainFromHit(zombie);
        assertTrue(AfterdeathPlayerData.isZombie(dev()));
        assertEquals(0, infection());
    }

    // Sets the infection on a tick that runs the 40-tick symptoms next (and not the 600-tick growth), then runs it.
    private static boolean nauseaAt(int value) {
        AfterdeathPlayerData.setInfection(dev(), 0);
        tickToMultiple(40);
        // If the next 40 ticks would end on a multiple of 600, 40 more run first; from tick 560,
        // for example, Dev moves to 600 and the measured run ends at 640, so the 600-tick growth
        // cannot change the value.
        if ((dev().f_19797_ + 40) % 600 == 0) game.tick(40);
        dev().removeAllEffects();
        // Effects are cleared before the value is set so nausea left from an earlier call cannot
        // make the result true.
        AfterdeathPlayerData.setInfection(dev(), value);
        game.tick(40);
        return dev().m_21023_(MobEffects.f_19604_);
    }

    @Test
    void infectionGrowsWithTimeAndRustyArmourDecaysAndBringsNausea() {
        // Decay is off, so one 600-tick step shows only gains: 10 becomes 12.
        option("infectionDecayOverTime", 0);
        AfterdeathPlayerData.setInfection(dev(), 10);
        dev().m_8061_(EquipmentSlot.HEAD, new ItemStack(ExampleMod.RUSTY_IRON_HELMET.get()));
        tickToMultiple(600);
        assertEquals(12, infection(), "one from time, one from the rusty helmet");
        dev().m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);

        option("infectionDecayOverTime", 1);
        // Over 600 ticks decay takes 3, one each 200, while time adds 1, so 12 drops by 2 to 10.
        tickToMultiple(600);
        assertEquals(10, infection(), "decay of 1 per 200 ticks outpaces growth of 1 per 600");
        option("infectionDecayOverTime", 0);

        // A low interval of 0 lets the symptom fire on its first check, so nauseaAt tests only the
        // threshold: 24 stays clear and 25 triggers.
        option("infectedNauseaLowIntervalSeconds", 0);
        option("infectedNauseaMinInfection", 25);
        assertFalse(nauseaAt(24));
        assertTrue(nauseaAt(25));
        option("infectedNauseaEnabled", 0);
        assertFalse(nauseaAt(25));

        // Decay was set back to 0 above, so the next 600-tick growth alone takes 99 to 100.
        AfterdeathPlayerData.setInfection(dev(), 99);
        tickToMultiple(600);
        assertTrue(AfterdeathPlayerData.isZombie(dev()), "99 grows to 100 and Dev turns");
    }

    @Test
    void infectedGroundWaterAndItemsInfect() {
        option("infectedDirtStepInfection", 5);
        option("infectedWaterSwimInfection", 5);
        option("humanInfectedDirtInventoryInfection", 5);
        quietTicks(100);
        BlockPos below = dev().m_20097_();
        // The block under Dev becomes infected dirt; one 20-tick step adds the 5 configured for
        // standing on it.
        block(below, ExampleMod.INFECTED_DIRT.get().m_49966_());
        tickToMultiple(20);
        assertEquals(5, infection(), "standing on infected dirt");
        option("infectedDirtStepInfection", 0);
        // With the step option at 0 a further step leaves 5, so the earlier gain came from that
        // option.
        tickToMultiple(20);
        assertEquals(5, infection(), "no gain with the option at 0");
        // The dirt is removed first so the next 5, to 10, can only come from the water placed at
        // Dev's own position.
        level().m_46597_(below, Blocks.f_50016_.m_49966_());

        block(dev().m_20183_(), ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_());
        tickToMultiple(20);
        assertEquals(10, infection(), "in infected water");
        level().m_46597_(dev().m_20183_(), Blocks.f_50016_.m_49966_());
        dev().removeAllEffects();

        // Held in the off hand the dirt adds the full 5 per step, 10 to 15; placed in slot 20 of
        // the inventory instead, the test expects just 1 more point and 2 health lost per 20-tick
        // step.
        dev().m_21008_(InteractionHand.OFF_HAND, new ItemStack(ExampleMod.INFECTED_DIRT_ITEM.get()));
        tickToMultiple(20);
        assertEquals(15, infection(), "holding infected dirt");
        dev().m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        dev().m_150109_().m_6836_(20, new ItemStack(ExampleMod.INFECTED_DIRT_ITEM.get()));
        float health = dev().m_21223_();
        tickToMultiple(20);
        assertEquals(16, infection(), "carrying infected dirt");
        assertEquals(health - 2.0F, dev().m_21223_(), 1e-4F);
    }

    @Test
    void uninfectedPlayersKeepPotionNightVisionAndWaterBreathing() {
        // Two effects given for 1200 ticks must both still be present after 100 ticks while Dev is
        // neither infected nor undead.
        dev().m_7292_(new MobEffectInstance(MobEffects.f_19611_, 1200));
        dev().m_7292_(new MobEffectInstance(MobEffects.f_19608_, 1200));
        tickToMultiple(100);
        assertTrue(dev().m_21023_(MobEffects.f_19611_) && dev().m_21023_(MobEffects.f_19608_));
    }

    @Test
    void zombiesHealOnInfectedGroundEveryRegenInterval() {
        // With the interval at 10 ticks, a zombie Dev standing on infected dirt is expected to
        // gain two points over the 20 ticks after alignment, from 10 to 12.
        option("zombieRegenInterval", 10);
        command("/zombie Dev fresh");
        block(dev().m_20097_(), ExampleMod.INFECTED_DIRT.get().m_49966_());
        tickToMultiple(20);
        dev().m_21153_(10.0F);
        game.tick(20);
        assertEquals(12.0F, dev().m_21223_(), 1e-4F, "a point for each 10 ticks");
    }

    @Test
    void goldenApplesReduceInfection() {
        // A reduction of 50 takes 60 to 10 with a plain golden apple, while the enchanted apple
        // empties infection entirely rather than taking another 50.
        option("goldenAppleInfectionReduction", 50);
        quietTicks(100);
        AfterdeathPlayerData.setInfection(dev(), 60);
        eat(new ItemStack(Items.f_42436_));
        assertEquals(10, infection());
        eat(new ItemStack(Items.f_42437_));
        assertEquals(0, infection(), "the enchanted apple clears it all");
    }
}
