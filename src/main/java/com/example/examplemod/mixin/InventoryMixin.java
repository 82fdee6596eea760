/*
 * Reshapes hotbar selection with AfterdeathSackHelper: the selected index can reach a worn sack's
 * items or be limited to the slots the helper allows. getSelected answers indices 9 to 11 from the
 * sack. Otherwise it returns the f_35974_ entry at any index the helper calls selectable.
 * swapPaint replaces scroll cycling with a wrapping walk over the helper's selectable slot list.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathSackHelper;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Inventory.class)
public abstract class InventoryMixin {
    @Inject(method = "getSelected", at = @At("HEAD"), cancellable = true)
    private void afterdeath$getExpandedHotbarSelected(CallbackInfoReturnable<ItemStack> cir) {
        Inventory inventory = (Inventory) (Object) this;
        Player player = inventory.f_35978_;
        int selected = inventory.f_35977_;
        // Indices 9 to 11 map to the sack's three items, but only when a sack is worn, the player
        // is not restricted and no sack swap is running for a packet or for this player's use.
        if (selected >= 9 && selected <= 11 && AfterdeathSackHelper.hasSackEquipped(player)
                && !AfterdeathSackHelper.isZombieRestricted(player) && !AfterdeathSackHelper.sackSwapActive
                && !AfterdeathSackHelper.pendingSwapSlot.containsKey(player)) {
            cir.setReturnValue(AfterdeathSackHelper.getNormalSackItem(player, selected - 9));
            return;
        }
        // Any other selectable index is read directly from f_35974_; indices the helper rejects
        // fall through to the original method.
        if (AfterdeathSackHelper.isSelectableHotbarSlot(player, selected)) cir.setReturnValue(inventory.f_35974_.get(selected));
    }
    @Inject(method = "swapPaint", at = @At("HEAD"), cancellable = true)
    private void afterdeath$cycleExpandedHotbar(double delta, CallbackInfo ci) {
        Inventory inventory = (Inventory) (Object) this;
        Player player = inventory.f_35978_;
        int[] slots = AfterdeathSackHelper.selectableHotbarSlots(player);
        // With the default m_36059_() slot count and no sack worn, the original scroll runs
        // unchanged.
        if (slots.length == Inventory.m_36059_() && !AfterdeathSackHelper.hasSackEquipped(player)) return;
        int direction = (int) Math.signum(delta);
        if (direction == 0) { ci.cancel(); return; }
        int index = 0;
        // If the current selection is not in the list, index stays 0 and scrolling starts from the
        // first entry.
        for (int i = 0; i < slots.length; i++) if (slots[i] == inventory.f_35977_) { index = i; break; }
        // The delta's sign is subtracted and the result wraps both ways; for example, with slots
        // {0,1,2,9} at index 0 and a positive delta, index becomes -1 and wraps to 3, selecting 9.
        index -= direction;
        while (index < 0) index += slots.length;
        while (index >= slots.length) index -= slots.length;
        inventory.f_35977_ = slots[index];
        ci.cancel();
    }
}
