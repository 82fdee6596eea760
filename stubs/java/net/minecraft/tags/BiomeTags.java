// Stand-in for Minecraft's net.minecraft.tags.BiomeTags, not that class.
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_207603_ = TagManager.key("worldgen/biome", "is_ocean");
    public static final TagKey<Biome> f_207605_ = TagManager.key("worldgen/biome", "is_river");

    private BiomeTags() {
    }
}
