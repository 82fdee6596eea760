/*
 * Drives the mod's config screen through the running client the way a player would. Helpers find
 * widgets by the text they show, move and press the mouse at computed points, type characters and
 * press keys. Each test then checks the resulting screen and the config files or static options
 * the clicks reach. Tests that need the title screen first build a world with saveWorld, leave
 * with quitToTitle and rejoin in a finally block through the returned action, so the shared client
 * is back in a world for the next test. leaveScreens closes any config screen left open and
 * removes the test world and the server profiles file, since every test shares one game directory.
 */
package com.example.examplemod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.CommentedConfig;
import com.example.examplemod.ClientConfig;
import com.example.examplemod.Config;
import com.example.examplemod.GameTestBase;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.AlertScreen;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.HostLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 21: the config screen driven through mouse clicks, keys and typing on the host's screens.
class ConfigScreenTest extends GameTestBase {
    /**
     * Folder name under saves for the world these tests create; leaveScreens deletes it after each
     * test, while WorldConverterTest reuses saveWorld and deleteTree with its own name.
     */
    static final String WORLD = "Profile Test";

    static Minecraft mc() {
        return game.minecraft();
    }

    static Screen screen() {
        return mc().f_91080_;
    }

    static List<AbstractWidget> widgets() {
        // Only AbstractWidget children count, so the text helpers below see buttons, sliders and
        // fields but skip any other children of the screen.
        return screen().m_6702_().stream().filter(AbstractWidget.class::isInstance).map(AbstractWidget.class::cast).toList();
    }

    static boolean has(String text) {
        // Matches by substring, so a prefix such as "Zombie Overlay: " finds the widget whatever
        // value follows it, and a shorter text also hits a longer label ("Custo" would match
        // "Custom").
        return widgets().stream().anyMatch(w -> w.m_6035_().getString().contains(text));
    }

    static AbstractWidget find(String text) {
        // The first match in child order wins; on a miss the error lists the screen class and
        // every widget text, so a failing test shows what was on screen instead.
        return widgets().stream().filter(w -> w.m_6035_().getString().contains(text)).findFirst().orElseThrow(() -> new AssertionError(
                "no '" + text + "' on " + screen().getClass().getSimpleName() + ": " + widgets().stream().map(w -> w.m_6035_().getString()).toList()));
    }

    // The screen's text fields in order: a preset's name field comes before the search field of the bottom row.
    static List<EditBox> fields() {
        return screen().m_6702_().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
    }

    static EditBox searchField() {
        // Relies on the order noted above: the last field is the search field even when a preset's
        // name field is also present.
        return fields().get(fields().size() - 1);
    }

    // The cursor moved onto the widget at fraction fx of its width, left button pressed and released.
    static void clickAt(AbstractWidget w, double fx) {
        // The point is the widget's left edge plus fx of its width, at its vertical middle; fx 0.5
        // presses the centre.
        mc().f_91067_.moveTo(w.m_252754_() + fx * w.m_5711_(), w.m_252907_() + w.m_93694_() / 2.0);
        mc().f_91067_.press(0);
        mc().f_91067_.release(0);
    }

    static void click(AbstractWidget w) {
        clickAt(w, 0.5);
    }

    static void click(String text) {
        click(find(text));
    }

    // A slider's handle dragged to fraction f of its track.
    static void slide(AbstractWidget w, double f) {
        // Leaves a 4-pixel inset at each end of the track: for a 200-wide slider and f 0.25 the
        // press lands at 4 + 0.25 * 192 = 52, fraction 0.26, which the tests expect to read back
        // as 25%.
        clickAt(w, (4 + f * (w.m_5711_() - 8)) / w.m_5711_());
    }

