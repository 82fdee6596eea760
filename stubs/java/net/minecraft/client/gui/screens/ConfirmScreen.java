// Stand-in for Minecraft's net.minecraft.client.gui.screens.ConfirmScreen, not that class.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
    private final Component message;
    private final Component yesButton;
    private final Component noButton;
    protected final Callback f_95649_;

    @FunctionalInterface
    public interface Callback {
        void accept(boolean confirmed);
    }

    public ConfirmScreen(Callback callback, Component title, Component message) {
        this(callback, title, message, Component.m_237115_("gui.yes"), Component.m_237115_("gui.no"));
    }

    public ConfirmScreen(Callback callback, Component title, Component message, Component yesButton, Component noButton) {
        super(title);
        this.f_95649_ = callback;
        this.message = message;
        this.yesButton = yesButton;
        this.noButton = noButton;
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(yesButton, b -> f_95649_.accept(true))
                .m_252987_(f_96543_ / 2 - 155, f_96544_ / 6 + 96, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(noButton, b -> f_95649_.accept(false))
                .m_252987_(f_96543_ / 2 + 5, f_96544_ / 6 + 96, 150, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 70, 0xFFFFFF);
        // As in the alert stub, the message is one unwrapped line, and the buttons sit at a fixed
        // height instead of below the wrapped text.
        graphics.m_280653_(f_96547_, message, f_96543_ / 2, 90, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            f_95649_.accept(false);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
