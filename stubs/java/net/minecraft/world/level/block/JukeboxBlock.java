// Stand-in for Minecraft's net.minecraft.world.level.block.JukeboxBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class JukeboxBlock extends BaseEntityBlock {
    public JukeboxBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
