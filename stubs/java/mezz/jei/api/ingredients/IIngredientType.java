// Stand-in for JEI's mezz.jei.api.ingredients.IIngredientType, not that class.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
