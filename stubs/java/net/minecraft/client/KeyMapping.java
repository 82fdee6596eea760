// Stand-in for Minecraft's net.minecraft.client.KeyMapping, not that class.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.key = new InputConstants.Key(keyCode);
        ALL.put(name, this);
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public boolean m_90857_() {
        return isDown;
    }

    /**
     * This stub also counts a click on each rising edge; Minecraft's setDown only stores the
     * state, and clicks are counted in KeyMapping.click.
     */
    public void m_7249_(boolean down) {
        if (down && !isDown) clickCount++;
        this.isDown = down;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
