// Stand-in for Minecraft's net.minecraft.world.inventory.ResultSlot, not that class.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;

    public ResultSlot(CraftingContainer craftSlots, Container result, int slot, int x, int y) {
        super(result, slot, x, y);
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return false;
    }

    /** Fires Forge's crafting event, then uses up one of each ingredient in the grid. */
    @Override
    public void m_142406_(Player player, ItemStack stack) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, stack));
        // Unlike Minecraft, recipe leftovers such as empty buckets are not put back into the grid;
        // each ingredient only shrinks by one.
        for (int i = 0; i < craftSlots.m_6643_(); i++) {
            ItemStack ingredient = craftSlots.m_8020_(i);
            if (!ingredient.m_41619_()) {
                ingredient.m_41774_(1);
                craftSlots.m_6836_(i, ingredient.m_41619_() ? ItemStack.f_41583_ : ingredient);
            }
        }
        super.m_142406_(player, stack);
    }
}
