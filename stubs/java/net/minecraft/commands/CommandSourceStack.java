// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack, not that class.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final CommandSource source;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, ServerLevel level, int permissionLevel, String textName,
                              MinecraftServer server, Entity entity) {
        this.source = source;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.server = server;
        this.entity = entity;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public Entity m_81373_() {
        return entity;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        Component text = message.get();
        // Always sent here; Minecraft first asks the source whether it accepts success messages
        // and skips silent stacks.
        source.m_213846_(text);
        // Game rules on command feedback and admin logging are not checked here, unlike Minecraft.
        if (broadcastToAdmins) {
            Component admin = Component.m_237113_("[" + textName + ": " + text.getString() + "]")
                    .m_130940_(ChatFormatting.GRAY).m_130940_(ChatFormatting.ITALIC);
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (player != source && server.getPlayerList().getPermissionLevel(player) >= 2) {
                    player.m_213846_(admin);
                }
            }
            if (source != server) server.m_213846_(admin);
        }
    }

    public void m_81352_(Component message) {
        source.m_213846_(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }
}
