// Stand-in for Minecraft's net.minecraft.world.level.block.HugeMushroomBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class HugeMushroomBlock extends Block {
    public HugeMushroomBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
