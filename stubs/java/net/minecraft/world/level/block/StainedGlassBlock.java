// Stand-in for Minecraft's net.minecraft.world.level.block.StainedGlassBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class StainedGlassBlock extends AbstractGlassBlock {
    public StainedGlassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
