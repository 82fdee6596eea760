// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer, not that class.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final List<Component> messages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, level.getSharedSpawnPos(), 0.0F, name);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public PlayerAdvancements m_8960_() {
        return f_8924_.getPlayerList().getPlayerAdvancements(this);
    }

    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        // The keepInventory game rule is not checked here; Minecraft also copies the inventory
        // when it is on.
        if (keepEverything) {
            copy(that.m_150109_().f_35974_, m_150109_().f_35974_);
            copy(that.m_150109_().f_35975_, m_150109_().f_35975_);
            copy(that.m_150109_().f_35976_, m_150109_().f_35976_);
            m_150109_().f_35977_ = that.m_150109_().f_35977_;
            m_21153_(that.m_21223_());
        }
        if (that.getPersistentData().m_128425_("PlayerPersisted", 10)) {
            getPersistentData().m_128365_("PlayerPersisted", that.getPersistentData().m_128469_("PlayerPersisted").m_6426_());
        }
    }

    private static void copy(List<ItemStack> from, List<ItemStack> to) {
        for (int i = 0; i < from.size(); i++) to.set(i, from.get(i));
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            m_284548_().removePlayer(this);
            setLevel(level);
            m_7678_(x, y, z, yRot, xRot);
            level.addNewPlayer(this);
        } else {
            m_7678_(x, y, z, yRot, xRot);
        }
    }

    public void m_9243_() {
    }

    @Override
    public void m_213846_(Component message) {
        messages.add(message);
        f_8906_.m_9829_(new ClientboundSystemChatPacket(message, false));
    }

    public List<Component> getReceivedMessages() {
        return messages;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, m_284548_(), f_8924_.getPlayerList().getPermissionLevel(this),
                getScoreboardName(), f_8924_, this);
    }
}
