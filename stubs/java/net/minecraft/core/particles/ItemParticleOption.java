// Stand-in for Minecraft's net.minecraft.core.particles.ItemParticleOption, not that class.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    /**
     * Both arguments are dropped here; Minecraft's class keeps them.
     */
    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack stack) {
    }
}
