// Stand-in for Minecraft's net.minecraft.world.item.crafting.CustomRecipe, not that class.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public abstract class CustomRecipe implements CraftingRecipe {
    /**
     * Keeps neither id nor category, unlike the game's CustomRecipe.
     */
    public CustomRecipe(ResourceLocation id, CraftingBookCategory category) {
    }
}
