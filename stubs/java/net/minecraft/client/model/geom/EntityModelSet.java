// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet, not that class.
package net.minecraft.client.model.geom;

public class EntityModelSet {
    // Each bake gives a fresh part tree, as each model owns its parts.
    public ModelPart m_171103_(ModelLayerLocation layer) {
        // The game throws for a layer that is not registered; this stub never does.
        return new ModelPart();
    }
}
