// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu, not that class.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The player's own menu: 0 result, 1-4 crafting grid, 5-8 armor, 9-35 main, 36-44 hotbar, 45 offhand. */
public class InventoryMenu extends AbstractContainerMenu {
    private final CraftGrid craftSlots;
    private final SimpleContainer resultSlots = new SimpleContainer(1);

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super();
        this.craftSlots = new CraftGrid(() -> slotsChanged(owner));
        addSlot(new ResultSlot(craftSlots, resultSlots, 0, 154, 28));
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(craftSlots, i, 98 + (i % 2) * 18, 18 + (i / 2) * 18));
        }
        for (int i = 0; i < 4; i++) {
            // Armor slots here are plain Slots that take any item and any count, unlike
            // Minecraft's, which only take a matching armor piece, one at a time.
            addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * 18, 142));
        }
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    /** Shift-click: between main inventory and hotbar, or from the other slots into both. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot source = f_38839_.get(index);
        ItemStack stack = source.m_7993_();
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack original = stack.m_41777_();
        // Unlike Minecraft, armor pieces are never routed into the armor slots, and the result
        // slot's output is not placed in reverse slot order.
        if (index >= 9 && index < 36) {
            moveItemStackTo(stack, 36, 45);
        } else if (index >= 36 && index < 45) {
            moveItemStackTo(stack, 9, 36);
        } else {
            moveItemStackTo(stack, 9, 45);
        }
        source.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        if (index == 0) source.m_142406_(player, original);
        return original;
    }

    private void moveItemStackTo(ItemStack stack, int from, int to) {
        for (int i = from; i < to && !stack.m_41619_(); i++) {
            Slot slot = f_38839_.get(i);
            ItemStack inSlot = slot.m_7993_();
            if (!inSlot.m_41619_() && ItemStack.m_150942_(inSlot, stack)) {
                int moved = Math.min(stack.m_41613_(), inSlot.m_41741_() - inSlot.m_41613_());
                inSlot.m_41769_(moved);
                stack.m_41774_(moved);
                slot.m_6654_();
            }
        }
        for (int i = from; i < to && !stack.m_41619_(); i++) {
            Slot slot = f_38839_.get(i);
            if (!slot.m_6657_()) {
                // Empty slots here take the whole remaining stack, with no mayPlace or stack-size
                // check, whereas Minecraft's moveItemStackTo checks both.
                slot.m_5852_(stack.m_41620_(stack.m_41613_()));
            }
        }
    }

    // The game's slotChangedCraftingGrid: on the server, the result slot shows what the grid's recipe makes.
    private void slotsChanged(Player owner) {
        if (owner == null || !(owner.m_9236_() instanceof ServerLevel level)) return;
        resultSlots.m_6836_(0, level.m_7654_().m_129894_().getCraftingRecipeFor(craftSlots, level)
                .map(recipe -> recipe.m_5874_(craftSlots, null)).orElse(ItemStack.f_41583_));
    }

    private static class CraftGrid extends SimpleContainer implements CraftingContainer {
        private final Runnable onChange;

        CraftGrid(Runnable onChange) {
            super(4);
            this.onChange = onChange;
        }

        @Override
        public void m_6596_() {
            if (onChange != null) onChange.run();
        }
    }
}
