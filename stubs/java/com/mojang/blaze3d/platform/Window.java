// Stand-in for Minecraft's com.mojang.blaze3d.platform.Window, not that class.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

// A window that is never shown: a size, a GUI scale and the keys held down.
public final class Window {
    private final int width;
    private final int height;
    private final int guiScale;
    private final Set<Integer> keysDown = new HashSet<>();

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public int m_85443_() {
        return width;
    }

    public int m_85444_() {
        return height;
    }

    public int m_85445_() {
        // Integer division rounds down here, while the game's scaled size rounds a remainder up.
        // For example, 854 at scale 3 gives 284 here and 285 there.
        return width / guiScale;
    }

    public int m_85446_() {
        return height / guiScale;
    }

    public void setKeyDown(int key, boolean down) {
        if (down) keysDown.add(key); else keysDown.remove(key);
    }

    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }
}
