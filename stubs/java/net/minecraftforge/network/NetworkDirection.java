// Stand-in for Forge's net.minecraftforge.network.NetworkDirection, not that class.
package net.minecraftforge.network;

/**
 * Holds only the two play directions, unlike Forge's enum, which also has login ones.
 */
public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
