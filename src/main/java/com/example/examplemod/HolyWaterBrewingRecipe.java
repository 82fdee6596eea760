/*
 * A Forge brewing recipe: a water bottle as input with a totem shard as ingredient yields one holy
 * water, and any other pair yields the empty stack.
 */
package com.example.examplemod;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.IBrewingRecipe;

/**
 * Brewing a totem shard into a water bottle gives holy water.
 */
public class HolyWaterBrewingRecipe implements IBrewingRecipe {

    @Override
    public boolean isInput(ItemStack input) {
        // Both the item and its potion must match, so other potions in the same bottle are not
        // accepted.
        return input.m_150930_(Items.f_42736_) && PotionUtils.m_43579_(input) == Potions.f_43599_;
    }

    @Override
    public boolean isIngredient(ItemStack ingredient) {
        return ingredient.m_150930_(ExampleMod.TOTEM_SHARD.get());
    }

    @Override
    public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        // Both checks run again here, so a mismatched pair gives the empty stack.
        return isInput(input) && isIngredient(ingredient)
                ? new ItemStack(ExampleMod.HOLY_WATER.get())
                : ItemStack.f_41583_;
    }
}
