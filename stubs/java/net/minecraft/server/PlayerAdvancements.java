// Stand-in for Minecraft's net.minecraft.server.PlayerAdvancements, not that class.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new LinkedHashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public void setPlayer(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, AdvancementProgress::new);
    }

    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress p = m_135996_(advancement);
        boolean wasDone = p.m_8193_();
        if (!p.grantProgress(criterion)) return false;
        if (!wasDone && p.m_8193_()) {
            // Always goes only to the server console; Minecraft broadcasts to all players when the
            // display and game rule allow.
            player.f_8924_.m_213846_(Component.m_237113_(player.getScoreboardName() + " has made the advancement [" + advancement.getId() + "]"));
        }
        return true;
    }
}
