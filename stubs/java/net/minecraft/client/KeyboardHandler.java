// Stand-in for Minecraft's net.minecraft.client.KeyboardHandler, not that class.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

// Key input reaches the open screen (or the key mappings) with Forge's events around it.
public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean press(int key, int scanCode, int modifiers) {
        minecraft.m_91268_().setKeyDown(key, true);
        Screen screen = minecraft.f_91080_;
        boolean handled = false;
        if (screen != null) {
            // Only the Pre event is posted; Forge also posts ScreenEvent.KeyPressed.Post when the
            // screen leaves the key unhandled.
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, key))) {
                handled = screen.m_7933_(key, scanCode, modifiers);
            } else {
                handled = true;
            }
        } else {
            for (KeyMapping mapping : KeyMapping.ALL.values()) {
                if (mapping.getKey().m_84873_() == key) mapping.m_7249_(true);
            }
            if (key >= 49 && key <= 57) minecraft.pendingHotbarSlot = key - 49;
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 1));
        return handled;
    }

    public void release(int key, int scanCode, int modifiers) {
        minecraft.m_91268_().setKeyDown(key, false);
        for (KeyMapping mapping : KeyMapping.ALL.values()) {
            if (mapping.getKey().m_84873_() == key) mapping.m_7249_(false);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0));
    }

    /**
     * No ScreenEvent.CharacterTyped events are posted here, unlike Forge.
     */
    public boolean type(char codePoint, int modifiers) {
        Screen screen = minecraft.f_91080_;
        return screen != null && screen.m_5534_(codePoint, modifiers);
    }
}
