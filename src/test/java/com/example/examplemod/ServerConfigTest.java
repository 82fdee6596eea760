/*
 * Checks that every server option in afterdeath-server.toml can be read, written and reset by key
 * through Config, and that writes reach both the file and Dev's client. Tests call save() before
 * changing anything; restore() runs after each test, writes every saved value back and recaches
 * the static fields, so one test's changes do not leak into the next. worldFile re-reads and
 * parses the TOML from disk on each call, so assertions see what was actually written.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.Config.Entry;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 19: the server options of <world>/serverconfig/afterdeath-server.toml, by key, cached and synced to the client.
class ServerConfigTest extends GameTestBase {
    /**
     * Holds each key's value as of save(); if a test never calls save() it stays empty and restore
     * writes nothing back.
     */
    private final Map<String, Integer> saved = new HashMap<>();

    private void save() {
        for (String key : Config.SERVER_OPTION_KEYS) saved.put(key, Config.getServerOption(key));
    }

    @AfterEach
    void restore() {
        saved.forEach(Config::setServerOption);
        Config.cacheValues();
    }

    private static UnmodifiableConfig worldFile() throws Exception {
        // The text is read fresh on every call, so a value set a moment earlier must already be on
        // disk for the assertion to pass.
        String text = Files.readString(game.server().getWorldPath().resolve("serverconfig/afterdeath-server.toml"));
        return TomlFormat.instance().createParser().parse(new StringReader(text));
    }

    // What the file's value reads as through getServerOption: booleans 1/0, the water interval in tenths.
    private static int asOption(String key, Object value) {
        // Booleans map to 1 and 0, tenths keys go through secondsToTenths, and any other number is
        // truncated to int, giving the same int getServerOption reports.
        if (value instanceof Boolean b) return b ? 1 : 0;
        if (Config.isServerOptionTenths(key)) return Config.secondsToTenths(((Number) value).doubleValue());
        return ((Number) value).intValue();
    }

    @Test
    void setOptionReachesTheFileAndTheClient() throws Exception {
        save();
        int hit = Config.getServerOption("infectionPerZombiePlayerHit");
        // A known key returns true and updates both the cached static field and the file entry
        // under infection; an unknown key returns false.
        assertTrue(Config.setServerOption("infectionPerZombiePlayerHit", hit + 3));
        assertEquals(hit + 3, Config.infectionPerZombiePlayerHit);
        assertEquals(hit + 3, worldFile().<Number>get("infection.infectionPerZombiePlayerHit").intValue());
        assertTrue(Config.setServerOption("enableInfection", 0));
        assertFalse(Config.enableInfection);
        assertEquals(false, worldFile().get("infection.enableInfection"));
        assertFalse(Config.setServerOption("noSuchOption", 1));

        // The values go to Dev's client (the same JVM here) and come back through encode, decode and apply unchanged.
        Map<String, Integer> before = new HashMap<>();
        for (String key : Config.SERVER_UI_SYNC_KEYS) before.put(key, Config.getServerOption(key));
        AfterdeathNetwork.syncServerConfigTo(dev());
        game.tick(1);
        for (String key : Config.SERVER_UI_SYNC_KEYS) assertEquals(before.get(key), Config.getServerOption(key), key + " synced");

        for (String key : Config.SERVER_OPTION_KEYS) {
            int def = Config.getDefaultServerOption(key);
            // Every option is moved off its default, booleans flipped and numbers raised by one,
            // so resetDefaults has something to undo for each key.
            Config.setServerOption(key, Config.isServerOptionBoolean(key) ? 1 - def : def + 1);
        }
        Config.resetDefaults();
        for (String key : Config.SERVER_OPTION_KEYS) {
            assertEquals(Config.getDefaultServerOption(key), Config.getServerOption(key), key + " after reset");
        }
    }

    // Every option of the file has its key, TOML path and boolean kind, and is read and set by key; every synced key is applied.
    @Test
    void everyOptionHasItsPathTypeGetterSetterAndSync() throws Exception {
        save();
        UnmodifiableConfig file = worldFile();
        int options = 0;
        // Counts leaf options: a top-level table adds its size and a loose value adds 1, so tables
        // of 5 and 3 entries plus one loose value make 9; tables nested deeper would be counted as
        // single entries.
        for (Object entry : file.entrySet()) options += ((Entry) entry).getValue() instanceof UnmodifiableConfig c ? c.size() : 1;
        assertEquals(options, Config.SERVER_OPTION_KEYS.length, "every option of the file has a key");
        List<String> faults = new ArrayList<>();
        for (String key : Config.SERVER_OPTION_KEYS) {
            Object value = file.get(Config.getServerOptionTomlPath(key));
            if (value == null) faults.add(key + " not at " + Config.getServerOptionTomlPath(key));
            else if (value instanceof Boolean != Config.isServerOptionBoolean(key)) faults.add(key + " boolean");
            else if (asOption(key, value) != Config.getServerOption(key)) faults.add(key + " read");
            else {
                // The probe value always differs from the current one: a boolean is flipped, a
                // number raised by one.
                int other = value instanceof Boolean b ? (b ? 0 : 1) : Config.getServerOption(key) + 1;
                if (!Config.setServerOption(key, other) || Config.getServerOption(key) != other) faults.add(key + " set");
            }
        }
        // Values changed by the set checks are put back before the sync checks, which build their
        // probes from the current values.
        restore();
        for (String key : Config.SERVER_UI_SYNC_KEYS) {
            if (key.startsWith("severed")) continue; // names of options no longer in the spec; sent as 0
            int other = Config.isServerOptionBoolean(key) ? 1 - Config.getServerOption(key) : Config.getServerOption(key) + 1;
            // Each synced key is applied alone and the cache reloaded after it, so one key's probe
            // does not carry into the next.
            Config.applySyncedServerOptions(new String[] {key}, new int[] {other});
            if (!Config.isServerOptionKey(key) || Config.getServerOption(key) != other) faults.add(key + " synced");
            Config.cacheValues();
        }
        assertEquals(List.of(), faults);
    }
}
