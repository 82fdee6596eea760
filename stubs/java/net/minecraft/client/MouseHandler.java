// Stand-in for Minecraft's net.minecraft.client.MouseHandler, not that class.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

// Cursor position in window pixels; input given to it reaches the open screen with Forge's events around it.
public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double m_91589_() {
        return xpos;
    }

    public double m_91594_() {
        return ypos;
    }

    private double guiX() {
        return xpos * minecraft.m_91268_().m_85445_() / minecraft.m_91268_().m_85443_();
    }

    private double guiY() {
        return ypos * minecraft.m_91268_().m_85446_() / minecraft.m_91268_().m_85444_();
    }

    public void moveTo(double guiX, double guiY) {
        double oldX = guiX(), oldY = guiY();
        xpos = guiX * minecraft.m_91268_().m_85443_() / minecraft.m_91268_().m_85445_();
        ypos = guiY * minecraft.m_91268_().m_85444_() / minecraft.m_91268_().m_85446_();
        Screen screen = minecraft.f_91080_;
        if (screen != null && screen.m_7282_()) {
            // No ScreenEvent.MouseDragged events are posted around the drag, unlike Forge.
            screen.m_7979_(guiX, guiY, 0, guiX - oldX, guiY - oldY);
        }
    }

    public boolean press(int button) {
        Screen screen = minecraft.f_91080_;
        if (screen == null) return false;
        // Forge also posts MouseButtonPressed.Post after the screen handles the click; only Pre is
        // posted here.
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, guiX(), guiY(), button))) return true;
        return screen.m_6375_(guiX(), guiY(), button);
    }

    public boolean release(int button) {
        Screen screen = minecraft.f_91080_;
        // No ScreenEvent.MouseButtonReleased events are posted, unlike Forge.
        return screen != null && screen.m_6348_(guiX(), guiY(), button);
    }
}
