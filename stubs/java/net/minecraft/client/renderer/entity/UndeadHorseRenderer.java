// Stand-in for Minecraft's net.minecraft.client.renderer.entity.UndeadHorseRenderer, not that class.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

// The zombie and skeleton horses' renderer, which the mod adds its armour layer to.
public class UndeadHorseRenderer extends LivingEntityRenderer<AbstractHorse, HorseModel<AbstractHorse>> {
    private final ResourceLocation texture;

    public UndeadHorseRenderer(EntityRendererProvider.Context context, String kind) {
        super(context, new HorseModel<>(context.m_174023_(new ModelLayerLocation(new ResourceLocation("minecraft", kind), "main"))), 0.75f);
        this.texture = new ResourceLocation("minecraft", "textures/entity/horse/horse_" + kind.replace("_horse", "") + ".png");
    }

    @Override
    public ResourceLocation m_5478_(AbstractHorse horse) {
        return texture;
    }
}
