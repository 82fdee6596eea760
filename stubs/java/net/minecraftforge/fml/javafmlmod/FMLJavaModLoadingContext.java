// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext, not that class.
package net.minecraftforge.fml.javafmlmod;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private static final Map<String, FMLJavaModLoadingContext> CONTEXTS = new LinkedHashMap<>();
    private static FMLJavaModLoadingContext active;
    private final String modId;
    private final IEventBus modEventBus = new EventBus();

    private FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
    }

    // One context (and mod bus) per mod id, made by the loader.
    public static synchronized FMLJavaModLoadingContext forMod(String modId) {
        // forMod and setActive exist only in this stub: the first context made becomes active and
        // stays so until setActive replaces it.
        FMLJavaModLoadingContext context = CONTEXTS.computeIfAbsent(modId, FMLJavaModLoadingContext::new);
        if (active == null) {
            active = context;
        }
        return context;
    }

    public static synchronized FMLJavaModLoadingContext get() {
        if (active == null) {
            throw new IllegalStateException("No mod is being loaded");
        }
        return active;
    }

    public static synchronized void setActive(FMLJavaModLoadingContext context) {
        active = context;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        registerConfig(type, spec, modId + "-" + type.extension() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, modId, fileName, modEventBus));
    }
}
