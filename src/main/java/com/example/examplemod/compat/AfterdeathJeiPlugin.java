/*
 * Adds this mod's items to JEI: sack stacks are split into separate entries by their NBT, three
 * items get info pages, and one brewing recipe is listed. JEI finds the class through its
 * annotation and calls each registration hook itself. UID is the key it files the plugin under.
 */
package com.example.examplemod.compat;

import com.example.examplemod.ExampleMod;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;

@JeiPlugin
public class AfterdeathJeiPlugin implements IModPlugin {
    /**
     * The namespace here is "afterdeath", matching the translation keys below rather than the Java
     * package.
     */
    private static final ResourceLocation UID = new ResourceLocation("afterdeath", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration) {
        // Without this, all sacks would show as one JEI entry; with it, sacks whose NBT differs
        // are listed as distinct subtypes.
        registration.useNbtForSubtypes(ExampleMod.SACK.get());
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        registration.addIngredientInfo(new ItemStack(ExampleMod.TOTEM_SHARD.get()), VanillaTypes.ITEM_STACK, 
            Component.m_237115_("jei.afterdeath.totem_shard.info"));
        
        registration.addIngredientInfo(new ItemStack(ExampleMod.HEART_OF_LIFE.get()), VanillaTypes.ITEM_STACK,
            Component.m_237115_("jei.afterdeath.heart_of_life.info"));
        
        registration.addIngredientInfo(new ItemStack(ExampleMod.SACK.get()), VanillaTypes.ITEM_STACK,
            Component.m_237115_("jei.afterdeath.sack.info"));

        // The factory takes ingredients, potion inputs and output as stacks. The recipe only shows
        // in JEI once it is added under the brewing type at the end.
        IVanillaRecipeFactory factory = registration.getVanillaRecipeFactory();
        IJeiBrewingRecipe recipe = factory.createBrewingRecipe(
            List.of(new ItemStack(ExampleMod.TOTEM_SHARD.get())),
            List.of(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43599_)),
            new ItemStack(ExampleMod.HOLY_WATER.get())
        );
        registration.addRecipes(RecipeTypes.BREWING, List.of(recipe));
    }
}
