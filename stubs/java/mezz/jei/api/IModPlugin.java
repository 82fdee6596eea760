// Stand-in for JEI's mezz.jei.api.IModPlugin, not that class.
package mezz.jei.api;

import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import net.minecraft.resources.ResourceLocation;

/**
 * Real JEI also has other default hooks, such as registerCategories; only these two exist in this
 * stub.
 */
public interface IModPlugin {
    ResourceLocation getPluginUid();

    default void registerItemSubtypes(ISubtypeRegistration registration) {
    }

    default void registerRecipes(IRecipeRegistration registration) {
    }
}
