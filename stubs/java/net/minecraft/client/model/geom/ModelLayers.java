// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayers, not that class.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation f_171162_ = layer("player", "main");
    public static final ModelLayerLocation f_171166_ = layer("player_slim", "main");
    public static final ModelLayerLocation f_171179_ = layer("shield", "main");
    public static final ModelLayerLocation f_171187_ = layer("horse_armor", "main");
    public static final ModelLayerLocation f_171216_ = layer("wither_skeleton", "main");
    public static final ModelLayerLocation f_171217_ = layer("wither_skeleton", "inner_armor");
    public static final ModelLayerLocation f_171218_ = layer("wither_skeleton", "outer_armor");
    public static final ModelLayerLocation f_171236_ = layer("skeleton", "main");
    public static final ModelLayerLocation f_171238_ = layer("skeleton", "inner_armor");
    public static final ModelLayerLocation f_171239_ = layer("skeleton", "outer_armor");

    private ModelLayers() {}

    private static ModelLayerLocation layer(String path, String layer) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", path), layer);
    }
}
