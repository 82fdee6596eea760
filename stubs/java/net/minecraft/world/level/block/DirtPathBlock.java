// Stand-in for Minecraft's net.minecraft.world.level.block.DirtPathBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class DirtPathBlock extends Block {
    public DirtPathBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
