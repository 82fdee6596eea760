// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ZombieRenderer, not that class.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieRenderer extends LivingEntityRenderer<Zombie, HumanoidModel<Zombie>> {
    private static final ResourceLocation ZOMBIE_LOCATION = new ResourceLocation("minecraft", "textures/entity/zombie/zombie.png");

    public ZombieRenderer(EntityRendererProvider.Context context) {
        // No layers are added; Minecraft's zombie renderer attaches armour and held-item layers.
        super(context, new HumanoidModel<>(context.m_174023_(
                new ModelLayerLocation(new ResourceLocation("minecraft", "zombie"), "main"))), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(Zombie zombie) {
        return ZOMBIE_LOCATION;
    }
}
