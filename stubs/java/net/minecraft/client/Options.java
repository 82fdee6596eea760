// Stand-in for Minecraft's net.minecraft.client.Options, not that class.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", 341, "key.categories.movement");
    public final KeyMapping f_92094_ = new KeyMapping("key.swapOffhand", 70, "key.categories.inventory");
}
