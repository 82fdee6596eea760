// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority, not that class.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    /**
     * Forge's enum also has LOW and LOWEST after NORMAL.
     */
    HIGHEST, HIGH, NORMAL
}
