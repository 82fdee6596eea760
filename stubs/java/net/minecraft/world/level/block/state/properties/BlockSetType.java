// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BlockSetType, not that class.
package net.minecraft.world.level.block.state.properties;

public class BlockSetType {
    public static final BlockSetType f_271132_ = new BlockSetType("iron", false);
    public static final BlockSetType OAK = new BlockSetType("oak", true);

    private final String name;
    private final boolean canOpenByHand;

    /**
     * Holds only the name and the hand flag, while Minecraft's version also carries sound
     * settings.
     */
    public BlockSetType(String name, boolean canOpenByHand) {
        this.name = name;
        this.canOpenByHand = canOpenByHand;
    }

    @Override
    public String toString() {
        return name + (canOpenByHand ? "" : " (redstone only)");
    }
}
