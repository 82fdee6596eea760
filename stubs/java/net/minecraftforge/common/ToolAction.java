// Stand-in for Forge's net.minecraftforge.common.ToolAction, not that class.
package net.minecraftforge.common;

public final class ToolAction {
    private final String name;

    private ToolAction(String name) {
        this.name = name;
    }

    public static ToolAction get(String name) {
        return new ToolAction(name);
    }

    public String name() {
        return name;
    }
}
