// Stand-in for JEI's mezz.jei.api.recipe.RecipeType, not that class.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/**
 * Real JEI also gives getUid and getRecipeClass accessors; this stub has neither.
 */
public final class RecipeType<T> {
    private final ResourceLocation uid;
    private final Class<? extends T> recipeClass;

    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        this.uid = uid;
        this.recipeClass = recipeClass;
    }

    @Override
    public String toString() {
        return "RecipeType[" + uid + ", " + recipeClass.getSimpleName() + "]";
    }
}
