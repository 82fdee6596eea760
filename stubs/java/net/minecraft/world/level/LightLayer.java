// Stand-in for Minecraft's net.minecraft.world.level.LightLayer, not that class.
package net.minecraft.world.level;

public enum LightLayer {
    /**
     * Only SKY exists in this stub, while Minecraft's LightLayer also has BLOCK.
     */
    SKY
}
