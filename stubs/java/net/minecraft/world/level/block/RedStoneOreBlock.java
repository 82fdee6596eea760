// Stand-in for Minecraft's net.minecraft.world.level.block.RedStoneOreBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class RedStoneOreBlock extends Block {
    public RedStoneOreBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
