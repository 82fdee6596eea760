package com.example.examplemod;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;

/**
 * The biome modifier of type afterdeath:spawn_gas_zombie: gas zombies spawn as monsters in the
 * biomes it names, with the given weight and group size.
 */
public record SpawnGasZombieBiomeModifier(HolderSet<Biome> biomes, int weight, int minCount, int maxCount)
        implements BiomeModifier {

    /** Reads the JSON fields "biomes" (a biome list or #tag), "weight", "min_count" and "max_count". */
    public static final Codec<SpawnGasZombieBiomeModifier> CODEC = RecordCodecBuilder.create(builder -> builder.group(
            Biome.f_47432_.fieldOf("biomes").forGetter(SpawnGasZombieBiomeModifier::biomes),
            Codec.INT.fieldOf("weight").forGetter(SpawnGasZombieBiomeModifier::weight),
            Codec.INT.fieldOf("min_count").forGetter(SpawnGasZombieBiomeModifier::minCount),
            Codec.INT.fieldOf("max_count").forGetter(SpawnGasZombieBiomeModifier::maxCount)
    ).apply(builder, SpawnGasZombieBiomeModifier::new));

    @Override
    public void modify(Holder<Biome> biome, Phase phase,
                       ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // modify runs once per phase. Adding only in ADD keeps the spawn entry from being added
        // more than once.
        if (phase == Phase.ADD && biomes.m_203333_(biome)) {
            // The weight and counts go in as read. The codec does not check that they are positive
            // or that min_count is at most max_count.
            builder.getMobSpawnSettings().m_48376_(MobCategory.MONSTER,
                    new MobSpawnSettings.SpawnerData(ExampleMod.GAS_ZOMBIE_ENTITY.get(), weight, minCount, maxCount));
        }
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        // Must be the codec registered for this modifier type, so the modifier can be read and
        // written under that type.
        return ExampleMod.SPAWN_GAS_ZOMBIE_CODEC.get();
    }
}
