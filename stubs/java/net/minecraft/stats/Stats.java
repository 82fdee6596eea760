// Stand-in for Minecraft's net.minecraft.stats.Stats, not that class.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>("minecraft:used");

    private Stats() {
    }
}
