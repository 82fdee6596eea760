package com.example.examplemod;

import com.example.examplemod.client.ClientPlayerStateCache;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * The sack worn on the chest keeps three items that act as hotbar indices 9 to 11. Restricted
 * zombie players instead get slot 0, plus slots 1 to 3 while wearing a sack.
 */
public final class AfterdeathSackHelper {
    /**
     * These arrays are returned shared from selectableHotbarSlots, so callers must not write into
     * them.
     */
    private static final int[] RESTRICTED_SLOTS = {0};
    private static final int[] RESTRICTED_SACK_SLOTS = {0, 1, 2, 3};
    private static final int[] NORMAL_SLOTS = {0, 1, 2, 3, 4, 5, 6, 7, 8};
    private static final int[] NORMAL_SACK_SLOTS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    /** Each sack item is kept in the sack's tag under this key plus its index 0 to 2. */
    private static final String SACK_SLOT_KEY = "SackSlot";
    private static final int OFFHAND_INDEX = 40;

    /** True while a sack item sits in the selected slot for a use packet (ServerGamePacketListenerImplMixin). */
    public static boolean sackSwapActive = false;
    /** Uses that outlasted their packet, per player: the slot still holds the sack copy until the use ends. */
    public static final Map<ServerPlayer, Integer> pendingSwapSlot = new ConcurrentHashMap<>();
    public static final Map<ServerPlayer, ItemStack> pendingSwapSavedItem = new ConcurrentHashMap<>();

    private AfterdeathSackHelper() {
    }

