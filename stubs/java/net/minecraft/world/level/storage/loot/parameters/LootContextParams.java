// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParams, not that class.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class LootContextParams {
    public static final LootContextParam<ItemStack> f_81463_ = new LootContextParam<>(new ResourceLocation("minecraft", "tool"));

    private LootContextParams() {
    }
}
