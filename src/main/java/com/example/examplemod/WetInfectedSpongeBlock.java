/*
 * Passes Blocks.f_50057_ and the given properties to InfectedGenericBlock and adds no behaviour of
 * its own.
 */
package com.example.examplemod;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class WetInfectedSpongeBlock extends InfectedGenericBlock {
    public WetInfectedSpongeBlock(BlockBehaviour.Properties properties) {
        super(Blocks.f_50057_, properties);
    }
}
