/*
 * Draws zombies with the standard zombie renderer but swaps in the fixed gas_zombie texture for
 * every entity, whatever its state or variant.
 */
package com.example.examplemod.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class GasZombieRenderer extends ZombieRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("afterdeath", "textures/models/gas_zombie.png");

    public GasZombieRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Zombie zombie) {
        return TEXTURE;
    }
}
