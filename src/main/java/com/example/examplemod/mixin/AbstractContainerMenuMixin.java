/*
 * Intercepts container clicks for players that AfterdeathSackHelper.isZombieRestricted reports as
 * restricted, and reroutes or cancels them before the original handler runs. The HEAD hook checks
 * cases in order. Double clicks on a result slot are cancelled. Shift clicks on a result slot, and
 * shift clicks from containers other than the player's inventory, are handled here through
 * AfterdeathSackHelper.moveIntoActiveSlots. Clicks on locked slots and SWAP clicks aimed at locked
 * indices are cancelled. A TAIL hook tops up a double-click gather from the offhand, and every
 * path that changes the offhand or active slots ends in afterdeath$syncActiveSlots.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathInventoryLocks;
import com.example.examplemod.AfterdeathSackHelper;

import net.minecraft.core.NonNullList;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerMenu.class)
public abstract class AbstractContainerMenuMixin {
    @Inject(method = "clicked", at = @At("HEAD"), cancellable = true)
    private void afterdeath$blockLockedZombieInventoryClicks(int slotId, int button, ClickType clickType, Player player, CallbackInfo ci) {
        // Unrestricted players return here, so every rule below applies only to restricted
        // players.
        if (!AfterdeathSackHelper.isZombieRestricted(player)) return;
        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;
        // Each use of slotId below is range-checked against this list first, since clicked can
        // receive ids outside it, such as negative ones.
        NonNullList<Slot> slots = menu.f_38839_;
        if (slotId >= 0 && slotId < slots.size()) {
            Slot slot = slots.get(slotId);
            // Double-clicking a result slot is blocked for restricted players.
            if (slot instanceof ResultSlot && clickType == ClickType.PICKUP_ALL) {
                ci.cancel();
                return;
            }
            // Shift-clicking a result slot takes one result at a time into the active slots while they have room.
            if (slot instanceof ResultSlot && clickType == ClickType.QUICK_MOVE && slot.m_6657_()) {
                ci.cancel();
                // expectedItem is a copy of the first result, so the batch ends once
                // ItemStack.m_150942_ finds the slot holding something different.
                ItemStack expectedItem = slot.m_7993_().m_41777_();
                while (slot.m_6657_() && ItemStack.m_150942_(expectedItem, slot.m_7993_())) {
                    ItemStack result = slot.m_7993_().m_41777_();
                    // A result is taken only if activeSlotSpace is at least its m_41613_(); for
                    // example, 3 free against 4 needed ends the loop and leaves the result in the
                    // slot.
                    if (AfterdeathSackHelper.activeSlotSpace(player, result, true) < result.m_41613_()) break;
                    // The slot is emptied before m_142406_ runs, and the copied result, not the
                    // slot's own stack, is what goes into the active slots.
                    slot.m_5852_(ItemStack.f_41583_);
                    slot.m_142406_(player, result);
                    afterdeath$moveLooseStackToZombieSlots(result, player);
                }
                // Changes are broadcast once after the loop rather than for each result taken.
                menu.m_38946_();
                return;
            }
        }
        // Shift clicks inside the player's own inventory are not rerouted here and fall through to
        // the lock checks.
        if (clickType == ClickType.QUICK_MOVE && slotId >= 0 && slotId < slots.size()) {
            Slot sourceSlot = slots.get(slotId);
            if (sourceSlot.f_40218_ != player.m_150109_() && sourceSlot.m_6657_()) {
                ci.cancel();
                afterdeath$quickMoveToZombieSlots(sourceSlot, player);
                return;
            }
        }
        // For every click type, a locked player-inventory slot cancels the click.
        if (slotId >= 0 && slotId < slots.size() && AfterdeathInventoryLocks.isLockedPlayerInventorySlot(slots.get(slotId), player)) {
            ci.cancel();
            return;
        }
        // For SWAP the button value is checked as an inventory index, so a swap touching a locked
        // index is cancelled even when the clicked slot is open.
        if (clickType == ClickType.SWAP && AfterdeathInventoryLocks.isLockedInventoryIndex(player.m_150109_(), button)) ci.cancel();
    }
    @Inject(method = "clicked", at = @At("TAIL"))
    private void afterdeath$gatherFromOffhandOnDoubleClick(int slotId, int button, ClickType clickType, Player player, CallbackInfo ci) {
        if (clickType != ClickType.PICKUP_ALL || !AfterdeathSackHelper.isZombieRestricted(player)) return;
        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;
        ItemStack carried = menu.m_142621_();
        if (carried.m_41619_()) return;
        ItemStack offhand = player.m_150109_().f_35976_.get(0);
        // Take is the smaller of the offhand amount and the room left; for example, 50 carried
        // with m_41741_() of 64 and 20 in the offhand moves 14 and leaves 6.
        if (!offhand.m_41619_() && ItemStack.m_150942_(carried, offhand) && carried.m_41613_() < carried.m_41741_()) {
            int take = Math.min(offhand.m_41613_(), carried.m_41741_() - carried.m_41613_());
            carried.m_41769_(take);
            offhand.m_41774_(take);
            // An emptied offhand is replaced with ItemStack.f_41583_ instead of keeping the
            // drained stack.
            if (offhand.m_41619_()) player.m_150109_().f_35976_.set(0, ItemStack.f_41583_);
            menu.m_142503_(carried);
            afterdeath$syncActiveSlots(player);
        }
    }
    /**
     * Works on a copy. The slot is rewritten only if moveIntoActiveSlots changed the copy's
     * m_41613_(), so a move that places nothing leaves the slot and the client untouched.
     */
    private void afterdeath$quickMoveToZombieSlots(Slot sourceSlot, Player player) {
        ItemStack sourceStack = sourceSlot.m_7993_().m_41777_();
        if (sourceStack.m_41619_()) return;
        int before = sourceStack.m_41613_();
        AfterdeathSackHelper.moveIntoActiveSlots(player, sourceStack, true);
        if (sourceStack.m_41613_() == before) return;
        // An emptied copy becomes f_41583_; otherwise the reduced copy replaces the stack, so 40
        // of which 25 fit leaves 15 in the source.
        sourceSlot.m_5852_(sourceStack.m_41619_() ? ItemStack.f_41583_ : sourceStack);
        sourceSlot.m_6654_();
        afterdeath$syncActiveSlots(player);
    }
    private void afterdeath$moveLooseStackToZombieSlots(ItemStack stack, Player player) {
        if (stack.m_41619_()) return;
        AfterdeathSackHelper.moveIntoActiveSlots(player, stack, true);
        // Whatever the active slots cannot hold is spawned half a block above the player's
        // position through Containers.m_18992_ rather than discarded.
        if (!stack.m_41619_()) Containers.m_18992_(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), stack);
        afterdeath$syncActiveSlots(player);
    }
    private void afterdeath$syncActiveSlots(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // For a server player this sends container id -2 updates: the first f_35976_ entry at
            // index 40, then each active hotbar index with its f_35974_ entry, and finally
            // broadcasts f_36096_. Nothing is sent for other players.
            serverPlayer.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(-2, 0, 40, serverPlayer.m_150109_().f_35976_.get(0)));
            for (int slot : AfterdeathSackHelper.activeHotbarSlots(serverPlayer)) {
                serverPlayer.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(-2, 0, slot, serverPlayer.m_150109_().f_35974_.get(slot)));
            }
            serverPlayer.f_36096_.m_38946_();
        }
    }
}
