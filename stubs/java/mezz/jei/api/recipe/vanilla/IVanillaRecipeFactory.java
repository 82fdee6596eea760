// Stand-in for JEI's mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory, not that class.
package mezz.jei.api.recipe.vanilla;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface IVanillaRecipeFactory {
    IJeiBrewingRecipe createBrewingRecipe(List<ItemStack> ingredients, List<ItemStack> potionInputs, ItemStack potionOutput);

    // The factory JEI hands to plugins: plain brewing recipe values.
    final class Simple implements IVanillaRecipeFactory {
        @Override
        public IJeiBrewingRecipe createBrewingRecipe(List<ItemStack> ingredients, List<ItemStack> potionInputs, ItemStack potionOutput) {
            return new Brewing(List.copyOf(potionInputs), List.copyOf(ingredients), potionOutput);
        }
    }

    record Brewing(List<ItemStack> getPotionInputs, List<ItemStack> getIngredients, ItemStack getPotionOutput)
            implements IJeiBrewingRecipe {
    }
}
