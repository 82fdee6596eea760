/*
 * Tests the totem shard: turning a lone totem into shards in Dev's crafting grid, eating shards
 * while infected, and shards in a hand reducing a hit or stopping a death. On construction it
 * snapshots three server options and three Config fields, and restore() writes them back and
 * resets Dev's grid, carried stack, inventory lists, curse state, effects, fire, health and
 * invulnerability. put() places a stack by setting it as carried and clicking a grid slot, then
 * reads result slot 0. eat() and hit() each act on the server player, and hit() heals Dev and
 * removes effects first so each hit is measured on its own.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 16: the totem shard — crafted from a totem in the crafting grid, eaten by infected players, and held in a hand
// it takes the edge off a hit (or, when the server allows it, a death).
class TotemShardTest extends GameTestBase {
    private static final String[] OPTIONS = {"totemShardCanBeEaten", "totemShardGivesProtection", "totemShardPreventsDeath"};
    private final int[] saved = new int[OPTIONS.length];
    private final int shardsFromOneTotem = Config.totemShardsFromOneTotem;
    private final boolean offhand = Config.totemShardWorksInOffhand, mainHand = Config.totemShardWorksInMainHand;

    {
        // Runs for each new test object, so the options read here are the values from before that
        // test changed anything.
        for (int i = 0; i < OPTIONS.length; i++) saved[i] = Config.getServerOption(OPTIONS[i]);
    }

    @AfterEach
    void restore() {
        for (int i = 0; i < OPTIONS.length; i++) Config.setServerOption(OPTIONS[i], saved[i]);
        // Config's setter does not take these three keys: their cached values are set directly.
        Config.totemShardsFromOneTotem = shardsFromOneTotem;
        Config.totemShardWorksInOffhand = offhand;
        Config.totemShardWorksInMainHand = mainHand;
        InventoryMenu menu = dev().f_36095_;
        // Grid indices 1 to 4 are inputs; index 0 is the result, which follows from the inputs.
        for (int i = 1; i <= 4; i++) menu.f_38839_.get(i).m_5852_(ItemStack.f_41583_);
        menu.m_142503_(ItemStack.f_41583_);
        dev().m_150109_().f_35974_.replaceAll(s -> ItemStack.f_41583_);
        dev().m_150109_().f_35976_.replaceAll(s -> ItemStack.f_41583_);
        command("/cure Dev");
        dev().m_5810_();
        dev().removeAllEffects();
        dev().m_20095_(); // a zombie Dev in daylight catches fire
        dev().m_21153_(dev().m_21233_());
        // Zeroed so the next test's first hit is not reduced by leftover invulnerability.
        dev().invulnerableTime = 0;
    }

    /**
     * The carried stack is set and clicked into the grid slot; the returned value is result slot 0
     * as recomputed after the click.
     */
    private static ItemStack put(int gridSlot, ItemStack stack) {
        InventoryMenu menu = dev().f_36095_;
        menu.m_142503_(stack);
        menu.clicked(gridSlot, 0, ClickType.PICKUP, dev());
        return menu.f_38839_.get(0).m_7993_();
    }

    @Test
    void aTotemAloneInTheGridBreaksIntoTheConfiguredNumberOfShards() {
        Config.totemShardsFromOneTotem = 4;
        ItemStack result = put(1, new ItemStack(Items.f_42747_));
        assertTrue(result.m_150930_(ExampleMod.TOTEM_SHARD.get()));
        assertEquals(4, result.m_41613_());
        // The count is read when the result is rebuilt: taking the totem out empties the result,
        // and putting it back gives 7.
        Config.totemShardsFromOneTotem = 7;
        dev().f_36095_.clicked(1, 0, ClickType.PICKUP, dev()); // the totem out and back: the result is made again
        assertTrue(dev().f_36095_.f_38839_.get(0).m_7993_().m_41619_());
        assertEquals(7, put(1, dev().f_36095_.m_142621_()).m_41613_());

        // Taking the result hands over all 7 and uses up the totem, leaving grid and result empty.
        dev().f_36095_.clicked(0, 0, ClickType.PICKUP, dev());
        assertEquals(7, dev().f_36095_.m_142621_().m_41613_());
        assertTrue(dev().f_36095_.f_38839_.get(1).m_7993_().m_41619_(), "the totem is used up");
        assertTrue(dev().f_36095_.f_38839_.get(0).m_7993_().m_41619_());
        dev().f_36095_.m_142503_(ItemStack.f_41583_);

        put(1, new ItemStack(Items.f_42747_));
        // Each non-matching grid must give an empty result: two totems, or a totem with another
        // item once slot 2 is cleared.
        assertTrue(put(2, new ItemStack(Items.f_42747_)).m_41619_(), "two totems");
        dev().f_36095_.f_38839_.get(2).m_5852_(ItemStack.f_41583_);
        assertTrue(put(3, new ItemStack(Items.f_42583_)).m_41619_(), "a totem with something else");
    }

    private static void eat(int ticks) {
        dev().f_8906_.receive(new ServerboundUseItemPacket(InteractionHand.MAIN_HAND));
        game.tick(ticks);
    }

    @Test
    void infectedLivingPlayersEatShardsForLessInfectionAndProtection() {
        dev().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ExampleMod.TOTEM_SHARD.get(), 3));
        command("/infect Dev stage_ii");
        eat(32);
        // Stage II starts at 50 and one shard takes off 25, with 1 allowed for growth during the
        // 32 ticks. The two effect durations are checked within 2 ticks.
        assertEquals(25, AfterdeathPlayerData.getInfection(dev()), 1, "50 - 25 (growth over time may add 1)");
        assertEquals(2, dev().m_21205_().m_41613_());
        assertEquals(200, dev().m_21124_(MobEffects.f_19606_).m_19557_(), 2);
        assertEquals(400, dev().m_21124_(MobEffects.f_19617_).m_19557_(), 2);

        // Refused: the option off, a healthy player, a zombie player.
        Config.setServerOption("totemShardCanBeEaten", 0);
        int before = AfterdeathPlayerData.getInfection(dev());
        eat(32);
        assertTrue(AfterdeathPlayerData.getInfection(dev()) >= before);
        assertFalse(dev().m_6117_());
        assertEquals(2, dev().m_21205_().m_41613_());
        Config.setServerOption("totemShardCanBeEaten", 1);
        command("/cure Dev");
        eat(32);
        assertEquals(2, dev().m_21205_().m_41613_());
        command("/zombie Dev fresh");
        eat(32);
        assertEquals(2, dev().m_21205_().m_41613_());
    }

    private float hit(float amount) {
        dev().invulnerableTime = 0;
        dev().removeAllEffects();
        dev().m_21153_(dev().m_21233_());
        // The hit amount minus the health lost is the part a shard absorbed, e.g. 8 damage with at
        // most 6 lost.
        dev().m_6469_(dev().m_269291_().m_269425_(), amount);
        return dev().m_21233_() - dev().m_21223_();
    }

    @Test
    void aShardInHandSoftensAHitByTheHandRules() {
        dev().m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ExampleMod.TOTEM_SHARD.get(), 2));
        dev().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ExampleMod.TOTEM_SHARD.get(), 2));
        // With shards in both hands, the offhand one is spent first (2 → 1) and an effect is
        // given.
        float loss = hit(8.0F);
        assertTrue(loss > 0 && loss <= 6.0F + 1e-4F, "three quarters at most, got " + loss);
        assertTrue(dev().m_21023_(MobEffects.f_19606_));
        assertEquals(1, dev().m_21206_().m_41613_(), "the offhand goes first");

        // With the offhand disabled, the main hand pays instead; with both hands disabled, the
        // full 8 gets through.
        Config.totemShardWorksInOffhand = false;
        hit(8.0F);
        assertEquals(1, dev().m_21205_().m_41613_());
        Config.totemShardWorksInMainHand = false;
        assertEquals(8.0F, hit(8.0F), 1e-4F);
        Config.totemShardWorksInOffhand = true;
        // Protection off means no softening and no shard used even with the offhand enabled; a
        // zombie Dev is not helped either.
        Config.setServerOption("totemShardGivesProtection", 0);
        assertEquals(8.0F, hit(8.0F), 1e-4F);
        assertEquals(1, dev().m_21206_().m_41613_());
        Config.setServerOption("totemShardGivesProtection", 1);
        command("/zombie Dev fresh");
        hit(2.0F);
        assertEquals(1, dev().m_21206_().m_41613_(), "zombie players get no help from shards");
    }

    @Test
    void withDeathPreventionOnAShardKeepsDevAliveAtOneHealth() {
        Config.setServerOption("totemShardGivesProtection", 0);
        Config.setServerOption("totemShardPreventsDeath", 1);
        dev().m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ExampleMod.TOTEM_SHARD.get()));
        // Protection is off, so the 100 damage is not softened, only stopped at 1 health. The
        // single shard is used up and Dev does not turn into a zombie.
        hit(100.0F);
        assertEquals(1.0F, dev().m_21223_(), 1e-4F);
        assertTrue(dev().m_21206_().m_41619_());
        assertFalse(AfterdeathPlayerData.isZombie(dev()));
    }
}
