// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox, not that class.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private boolean bordered = true;
    private int textColor = 0xE0E0E0;
    private Component hint;
    private Consumer<String> responder;
    private int frame;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94120_() {
        frame++;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursorPos = value.length();
        onValueChange();
    }

    public String m_94155_() {
        return value;
    }

    public int m_94207_() {
        return cursorPos;
    }

    public void m_94196_(int pos) {
        cursorPos = Math.max(0, Math.min(value.length(), pos));
    }

    public void m_94182_(boolean bordered) {
        this.bordered = bordered;
    }

    public void m_94202_(int color) {
        this.textColor = color;
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    private void onValueChange() {
        if (responder != null) responder.accept(value);
    }

    private void insertText(String text) {
        String inserted = value.substring(0, cursorPos) + text + value.substring(cursorPos);
        // The stub rejects the whole insertion when the result would pass maxLength, while
        // Minecraft's edit box inserts as much of the text as still fits.
        if (inserted.length() > maxLength) return;
        value = inserted;
        cursorPos += text.length();
        onValueChange();
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!m_93696_() || !f_93623_ || codePoint < ' ' || codePoint == 127) return false;
        insertText(Character.toString(codePoint));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!m_93696_() || !f_93623_) return false;
        // The stub handles only six keys for deleting and moving the cursor, with no text
        // selection or clipboard shortcuts, both of which Minecraft's edit box supports.
        switch (keyCode) {
            case 259 -> {
                if (cursorPos > 0) {
                    value = value.substring(0, cursorPos - 1) + value.substring(cursorPos);
                    cursorPos--;
                    onValueChange();
                }
            }
            case 261 -> {
                if (cursorPos < value.length()) {
                    value = value.substring(0, cursorPos) + value.substring(cursorPos + 1);
                    onValueChange();
                }
            }
            case 263 -> m_94196_(cursorPos - 1);
            case 262 -> m_94196_(cursorPos + 1);
            case 268 -> m_94196_(0);
            case 269 -> m_94196_(value.length());
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        int offset = (int) mouseX - m_252754_() - (bordered ? 4 : 0);
        // The stub places the cursor using a fixed character width, where Minecraft measures the
        // rendered text.
        m_94196_(Math.round(offset / (float) Font.CHAR_WIDTH));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        boolean inside = m_5953_(mouseX, mouseY);
        m_93692_(inside);
        return inside && super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        if (bordered) {
            graphics.m_280509_(x - 1, y - 1, x + m_5711_() + 1, y + m_93694_() + 1, m_93696_() ? -1 : -6250336);
            graphics.m_280509_(x, y, x + m_5711_(), y + m_93694_(), -16777216);
        }
        int textX = bordered ? x + 4 : x;
        int textY = bordered ? y + (m_93694_() - 8) / 2 : y;
        if (value.isEmpty() && hint != null && !m_93696_()) {
            graphics.m_280430_(font, hint, textX, textY, 0x707070);
        } else {
            graphics.m_280488_(font, value, textX, textY, textColor);
        }
        if (m_93696_() && frame / 6 % 2 == 0) {
            int cx = textX + font.m_92895_(value.substring(0, cursorPos));
            graphics.m_280509_(cx, textY - 1, cx + 1, textY + 10, 0xFFD0D0D0);
        }
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}
