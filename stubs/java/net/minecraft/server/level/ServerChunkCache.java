// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache, not that class.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public void m_8394_(Entity entity, Packet<?> packet) {
        // Goes to every player, not only the entity's trackers.
        for (ServerPlayer player : level.m_6907_()) {
            player.f_8906_.m_9829_(packet);
        }
    }
}
