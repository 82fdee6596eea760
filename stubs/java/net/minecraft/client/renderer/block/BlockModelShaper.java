// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockModelShaper, not that class.
package net.minecraft.client.renderer.block;

import java.util.stream.Collectors;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockModelShaper {
    private BlockModelShaper() {}

    // "<block id>#<name=value,...>", property values sorted.
    public static ModelResourceLocation m_110895_(BlockState state) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        String variant = state.m_61147_().stream()
                .map(p -> p + "=" + state.m_61143_(p))
                .sorted()
                .collect(Collectors.joining(","));
        return new ModelResourceLocation(id, variant);
    }
}
