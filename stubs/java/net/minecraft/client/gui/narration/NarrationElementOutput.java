// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarrationElementOutput, not that class.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void m_169146_(NarratedElementType type, Component contents);
}
