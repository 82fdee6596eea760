// Stand-in for Minecraft's net.minecraft.commands.CommandSource, not that class.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/**
 * Lacks Minecraft's accepts-success, accepts-failure and inform-admins checks.
 */
public interface CommandSource {
    void m_213846_(Component message);
}
