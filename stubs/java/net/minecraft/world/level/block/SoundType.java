// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType, not that class.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone");

    private final String name;

    /**
     * Takes only a name, while Minecraft's takes volume, pitch and sounds.
     */
    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
