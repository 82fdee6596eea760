// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer, not that class.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    private static final ResourceLocation WIDE_SKIN = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    private static final ResourceLocation SLIM_SKIN = new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");
    private final String modelName;
    private boolean spectator;

    public AbstractClientPlayer(ClientLevel level, String name, boolean slim) {
        super(level, new BlockPos(0, 0, 0), 0.0f, name);
        this.modelName = slim ? "slim" : "default";
    }

    public String m_108564_() {
        return modelName;
    }

    public ResourceLocation m_108560_() {
        return "slim".equals(modelName) ? SLIM_SKIN : WIDE_SKIN;
    }

    @Override
    public boolean m_5833_() {
        // Always false, since nothing sets this field; the game reads spectator mode from the
        // connection's player info.
        return spectator;
    }
}
