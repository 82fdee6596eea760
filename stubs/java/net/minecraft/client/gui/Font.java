// Stand-in for Minecraft's net.minecraft.client.gui.Font, not that class.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

// Fixed-advance font: every character is 6 pixels wide, lines are 9 pixels high.
public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int f_92710_ = 9;

    /**
     * Every char is counted, § formatting codes included; Minecraft measures each glyph and skips
     * the codes.
     */
    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    // Greedy word wrap to the given pixel width.
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                // A word wider than maxWidth stays whole on its own line; Minecraft breaks it.
                if (line.length() > 0 && m_92895_(candidate) > maxWidth) {
                    lines.add(new Line(line.toString()));
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            lines.add(new Line(line.toString()));
        }
        return lines;
    }

    public static String text(FormattedCharSequence sequence) {
        return sequence instanceof Line line ? line.text() : String.valueOf(sequence);
    }

    private record Line(String text) implements FormattedCharSequence {
    }
}
