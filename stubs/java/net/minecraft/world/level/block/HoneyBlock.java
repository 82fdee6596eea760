// Stand-in for Minecraft's net.minecraft.world.level.block.HoneyBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class HoneyBlock extends Block {
    public HoneyBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