    /**
     * The client reads the synced cache; the server asks the config switch of the player's form,
     * where every bone stage, the wither skeleton included, follows the skeleton switch.
     */
    public static boolean isZombieRestricted(Player player) {
        // unsafeCallWhenOn keeps client-only classes from loading on the server.
        if (player.m_9236_().m_5776_()) {
            return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () ->
                    ClientPlayerStateCache.isZombie(player.m_20148_()) && ClientPlayerStateCache.isZombieInventoryRestricted());
        }
        if (!AfterdeathPlayerData.isZombie(player)) return false;
        return AfterdeathStage.isBoneStage(player) ? Config.skeletonCanUseOnlyHands : Config.zombieCanUseOnlyHands;
    }

    public static boolean hasSackEquipped(Player player) {
        return player.m_6844_(EquipmentSlot.CHEST).m_150930_(ExampleMod.SACK.get());
    }

    public static int[] selectableHotbarSlots(Player player) {
        boolean sack = hasSackEquipped(player);
        if (isZombieRestricted(player)) return sack ? RESTRICTED_SACK_SLOTS : RESTRICTED_SLOTS;
        return sack ? NORMAL_SACK_SLOTS : NORMAL_SLOTS;
    }

    public static boolean isSelectableHotbarSlot(Player player, int slot) {
        for (int selectable : selectableHotbarSlots(player)) {
            if (selectable == slot) return true;
        }
        return false;
    }

    /** The selectable slots that are real inventory slots, i.e. without the sack indices 9 to 11. */
    public static int[] activeHotbarSlots(ServerPlayer player) {
        return realHotbarSlots(player);
    }

    /** A restricted zombie wearing a sack may select slots 1 to 3 too. */
    public static boolean hasExpandedZombieHotbar(ServerPlayer player) {
        return isZombieRestricted(player) && hasSackEquipped(player);
    }

    public static ItemStack getHotbarItem(Player player, int slot) {
        // The indices 9 to 11 read from the sack only for an unrestricted player wearing one. Any
        // other case reads the inventory list at that index directly.
        if (slot >= 9 && slot <= 11 && hasSackEquipped(player) && !isZombieRestricted(player)) {
            return getNormalSackItem(player, slot - 9);
        }
        return player.m_150109_().f_35974_.get(slot);
    }

    /** A fresh stack read from the worn sack; callers write changes back with setNormalSackItem. */
    public static ItemStack getNormalSackItem(Player player, int index) {
        CompoundTag tag = player.m_6844_(EquipmentSlot.CHEST).m_41783_();
        // A missing sack, tag or entry all read as empty. 10 is the NBT compound tag type.
        if (!hasSackEquipped(player) || tag == null || !tag.m_128425_(SACK_SLOT_KEY + index, 10)) return ItemStack.f_41583_;
        return ItemStack.m_41712_(tag.m_128469_(SACK_SLOT_KEY + index));
    }

    public static void setNormalSackItem(Player player, int index, ItemStack stack) {
        if (!hasSackEquipped(player)) return;
        CompoundTag tag = player.m_6844_(EquipmentSlot.CHEST).m_41784_();
        // An empty stack removes its entry, so an empty sack slot leaves no tag behind.
        if (stack.m_41619_()) tag.m_128473_(SACK_SLOT_KEY + index);
        else tag.m_128365_(SACK_SLOT_KEY + index, stack.m_41739_(new CompoundTag()));
    }

    /** How many of the stack the active hotbar slots (and the offhand) could still take. */
    public static int activeSlotSpace(Player player, ItemStack stack, boolean includeOffhand) {
        Inventory inventory = player.m_150109_();
        int space = 0;
        for (int slot : activeSlots(player, includeOffhand)) {
            ItemStack current = inventory.m_8020_(slot);
            // An empty slot counts as a full stack's worth. A matching stack counts its free room,
            // never a negative amount.
            if (current.m_41619_()) space += stack.m_41741_();
            else if (ItemStack.m_150942_(current, stack)) space += Math.max(0, current.m_41741_() - current.m_41613_());
        }
        return space;
    }

    /** Tops up matching stacks first, then fills empty slots; the given stack shrinks by what was placed. */
    public static void moveIntoActiveSlots(Player player, ItemStack stack, boolean includeOffhand) {
        Inventory inventory = player.m_150109_();
        int[] slots = activeSlots(player, includeOffhand);
        // Two passes, so matching stacks are topped up before any empty slot is used. For example,
        // 20 items with 60 of 64 in slot 0 and slot 1 empty: 4 go to slot 0 and 16 to slot 1.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int slot : slots) {
                if (stack.m_41619_()) break;
                ItemStack current = inventory.m_8020_(slot);
                if (pass == 0 && !current.m_41619_() && ItemStack.m_150942_(current, stack)) {
                    int moved = Math.max(0, Math.min(stack.m_41613_(), current.m_41741_() - current.m_41613_()));
                    current.m_41769_(moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && current.m_41619_()) {
                    // Capped at the maximum stack size, so an oversize stack spreads over several
                    // empty slots.
                    int moved = Math.min(stack.m_41613_(), stack.m_41741_());
                    inventory.m_6836_(slot, stack.m_255036_(moved));
                    stack.m_41774_(moved);
                }
            }
        }
        inventory.m_6596_();
    }

    /**
     * Only a sack put on or taken off counts (a changed sack tag fires the event too). A restricted
     * zombie losing the sack drops what was in slots 1 to 3, which are locked again, and a
     * selection that is no longer allowed falls back to slot 0.
     */
    public static void onSackEquippedChanged(Player player, ItemStack from, ItemStack to) {
        boolean wasSack = from.m_150930_(ExampleMod.SACK.get());
        boolean isSack = to.m_150930_(ExampleMod.SACK.get());
        if (wasSack == isSack || !(player instanceof ServerPlayer serverPlayer)) return;
        if (!isSack && isZombieRestricted(player)) {
            Inventory inventory = player.m_150109_();
            // Slots 1 to 3 are only open while a sack is worn, so their items are dropped instead
            // of being left in locked slots.
            for (int slot = 1; slot <= 3; slot++) {
                ItemStack stack = inventory.f_35974_.get(slot);
                if (stack.m_41619_()) continue;
                // A copy is dropped because the slot is emptied on the next line.
                player.m_36176_(stack.m_41777_(), false);
                inventory.f_35974_.set(slot, ItemStack.f_41583_);
            }
        }
        keepSelectionSelectable(serverPlayer);
        syncExtraSlots(serverPlayer);
    }

    /**
     * Before the player's form changes: a sack item still in hand goes back into the sack, and the
     * selection leaves the sack indices 9 to 11.
     */
    public static void saveAndClearEquippedSackSlots(ServerPlayer player) {
        if (pendingSwapSlot.containsKey(player)) finishPendingSwap(player);
        // 9 to 11 are the sack indices, which stop being selectable once the form changes.
        if (player.m_150109_().f_35977_ >= 9) {
            player.m_150109_().f_35977_ = 0;
            player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(0));
        }
        syncExtraSlots(player);
    }

    /** The sack's items are kept in its tag, so the dropped sack carries them once nothing is left in hand. */
    public static void beforeDroppingEquippedSack(ServerPlayer player) {
        saveAndClearEquippedSackSlots(player);
    }

    /** The chest slot (38) carries the sack's items; 40 is the offhand. */
    public static void syncExtraSlots(ServerPlayer player) {
        Inventory inventory = player.m_150109_();
        // Container id -2 writes straight into the player's inventory by slot index, whatever menu
        // is open.
        player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(-2, 0, 38, inventory.f_35975_.get(2)));
        player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(-2, 0, OFFHAND_INDEX, inventory.f_35976_.get(0)));
    }

    /** After login, respawn or a form change: a valid selection, told to the client, and the extra slots. */
    public static void syncLoginState(ServerPlayer player) {
        keepSelectionSelectable(player);
        player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(player.m_150109_().f_35977_));
        syncExtraSlots(player);
    }

    /** Ends each pending swap once its use is over; only on the server thread. */
    public static void tickPendingSwap() {
        for (ServerPlayer player : pendingSwapSlot.keySet()) {
            // Off the server thread, the whole pass is skipped and every entry waits for a later
            // call.
            if (!player.m_284548_().m_7654_().m_18695_()) return;
            // A use that is still running keeps the sack copy in the slot.
            if (player.m_6117_() && player.m_6084_()) continue;
            finishPendingSwap(player);
        }
    }

    /**
     * Writes the used copy back into the sack and restores the real item. Without a worn sack the
     * copy is discarded, since the sack still holds the original.
     */
    private static void finishPendingSwap(ServerPlayer player) {
        // Called only while an entry exists. The stored slot is a sack index from 9 to 11, so slot
        // - 9 is the sack entry from 0 to 2.
        int slot = pendingSwapSlot.remove(player);
        Inventory inventory = player.m_150109_();
        ItemStack used = inventory.f_35974_.get(slot);
        if (hasSackEquipped(player)) setNormalSackItem(player, slot - 9, used.m_41619_() ? ItemStack.f_41583_ : used);
        // Puts back the item the slot held before the sack copy replaced it.
        inventory.f_35974_.set(slot, pendingSwapSavedItem.remove(player));
        player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(-2, 0, 38, inventory.f_35975_.get(2)));
        player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(-2, 0, slot, inventory.f_35974_.get(slot)));
        player.f_36095_.m_38946_();
    }

    private static void keepSelectionSelectable(ServerPlayer player) {
        if (isSelectableHotbarSlot(player, player.m_150109_().f_35977_)) return;
        player.m_150109_().f_35977_ = 0;
        player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(0));
    }

    private static int[] realHotbarSlots(Player player) {
        return Arrays.stream(selectableHotbarSlots(player)).filter(slot -> slot < Inventory.m_36059_()).toArray();
    }

    private static int[] activeSlots(Player player, boolean includeOffhand) {
        int[] hotbar = realHotbarSlots(player);
        if (!includeOffhand) return hotbar;
        // The offhand goes last, so the hotbar slots are filled before it.
        int[] slots = Arrays.copyOf(hotbar, hotbar.length + 1);
        slots[hotbar.length] = OFFHAND_INDEX;
        return slots;
    }
}
