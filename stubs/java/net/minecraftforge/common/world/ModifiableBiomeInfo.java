// Stand-in for Forge's net.minecraftforge.common.world.ModifiableBiomeInfo, not that class.
package net.minecraftforge.common.world;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public class ModifiableBiomeInfo {
    private BiomeInfo modifiedBiomeInfo;

    // The biome as the server's biome modifiers left it (null before they ran).
    public BiomeInfo get() {
        return modifiedBiomeInfo;
    }

    // Forge runs every modifier through each phase in order, on one builder per biome.
    public void applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        // Starts empty, unlike Forge, which first copies the biome's original settings.
        BiomeInfo.Builder builder = new BiomeInfo.Builder();
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            for (BiomeModifier modifier : modifiers) modifier.modify(biome, phase, builder);
        }
        modifiedBiomeInfo = new BiomeInfo(builder.getMobSpawnSettings());
    }

    public static class BiomeInfo {
        private final MobSpawnSettingsBuilder mobSpawnSettings;

        BiomeInfo(MobSpawnSettingsBuilder mobSpawnSettings) {
            this.mobSpawnSettings = mobSpawnSettings;
        }

        public MobSpawnSettingsBuilder mobSpawnSettings() {
            return mobSpawnSettings;
        }

        public static class Builder {
            private final MobSpawnSettingsBuilder mobSpawnSettings = new MobSpawnSettingsBuilder();

            public MobSpawnSettingsBuilder getMobSpawnSettings() {
                return mobSpawnSettings;
            }
        }
    }
}
