// Stand-in for Forge's net.minecraftforge.fml.config.ConfigTracker, not that class.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new ArrayList<>();

    public synchronized void trackConfig(ModConfig config) {
        // Two configs with the same file name are both kept here, while Forge's tracker rejects
        // the second one with a RuntimeException.
        configs.add(config);
    }

    public synchronized List<ModConfig> configs(ModConfig.Type type) {
        return configs.stream().filter(c -> c.getType() == type).toList();
    }

    // Opens each config of the type from dir/<fileName> (written with defaults when missing, corrected when
    // invalid) and fires ModConfigEvent.Loading; a config already open is read again and fires Reloading.
    public void loadConfigs(ModConfig.Type type, Path dir) {
        for (ModConfig config : configs(type)) {
            Path file = dir.resolve(config.getFileName()).toAbsolutePath();
            CommentedFileConfig data = config.getConfigData();
            boolean reload = data != null && data.getNioPath().equals(file);
            if (!reload) {
                if (data != null) {
                    data.close();
                }
                try {
                    Files.createDirectories(file.getParent());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                data = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder()
                        .writingMode(WritingMode.REPLACE).build();
            }
            data.load();
            if (!config.getSpec().isCorrect(data)) {
                config.getSpec().correct(data);
                data.save();
            }
            config.setConfigData(data);
            config.modBus().post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
        }
    }

    public void unloadConfigs(ModConfig.Type type) {
        for (ModConfig config : configs(type)) {
            CommentedFileConfig data = config.getConfigData();
            if (data == null) {
                continue;
            }
            config.modBus().post(new ModConfigEvent.Unloading(config));
            data.save();
            data.close();
            config.setConfigData(null);
        }
    }
}
