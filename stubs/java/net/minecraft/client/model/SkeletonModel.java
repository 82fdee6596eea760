// Stand-in for Minecraft's net.minecraft.client.model.SkeletonModel, not that class.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Mob;

public class SkeletonModel<T extends Mob> extends HumanoidModel<T> {
    public SkeletonModel(ModelPart root) {
        super(root);
    }

    // The skeleton body: the humanoid parts (thin limbs in the game), 64x32 texture.
    public static LayerDefinition m_170942_() {
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.0F), 0.0F), 64, 32);
    }
}
