// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.LayerDefinition, not that class.
package net.minecraft.client.model.geom.builders;

public class LayerDefinition {
    private LayerDefinition() {
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) {
        // The mesh and texture size are dropped.
        return new LayerDefinition();
    }
}
