// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig, not that class.
package net.minecraftforge.fml.config;


import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;
    private final IEventBus modBus;
    private CommentedFileConfig configData;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName, IEventBus modBus) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
        this.modBus = modBus;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    public String getFileName() {
        return fileName;
    }

    public CommentedFileConfig getConfigData() {
        return configData;
    }

    IEventBus modBus() {
        return modBus;
    }

    void setConfigData(CommentedFileConfig data) {
        configData = data;
        spec.acceptConfig(data);
    }
}
