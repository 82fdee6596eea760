// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence, not that class.
package net.minecraft.util;

public interface FormattedCharSequence {
}
