// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument, not that class.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {
    }

    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String token = reader.readUnquotedString();
        // Only bare @s, @p, @r or a name of 1 to 16 characters pass here; Minecraft also takes
        // UUIDs and selectors with bracketed arguments.
        boolean selector = token.equals("@s") || token.equals("@p") || token.equals("@r");
        if (!selector && (token.isEmpty() || token.length() > 16 || token.startsWith("@"))) {
            reader.setCursor(start);
            throw new CommandSyntaxException(token.startsWith("@") ? "Only one player is allowed, but the provided selector allows more than one"
                    : "Invalid name or UUID", reader.getString(), start);
        }
        return new EntitySelector(token);
    }
}
