// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient, not that class.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike item : items) {
            list.add(item.m_5456_());
        }
        return new Ingredient(list);
    }

    @Override
    public boolean test(ItemStack stack) {
        // Empty stacks never match; the game's empty ingredient accepts an empty stack.
        return stack != null && !stack.m_41619_() && items.contains(stack.m_41720_());
    }
}
