package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathSackHelper;

import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Server-side mixin for the expanded hotbar: accepts selection of the extra
 * hotbar slots, drops items from sack slots (9-11) via player actions, and
 * swaps the selected sack item into the held slot while it is being used.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerGamePacketListenerImplMixin {

    /**
     * Runs before vanilla's range check, which would otherwise reject slot numbers above 8.
     */
    @Inject(method = "handleSetCarriedItem", at = @At("HEAD"), cancellable = true)
    private void afterdeath$allowExpandedHotbarSelection(ServerboundSetCarriedItemPacket packet, CallbackInfo ci) {
        ServerPlayer player = ((ServerGamePacketListenerImpl)(Object) this).f_9743_;

        int slot = packet.m_134498_();
        
        if (!AfterdeathSackHelper.isSelectableHotbarSlot(player, slot)) {
            // Vanilla then handles or rejects the slot as usual.
            return; // Not selectable — leave the packet to vanilla.
        }

        // Slots 0-8 are only taken over for players with the expanded zombie hotbar
        if (slot < 9 && !AfterdeathSackHelper.hasExpandedZombieHotbar(player)) {
            return;
        }

        // Changing slot while using the main hand stops that use, matching vanilla behaviour;
        // reselecting the same slot keeps it.
        if (player.m_150109_().f_35977_ != slot && player.m_7655_() == InteractionHand.MAIN_HAND) {
            player.m_5810_();
        }
        player.m_150109_().f_35977_ = slot;
        player.m_9243_();
        // Cancelling skips vanilla so it cannot reject or overwrite the slot just set.
        ci.cancel();
    }

    /**
     * Handle Q (drop one) and CTRL+Q (drop stack) while a sack slot (9-11) is selected.
     */
    @Inject(method = "handlePlayerAction", at = @At("HEAD"), cancellable = true)
    private void afterdeath$handleSackSlotDrop(ServerboundPlayerActionPacket packet, CallbackInfo ci) {
        ServerPlayer player = ((ServerGamePacketListenerImpl)(Object) this).f_9743_;
        // Only intercept if a hotbar simulated slot (9-11) is actually selected
        if (player.m_150109_().f_35977_ < 9 || player.m_150109_().f_35977_ > 11) return;

        // Zombie-restricted players get the vanilla drop, not the sack drop.
        if (AfterdeathSackHelper.isZombieRestricted(player)) return;
        if (!AfterdeathSackHelper.hasSackEquipped(player)) return;

        ServerboundPlayerActionPacket.Action action = packet.m_134285_();
        if (action == ServerboundPlayerActionPacket.Action.DROP_ITEM) {
            // Drop one item
            int sackIdx = player.m_150109_().f_35977_ - 9;
            ItemStack sackItem = AfterdeathSackHelper.getNormalSackItem(player, sackIdx);
            if (!sackItem.m_41619_()) {
                // Splitting one off shrinks sackItem in place, so an emptied stack is stored as
                // the shared empty stack.
                ItemStack droppedItem = sackItem.m_41620_(1);
                player.m_36176_(droppedItem, false);
                AfterdeathSackHelper.setNormalSackItem(player, sackIdx, sackItem.m_41619_() ? ItemStack.f_41583_ : sackItem);
                // Resync the chest armor slot to the client
                player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(-2, 0, 38, player.m_150109_().f_35975_.get(2)));
            }
            // Cancelled even when the sack slot is empty, so vanilla never drops the real item
            // sitting in that hotbar index.
            ci.cancel(); // Handled
        } else if (action == ServerboundPlayerActionPacket.Action.DROP_ALL_ITEMS) {
            // Drop entire item stack
            int sackIdx = player.m_150109_().f_35977_ - 9;
            ItemStack sackItem = AfterdeathSackHelper.getNormalSackItem(player, sackIdx);
            if (!sackItem.m_41619_()) {
                // The whole stack is copied before the sack slot is cleared, so the dropped entity
                // does not share the stored stack.
                ItemStack droppedItem = sackItem.m_41777_();
                player.m_36176_(droppedItem, false);
                AfterdeathSackHelper.setNormalSackItem(player, sackIdx, ItemStack.f_41583_);
                player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(-2, 0, 38, player.m_150109_().f_35975_.get(2)));
            }
            ci.cancel();
        }
    }

    /** Real item of the selected slot, saved while the sack item is swapped in. */
    private ItemStack afterdeath$savedRealItem = ItemStack.f_41583_;
    /** True while a sack item is swapped into the selected slot. */
    private boolean afterdeath$swapActive = false;

    /**
     * Swap the selected sack item into the held slot before the use is handled.
     * Zombie-safe: AfterdeathSackHelper guards every step.
     */
    @Inject(method = "handleUseItem", at = @At("HEAD"))
    private void afterdeath$swapSackItemIn_UseItem(ServerboundUseItemPacket packet, CallbackInfo ci) {
        // The HEAD and RETURN hooks pair up per packet; the RETURN side does nothing unless this
        // HEAD side really swapped.
        afterdeath$swapSackIn();
    }

    @Inject(method = "handleUseItem", at = @At("RETURN"))
    private void afterdeath$swapSackItemOut_UseItem(ServerboundUseItemPacket packet, CallbackInfo ci) {
        afterdeath$swapSackOut();
    }

    @Inject(method = "handleUseItemOn", at = @At("HEAD"))
    private void afterdeath$swapSackItemIn_UseItemOn(ServerboundUseItemOnPacket packet, CallbackInfo ci) {
        afterdeath$swapSackIn();
    }

    @Inject(method = "handleUseItemOn", at = @At("RETURN"))
    private void afterdeath$swapSackItemOut_UseItemOn(ServerboundUseItemOnPacket packet, CallbackInfo ci) {
        afterdeath$swapSackOut();
    }

    private void afterdeath$swapSackIn() {
        ServerPlayer player = ((ServerGamePacketListenerImpl)(Object) this).f_9743_;
        // Only swap on the server thread
        if (!player.m_284548_().m_7654_().m_18695_()) return;
        int selected = player.m_150109_().f_35977_;
        // Only the sack slots 9-11 are swapped.
        if (selected < 9 || selected > 11) return;
        if (AfterdeathSackHelper.isZombieRestricted(player)) return;
        if (!AfterdeathSackHelper.hasSackEquipped(player)) return;

        // ── Swap ─────────────────────────────────────────────────────────────
        int sackIdx = selected - 9;
        // A copy is saved so the restore is not affected by whatever the use does to the stack in
        // the slot.
        afterdeath$savedRealItem = player.m_150109_().f_35974_.get(selected).m_41777_();
        ItemStack sackItem = AfterdeathSackHelper.getNormalSackItem(player, sackIdx);
        // A copy goes into the slot; swapSackOut writes the possibly changed stack back to the
        // sack.
        player.m_150109_().f_35974_.set(selected, sackItem.m_41777_());
        afterdeath$swapActive  = true;
        AfterdeathSackHelper.sackSwapActive = true; // Signal AfterdeathSackHelper
    }

    /** Restore the real item after use, saving the possibly modified sack item back to the sack. */
    private void afterdeath$swapSackOut() {
        if (!afterdeath$swapActive) return; // No swap was active — nothing to restore
        // Cleared first so a second RETURN call cannot restore twice.
        afterdeath$swapActive = false;

        ServerPlayer player = ((ServerGamePacketListenerImpl)(Object) this).f_9743_;
        int selected = player.m_150109_().f_35977_;

        // If still in use, defer the restore; otherwise restore now.
        if (player.m_6117_()
            && player.m_7655_() == InteractionHand.MAIN_HAND
            && selected >= 9 && selected <= 11) {
            // The item is still being used, so the sack copy must stay in hand;
            // AfterdeathSackHelper takes over this player's saved item and does the restore later,
            // and its pending entry keeps the swap active for this player alone.
            AfterdeathSackHelper.pendingSwapSavedItem.put(player, afterdeath$savedRealItem);
            AfterdeathSackHelper.pendingSwapSlot.put(player, selected);
            AfterdeathSackHelper.sackSwapActive       = false;
            // Ownership of the saved item has passed to the pending fields, so this handler
            // forgets it.
            afterdeath$savedRealItem                  = ItemStack.f_41583_;
            return;
        }

        // ── Restore immediately ───────────────────────────────────────────────
        AfterdeathSackHelper.sackSwapActive = false; // Clear swap guard
        // The selection moved off the sack slots during the use, so there is no slot to restore.
        if (selected < 9 || selected > 11) return;
        int sackIdx = selected - 9;
        ItemStack modifiedItem = player.m_150109_().f_35974_.get(selected);
        // An empty result is stored as the shared empty stack, so a used-up item clears the sack
        // slot.
        AfterdeathSackHelper.setNormalSackItem(player, sackIdx,
            modifiedItem.m_41619_() ? ItemStack.f_41583_ : modifiedItem);

        // ── Restore real item ────────────────────────────────────────────────
        player.m_150109_().f_35974_.set(selected, afterdeath$savedRealItem);
        afterdeath$savedRealItem = ItemStack.f_41583_;

        // ── Sync the chest armor slot to the client ──────────────────────────
        player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(-2, 0, 38, player.m_150109_().f_35975_.get(2)));
        // Tell client to reflect the restored real item in the selected slot.
        player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(-2, 0, selected, player.m_150109_().f_35974_.get(selected)));
        // Broadcasts the menu changes so the rest of the inventory on the client matches the
        // server.
        player.f_36095_.m_38946_();
    }
}
