// Stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingRecipe, not that class.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
}
