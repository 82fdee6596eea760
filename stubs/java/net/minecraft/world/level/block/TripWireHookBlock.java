// Stand-in for Minecraft's net.minecraft.world.level.block.TripWireHookBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class TripWireHookBlock extends Block {
    public TripWireHookBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
