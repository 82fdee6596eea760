// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDeformation, not that class.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public final float grow;

    public CubeDeformation(float grow) {
        this.grow = grow;
    }
}
