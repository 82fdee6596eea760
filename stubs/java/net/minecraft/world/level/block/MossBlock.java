// Stand-in for Minecraft's net.minecraft.world.level.block.MossBlock, not that class.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class MossBlock extends Block implements BonemealableBlock {
    private final Supplier<Block> growth;

    public MossBlock(BlockBehaviour.Properties properties, Supplier<Block> growth) {
        super(properties);
        this.growth = growth;
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        return level.m_8055_(pos.m_7494_()).m_60795_();
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // Minecraft's moss instead places a moss vegetation feature; this only tries sixteen spots
        // on moss tops within two blocks.
        for (int i = 0; i < 16; i++) {
            BlockPos target = pos.m_7918_(random.m_188503_(5) - 2, 0, random.m_188503_(5) - 2);
            if (level.m_8055_(target).m_60734_() == this && level.m_8055_(target.m_7494_()).m_60795_()) {
                level.m_7731_(target.m_7494_(), growth.get().m_49966_(), 3);
            }
        }
    }
}
