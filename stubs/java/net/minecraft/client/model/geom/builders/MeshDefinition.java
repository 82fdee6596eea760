// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.MeshDefinition, not that class.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

// The named parts of a mesh and how far their cubes are grown; no cube geometry is kept.
public class MeshDefinition {
    public final List<String> parts = new ArrayList<>();

    public MeshDefinition() {
    }
}
