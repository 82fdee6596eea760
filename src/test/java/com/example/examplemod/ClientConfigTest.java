package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.HostLoader;
import org.junit.jupiter.api.Test;

// Job 20: the client config is read from config/afterdeath-client.toml into ClientConfig's fields, and written back.
class ClientConfigTest {
    @Test
    void readsTheTomlFileAndPersistsChanges() throws Exception {
        Path dir = Paths.get("config");
        Path file = dir.resolve("afterdeath-client.toml");
        Files.createDirectories(dir);
        // Only two options are written, so the load has to add every other option with its
        // default; the third assertion checks one of them.
        Files.writeString(file, "zombieOverlayAlphaPercent = 42\nshowZombieOverlay = true\n");

        HostLoader.load();
        // Loads the file, or reads it again when the host already had it open (as Forge's file watcher does).
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, dir);
        assertEquals(42, ClientConfig.zombieOverlayAlphaPercent);
        assertTrue(ClientConfig.showZombieOverlay);
        assertTrue(Files.readString(file).contains("fullscreenTintAlphaPercent = 30"), "missing options are written with defaults");

        // The setter changes the field, and the file is read back after persist to show that the
        // new value was written to disk.
        ClientConfig.setShowZombieOverlay(false);
        ClientConfig.persist();
        assertFalse(ClientConfig.showZombieOverlay);
        assertTrue(Files.readString(file).contains("showZombieOverlay = false"));
    }
}
