// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics, not that class.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

// Records every draw call (kind, what, where, colour); draws nothing.
public class GuiGraphics {
    public record Drawn(String kind, String what, int x, int y, int width, int height, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    private void record(String kind, String what, int x, int y, int width, int height, int color) {
        drawn.add(new Drawn(kind, what, x, y, width, height, color));
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        record("fill", "", Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        record("blit", texture + "@" + u + "," + v, x, y, width, height, -1);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        // textureWidth and textureHeight are ignored, and u and v are truncated to ints in the
        // record.
        record("blit", texture + "@" + (int) u + "," + (int) v, x, y, width, height, -1);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        record("text", text, x, y, font.m_92895_(text), font.f_92710_, color);
        return x + font.m_92895_(text);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // dropShadow is ignored; the call is recorded like a plain string.
        return m_280488_(font, text, x, y, color);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280488_(font, text.getString(), x, y, color);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280488_(font, text.getString(), x, y, color);
    }

    public int m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) {
        return m_280488_(font, Font.text(text), x, y, color);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280488_(font, text, centerX - font.m_92895_(text) / 2, y, color);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        record("item", String.valueOf(stack), x, y, 16, 16, -1);
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        record("item_decorations", String.valueOf(stack), x, y, 16, 16, -1);
    }

    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        // No tooltip lines or size are recorded; Minecraft builds lines from the stack and draws
        // the box.
        record("tooltip", String.valueOf(stack), x, y, 0, 0, -1);
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        scissors.push(new int[] {x1, y1, x2, y2});
        // The box is recorded as given; Minecraft intersects it with the enclosing scissor before
        // applying it.
        record("scissor", "enable", x1, y1, x2 - x1, y2 - y1, -1);
    }

    public void m_280618_() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
        record("scissor", "disable", 0, 0, 0, 0, -1);
    }
}
