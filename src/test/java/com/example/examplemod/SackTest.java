/*
 * Integration tests that drive the running game through GameTestBase's shared `game` and `dev()`
 * player: each test sets up Dev's inventory, sends server-bound packets or network helper calls,
 * ticks, then checks sack slots, locked indices, pickups and drops. The helpers inv(), toServer(),
 * countOnGround() and countAll() all read or write that one player's state, and Tosses records
 * toss events between listen() and restore(). Because every test shares the same player and world,
 * restore() must undo inventory, carried stack, nearby items, options and curse state, or one
 * test's leftovers change the next test's counts. Packets are always followed by at least one tick
 * so the server has acted before any assertion.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Job 11: the sack's three extra hotbar slots, the hands-only lock of restricted zombies, pickups into active slots,
// the sack dye recipe, and slot clicks and keys sent from the client (AfterdeathSackHelper, AfterdeathInventoryLocks, mixins).
class SackTest extends GameTestBase {
    static Inventory inv() {
        return dev().m_150109_();
    }

    /**
     * Hands the packet to the client object reached from game.minecraft(), then ticks once so the
     * server has handled it before the caller asserts; without the tick the caller would still see
     * the old state.
     */
    static void toServer(Packet<?> packet) {
        game.minecraft().m_91403_().m_104955_(packet);
        game.tick(1);
    }

    static ItemStack sack() {
        return new ItemStack(ExampleMod.SACK.get());
    }

    /**
     * Sums stack sizes rather than counting entities, so one entity holding 3 items counts as 3.
     * Only entities found near Dev by the box query and passing m_6084_ are counted.
     */
    static int countOnGround(Item item) {
        int count = 0;
        for (ItemEntity e : dev().m_9236_().m_45976_(ItemEntity.class, dev().m_20191_().m_82400_(3))) {
            if (e.m_6084_() && e.m_32055_().m_150930_(item)) count += e.m_32055_().m_41613_();
        }
        return count;
    }

    // What the game tossed out of Dev's hands (ItemTossEvent), so drops are seen even if picked up again at once.
    public static class Tosses {
        final List<ItemStack> stacks = new ArrayList<>();

        @SubscribeEvent
        public void on(ItemTossEvent event) {
            stacks.add(event.getEntity().m_32055_().m_41777_());
        }

        /**
         * Looks only at the most recent toss: it returns that stack's size if it is the given
         * item, and 0 when nothing was tossed yet or the last toss was another item.
         */
        int last(Item item) {
            ItemStack stack = stacks.isEmpty() ? ItemStack.f_41583_ : stacks.get(stacks.size() - 1);
            return stack.m_150930_(item) ? stack.m_41613_() : 0;
        }
    }

    /**
     * JUnit's default per-method lifecycle builds a new test object for each test, so every test
     * starts with an empty toss list.
     */
    private final Tosses tosses = new Tosses();

    @BeforeEach
    void listen() {
        MinecraftForge.EVENT_BUS.register(tosses);
    }

    /**
     * Ground plus every inventory index, used to prove items were moved or dropped but never lost;
     * e.g. the restricted-zombie test expects 60 + 10 picked up + 5 set later = 75.
     */
    static int countAll(Item item) {
        int count = countOnGround(item);
        for (int i = 0; i < inv().m_6643_(); i++) if (inv().m_8020_(i).m_150930_(item)) count += inv().m_8020_(i).m_41613_();
        return count;
    }

    /**
     * Unregistering first keeps the cleanup from being recorded as tosses. Both hands-only options
     * go back to 1 and Dev is cured, and the final tick lets the server apply these before the
     * next test.
     */
    @AfterEach
    void restore() {
        MinecraftForge.EVENT_BUS.unregister(tosses);
        for (int i = 0; i < inv().m_6643_(); i++) inv().m_6836_(i, ItemStack.f_41583_);
        inv().f_35977_ = 0;
        dev().f_36096_.m_142503_(ItemStack.f_41583_);
        for (ItemEntity e : dev().m_9236_().m_45976_(ItemEntity.class, dev().m_20191_().m_82400_(3))) e.m_146870_();
        Config.setServerOption("zombieCanUseOnlyHands", 1);
        Config.setServerOption("skeletonCanUseOnlyHands", 1);
        command("cure Dev");
        game.tick(1);
    }

    @Test
    void wornSackGivesHumanThreeMoreHotbarSlots() {
        inv().m_6836_(0, sack());
        toServer(new ServerboundUseItemPacket(InteractionHand.MAIN_HAND));
        assertTrue(AfterdeathSackHelper.hasSackEquipped(dev()), "using the sack puts it on");
        assertTrue(inv().m_8020_(0).m_41619_());

        dev().f_36096_.m_142503_(new ItemStack(Items.f_42500_, 5));
        AfterdeathNetwork.sendSackSlotSwap(1, 0);
        game.tick(1);
        assertEquals(5, AfterdeathSackHelper.getNormalSackItem(dev(), 1).m_41613_(), "a click puts the carried stack in the sack");
        assertTrue(dev().f_36096_.m_142621_().m_41619_());

        toServer(new ServerboundSetCarriedItemPacket(10));
        assertEquals(10, inv().f_35977_);
        assertTrue(dev().m_21205_().m_150930_(Items.f_42500_), "sack slot 10 is in hand");
        // Q on a sack slot takes one from the sack item: 5 → 4, and the single item shows up as
        // the last toss.
        toServer(new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.DROP_ITEM, dev().m_20183_(), net.minecraft.core.Direction.DOWN));
        assertEquals(4, AfterdeathSackHelper.getNormalSackItem(dev(), 1).m_41613_(), "Q drops one from the sack");
        assertEquals(1, tosses.last(Items.f_42500_), "and it is thrown out");

        inv().swapPaint(-1.0D);
        assertEquals(11, inv().f_35977_);
        inv().swapPaint(-1.0D);
        assertEquals(0, inv().f_35977_, "scrolling wraps over the twelve slots");

        // Slot 0 was emptied when the sack was worn, so `before` is expected to be 0 and the
        // shift-click adds all 4 left in the sack.
        int before = inv().m_8020_(0).m_41613_();
        AfterdeathNetwork.sendSackSlotAction(1, 1);
        game.tick(1);
        assertTrue(AfterdeathSackHelper.getNormalSackItem(dev(), 1).m_41619_());
        assertEquals(before + 4, inv().m_8020_(0).m_41613_(), "shift-click moves the sack item to the inventory");

        // Removing the chest sack with index 11 selected must push the selection back to 0, and
        // selecting 10 afterwards is refused.
        inv().f_35977_ = 11;
        dev().m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        game.tick(1);
        assertEquals(0, inv().f_35977_, "taking the sack off leaves the sack slots");
        toServer(new ServerboundSetCarriedItemPacket(10));
        assertEquals(0, inv().f_35977_);
    }

    @Test
    void foodEatenFromSackSlotStaysInSackAndRealSlotComesBack() {
        // Index 38 is where the worn sack sits; index 11 holds 7 items so it can be checked that
        // they survive the temporary swap.
        inv().m_6836_(38, sack());
        inv().m_6836_(11, new ItemStack(Items.f_42500_, 7));
        game.tick(1);
        AfterdeathSackHelper.setNormalSackItem(dev(), 2, new ItemStack(Items.f_42583_, 3));
        dev().m_36324_().m_38705_(10);
        toServer(new ServerboundSetCarriedItemPacket(11));
        toServer(new ServerboundUseItemPacket(InteractionHand.MAIN_HAND));
        assertTrue(dev().m_6117_(), "eating from the sack slot");
        assertTrue(inv().m_8020_(11).m_150930_(Items.f_42583_), "the sack item sits in the slot while used");
        // 40 ticks are enough for the use to finish; the 3 in sack item 2 then drop to 2 and index
        // 11 gets its own 7 back.
        game.tick(40);
        assertEquals(2, AfterdeathSackHelper.getNormalSackItem(dev(), 2).m_41613_(), "one eaten, the rest back in the sack");
        assertEquals(7, inv().m_8020_(11).m_41613_(), "the real slot 11 is restored");
        assertFalse(AfterdeathSackHelper.sackSwapActive);
        dev().m_36324_().m_38705_(20);
    }

    /**
     * Each player gets a different item in index 11, so a swap restored into the wrong player
     * would show as the wrong item.
     */
    @Test
    void twoPlayersEatingFromSackSlotsAtOnceEachGetTheirOwnSlotBack() {
        ServerPlayer sam = new ServerPlayer(game.server(), dev().m_284548_(), "Sam");
        game.server().getPlayerList().placeNewPlayer(sam);
        try {
            for (ServerPlayer player : List.of(dev(), sam)) {
                player.m_150109_().m_6836_(38, sack());
                player.m_150109_().m_6836_(11, new ItemStack(player == sam ? Items.f_42416_ : Items.f_42500_, 7));
                AfterdeathSackHelper.setNormalSackItem(player, 2, new ItemStack(Items.f_42583_, 3));
                player.m_36324_().m_38705_(10);
                // Packets go straight to each player's connection without ticking, so both players
                // are mid-use at the same tick before the 40-tick wait.
                player.f_8906_.receive(new ServerboundSetCarriedItemPacket(11));
                player.f_8906_.receive(new ServerboundUseItemPacket(InteractionHand.MAIN_HAND));
            }
            assertTrue(dev().m_6117_() && sam.m_6117_(), "both eat from their sack slot");
            game.tick(40);
            assertTrue(inv().m_8020_(11).m_150930_(Items.f_42500_), "Dev's real slot 11 comes back");
            assertTrue(sam.m_150109_().m_8020_(11).m_150930_(Items.f_42416_), "and Sam's");
            assertEquals(2, AfterdeathSackHelper.getNormalSackItem(dev(), 2).m_41613_());
            assertEquals(2, AfterdeathSackHelper.getNormalSackItem(sam, 2).m_41613_());
        } finally {
            // Sam is removed in finally so a failed assertion cannot leave a second player in the
            // shared world.
            game.server().getPlayerList().remove(sam);
            dev().m_36324_().m_38705_(20);
        }
    }

    @Test
    void restrictedZombieUsesOnlyHandsAndSackSlots() {
        command("zombie Dev fresh");
        game.tick(1);
        assertTrue(AfterdeathSackHelper.isZombieRestricted(dev()));
        assertTrue(AfterdeathSackHelper.isZombieRestricted(game.player()), "the client knows the lock");
        Inventory inv = inv();
        assertFalse(AfterdeathInventoryLocks.isLockedInventoryIndex(inv, 0));
        assertTrue(AfterdeathInventoryLocks.isLockedInventoryIndex(inv, 1));
        assertFalse(AfterdeathInventoryLocks.isLockedInventoryIndex(inv, 40), "offhand stays free");
        assertFalse(AfterdeathInventoryLocks.isLockedInventoryIndex(inv, 38), "armour stays free");

        inv.m_6836_(0, new ItemStack(Items.f_42500_, 64));
        inv.m_6836_(40, new ItemStack(Items.f_42412_, 60));
        // Menu slot 9 maps to a locked main index, so the click leaves the carried stack empty.
        dev().f_36095_.clicked(9, 0, ClickType.PICKUP, dev());
        assertTrue(dev().f_36095_.m_142621_().m_41619_(), "a locked main slot refuses a click");
        // A SWAP click with button 5 targets hotbar index 5, which is locked, so the offhand keeps
        // its 60.
        dev().f_36095_.clicked(45, 5, ClickType.SWAP, dev());
        assertEquals(60, inv.m_8020_(40).m_41613_(), "no swap into a locked hotbar index");

        // The 10 items dropped at Dev's feet test pickup: the offhand goes 60 → 64, leaving 6 on
        // the ground since index 1 is still locked.
        ItemEntity arrows = new ItemEntity(dev().m_9236_(), dev().m_20185_(), dev().m_20186_(), dev().m_20189_(), new ItemStack(Items.f_42412_, 10));
        dev().m_9236_().m_7967_(arrows);
        game.tick(1);
        assertEquals(64, inv.m_8020_(40).m_41613_(), "pickup tops up the offhand");
        assertEquals(6, arrows.m_32055_().m_41613_(), "the rest stays on the ground");
        assertTrue(inv.m_8020_(1).m_41619_());

        toServer(new ServerboundSetCarriedItemPacket(2));
        assertEquals(0, inv.f_35977_, "slot 2 needs a sack");
        // Putting the sack on unlocks index 1, so the next tick picks the 6 leftover items up
        // there.
        inv.m_6836_(38, sack());
        game.tick(1);
        assertFalse(AfterdeathInventoryLocks.isLockedInventoryIndex(inv, 3));
        assertTrue(AfterdeathInventoryLocks.isLockedInventoryIndex(inv, 4));
        assertEquals(6, inv.m_8020_(1).m_41613_(), "with the sack the rest is picked up into slot 1");
        toServer(new ServerboundSetCarriedItemPacket(3));
        assertEquals(3, inv.f_35977_, "a worn sack opens slots 1 to 3");

        // Action 1 moves the offhand's 64 into the active slots: index 1 goes 6 → 64 (taking 58)
        // and the remaining 6 land in index 2.
        AfterdeathNetwork.sendOffhandAction(1);
        game.tick(1);
        assertTrue(inv.m_8020_(40).m_41619_(), "shift-click empties the offhand into the active slots");
        assertEquals(64, inv.m_8020_(1).m_41613_());
        assertEquals(6, inv.m_8020_(2).m_41613_());

        // Actions 2 and 3 are the drop key without and with Ctrl: the first tosses 1 of these 5,
        // and the second tosses whatever is left.
        inv.m_6836_(40, new ItemStack(Items.f_42412_, 5));
        AfterdeathNetwork.sendOffhandAction(2);
        game.tick(1);
        assertEquals(1, tosses.last(Items.f_42412_), "the drop key drops one from the offhand");
        int held = inv.m_8020_(40).m_41613_();
        AfterdeathNetwork.sendOffhandAction(3);
        game.tick(1);
        assertEquals(held, tosses.last(Items.f_42412_), "with Ctrl the whole stack");

        inv.m_6836_(38, ItemStack.f_41583_);
        game.tick(1);
        assertEquals(0, inv.f_35977_);
        assertTrue(inv.m_8020_(1).m_41619_() && inv.m_8020_(2).m_41619_(), "taking the sack off drops slots 1 to 3");
        assertEquals(75, countAll(Items.f_42412_));

        // Turning the zombie option off lifts the lock immediately, with no tick, so index 5 is
        // free again.
        Config.setServerOption("zombieCanUseOnlyHands", 0);
        assertFalse(AfterdeathSackHelper.isZombieRestricted(dev()));
        assertFalse(AfterdeathInventoryLocks.isLockedInventoryIndex(inv, 5));
    }

    @Test
    void unrestrictedZombieClicksTheDrawnSackSlots() {
        Config.setServerOption("zombieCanUseOnlyHands", 0);
        inv().m_6836_(38, sack());
        command("zombie Dev fresh");
        game.tick(1);
        dev().f_36096_.m_142503_(new ItemStack(Items.f_42500_, 5));
        // An anonymous screen over Dev's client inventory menu is rendered into a GuiGraphics
        // whose draw calls are recorded in `drawn`.
        var screen = new AbstractContainerScreen<>(game.player().f_36095_, Component.m_237119_()) {};
        game.minecraft().m_91152_(screen);
        try {
            GuiGraphics graphics = new GuiGraphics();
            screen.m_88315_(graphics, 0, 0, 0);
            // The first recorded draw with this colour is taken as the sack slot, and the mouse
            // goes 8 pixels into it from its top-left corner.
            GuiGraphics.Drawn slot = graphics.drawn.stream().filter(d -> d.color() == 0xFF373737).findFirst().orElseThrow();
            game.minecraft().f_91067_.moveTo(screen.getGuiLeft() + slot.x() + 8, screen.getGuiTop() + slot.y() + 8);
            game.minecraft().f_91067_.press(0);
            game.tick(1);
            // Button 0 clicked on that drawn slot puts the 5 carried items into sack item 0 on the
            // server.
            assertEquals(5, AfterdeathSackHelper.getNormalSackItem(dev(), 0).m_41613_(), "the click puts the carried stack in the sack");
            assertTrue(dev().f_36096_.m_142621_().m_41619_());
        } finally {
            game.minecraft().m_91152_(null);
        }
    }

    @Test
    void restrictedZombieShiftClickTakesCraftResultsIntoActiveSlotsOnly() {
        command("zombie Dev fresh");
        var menu = dev().f_36095_;
        inv().m_6836_(0, new ItemStack(Items.f_42500_, 60));
        // Grid slot 1 holds 2 ingredients and result slot 0 holds 8 items, so one craft can be
        // taken per quick move.
        menu.f_38839_.get(1).m_5852_(new ItemStack(Items.f_42583_, 2));
        menu.f_38839_.get(0).m_5852_(new ItemStack(Items.f_42500_, 8));
        menu.clicked(0, 0, ClickType.QUICK_MOVE, dev());
        // Index 0 goes 60 → 64, taking 4 of the 8, and the other 4 go to the offhand instead of
        // the locked main slots.
        assertEquals(64, inv().m_8020_(0).m_41613_());
        assertEquals(4, inv().m_8020_(40).m_41613_(), "the rest goes to the offhand, not the locked inventory");
        assertEquals(1, menu.f_38839_.get(1).m_7993_().m_41613_(), "one craft's ingredients used");
        // A result of 61 cannot fit: index 0 is full and the offhand has 64 − 4 = 60 free, so
        // nothing is taken and the ingredient stays at 1.
        menu.f_38839_.get(0).m_5852_(new ItemStack(Items.f_42500_, 61));
        menu.clicked(0, 0, ClickType.QUICK_MOVE, dev());
        assertEquals(61, menu.f_38839_.get(0).m_7993_().m_41613_(), "a result that would not fit is not taken");
        assertEquals(1, menu.f_38839_.get(1).m_7993_().m_41613_());
        // The grid is cleared here because restore() does not touch the crafting slots.
        menu.f_38839_.get(0).m_5852_(ItemStack.f_41583_);
        menu.f_38839_.get(1).m_5852_(ItemStack.f_41583_);
    }

    @Test
    void boneStageLockFollowsSkeletonSwitch() {
        command("skeleton Dev skeleton");
        Config.setServerOption("skeletonCanUseOnlyHands", 0);
        inv().m_6836_(20, new ItemStack(Items.f_42500_, 3));
        game.tick(1);
        assertFalse(AfterdeathInventoryLocks.isLockedInventoryIndex(inv(), 20));
        assertEquals(3, inv().m_8020_(20).m_41613_(), "an unrestricted skeleton keeps its inventory");
        Config.setServerOption("skeletonCanUseOnlyHands", 1);
        Config.setServerOption("zombieCanUseOnlyHands", 0);
        game.tick(1);
        assertTrue(inv().m_8020_(20).m_41619_(), "a restricted skeleton drops what lies in locked slots");
        assertEquals(3, countOnGround(Items.f_42500_));
    }

    /**
     * An empty registry access, passed where assembling the recipe needs one.
     */
    static final net.minecraft.core.RegistryAccess ACCESS = new net.minecraft.core.RegistryAccess() {
    };

    /**
     * A four-slot grid filled in order from index 0; unfilled slots stay empty.
     */
    static class Grid extends SimpleContainer implements CraftingContainer {
        Grid(ItemStack... stacks) {
            super(4);
            for (int i = 0; i < stacks.length; i++) m_6836_(i, stacks[i]);
        }
    }

    @Test
    void sackDyeRecipeTakesOneSackAndDyesOnly() throws Exception {
        JsonObject json;
        // The recipe is built from its JSON on the classpath, using the serializer named by its
        // "type" field, rather than taken from the server's recipes.
        try (var in = getClass().getClassLoader().getResourceAsStream("data/afterdeath/recipes/sack_dyeing.json")) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        CraftingRecipe recipe = (CraftingRecipe) ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()))
                .m_6729_(new ResourceLocation("afterdeath", "sack_dyeing"), json);
        // Fresh dye items are made directly from DyeItem, since only their colour matters to the
        // recipe.
        Item red = new DyeItem(DyeColor.RED, new Item.Properties());
        Item blue = new DyeItem(DyeColor.BLUE, new Item.Properties());
        var level = dev().m_9236_();
        Grid grid = new Grid(sack(), new ItemStack(red));
        assertTrue(recipe.m_5818_(grid, level));
        ItemStack dyed = recipe.m_5874_(grid, ACCESS);
        SackItem item = (SackItem) ExampleMod.SACK.get();
        assertTrue(dyed.m_150930_(item) && dyed.m_41613_() == 1);
        // m_41121_ gives a different value for a dyed sack than for a plain one, and red plus blue
        // gives a value different from red alone.
        assertNotEquals(item.m_41121_(sack()), item.m_41121_(dyed), "dyed");
        assertNotEquals(item.m_41121_(dyed), item.m_41121_(recipe.m_5874_(new Grid(sack(), new ItemStack(red), new ItemStack(blue)), ACCESS)));
        // Every other grid must fail: no dye, no sack, a second sack, or any item that is neither.
        assertFalse(recipe.m_5818_(new Grid(sack()), level), "a sack alone");
        assertFalse(recipe.m_5818_(new Grid(new ItemStack(red)), level), "a dye alone");
        assertFalse(recipe.m_5818_(new Grid(sack(), sack(), new ItemStack(red)), level), "two sacks");
        assertFalse(recipe.m_5818_(new Grid(sack(), new ItemStack(red), new ItemStack(Items.f_42500_)), level), "anything else");
    }
}
