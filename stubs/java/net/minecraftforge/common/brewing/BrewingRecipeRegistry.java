// Stand-in for Forge's net.minecraftforge.common.brewing.BrewingRecipeRegistry, not that class.
package net.minecraftforge.common.brewing;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class BrewingRecipeRegistry {
    /**
     * Starts empty, whereas Forge's list begins with the vanilla brewing recipe.
     */
    private static final List<IBrewingRecipe> recipes = new ArrayList<>();

    private BrewingRecipeRegistry() {
    }

    public static boolean addRecipe(IBrewingRecipe recipe) {
        return recipes.add(recipe);
    }

    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        if (input.m_41619_() || input.m_41613_() != 1) return ItemStack.f_41583_;
        if (ingredient.m_41619_()) return ItemStack.f_41583_;
        for (IBrewingRecipe recipe : recipes) {
            if (recipe.isInput(input) && recipe.isIngredient(ingredient)) {
                ItemStack output = recipe.getOutput(input, ingredient);
                if (!output.m_41619_()) return output;
            }
        }
        return ItemStack.f_41583_;
    }
}
