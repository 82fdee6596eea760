/*
 * Builds the JEI plugin the way JEI does, from its annotation and no-argument constructor, and
 * passes it recording registrations. The test then checks what the plugin registered: its UID, NBT
 * subtypes for the sack, three ingredient info pages and one brewing recipe. The brewing recipe is
 * also run through Forge's BrewingRecipeRegistry so that the recipe JEI shows matches what the
 * game brews.
 */
package com.example.examplemod.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.GameTestBase;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import org.junit.jupiter.api.Test;

// Job 26: JEI builds the @JeiPlugin class and hands it its registrations: three info pages, the sack's subtypes, holy water brewing.
class JeiPluginTest extends GameTestBase {
    @Test
    void registersInfoPagesAndTheBrewingRecipeThatBrews() throws Exception {
        // JEI finds plugins by the @JeiPlugin annotation, so without it the plugin would never be
        // loaded.
        assertTrue(AfterdeathJeiPlugin.class.isAnnotationPresent(JeiPlugin.class));
        // The reflective call fails if the class has no no-argument constructor, which is how JEI
        // creates plugins.
        IModPlugin plugin = AfterdeathJeiPlugin.class.getDeclaredConstructor().newInstance();
        assertEquals("afterdeath:jei_plugin", plugin.getPluginUid().toString());
        ISubtypeRegistration.Recording subtypes = new ISubtypeRegistration.Recording();
        plugin.registerItemSubtypes(subtypes);
        assertTrue(subtypes.nbtSubtypeItems.contains(ExampleMod.SACK.get()));

        IRecipeRegistration.Recording registration = new IRecipeRegistration.Recording();
        plugin.registerRecipes(registration);
        List<IRecipeRegistration.IngredientInfo> pages = registration.ingredientInfo;
        // Pages are checked in registration order. Each expected row gives the item the page
        // belongs to and a phrase its English text must contain.
        assertEquals(3, pages.size());
        Object[][] expected = {{ExampleMod.TOTEM_SHARD.get(), "Totem of Undying"}, {ExampleMod.HEART_OF_LIFE.get(), "Heart of Life"},
                {ExampleMod.SACK.get(), "hotbar slots"}};
        for (int i = 0; i < 3; i++) {
            IRecipeRegistration.IngredientInfo page = pages.get(i);
            assertTrue(((ItemStack) page.ingredient()).m_150930_((net.minecraft.world.item.Item) expected[i][0]));
            assertEquals(VanillaTypes.ITEM_STACK, page.type());
            String text = page.description().get(0).getString();
            assertTrue(text.contains((String) expected[i][1]), "English page text: " + text);
        }

        List<Object> brewing = registration.recipes.get(RecipeTypes.BREWING);
        // Exactly one brewing recipe is expected, turning the recipe's potion input plus the shard
        // into holy water.
        assertEquals(1, brewing.size());
        IJeiBrewingRecipe recipe = (IJeiBrewingRecipe) brewing.get(0);
        assertTrue(recipe.getIngredients().get(0).m_150930_(ExampleMod.TOTEM_SHARD.get()));
        assertTrue(recipe.getPotionOutput().m_150930_(ExampleMod.HOLY_WATER.get()));
        // What JEI shows must brew in a stand: the game's brewing registry gives the same output.
        ItemStack brewed = BrewingRecipeRegistry.getOutput(recipe.getPotionInputs().get(0), recipe.getIngredients().get(0));
        assertTrue(brewed.m_150930_(ExampleMod.HOLY_WATER.get()));
        // Using the sack in place of the shard must not give holy water, so the registry match
        // depends on the ingredient.
        assertFalse(BrewingRecipeRegistry.getOutput(recipe.getPotionInputs().get(0), new ItemStack(ExampleMod.SACK.get())).m_150930_(ExampleMod.HOLY_WATER.get()));
    }
}
