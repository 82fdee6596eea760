// Stand-in for WorldEdit's com.sk89q.worldedit.session.SessionManager, not that class.
package com.sk89q.worldedit.session;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.entity.Player;

public class SessionManager {
    private final Map<UUID, LocalSession> sessions = new HashMap<>();

    public LocalSession get(Player player) {
        return sessions.computeIfAbsent(player.getUniqueId(), id -> new LocalSession());
    }
}
