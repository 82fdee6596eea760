/*
 * Checks on the client side how undead states change sprinting, swim and walk speed, being under
 * water and the water sounds, driving the shared game through commands, block changes and single
 * ticks. save() records the level, Dev's feet position, the day time and both OPTIONS values
 * before each test. restore() puts them back, clears the two blocks at and above the feet, cures
 * Dev and resets the sprint flag and food, so the tests can run in any order. sprints() is the
 * probe that every test uses.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeMod;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Job 25: the client's sprint blocking, drowned sprinting and under-water state in infected water, swim speed, water sounds.
class ClientMovementTest extends GameTestBase {
    /**
     * Ids that the swim-speed and walk-speed modifiers are looked up by; the drowned assertions
     * only pass if the modifiers carry exactly these ids.
     */
    static final UUID SWIM_ID = UUID.fromString("73981bc8-b570-4f5b-9b43-269bfca26649");
    static final UUID WALK_ID = UUID.fromString("646db8a3-bbca-46a3-bb81-196dbd087920");
    /**
     * save() and restore() walk this array by index, so saved[i] always holds the value that
     * OPTIONS[i] had before the test.
     */
    static final String[] OPTIONS = {"zombieCanSprintInSunlight", "skeletonCanSprintInSunlight"};
    final int[] saved = new int[OPTIONS.length];
    ServerLevel level;
    BlockPos feet;
    long dayTime;

    @BeforeEach
    void save() {
        // Captured before each test, so restore() resets the same position and time even after the
        // test has moved blocks or the clock.
        level = game.server().m_129783_();
        feet = game.player().m_20183_();
        dayTime = level.m_46468_();
        for (int i = 0; i < OPTIONS.length; i++) saved[i] = Config.getServerOption(OPTIONS[i]);
    }

    @AfterEach
    void restore() {
        for (int i = 0; i < OPTIONS.length; i++) Config.setServerOption(OPTIONS[i], saved[i]);
        // The feet block and the one above it are where tests place infected water, so both are
        // reset to Blocks.f_50016_ after every test.
        level.m_46597_(feet, Blocks.f_50016_.m_49966_());
        level.m_46597_(feet.m_7494_(), Blocks.f_50016_.m_49966_());
        level.setDayTime(dayTime);
        level.setWeather(false, false);
        // The tick after the cure lets the cured state take effect before the sprint flag and the
        // value 20 below are reset.
        command("cure Dev");
        game.tick(1);
        game.player().m_6858_(false);
        game.player().m_36324_().m_38705_(20);
    }

    // Holds the sprint key for one client tick; true when the player then sprints.
    static boolean sprints() {
        LocalPlayer player = game.player();
        // Clearing the flag first means the result reflects only this call's key press and not a
        // sprint left over from an earlier call.
        player.m_6858_(false);
        KeyMapping key = game.minecraft().f_91066_.f_92091_;
        key.m_7249_(true);
        game.tick(1);
        // The key is released at once so a held key cannot leak into the ticks of a later check.
        key.m_7249_(false);
        return player.m_20142_();
    }

    @Test
    void zombiesCannotSprintInOpenDaylight() {
        // The assertion messages treat 6000 as noon with open sky above the player.
        level.setDayTime(6000);
        assertTrue(sprints(), "living players sprint");
        command("zombie Dev fresh");
        assertFalse(sprints(), "zombie at noon under open sky");
        // Option value 1 lifts the sunlight rule and 0 restores it; the next cases all run with
        // the rule on.
        Config.setServerOption("zombieCanSprintInSunlight", 1);
        assertTrue(sprints());
        Config.setServerOption("zombieCanSprintInSunlight", 0);
        // sprints() ticks once, so 12998 becomes 12999, which still counts as day; 13000 is the
        // first value where the zombie sprints again.
        level.setDayTime(12998);
        assertFalse(sprints(), "12999 (after the tick) is still day");
        level.setDayTime(13000);
        assertTrue(sprints(), "night");
        level.setDayTime(6000);
        level.setWeather(true, false);
        assertTrue(sprints(), "rain");
        level.setWeather(false, false);
        // A block three above the feet gives cover at noon; the finally clears it even when the
        // assertion fails, since restore() only clears the two lower blocks.
        level.m_46597_(feet.m_7918_(0, 3, 0), Blocks.f_50069_.m_49966_());
        try {
            assertTrue(sprints(), "sheltered");
        } finally {
            level.m_46597_(feet.m_7918_(0, 3, 0), Blocks.f_50016_.m_49966_());
        }
        // zombieCanSprintInSunlight is still 0 here, so the second check shows the skeleton
        // follows only its own option.
        command("skeleton Dev skeleton");
        assertFalse(sprints());
        Config.setServerOption("skeletonCanSprintInSunlight", 1);
        assertTrue(sprints(), "skeletons follow their own option");
    }

    @Test
    void rottingDrownedMayStartSprintingWithFeetInInfectedWater() {
        // 18000 is past 13000, so sunlight cannot be what decides this sprint; only the water at
        // the feet is being tested.
        level.setDayTime(18000);
        command("drowned Dev rotting");
        // One tick lets the new stage take effect before the water is placed.
        game.tick(1);
        level.m_46597_(feet, ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_());
        assertTrue(sprints());
    }

    @Test
    void drownedSprintSwimAndHearInfectedWater() {
        LocalPlayer player = game.player();
        // The client-side level, whose sounds list records the sounds played and is read in the
        // checks below.
        Level client = player.m_9236_();
        level.setDayTime(6000);
        command("drowned Dev fresh");
        game.tick(1);
        AttributeInstance swim = player.m_21051_(ForgeMod.SWIM_SPEED.get());
        AttributeInstance walk = player.m_21051_(Attributes.f_22279_);
        // The expected modifier is percent / 100 - 1, so 150 gives 0.5, 100 gives 0 and 80 gives
        // -0.2; the delta only absorbs floating-point error.
        assertEquals(Config.drownedFreshSwimSpeedPercent / 100.0 - 1, swim.m_22111_(SWIM_ID).m_22218_(), 1e-9);
        assertEquals(Config.drownedFreshWalkSpeedPercent / 100.0 - 1, walk.m_22111_(WALK_ID).m_22218_(), 1e-9);
        // No water has been placed yet, so the player must not count as under water.
        assertFalse(player.m_5842_());

        // Feet and eyes in infected water: splash and under-water sounds, under water, sprinting by day.
        client.sounds.clear();
        // Start of this step's sounds in the list; it is 0 because the list was just cleared.
        int before = 0;
        level.m_46597_(feet, ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_());
        // Water in the head block as well puts the eyes under, which the next assertions and the
        // under-water enter sound rely on.
        level.m_46597_(feet.m_7494_(), ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_());
        assertTrue(sprints(), "drowned sprint in infected water at noon");
        assertTrue(player.m_5842_());
        // containsAll lets other sounds appear in between, as long as both the splash and the
        // under-water enter sound were played.
        List<String> heard = client.sounds.subList(before, client.sounds.size()).stream().map(s -> s.sound().toString()).toList();
        assertTrue(heard.containsAll(List.of("SoundEvent[minecraft:entity.player.splash]", "SoundEvent[minecraft:ambient.underwater.enter]")), heard.toString());
        // Same water and same noon, yet a plain zombie cannot sprint, so the drowned stage and not
        // the water alone allows it.
        command("zombie Dev fresh");
        assertFalse(sprints(), "a plain zombie under infected water at noon");
        command("drowned Dev fresh");

        // Eyes out, feet still in: no longer under water, the under-water exit sound.
        client.sounds.clear();
        before = 0;
        level.m_46597_(feet.m_7494_(), Blocks.f_50016_.m_49966_());
        game.tick(1);
        assertFalse(player.m_5842_());
        // Compared as an exact list, so the exit sound must be the only sound played in that tick.
        assertEquals(List.of("SoundEvent[minecraft:ambient.underwater.exit]"),
                client.sounds.subList(before, client.sounds.size()).stream().map(s -> s.sound().toString()).toList());
        command("zombie Dev fresh");
        game.tick(1);
        // After the change to a zombie and one tick, the drowned swim modifier is gone entirely
        // rather than set to zero.
        assertNull(swim.m_22111_(SWIM_ID));
    }
}
