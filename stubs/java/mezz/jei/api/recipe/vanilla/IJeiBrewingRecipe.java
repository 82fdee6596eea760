// Stand-in for JEI's mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe, not that class.
package mezz.jei.api.recipe.vanilla;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface IJeiBrewingRecipe {
    List<ItemStack> getPotionInputs();

    List<ItemStack> getIngredients();

    ItemStack getPotionOutput();
}
