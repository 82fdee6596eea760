// Stand-in for Minecraft's net.minecraft.world.level.biome.Biome, not that class.
package net.minecraft.world.level.biome;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.world.ModifiableBiomeInfo;

public class Biome {
    /** A biome list in JSON: "#tag", one id, or a list of ids. */
    public static final Codec<HolderSet<Biome>> f_47432_ = Biome::parseList;

    /**
     * Parses raw JSON without any registry, so a direct list holds bare ids, not resolved holders.
     */
    private static HolderSet<Biome> parseList(JsonElement json) {
        ResourceKey<Registry<Biome>> registry = ResourceKey.m_135788_(new ResourceLocation("minecraft", "worldgen/biome"));
        if (json.isJsonPrimitive() && json.getAsString().startsWith("#")) {
            return new HolderSet.Named<>(TagKey.m_203882_(registry, new ResourceLocation(json.getAsString().substring(1))));
        }
        Set<ResourceLocation> ids = new HashSet<>();
        if (json.isJsonArray()) {
            json.getAsJsonArray().forEach(e -> ids.add(new ResourceLocation(e.getAsString())));
        } else {
            ids.add(new ResourceLocation(json.getAsString()));
        }
        return new HolderSet.Direct<>(ids);
    }

    private final float baseTemperature;
    private final ModifiableBiomeInfo modifiableBiomeInfo = new ModifiableBiomeInfo();

    /**
     * Keeps only the temperature; Minecraft's constructor also takes effects and spawn settings.
     */
    public Biome(float baseTemperature) {
        this.baseTemperature = baseTemperature;
    }

    public float m_47554_() {
        return baseTemperature;
    }

    public ModifiableBiomeInfo modifiableBiomeInfo() {
        return modifiableBiomeInfo;
    }
}
