// Stand-in for Minecraft's net.minecraft.world.level.block.SlimeBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SlimeBlock extends Block {
    public SlimeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
