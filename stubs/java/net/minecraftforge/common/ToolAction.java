// Stand-in for Forge's net.minecraftforge.common.ToolAction, not that class.
package net.minecraftforge.common;

public final class ToolAction {
    private ToolAction() {
    }

    /**
     * Takes no name and always returns a new instance, unlike Forge, which keeps one per name.
     */
    public static ToolAction get() {
        return new ToolAction();
    }
}
