// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu, not that class.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu() {
    }

    protected Slot addSlot(Slot slot) {
        f_38839_.add(slot);
        remoteSlots.add(ItemStack.f_41583_);
        return slot;
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    /** Copies every slot to the remote view; returns nothing, as the game's does. */
    public void m_38946_() {
        // No listener or synchronizer is told of changes here; the game sends each changed slot.
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack current = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_150942_(current, remoteSlots.get(i)) || current.m_41613_() != remoteSlots.get(i).m_41613_()) {
                remoteSlots.set(i, current.m_41777_());
            }
        }
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        doClick(slotId, button, clickType, player);
    }

    private void doClick(int slotId, int button, ClickType clickType, Player player) {
        boolean validSlot = slotId >= 0 && slotId < f_38839_.size();
        if (clickType == ClickType.PICKUP) {
            if (slotId == -999) {
                if (!carried.m_41619_()) {
                    player.m_36176_(button == 0 ? carried : carried.m_41620_(1), true);
                    if (button == 0) carried = ItemStack.f_41583_;
                }
                return;
            }
            // Neither mayPickup nor the slot's own stack limit is checked on these moves, unlike
            // the game.
            if (!validSlot) return;
            Slot slot = f_38839_.get(slotId);
            ItemStack inSlot = slot.m_7993_();
            if (carried.m_41619_()) {
                if (inSlot.m_41619_()) return;
                int take = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                carried = inSlot.m_41620_(take);
                slot.m_5852_(inSlot.m_41619_() ? ItemStack.f_41583_ : inSlot);
                slot.m_142406_(player, carried);
            } else if (slot.mayPlace(carried)) {
                if (inSlot.m_41619_()) {
                    int put = button == 0 ? carried.m_41613_() : 1;
                    slot.m_5852_(carried.m_41620_(put));
                } else if (ItemStack.m_150942_(inSlot, carried)) {
                    int put = Math.min(button == 0 ? carried.m_41613_() : 1, inSlot.m_41741_() - inSlot.m_41613_());
                    inSlot.m_41769_(put);
                    carried.m_41774_(put);
                    slot.m_6654_();
                } else {
                    slot.m_5852_(carried);
                    carried = inSlot;
                }
            } else if (ItemStack.m_150942_(inSlot, carried) && carried.m_41613_() + inSlot.m_41613_() <= carried.m_41741_()) {
                carried.m_41769_(inSlot.m_41613_());
                slot.m_5852_(ItemStack.f_41583_);
                slot.m_142406_(player, carried);
            }
            if (carried.m_41619_()) carried = ItemStack.f_41583_;
        } else if (clickType == ClickType.QUICK_MOVE) {
            // Calls quickMoveStack once; the game repeats it while the slot still holds the same
            // item.
            if (validSlot) quickMoveStack(player, slotId);
        } else if (clickType == ClickType.SWAP) {
            if (!validSlot) return;
            Slot slot = f_38839_.get(slotId);
            Container inventory = player.m_150109_();
            ItemStack fromInventory = inventory.m_8020_(button);
            ItemStack inSlot = slot.m_7993_();
            if (!fromInventory.m_41619_() && !slot.mayPlace(fromInventory)) return;
            inventory.m_6836_(button, inSlot);
            slot.m_5852_(fromInventory);
            if (!inSlot.m_41619_()) slot.m_142406_(player, inSlot);
        } else if (clickType == ClickType.THROW) {
            if (!validSlot || !carried.m_41619_()) return;
            Slot slot = f_38839_.get(slotId);
            ItemStack inSlot = slot.m_7993_();
            if (inSlot.m_41619_()) return;
            ItemStack dropped = inSlot.m_41620_(button == 0 ? 1 : inSlot.m_41613_());
            slot.m_5852_(inSlot.m_41619_() ? ItemStack.f_41583_ : inSlot);
            slot.m_142406_(player, dropped);
            player.m_36176_(dropped, true);
        } else if (clickType == ClickType.PICKUP_ALL) {
            if (!validSlot || carried.m_41619_()) return;
            // One forward pass that also drains full stacks; the game runs two passes, taking
            // partial stacks before full ones, and walks backward for button 1.
            for (Slot slot : f_38839_) {
                if (carried.m_41613_() >= carried.m_41741_()) break;
                ItemStack inSlot = slot.m_7993_();
                if (slot instanceof ResultSlot || inSlot.m_41619_() || !ItemStack.m_150942_(inSlot, carried)) continue;
                int take = Math.min(inSlot.m_41613_(), carried.m_41741_() - carried.m_41613_());
                carried.m_41769_(take);
                inSlot.m_41774_(take);
                slot.m_5852_(inSlot.m_41619_() ? ItemStack.f_41583_ : inSlot);
                slot.m_142406_(player, carried);
            }
        }
    }
}
