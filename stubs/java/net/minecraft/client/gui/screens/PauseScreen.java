// Stand-in for Minecraft's net.minecraft.client.gui.screens.PauseScreen, not that class.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(Component.m_237115_("menu.game"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void m_7856_() {
        if (!showPauseMenu) return;
        int y = f_96544_ / 4 + 8;
        m_142416_(Button.m_253074_(Component.m_237113_("Back to Game"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 - 102, y + 16, 204, 20).m_253136_());
        // The stub adds just two buttons, and this one does nothing when pressed.
        m_142416_(Button.m_253074_(Component.m_237113_("Mods"), b -> {})
                .m_252987_(f_96543_ / 2 - 102, y + 72, 98, 20).m_253136_());
    }
}
