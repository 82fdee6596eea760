/*
 * Decides whether a crafting grid holds exactly one sack plus at least one dye, and builds the
 * dyed sack from that grid. The match check and the result both scan the grid through findSack,
 * which fills a caller-supplied list with the dyes and returns the sack, or an empty stack when
 * the grid is wrong. The nested Serializer builds instances from an id and a category, and the
 * serializer reported back is the one held by ExampleMod.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Dyes one sack with one or more dyes, mixing the colours as leather armour does.
 */
public class SackDyeRecipe extends CustomRecipe {

    public SackDyeRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        // A fresh list each call, because findSack appends to it.
        List<DyeItem> dyes = new ArrayList<>();
        // Both parts are required: a lone sack fails, and so do dyes with no sack.
        return !findSack(container, dyes).m_41619_() && !dyes.isEmpty();
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        List<DyeItem> dyes = new ArrayList<>();
        ItemStack sack = findSack(container, dyes);
        // Gives an empty stack in the same cases the match check rejects, so a result is built
        // only from one sack and a non-empty dye list.
        return sack.m_41619_() || dyes.isEmpty() ? ItemStack.f_41583_ : DyeableLeatherItem.m_41118_(sack, dyes);
    }

    /**
     * Returns the one sack in the grid and gathers the dyes beside it; empty if the grid holds
     * anything else or a second sack.
     */
    private static ItemStack findSack(CraftingContainer container, List<DyeItem> dyes) {
        ItemStack sack = ItemStack.f_41583_;
        for (int i = 0; i < container.m_6643_(); ++i) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            // Dyes are tested first, so any number of dyes is accepted, repeats included, and a
            // dye can never be taken as the sack.
            if (stack.m_41720_() instanceof DyeItem dye) {
                dyes.add(dye);
            } else if (stack.m_150930_(ExampleMod.SACK.get()) && sack.m_41619_()) {
                // Only the first sack is kept; a second sack falls to the last branch because sack
                // is no longer empty.
                sack = stack;
            } else {
                // On this early return the dye list may already be partly filled, and callers
                // ignore it because the stack is empty.
                return ItemStack.f_41583_;
            }
        }
        // Still empty when no sack was seen, even if dyes were gathered.
        return sack;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // One sack and one dye need two cells: a 2x1 grid passes and a 1x1 grid fails.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ExampleMod.SACK_DYE_SERIALIZER.get();
    }

    public static class Serializer extends SimpleCraftingRecipeSerializer<SackDyeRecipe> {
        public Serializer() {
            super(SackDyeRecipe::new);
        }
    }
}
