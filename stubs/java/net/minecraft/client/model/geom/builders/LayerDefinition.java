// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.LayerDefinition, not that class.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    public final MeshDefinition mesh;
    public final int textureWidth;
    public final int textureHeight;

    private LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) {
        this.mesh = mesh;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh, textureWidth, textureHeight);
    }

    // Bakes the part tree: one child per named part.
    public ModelPart m_171564_() {
        ModelPart root = new ModelPart();
        for (String part : mesh.parts) root.m_171324_(part);
        return root;
    }
}
