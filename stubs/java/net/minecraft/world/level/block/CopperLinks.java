// Part of the stand-in for Minecraft's net.minecraft.world.level.block.WeatheringCopper (its weathering order), not that class.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

final class CopperLinks {
    static final Map<Block, Block> NEXT = new HashMap<>();
    static final Map<Block, Block> PREVIOUS = new HashMap<>();

    private CopperLinks() {
    }

    static void link(Block from, Block to) {
        NEXT.put(from, to);
        PREVIOUS.put(to, from);
    }
}
