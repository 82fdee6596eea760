// Stand-in for Minecraft's net.minecraft.world.level.block.BasePressurePlateBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public abstract class BasePressurePlateBlock extends Block {
    protected BasePressurePlateBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
