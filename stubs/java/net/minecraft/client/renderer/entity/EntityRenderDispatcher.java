// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher, not that class.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private final Map<String, PlayerRenderer> playerRenderers;

    public EntityRenderDispatcher(Map<String, PlayerRenderer> playerRenderers) {
        this.playerRenderers = playerRenderers;
    }

    // A player's renderer is the one of its skin model; the stand-in keeps no others here.
    public EntityRenderer<?> m_114382_(Entity entity) {
        return entity instanceof AbstractClientPlayer player ? playerRenderers.get(player.m_108564_()) : null;
    }
}