    // The screen ignores input for 250 ms after it opens or changes page.
    static void settle() {
        try {
            // 270 ms clears that window with a margin; tests call this after each open or page
            // switch, or their next click would be dropped.
            Thread.sleep(270);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void type(String text) {
        // One type call per character, so a focused field receives the text as if keyed in.
        for (char c : text.toCharArray()) mc().f_91068_.type(c, 0);
    }

    static void key(int key, int times) {
        for (int i = 0; i < times; i++) {
            // Each repeat is a full press and release, so a count of 18 acts as 18 separate
            // keystrokes.
            mc().f_91068_.press(key, 0, 0);
            mc().f_91068_.release(key, 0, 0);
        }
    }

    // The once-per-launch converter warning may show over the title screen: "OK" closes it.
    static void dismissWarning() {
        // Child index 1 is taken as the OK button; any other screen is left as it is, so calling
        // this when no warning shows does nothing.
        if (screen() instanceof ConfirmScreen) click((AbstractWidget) screen().m_6702_().get(1));
    }

    static void openFromTitle() {
        dismissWarning();
        // The mod's button is found by its type rather than its text; orElseThrow fails the test
        // if the title screen lacks it.
        click(widgets().stream().filter(AfterdeathTitleButton.class::isInstance).findFirst().orElseThrow());
        assertInstanceOf(AfterdeathConfigScreen.class, screen());
        // settle comes last so callers can click straight away.
        settle();
    }

    // Save and quit to the title screen; the returned action joins the world again.
    static Runnable quitToTitle() {
        // Server, level, player and connection are read before disconnect so that the lambda can
        // hand the same objects back to joinGame.
        Minecraft mc = mc();
        MinecraftServer server = mc.m_91092_();
        ClientLevel level = mc.f_91073_;
        LocalPlayer player = mc.f_91074_;
        ClientPacketListener connection = mc.m_91403_();
        mc.disconnect();
        return () -> mc.joinGame(server, level, player, connection);
    }

    static Path gameDir() {
        return mc().f_91069_.toPath();
    }

    // A saved world as the game leaves it: saves/<id>/level.dat (gzipped NBT) naming the level.
    static Path saveWorld(String id, String name) throws Exception {
        Path dir = gameDir().resolve("saves").resolve(id);
        // Any earlier copy is removed first so each test starts from a world holding only this
        // level.dat.
        deleteTree(dir);
        Files.createDirectories(dir);
        CompoundTag data = new CompoundTag();
        // Only Data.LevelName is written; it is the name the screens list, which differs from the
        // folder id (Profile World in folder Profile Test).
        data.m_128359_("LevelName", name);
        CompoundTag root = new CompoundTag();
        root.m_128365_("Data", data);
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(dir.resolve("level.dat"))))) {
            NbtIo.m_128941_(root, out);
        }
        return dir;
    }

    static void deleteTree(Path dir) throws Exception {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse path order puts every entry before its parent directory, so each directory
            // is already empty when deleted.
            for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    @AfterEach
    void leaveScreens() throws Exception {
        // Runs after each test even when it fails, so a config screen left open is closed before
        // the next test opens its own.
        if (screen() instanceof AfterdeathConfigScreen config) config.m_7379_();
        if (mc().f_91073_ != null) mc().m_91152_(null);
        // The world folder and the profiles file are shared with the other tests here and in
        // WorldConverterTest, so leftovers would change the next test's world and preset lists.
        deleteTree(gameDir().resolve("saves").resolve(WORLD));
        Files.deleteIfExists(gameDir().resolve("config").resolve("afterdeath-server-profiles.json"));
    }

    @Test
    void pauseButtonOpensScreenWhoseClientToggleAndSliderReachTheFile() throws Exception {
        // The starting client values are kept so the finally block can put them back and persist
        // them, leaving the file as it was.
        boolean overlay = ClientConfig.showZombieOverlay;
        int alpha = ClientConfig.zombieOverlayAlphaPercent;
        try {
            mc().m_91152_(new PauseScreen(true));
            AbstractWidget mods = find("Mods");
            AbstractWidget heart = widgets().stream().filter(AfterdeathTitleButton.class::isInstance).findFirst().orElseThrow();
            // The mod's button sits 4 pixels to the right of the Mods button on the pause screen.
            assertEquals(mods.m_252754_() + mods.m_5711_() + 4, heart.m_252754_());
            click(heart);
            assertInstanceOf(AfterdeathConfigScreen.class, screen());
            settle();

            click("Zombie Overlay: ");
            assertEquals(!overlay, ClientConfig.showZombieOverlay);
            // The label shows the new state as an untranslated key: options.off when the toggle
            // was on before the click.
            assertTrue(find("Zombie Overlay: ").m_6035_().getString().contains(overlay ? "options.off" : "options.on"));
            // The target always differs from the start value: 0.75 when the value is already 25,
            // else 0.25, so the assertions prove the drag moved the option.
            double f = alpha == 25 ? 0.75 : 0.25;
            slide(find("Overlay Opacity: "), f);
            assertEquals((int) (f * 100), ClientConfig.zombieOverlayAlphaPercent);
            assertEquals("Overlay Opacity: " + (int) (f * 100) + "%", find("Overlay Opacity: ").m_6035_().getString());

            // Done returns to the pause screen and writes the client file, which is then read back
            // as text.
            click("gui.done");
            assertInstanceOf(PauseScreen.class, screen());
            String file = Files.readString(gameDir().resolve("config").resolve("afterdeath-client.toml"));
            assertTrue(file.contains("showZombieOverlay = " + !overlay), file);
            assertTrue(file.contains("zombieOverlayAlphaPercent = " + (int) (f * 100)), file);
        } finally {
            ClientConfig.setShowZombieOverlay(overlay);
            ClientConfig.setZombieOverlayAlphaPercent(alpha);
            ClientConfig.persist();
        }
    }

    @Test
    void inGameServerPageIsReadOnlyAndSearchFindsOptionsByEnglishLabel() {
        Screen parent = new PauseScreen(true);
        mc().m_91152_(parent);
        click(widgets().stream().filter(AfterdeathTitleButton.class::isInstance).findFirst().orElseThrow());
        assertInstanceOf(AfterdeathConfigScreen.class, screen());
        settle();
        // The converter tab is inactive in game; clicking it must leave the client page, which
        // still shows Zombie Overlay.
        assertFalse(find("Converter").f_93623_, "the converter is for the title screen only");
        click("Converter");
        assertTrue(has("Zombie Overlay: "), "an inactive tab doesn't switch the page");

        click("Server");
        settle();
        AbstractWidget zombification = find("Zombification on Death: ");
        // On the in-game server page options are shown but cannot be changed: the click leaves the
        // server option's value unchanged.
        assertFalse(zombification.f_93623_);
        int before = Config.getServerOption("enableZombificationOnDeath");
        click(zombification);
        assertEquals(before, Config.getServerOption("enableZombificationOnDeath"));

        click(searchField());
        // The query is lower case yet matches the English label, and it hides unrelated options
        // such as Zombification.
        type("sprint speed bonus");
        assertTrue(has("Sprint Speed Bonus: " + Config.getServerOption("zombieSprintSpeedBonusPercent") + "%"), "shows the game's value");
        assertFalse(has("Zombification"));
        assertTrue(widgets().stream().filter(w -> w.m_6035_().getString().contains("Sprint")).noneMatch(w -> w.f_93623_));
        // 18 presses match the 18 characters of the query, so zzqx then stands alone and matches
        // nothing; the 4 presses after it bring every option back.
        key(259, 18);
        type("zzqx");
        assertFalse(has("Zombification") || has("Sprint"));
        key(259, 4);
        assertTrue(has("Zombification"));
        // The value text true finds a toggle that is on; the 4 presses after it empty the field
        // again before Escape.
        type("true");
        assertTrue(has("Zombification on Death: "), "a toggle that is on is found by its value, as on the client page");
        key(259, 4);

        key(256, 1);
        assertEquals(parent, screen(), "Escape closes the screen");
    }

    @Test
    void createWorldPresetIsRenamedGivenToAWorldAndDeletedOnlyWhenUnused() throws Exception {
        // The folder is Profile Test while the screens list the world as Profile World.
        saveWorld(WORLD, "Profile World");
        Runnable rejoin = quitToTitle();
        try {
            dismissWarning();
            CreateWorldScreen create = new CreateWorldScreen(screen());
            mc().m_91152_(create);
            // The first create click opens the config screen instead of creating the world;
            // isCreated at the end shows creation resumes only after the second click.
            click("selectWorld.create");
            assertInstanceOf(AfterdeathConfigScreen.class, screen());
            settle();
            // Create-world mode starts on the server page and, as in game, keeps the converter tab
            // inactive.
            assertTrue(has("Zombification on Death: "), "create-world mode opens on the server page");
            assertFalse(find("Converter").f_93623_);

            click("New Preset");
            assertEquals("New Preset", fields().get(0).m_94155_(), "the new preset is selected");
            click(fields().get(0));
            // 10 presses match the length of New Preset; Custom is then typed into the emptied
            // field.
            key(259, 10);
            type("Custom");
            // Selecting Global and then the preset again shows the name the list kept: Custo,
            // because Custom is reserved.
            click("Global");
            assertTrue(has("Custo") && !has("Custom"), "a reserved name is not taken");
            click("Custo");
            click(fields().get(0));
            // 5 presses match the length of Custo, leaving Hard as the whole name.
            key(259, 5);
            type("Hard");

            click("Profile World");
            // One click on the world's profile button moves it from Global to the new preset.
            click("Using: Global");
            assertTrue(has("Using: Hard"));
            click("Hard");
            click("Delete Preset");
            // Deleting a preset a world still uses shows an alert instead of a confirmation.
            assertInstanceOf(AlertScreen.class, screen(), "refused while Profile World uses it");
            click("gui.back");
            click("Profile World");
            click("Using: Hard");
            // After the world is moved back to Global, the same delete asks for confirmation and
            // yes removes the preset.
            assertTrue(has("Using: Global"));
            click("Hard");
            click("Delete Preset");
            assertInstanceOf(ConfirmScreen.class, screen());
            click("gui.yes");
            assertFalse(has("Hard"));

            click("selectWorld.create");
            assertTrue(create.isCreated(), "world creation goes on after the settings");
            // The profiles file records the world by its folder id, not its display name.
            assertTrue(Files.readString(gameDir().resolve("config").resolve("afterdeath-server-profiles.json")).contains(WORLD));
        } finally {
            rejoin.run();
        }
    }

    @Test
    void worldOwnValuesReachItsServerConfigAndFactoryDefaultsResetThem() throws Exception {
        Path world = saveWorld(WORLD, "Profile World");
        Runnable rejoin = quitToTitle();
        try {
            openFromTitle();
            click("Server");
            settle();
            click("Profile World");
            assertFalse(find("Bogged Stage: ").f_93623_, "a world on the global profile is edited there");
            // Until Customize World gives the world its own values its options stay inactive,
            // since it is edited through the global profile.
            click("Customize World");
            click("Bogged Stage: ");
            assertTrue(find("Bogged Stage: ").m_6035_().getString().contains("options.off"));
            click(searchField());
            type("Sprint Speed Bonus");
            // The search narrows the list so the slider can be reached; half of the track gives
            // 50.
            slide(find("Sprint Speed Bonus: "), 0.5);
            click("gui.done");

            // Done writes the world's own server config: 0 for the toggle turned off, 50 for the
            // slider.
            assertWorldStartsWith(world, 0, 50);
            openFromTitle();
            click("Server");
            settle();
            click("Profile World");
            // Reopening reads the world's values back from its file, not from the running game.
            assertTrue(find("Bogged Stage: ").m_6035_().getString().contains("options.off"), "read back from the world's file");
            click("Defaults");
            assertTrue(find("Bogged Stage: ").m_6035_().getString().contains("options.on"));
            click("gui.done");
            // Defaults restores the factory values, which Done writes to the world's file as the
            // defaults Config reports.
            assertWorldStartsWith(world, Config.getDefaultServerOption("enableBoggedStage"), Config.getDefaultServerOption("zombieSprintSpeedBonusPercent"));
        } finally {
            rejoin.run();
        }
    }

    @Test
    void presetGivenToAWorldReachesItsServerConfigForEveryBooleanAndTheTenthsOption() throws Exception {
        Path world = saveWorld(WORLD, "Profile World");
        // Every boolean option of the server spec, each set to the opposite of the default the spec fills in.
        CommentedConfig defaults = CommentedConfig.inMemory();
        // correct fills the empty config with every option at its spec default, giving the full
        // key set without reading any file.
        Config.SPEC.correct(defaults);
        Map<String, Boolean> values = new LinkedHashMap<>();
        booleans(defaults, values);
        // More than 50 booleans shows the walk reached the nested sections and not just a few
        // top-level keys.
        assertTrue(values.size() > 50, values.toString());
        values.replaceAll((key, value) -> !value);
        Map<String, Integer> preset = new LinkedHashMap<>();
        // Presets hold integers, so each flipped boolean is stored as 1 or 0.
        values.forEach((key, value) -> preset.put(key, value ? 1 : 0));
        preset.put("infectedWaterSpreadIntervalSeconds", 5); // tenths: 0.5 s in the file

        ServerConfigProfileManager profiles = ServerConfigProfileManager.load(gameDir());
        ServerConfigProfileManager.WorldEntry entry = profiles.loadWorlds(mc()).stream().filter(w -> w.levelId().equals(WORLD)).findFirst().orElseThrow();
        profiles.createPreset("Flipped", preset);
        // Moves the world to the next assignable profile, which the reread asserts show is
        // Flipped.
        profiles.useNextAssignableProfile(entry);
        profiles.saveProfiles();
        // A fresh manager loaded from disk shows saveProfiles wrote both the preset and the
        // world's assignment.
        ServerConfigProfileManager reread = ServerConfigProfileManager.load(gameDir());
        reread.loadWorlds(mc());
        assertEquals("Flipped", reread.sourceLabel(entry));
        assertEquals(5, reread.optionFor(ServerConfigProfileManager.Target.world(entry), "infectedWaterSpreadIntervalSeconds"));
        try {
            // The world's server config is loaded and corrected as at startup; the finally reloads
            // the running server's own so later tests see the game's values.
            HostLoader.loadServerConfigs(world);
            assertEquals(5, Config.getServerOption("infectedWaterSpreadIntervalSeconds"));
            Map<String, Boolean> loaded = new LinkedHashMap<>();
            booleans(ConfigTracker.INSTANCE.configs(ModConfig.Type.SERVER).stream().filter(c -> c.getModId().equals("afterdeath")).findFirst().orElseThrow().getConfigData(), loaded);
            // Every flipped boolean must come back from the loaded config.
            assertEquals(values, loaded, "what the world's server config holds once Forge has loaded (and corrected) it");
        } finally {
            HostLoader.loadServerConfigs(game.server().getWorldPath());
        }
    }

    private static void booleans(UnmodifiableConfig config, Map<String, Boolean> values) {
        config.valueMap().forEach((key, value) -> {
            // Sections are walked recursively and only leaf keys kept, so a key repeated in two
            // sections keeps the value met last.
            if (value instanceof UnmodifiableConfig section) booleans(section, values);
            else if (value instanceof Boolean flag) values.put(key, flag);
        });
    }

    // The world's serverconfig loaded as Forge does when it starts; the running game's own is loaded back after.
    private static void assertWorldStartsWith(Path world, int bogged, int sprint) {
        try {
            // Loads the world's server config in place of the running one, so the options read
            // below are the world's.
            HostLoader.loadServerConfigs(world);
            assertEquals(bogged, Config.getServerOption("enableBoggedStage"));
            assertEquals(sprint, Config.getServerOption("zombieSprintSpeedBonusPercent"));
        } finally {
            // Runs even when an assertion fails, so the running game never keeps the test world's
            // config.
            HostLoader.loadServerConfigs(game.server().getWorldPath());
        }
    }
}
