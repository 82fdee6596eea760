// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel, not that class.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

// The client's copy of a level; the host mirrors the server's blocks and entities into it.
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    public void mirror(Level server) {
        copyFrom(server);
    }
}
