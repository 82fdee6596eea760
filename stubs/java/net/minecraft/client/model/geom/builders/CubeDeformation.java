// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDeformation, not that class.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    /**
     * The grow amount is ignored.
     */
    public CubeDeformation(float grow) {
    }
}
