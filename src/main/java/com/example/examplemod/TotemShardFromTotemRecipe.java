/*
 * Matches a crafting grid holding one totem and nothing else, and turns it into totem shards. The
 * match check counts totems and stops at the first other item. The result never reads the grid,
 * because the match check has already vetted it. The serializer comes from ExampleMod.
 */
package com.example.examplemod;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Breaks one Totem of Undying, alone in the grid, into Config.totemShardsFromOneTotem shards.
 */
public class TotemShardFromTotemRecipe extends CustomRecipe {

    public TotemShardFromTotemRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        int totems = 0;
        for (int i = 0; i < container.m_6643_(); ++i) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            // Any other item rejects the grid at once, whatever the rest holds.
            if (!stack.m_150930_(Items.f_42747_)) return false;
            totems++;
        }
        // Two totems count 2 and fail; an empty grid counts 0 and fails.
        return totems == 1;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        // The count is read when crafting, so a changed config applies at once.
        return new ItemStack(ExampleMod.TOTEM_SHARD.get(), Config.totemShardsFromOneTotem);
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // A single cell is enough, since one totem is the whole recipe.
        return width * height >= 1;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ExampleMod.TOTEM_SHARD_FROM_TOTEM_SERIALIZER.get();
    }
}
