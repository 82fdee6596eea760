// Stand-in for Minecraft's net.minecraft.world.SimpleContainer, not that class.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items = new ArrayList<>();

    public SimpleContainer(int size) {
        for (int i = 0; i < size; i++) {
            items.add(ItemStack.f_41583_);
        }
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Unlike the game, bad slots and null are tolerated, and counts are not capped.
        if (slot < 0 || slot >= items.size()) return;
        items.set(slot, stack == null ? ItemStack.f_41583_ : stack);
        m_6596_();
    }
}
