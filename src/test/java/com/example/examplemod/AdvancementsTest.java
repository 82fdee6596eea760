/*
 * Checks that each advancement constant names a loaded advancement within a single tree, and that
 * infection, death and cure grant theirs at the right moments. Each test joins a fresh player
 * through join, which leave removes afterwards, so no grant from another test can make a check
 * pass.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 18: the advancements of AfterdeathAdvancements, loaded from data/afterdeath/advancements and granted at their moments.
class AdvancementsTest extends GameTestBase {
    private ServerPlayer other;

    // A second player who joins now, so no earlier test has granted it anything.
    private ServerPlayer join(String name) {
        // Placed through the server's player list so it gets the normal join handling and its own
        // advancement progress.
        other = new ServerPlayer(game.server(), game.server().m_129783_(), name);
        game.server().getPlayerList().placeNewPlayer(other);
        return other;
    }

    @AfterEach
    void leave() {
        // Removing the player keeps it out of later tests.
        if (other != null) game.server().getPlayerList().remove(other);
        other = null;
    }

    private static Advancement advancement(String path) {
        return game.server().m_129889_().m_136041_(new ResourceLocation(ExampleMod.MODID, path));
    }

    private static boolean done(ServerPlayer player, String path) {
        return player.m_8960_().m_135996_(advancement(path)).m_8193_();
    }

    @Test
    void infectionDeathAndCureGrantTheirAdvancements() {
        ServerPlayer ada = join("Ada");
        command("infect Ada stage_ii");
        assertTrue(done(ada, AfterdeathAdvancements.PATIENT_ZERO) && done(ada, AfterdeathAdvancements.FEELING_UNWELL));
        assertFalse(done(ada, AfterdeathAdvancements.LOSING_CONTROL), "stage II is below 67");
        command("infect Ada stage_iii");
        assertTrue(done(ada, AfterdeathAdvancements.LOSING_CONTROL));

        // Damage of 1000 is enough to kill; the death is what turns an infected player into a
        // zombie.
        ada.m_6469_(ada.m_269291_().m_269425_(), 1000.0F);
        assertTrue(AfterdeathPlayerData.isZombie(ada), "the death turned Ada");
        assertTrue(done(ada, AfterdeathAdvancements.AFTERDEATH));
        // FRESH_MEAT is awarded by the stage check, so the test waits out its 40-tick period.
        game.tick(40); // the stage check runs every 40 ticks
        assertTrue(done(ada, AfterdeathAdvancements.FRESH_MEAT));
        assertFalse(done(ada, AfterdeathAdvancements.A_SECOND_CHANCE) || done(ada, AfterdeathAdvancements.BARE_BONES));

        command("cure Ada");
        assertTrue(done(ada, AfterdeathAdvancements.A_SECOND_CHANCE));
        // The chat announcement count is taken after the first cure; curing again after a new
        // infection must leave it unchanged, which shows the advancement is granted only once.
        long announced = game.server().getConsoleMessages().stream()
                .filter(m -> m.getString().equals("Ada has made the advancement [afterdeath:a_second_chance]")).count();
        command("infect Ada stage_i");
        command("cure Ada");
        assertEquals(announced, game.server().getConsoleMessages().stream()
                .filter(m -> m.getString().equals("Ada has made the advancement [afterdeath:a_second_chance]")).count(), "granted once");
    }

    @Test
    void everyConstantNamesALoadedAdvancementOfOneTree() throws Exception {
        ServerPlayer rule = join("Rule");
        Set<String> paths = new HashSet<>();
        // Every public static String field of AfterdeathAdvancements is treated as an advancement
        // path and must both load and complete when granted.
        for (Field f : AfterdeathAdvancements.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != String.class) continue;
            String path = (String) f.get(null);
            paths.add(path);
            assertNotNull(advancement(path), path + " is loaded");
            AfterdeathAdvancements.grant(rule, path);
            assertTrue(done(rule, path), path + " is completed by grant");
        }
        // Duplicate paths would shrink the set below the field count, so this also checks the
        // constants are distinct.
        assertEquals(37, paths.size());
        int roots = 0;
        for (String path : paths) {
            try (InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream(
                    "/data/afterdeath/advancements/" + path + ".json"), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                if (!json.has("parent")) {
                    roots++;
                    continue;
                }
                String parent = json.get("parent").getAsString();
                // The parent must start with "afterdeath:", 11 characters, so substring(11) gives
                // its path, as "afterdeath:x" gives "x"; the path must be one of the constants.
                assertTrue(parent.startsWith("afterdeath:") && paths.contains(parent.substring(11)), path + " -> " + parent);
            }
        }
        // Exactly one file has no parent, so all advancements form one tree.
        assertEquals(1, roots, "one tree");
    }
}
