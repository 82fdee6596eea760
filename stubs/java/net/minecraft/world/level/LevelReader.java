// Stand-in for Minecraft's net.minecraft.world.level.LevelReader, not that class.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;

public interface LevelReader extends BlockAndTintGetter {
    boolean m_5776_();

    Holder<Biome> m_204166_(BlockPos pos);

    DimensionType m_6042_();

    boolean m_7232_(int chunkX, int chunkZ);

    default boolean m_46805_(BlockPos pos) {
        return m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }
}
