// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelector, not that class.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    private final String token;

    public EntitySelector(String token) {
        this.token = token;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer found = null;
        if (token.equals("@s")) {
            found = source.m_81373_() instanceof ServerPlayer p ? p : null;
        } else if (token.equals("@p") || token.equals("@r")) {
            if (source.m_81373_() instanceof ServerPlayer p) {
                found = p;
            } else if (!source.getServer().getPlayerList().getPlayers().isEmpty()) {
                found = source.getServer().getPlayerList().getPlayers().get(0);
            }
        } else {
            found = source.getServer().getPlayerList().getPlayerByName(token);
        }
        if (found == null) throw new CommandSyntaxException("No player was found");
        return found;
    }
}
