// Stand-in for JEI's mezz.jei.api.registration.IRecipeRegistration, not that class.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;
import net.minecraft.network.chat.Component;

/**
 * JEI's interface also has other members, such as getJeiHelpers and addItemStackInfo; only these
 * three exist in this stub.
 */
public interface IRecipeRegistration {
    <V> void addIngredientInfo(V ingredient, IIngredientType<V> ingredientType, Component... descriptionComponents);

    IVanillaRecipeFactory getVanillaRecipeFactory();

    <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes);

    record IngredientInfo(Object ingredient, IIngredientType<?> type, List<Component> description) {
    }

    // Keeps what plugins register.
    final class Recording implements IRecipeRegistration {
        public final List<IngredientInfo> ingredientInfo = new ArrayList<>();
        public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
        private final IVanillaRecipeFactory factory = new IVanillaRecipeFactory.Simple();

        @Override
        public <V> void addIngredientInfo(V ingredient, IIngredientType<V> ingredientType, Component... descriptionComponents) {
            ingredientInfo.add(new IngredientInfo(ingredient, ingredientType, List.of(descriptionComponents)));
        }

        @Override
        public IVanillaRecipeFactory getVanillaRecipeFactory() {
            return factory;
        }

        @Override
        public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) {
            this.recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(recipes);
        }
    }
}
