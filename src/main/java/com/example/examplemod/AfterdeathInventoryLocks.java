package com.example.examplemod;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;

public final class AfterdeathInventoryLocks {
    private AfterdeathInventoryLocks() {
    }

    /**
     * Only slots backed by this player's own inventory can be locked; container slots always pass.
     */
    public static boolean isLockedPlayerInventorySlot(Slot slot, Player player) {
        if (slot.f_40218_ != player.m_150109_()) {
            return false;
        }

        return isLockedInventoryIndex(player.m_150109_(), slot.getSlotIndex());
    }

    /**
     * For zombie-restricted players, every main or hotbar index is locked except the offhand and
     * the hotbar slots the sack helper allows. Indices outside the main item list, the armor among
     * them, are never locked, so a worn sack or helmet stays on.
     */
    public static boolean isLockedInventoryIndex(Inventory inventory, int index) {
        if (!AfterdeathSackHelper.isZombieRestricted(inventory.f_35978_)) {
            return false;
        }
        // 40 is the offhand slot
        if (index == 40) {
            return false;
        }
        if (AfterdeathSackHelper.isSelectableHotbarSlot(inventory.f_35978_, index)) {
            return false;
        }
        // The bound covers only the main item list, so armor indices above its size stay unlocked.
        return index >= 0 && index < inventory.f_35974_.size();
    }
}
