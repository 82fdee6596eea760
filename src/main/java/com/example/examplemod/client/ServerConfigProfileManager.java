/*
 * Keeps the server-option profiles in one Profiles object read from JSON by load, and resolves
 * each Target (the global profile, a preset or a world) to the sparse value map it stores or
 * shares. Edits go through setOption or resetTargetToFactoryDefaults, which write into that live
 * map and mark every affected file dirty. saveProfiles writes the JSON, then rewrites only the
 * dirty TOML files. loadWorlds must run before world values are read or saved, because worlds are
 * looked up in worldEntries, which only it fills.
 */
package com.example.examplemod.client;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.example.examplemod.Config;
import com.example.examplemod.ExampleMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NbtIo;

/**
 * Server option profiles edited from the title screen: the global profile, named presets, and the
 * saved worlds, each of which uses the global profile, a preset or its own values. Profiles are
 * kept in config/afterdeath-server-profiles.json; the values a world uses are written to its
 * serverconfig/afterdeath-server.toml, and the global ones to defaultconfigs/, which Forge copies
 * into newly created worlds.
 */
public final class ServerConfigProfileManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * These strings are the stored sources in Profiles.worlds; "global" is also the dirty marker
     * for defaultconfigs/ and the key of the global target.
     */
    private static final String GLOBAL = "global";
    private static final String OWN = "own";
    /**
     * A preset source is this prefix plus the preset's id, for example "preset:ab12cd34".
     */
    private static final String PRESET = "preset:";

    public enum TargetKind { GLOBAL, PRESET, WORLD }

    /**
     * The id is fixed at creation and is what world sources refer to, so renaming a preset never
     * detaches its worlds; values is sparse and shared by every world using the preset.
     */
    public static final class Preset {
        private final String id;
        private String name;
        private final Map<String, Integer> values;

        private Preset(String id, String name, Map<String, Integer> values) {
            this.id = id;
            this.name = name;
            this.values = values;
        }

        public String id() {
            return id;
        }

        public String name() {
            return name;
        }
    }

    public record WorldEntry(String levelId, String name, Path icon, Path worldDir) {
    }

    /**
     * Exactly one of world and preset is set, matching kind; the global target has neither.
     */
    public static final class Target {
        public final TargetKind kind;
        public final WorldEntry world;
        public final Preset preset;

        private Target(TargetKind kind, WorldEntry world, Preset preset) {
            this.kind = kind;
            this.world = world;
            this.preset = preset;
        }

        public static Target global() {
            return new Target(TargetKind.GLOBAL, null, null);
        }

        public static Target preset(Preset preset) {
            return new Target(TargetKind.PRESET, null, preset);
        }

        public static Target world(WorldEntry world) {
            return new Target(TargetKind.WORLD, world, null);
        }

        /**
         * For a preset, the key equals the source string its worlds store, which is how
         * markChanged finds them; a world's key is never stored as a source.
         */
        public String key() {
            return switch (kind) {
                case GLOBAL -> GLOBAL;
                case PRESET -> PRESET + preset.id();
                case WORLD -> "world:" + world.levelId();
            };
        }

        public String name() {
            return switch (kind) {
                case GLOBAL -> "Global";
                case PRESET -> preset.name();
                case WORLD -> world.name();
            };
        }
    }

    /** What the JSON file holds; worlds maps a level id to "global", "preset:<id>" or "own". */
    private static final class Profiles {
        Map<String, Integer> global = new LinkedHashMap<>();
        List<Preset> presets = new ArrayList<>();
        Map<String, String> worlds = new LinkedHashMap<>();
    }

    private final Path gameDir;
    private final Profiles profiles;
    /**
     * Filled only by loadWorlds and keyed by level id, the saves/ folder name.
     */
    private final Map<String, WorldEntry> worldEntries = new LinkedHashMap<>();
    // A world using its own values keeps them in its server config file; they are read once.
    private final Map<String, Map<String, Integer>> ownValues = new HashMap<>();
    // "global" (for defaultconfigs/) and the level ids whose config files need rewriting on save.
    private final Set<String> dirty = new HashSet<>();

    private ServerConfigProfileManager(Path gameDir, Profiles profiles) {
        this.gameDir = gameDir;
        this.profiles = profiles;
    }

    /**
     * A missing, unreadable or empty file all yield an empty Profiles; Gson returns null for an
     * empty file, which the null check turns into defaults.
     */
    public static ServerConfigProfileManager load(Path gameDir) {
        Profiles profiles = null;
        Path file = profilesFile(gameDir);
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                profiles = GSON.fromJson(reader, Profiles.class);
            } catch (Exception e) {
                ExampleMod.LOGGER.error("Failed to read {}", file, e);
            }
        }
        return new ServerConfigProfileManager(gameDir, profiles != null ? profiles : new Profiles());
    }

    /**
     * These are the labels sourceLabel shows for the global and own cases, so a preset with such a
     * name could not be told apart; null counts as empty.
     */
    public static boolean isReservedPresetName(String name) {
        String trimmed = name == null ? "" : name.trim();
        return trimmed.isEmpty() || trimmed.equalsIgnoreCase("Global") || trimmed.equalsIgnoreCase("Custom");
    }

    /**
     * The JSON goes first; then dirty.remove both tests and clears each marker, so a file is
     * rewritten once per change. Worlds marked dirty but not listed by loadWorlds keep their
     * marker.
     */
    public void saveProfiles() {
        try {
            Path file = profilesFile(gameDir);
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(profiles, writer);
            }
            if (dirty.remove(GLOBAL)) {
                writeToml(gameDir.resolve("defaultconfigs").resolve("afterdeath-server.toml"), profiles.global);
            }
            for (WorldEntry world : worldEntries.values()) {
                if (dirty.remove(world.levelId())) {
                    // storedValues resolves what the world uses now, so a world on a preset gets
                    // that preset's values written into its own file.
                    writeToml(serverConfigFile(world), storedValues(world.levelId()));
                }
            }
        } catch (Exception e) {
            ExampleMod.LOGGER.error("Failed to save afterdeath server profiles", e);
        }
    }

    /**
     * A key absent from the sparse map reads as Config's default for that option.
     */
    public int optionFor(Target target, String key) {
        return valuesOf(target).getOrDefault(key, Config.getDefaultServerOption(key));
    }

    /**
     * A world on a shared profile is not editable, so the call does nothing; makeWorldOwn must
     * come first, or the shared profile is edited instead.
     */
    public void setOption(Target target, String key, int value) {
        if (isEditable(target)) {
            valuesOf(target).put(key, value);
            markChanged(target);
        }
    }

    public boolean isEditable(Target target) {
        return target != null && (target.kind != TargetKind.WORLD || OWN.equals(source(target.world.levelId())));
    }

    /**
     * Unlike valuesOf, the result is complete, with defaults filled in, in SERVER_OPTION_KEYS
     * order, and is a copy.
     */
    public Map<String, Integer> valuesFor(Target target) {
        Map<String, Integer> values = new LinkedHashMap<>();
        for (String key : Config.SERVER_OPTION_KEYS) values.put(key, optionFor(target, key));
        return values;
    }

    public void resetTargetToFactoryDefaults(Target target) {
        if (isEditable(target)) {
            // Clearing the sparse map makes every option read as its default, and writeToml then
            // removes the entries from the file.
            valuesOf(target).clear();
            markChanged(target);
        }
    }

    public List<Preset> presets() {
        return profiles.presets;
    }

    public Preset createPreset(String name, Map<String, Integer> values) {
        // The id is the first 8 characters of a random UUID; values are copied so the caller's map
        // is not shared. Nothing is written until saveProfiles.
        Preset preset = new Preset(UUID.randomUUID().toString().substring(0, 8), name, new LinkedHashMap<>(values));
        profiles.presets.add(preset);
        return preset;
    }

    public void renamePreset(Preset preset, String name) {
        preset.name = name;
    }

    public void deletePreset(Preset preset) {
        profiles.presets.remove(preset);
        // Worlds that pointed at the deleted preset fall back to the global profile.
        profiles.worlds.replaceAll((levelId, source) -> source.equals(PRESET + preset.id()) ? GLOBAL : source);
    }

    /**
     * Matches raw stored sources; a world not listed by loadWorlds is named by its level id.
     */
    public List<String> worldsUsingPreset(String id) {
        List<String> names = new ArrayList<>();
        profiles.worlds.forEach((levelId, source) -> {
            if (source.equals(PRESET + id)) {
                WorldEntry world = worldEntries.get(levelId);
                names.add(world != null ? world.name() : levelId);
            }
        });
        return names;
    }

    /**
     * The saved worlds under saves/. A world seen for the first time keeps the values of its server
     * config file as its own, or uses the global profile when it has none yet.
     */
    public List<WorldEntry> loadWorlds(Minecraft minecraft) {
        // Cleared so folders removed since the last call drop out; their entries in
        // profiles.worlds stay.
        worldEntries.clear();
        Path saves = minecraft.f_91069_.toPath().resolve("saves");
        if (!Files.isDirectory(saves)) return new ArrayList<>();
        try (Stream<Path> dirs = Files.list(saves)) {
            // Only folders holding a level.dat count, sorted by path so the order is stable.
            dirs.filter(dir -> Files.isRegularFile(dir.resolve("level.dat"))).sorted().forEach(dir -> {
                String levelId = dir.getFileName().toString();
                WorldEntry world = new WorldEntry(levelId, levelName(dir, levelId), dir.resolve("icon.png"), dir);
                worldEntries.put(levelId, world);
                // Only the first sighting picks the source; later changes to the world's file do
                // not change it.
                profiles.worlds.computeIfAbsent(levelId, id -> Files.isRegularFile(serverConfigFile(world)) ? OWN : GLOBAL);
            });
        } catch (Exception e) {
            ExampleMod.LOGGER.error("Failed to list saved worlds", e);
        }
        return new ArrayList<>(worldEntries.values());
    }

    public void makeWorldOwn(WorldEntry world) {
        if (OWN.equals(source(world.levelId()))) return;
        // The copy is taken before the source switches to own, since afterwards storedValues would
        // read the world's file instead of the shared values. Marking it dirty writes the copied
        // values to its file.
        Map<String, Integer> values = new LinkedHashMap<>(storedValues(world.levelId()));
        profiles.worlds.put(world.levelId(), OWN);
        ownValues.put(world.levelId(), values);
        dirty.add(world.levelId());
    }

    /** Moves the world on to the next shared profile: global, then each preset in turn. */
    public void useNextAssignableProfile(WorldEntry world) {
        // An own world is not in this list, so indexOf gives -1 and it moves to index 0, global.
        // With two presets the list is [global, preset:a, preset:b], and from preset:b index 2
        // wraps as (2 + 1) % 3 = 0.
        List<String> sources = new ArrayList<>();
        sources.add(GLOBAL);
        for (Preset preset : profiles.presets) sources.add(PRESET + preset.id());
        int index = sources.indexOf(source(world.levelId()));
        profiles.worlds.put(world.levelId(), sources.get((index + 1) % sources.size()));
        dirty.add(world.levelId());
    }

    public String sourceLabel(WorldEntry world) {
        String source = source(world.levelId());
        if (OWN.equals(source)) return "Custom";
        Preset preset = presetFor(source);
        return preset != null ? preset.name() : "Global";
    }

    public String status(WorldEntry world) {
        return OWN.equals(source(world.levelId())) ? "Own settings" : "Uses " + sourceLabel(world);
    }

    private String source(String levelId) {
        String source = profiles.worlds.getOrDefault(levelId, GLOBAL);
        // A source naming a preset that no longer exists, or an unknown level id, reads as global.
        return source.startsWith(PRESET) && presetFor(source) == null ? GLOBAL : source;
    }

    private Preset presetFor(String source) {
        for (Preset preset : profiles.presets) {
            if (source.equals(PRESET + preset.id())) return preset;
        }
        return null;
    }

    /** The stored values behind a target: sparse, a missing key means the factory default. */
    private Map<String, Integer> valuesOf(Target target) {
        // The returned map is live: setOption and reset write straight into the profile.
        return switch (target.kind) {
            case GLOBAL -> profiles.global;
            case PRESET -> target.preset.values;
            case WORLD -> storedValues(target.world.levelId());
        };
    }

    private Map<String, Integer> storedValues(String levelId) {
        String source = source(levelId);
        if (OWN.equals(source)) {
            // An own world's values are read from its file on first use and then cached; the world
            // must have been listed by loadWorlds for its file to be found.
            return ownValues.computeIfAbsent(levelId, id -> readToml(serverConfigFile(worldEntries.get(id))));
        }
        Preset preset = presetFor(source);
        return preset != null ? preset.values : profiles.global;
    }

    private void markChanged(Target target) {
        // Every world whose id is the changed one, or whose resolved source equals the preset key,
        // is marked, so editing preset ab12cd34 dirties each world on "preset:ab12cd34".
        // Global-only worlds are matched through the "global" source.
        String changed = target.kind == TargetKind.WORLD ? target.world.levelId() : target.key();
        if (target.kind == TargetKind.GLOBAL) dirty.add(GLOBAL);
        profiles.worlds.forEach((levelId, source) -> {
            if (levelId.equals(changed) || source(levelId).equals(changed)) dirty.add(levelId);
        });
    }

    private static Path profilesFile(Path gameDir) {
        return gameDir.resolve("config").resolve("afterdeath-server-profiles.json");
    }

    private static Path serverConfigFile(WorldEntry world) {
        return world.worldDir().resolve("serverconfig").resolve("afterdeath-server.toml");
    }

    private static String levelName(Path worldDir, String fallback) {
        try {
            // Any read failure, or an empty name, falls back to the folder name.
            String name = NbtIo.m_128937_(worldDir.resolve("level.dat").toFile()).m_128469_("Data").m_128461_("LevelName");
            return name.isEmpty() ? fallback : name;
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Boolean entries become 1 or 0, tenths options go through Config.secondsToTenths, and other
     * numbers are truncated by intValue; entries of any other type are skipped. A missing file
     * gives an empty map, so every option reads as its default.
     */
    private static Map<String, Integer> readToml(Path file) {
        Map<String, Integer> values = new LinkedHashMap<>();
        if (!Files.isRegularFile(file)) return values;
        try (CommentedFileConfig toml = CommentedFileConfig.builder(file).build()) {
            toml.load();
            for (String key : Config.SERVER_OPTION_KEYS) {
                Object value = toml.get(Config.getServerOptionTomlPath(key));
                if (value instanceof Boolean flag) values.put(key, flag ? 1 : 0);
                else if (value instanceof Number number) values.put(key, Config.isServerOptionTenths(key)
                        ? Config.secondsToTenths(number.doubleValue()) : number.intValue());
            }
        } catch (Exception e) {
            ExampleMod.LOGGER.error("Failed to read {}", file, e);
        }
        return values;
    }

    /**
     * Writes the values into the TOML file at their config paths, keeping the file's other entries.
     * An option without a value is removed, so that Forge fills in the spec's default when it loads.
     */
    private static void writeToml(Path file, Map<String, Integer> values) throws Exception {
        // preserveInsertionOrder keeps the file's existing entry order; the file is loaded first
        // so entries outside the option keys survive the rewrite.
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig toml = CommentedFileConfig.builder(file).preserveInsertionOrder().build()) {
            toml.load();
            for (String key : Config.SERVER_OPTION_KEYS) {
                Integer value = values.get(key);
                String path = Config.getServerOptionTomlPath(key);
                if (value == null) toml.remove(path);
                else if (Config.isServerOptionBoolean(key) || toml.get(path) instanceof Boolean) toml.set(path, value != 0);
                else if (Config.isServerOptionTenths(key)) toml.set(path, Config.tenthsToSeconds(value));
                else toml.set(path, value);
            }
            // The file is saved once, after every key is applied.
            toml.save();
        }
    }
}
