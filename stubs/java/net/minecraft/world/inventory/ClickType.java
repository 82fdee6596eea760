// Stand-in for Minecraft's net.minecraft.world.inventory.ClickType, not that class.
package net.minecraft.world.inventory;

/**
 * Lacks CLONE and QUICK_CRAFT, which Minecraft's enum has.
 */
public enum ClickType {
    PICKUP,
    QUICK_MOVE,
    SWAP,
    THROW,
    PICKUP_ALL
}
