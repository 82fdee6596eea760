// Stand-in for Minecraft's net.minecraft.server.players.PlayerList, not that class.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /**
     * Unlike the game's saved op list, ops live only in memory, and anyone not added has level 0.
     */
    private final Map<UUID, Integer> ops = new HashMap<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) {
            if (p.getScoreboardName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) {
            if (p.m_20148_().equals(id)) return p;
        }
        return null;
    }

    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        PlayerAdvancements a = advancements.computeIfAbsent(player.m_20148_(), id -> new PlayerAdvancements(player));
        a.setPlayer(player);
        return a;
    }

    public void op(ServerPlayer player, int level) {
        ops.put(player.m_20148_(), level);
    }

    public int getPermissionLevel(ServerPlayer player) {
        return ops.getOrDefault(player.m_20148_(), 0);
    }

    /**
     * Unlike the game, no login packets are sent and no saved player data is loaded.
     */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.m_284548_().addNewPlayer(player);
        server.m_213846_(Component.m_237113_(player.getScoreboardName() + " joined the game"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        player.m_284548_().removePlayer(player);
    }

    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        players.remove(old);
        old.m_284548_().removePlayer(old);
        // Unlike the game, which respawns in the player's set spawn dimension, this always uses
        // the overworld.
        ServerLevel level = server.m_129783_();
        ServerPlayer fresh = new ServerPlayer(server, level, old.getScoreboardName());
        fresh.setUUID(old.m_20148_());
        fresh.f_8906_ = old.f_8906_;
        fresh.f_8906_.f_9743_ = fresh;
        fresh.restoreFrom(old, keepEverything);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !keepEverything));
        players.add(fresh);
        level.addNewPlayer(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }
}
