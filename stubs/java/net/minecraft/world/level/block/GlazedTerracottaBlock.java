// Stand-in for Minecraft's net.minecraft.world.level.block.GlazedTerracottaBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class GlazedTerracottaBlock extends Block {
    public GlazedTerracottaBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
