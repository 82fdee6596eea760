// Stand-in for Forge's net.minecraftforge.common.ToolActions, not that class.
package net.minecraftforge.common;

public class ToolActions {
    public static final ToolAction AXE_SCRAPE = ToolAction.get();
}
