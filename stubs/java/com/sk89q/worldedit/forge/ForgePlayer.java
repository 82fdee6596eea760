// Stand-in for WorldEdit's com.sk89q.worldedit.forge.ForgePlayer, not that class.
package com.sk89q.worldedit.forge;

import java.util.UUID;

import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.world.World;

import net.minecraft.server.level.ServerPlayer;

public class ForgePlayer implements Player {
    private final ServerPlayer player;

    public ForgePlayer(ServerPlayer player) {
        this.player = player;
    }

    @Override
    public UUID getUniqueId() {
        return player.m_20148_();
    }

    @Override
    public World getWorld() {
        return ForgeAdapter.adapt(player.m_284548_());
    }
}
