// Stand-in for Minecraft's net.minecraft.ChatFormatting, not that class.
package net.minecraft;

public enum ChatFormatting {
    GRAY('7'), GREEN('a'), RED('c'), WHITE('f'), ITALIC('o');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
