// Stand-in for Minecraft's net.minecraft.world.level.block.SpongeBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SpongeBlock extends Block {
    public SpongeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
