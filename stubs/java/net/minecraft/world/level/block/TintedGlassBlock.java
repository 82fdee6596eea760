// Stand-in for Minecraft's net.minecraft.world.level.block.TintedGlassBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class TintedGlassBlock extends GlassBlock {
    public TintedGlassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
