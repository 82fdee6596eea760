// Stand-in for Minecraft's net.minecraft.world.item.HoneycombItem, not that class.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.world.level.block.Block;

public class HoneycombItem extends Item {
    private static final Map<Block, Block> WAXABLES = new HashMap<>();
    private static final Map<Block, Block> WAX_OFF = new HashMap<>();

    /** Unwaxed block to waxed block; the host's block table adds its copper pairs with addWaxable. */
    public static final Supplier<Map<Block, Block>> f_150863_ = () -> WAXABLES;
    public static final Supplier<Map<Block, Block>> f_150864_ = () -> WAX_OFF;

    public HoneycombItem(Item.Properties properties) {
        super(properties);
    }

    public static void addWaxable(Block unwaxed, Block waxed) {
        WAXABLES.put(unwaxed, waxed);
        WAX_OFF.put(waxed, unwaxed);
    }
}
