/*
 * Runs infect, zombie and cure as Dev and checks both the reply text and the stored state, then
 * repeats infect at lower operator levels. Commands are typed both with and without the leading
 * slash, and both forms are accepted here. Each operator-level change is undone in a finally block
 * that sets level 4 again, so later tests in the shared game keep full permission even when an
 * assertion fails.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.examplemod.client.ClientPlayerStateCache;
import org.junit.jupiter.api.Test;

// Job 2: Dev's /infect, /zombie and /cure change the player's state and answer; bad words and missing permission are refused.
class CommandsTest extends GameTestBase {
    @Test
    void infectZombieAndCureChangeTheStateWithTheGamesMessages() {
        assertEquals(List.of("Set Dev to infection stage_ii"), command("/infect Dev stage_ii"));
        // stage_ii maps to an infection value of 50 on the server.
        assertEquals(50, AfterdeathPlayerData.getInfection(dev()));
        assertTrue(dev().m_21023_(ExampleMod.INFECTION_II.get()));
        // The client cache only gets the new value after a tick.
        game.tick(1);
        assertEquals(50, ClientPlayerStateCache.getInfection(game.player().m_20148_()));

        assertEquals(List.of("Turned Dev into a zombie (rotting)"), command("zombie Dev rotting"));
        assertTrue(AfterdeathPlayerData.isZombie(dev()));
        // A rotting zombie starts aged one whole fresh stage in ticks, zombieFreshStageSeconds *
        // 20; for example 300 seconds gives 6000 ticks. Becoming a zombie also resets infection to
        // 0.
        assertEquals(Config.zombieFreshStageSeconds * 20L, AfterdeathPlayerData.getZombieAgeTicks(dev()));
        assertEquals(0, AfterdeathPlayerData.getInfection(dev()));

        assertEquals(List.of("Cured Dev"), command("/cure Dev"));
        assertFalse(AfterdeathPlayerData.isZombie(dev()));
        assertFalse(dev().m_21023_(ExampleMod.ROTTING_ZOMBIE.get()));

        // Bad stage words are answered with a message and change nothing, as the next two asserts
        // show.
        assertEquals(List.of("Unknown infection stage: bogus"), command("/infect Dev bogus"));
        assertEquals(List.of("Unknown zombie stage: ancient"), command("/zombie Dev ancient"));
        assertFalse(AfterdeathPlayerData.isZombie(dev()));
        assertEquals(0, AfterdeathPlayerData.getInfection(dev()));

        game.server().getPlayerList().op(dev(), 1);
        try {
            // At operator level 1 the command is not even known to the dispatcher, so only the
            // first reply line is checked and infection stays 0.
            assertEquals("Unknown or incomplete command, see below for error", command("/infect Dev stage_i").get(0));
            assertEquals(0, AfterdeathPlayerData.getInfection(dev()));
        } finally {
            game.server().getPlayerList().op(dev(), 4);
        }
        // Level 2 is enough to run infect.
        game.server().getPlayerList().op(dev(), 2);
        try {
            assertEquals(List.of("Set Dev to infection stage_i"), command("/infect Dev stage_i"));
        } finally {
            game.server().getPlayerList().op(dev(), 4);
            command("/cure Dev");
        }
    }
}
