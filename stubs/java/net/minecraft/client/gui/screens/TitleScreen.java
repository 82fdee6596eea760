// Stand-in for Minecraft's net.minecraft.client.gui.screens.TitleScreen, not that class.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237115_("narrator.screen.title"));
    }

    @Override
    public boolean m_6913_() {
        return false;
    }
}
