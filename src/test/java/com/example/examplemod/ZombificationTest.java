/*
 * Drives Dev through deaths on a running test server and checks what the mod does with each one.
 * kill deals lethal damage, dropped gathers what fell near Dev, and respawn brings the player back
 * through the player list. Options and commands from the base class set up each scenario. Several
 * tests cure Dev between kills because killing an already undead Dev is an ordinary death, not a
 * turning. Client-side checks run after one game tick, which is when the test expects
 * ClientPlayerStateCache to hold the server's state.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.example.examplemod.client.ClientPlayerStateCache;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

// Job 4: death turns Dev into a zombie player with the configured drops; shards and totems; PvP; state across respawn, login, tracking.
class ZombificationTest extends PlayerStateTestBase {
    /**
     * Clearing invulnerableTime first lets a test kill the same player twice in a row; otherwise
     * Minecraft's damage cooldown could soften or ignore the second hit. 1000 damage is far above
     * a player's health, so the hit is lethal unless a mod hook or a held item steps in.
     */
    private static void kill(ServerPlayer player) {
        player.invulnerableTime = 0;
        player.m_6469_(player.m_269291_().m_269425_(), 1000.0F);
    }

    /**
     * The false argument is the after-death respawn path; leavingTheEndKeepsTheUndeadForm passes
     * true to take the leaving-the-End path instead.
     */
    private static ServerPlayer respawn() {
        return game.server().getPlayerList().respawn(dev(), false);
    }

    // Items in the selected slot 0, hotbar slot 1, inventory slot 20, the chest and the offhand.
    private static final Item[] GEAR = {Items.f_42583_, Items.f_42436_, Items.f_42500_, Items.f_42383_, Items.f_42411_};

    /**
     * Each GEAR entry goes to its own place, so any dropped item shows which of the five drop
     * options let it go. Slot 0 is the selected slot, which makes GEAR[0] the main-hand item that
     * the first test reads back.
     */
    private static void equip() {
        dev().m_150109_().m_6836_(0, new ItemStack(GEAR[0]));
        dev().m_150109_().m_6836_(1, new ItemStack(GEAR[1]));
        dev().m_150109_().m_6836_(20, new ItemStack(GEAR[2]));
        dev().m_8061_(EquipmentSlot.CHEST, new ItemStack(GEAR[3]));
        dev().m_21008_(InteractionHand.OFF_HAND, new ItemStack(GEAR[4]));
    }

    private static List<Item> dropped() {
        List<Item> items = new ArrayList<>();
        // Takes the item of each ItemEntity found within a 4.0 margin around Dev and calls
        // m_146870_ on every entity as it goes. The order is whatever the level returns, so tests
        // compare with containsAll rather than by position.
        for (ItemEntity e : level().m_45976_(ItemEntity.class, dev().m_20191_().m_82400_(4.0D))) {
            items.add(e.m_32055_().m_41720_());
            e.m_146870_();
        }
        return items;
    }

    @Test
    void deathTurnsDevIntoAZombieAndTheClientCacheFollows() {
        equip();
        kill(dev());
        assertTrue(dev().m_6084_(), "the death is cancelled");
        assertTrue(AfterdeathPlayerData.isZombie(dev()));
        assertEquals("zombie", AfterdeathPlayerData.getUndeadType(dev()));
        assertEquals(8.0F, dev().m_21223_(), 1e-4F);
        assertTrue(dev().m_21023_(ExampleMod.FRESH_ZOMBIE.get()));
        List<Item> drops = dropped();
        // With the default options, two of the five items fall: hotbar slot 1 and inventory slot
        // 20. The chest, offhand and selected slot 0 stay with Dev, and the main-hand check shows
        // that slot 0 counts as the main hand, not the hotbar.
        assertEquals(2, drops.size());
        assertTrue(drops.containsAll(List.of(GEAR[1], GEAR[2])), "hotbar and inventory drop: " + drops);
        assertEquals(GEAR[0], dev().m_21205_().m_41720_());

        game.tick(1);
        assertTrue(ClientPlayerStateCache.isZombie(dev().m_20148_()));
        assertEquals("zombie", ClientPlayerStateCache.getUndeadType(dev().m_20148_()));
    }

    // Dev equipped and killed with the five drop options set as given; returns what dropped.
    private List<Item> dropsWith(int inventory, int hotbar, int armor, int mainHand, int offhand) {
        option("dropInventoryOnZombification", inventory);
        option("dropHotbarOnZombification", hotbar);
        option("dropArmorOnZombification", armor);
        option("dropMainHandOnZombification", mainHand);
        option("dropOffhandOnZombification", offhand);
        // Curing matters when an earlier call left Dev undead. A kill on an undead Dev is a plain
        // death, so without the cure Dev would not turn and the isZombie check below would fail.
        command("/cure Dev");
        // Items kept from an earlier call, such as GEAR[2] when inventory drops were off, would
        // still be on Dev; clearing first makes each call start from the same five stacks.
        clearDev(dev());
        equip();
        kill(dev());
        assertTrue(AfterdeathPlayerData.isZombie(dev()));
        return dropped();
    }

    @Test
    void dropsFollowEachOptionAndTheDeathOptionGatesTurning() {
        option("zombieCanUseOnlyHands", 0);
        // Worked example: inventory 0 with the other four set to 1 drops slot 0 (main hand), slot
        // 1 (hotbar), the chest and the offhand. That is four items, leaving only GEAR[2] in slot
        // 20.
        List<Item> drops = dropsWith(0, 1, 1, 1, 1);
        assertEquals(4, drops.size(), drops.toString());
        assertTrue(drops.containsAll(List.of(GEAR[0], GEAR[1], GEAR[3], GEAR[4])), drops.toString());
        assertEquals(List.of(GEAR[2]), dropsWith(1, 0, 0, 0, 0));
        // dropsWith left Dev undead; curing makes the next kill a living player's death, so only
        // the death option decides the outcome.
        command("/cure Dev");

        option("enableZombificationOnDeath", 0);
        kill(dev());
        assertFalse(dev().m_6084_(), "Dev dies as usual");
        assertFalse(AfterdeathPlayerData.isZombie(respawn()));
    }

    @Test
    void zombieStateIsKeptThroughDeathAndRespawn() {
        command("/zombie Dev rotting");
        // The age is read before the death so the test can show respawn carries it over unchanged
        // rather than resetting it.
        long age = AfterdeathPlayerData.getZombieAgeTicks(dev());
        kill(dev());
        assertFalse(dev().m_6084_(), "an undead player's death is not cancelled");
        ServerPlayer fresh = respawn();
        assertTrue(AfterdeathPlayerData.isZombie(fresh));
        assertEquals(age, AfterdeathPlayerData.getZombieAgeTicks(fresh));
        assertTrue(fresh.m_21023_(ExampleMod.ROTTING_ZOMBIE.get()));
        game.tick(1);
        assertTrue(ClientPlayerStateCache.isZombie(fresh.m_20148_()));
    }

    @Test
    void leavingTheEndKeepsTheUndeadForm() {
        command("/husk Dev mummified");
        // true takes the leaving-the-End respawn path rather than the after-death one used by
        // respawn().
        ServerPlayer back = game.server().getPlayerList().respawn(dev(), true);
        assertTrue(AfterdeathPlayerData.isZombie(back));
        assertEquals(AfterdeathStage.ZombieStage.MUMMIFIED_HUSK, AfterdeathStage.zombieStage(back));
    }

    @Test
    void aShardInHandPreventsDeathButNoTotemSavesTheUndead() {
        // The shard gives no protection effect, does prevent death, and counts only in the main
        // hand, so the offhand shard below must not save Dev.
        option("totemShardGivesProtection", 0);
        option("totemShardPreventsDeath", 1);
        option("totemShardWorksInOffhand", 0);
        dev().m_21008_(InteractionHand.OFF_HAND, new ItemStack(ExampleMod.TOTEM_SHARD.get()));
        kill(dev());
        assertTrue(AfterdeathPlayerData.isZombie(dev()), "the offhand shard is off by option");
        command("/cure Dev");
        clearDev(dev());

        // Two shards show the cost: one saved death uses up one shard, leaving a stack of 1 and
        // Dev at 1.0 health.
        dev().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.TOTEM_SHARD.get(), 2));
        kill(dev());
        assertFalse(AfterdeathPlayerData.isZombie(dev()));
        assertEquals(1.0F, dev().m_21223_(), 1e-4F);
        assertEquals(1, dev().m_21205_().m_41613_());
        // Dev still holds the last shard, so switching the option off shows that the option, not
        // the item, is the gate.
        option("totemShardPreventsDeath", 0);
        kill(dev());
        assertTrue(AfterdeathPlayerData.isZombie(dev()), "with the option off the shard does nothing");

        option("totemShardPreventsDeath", 1);
        // Dev is undead now. Health is reset to the value of m_21233_, and Dev holds both a shard
        // and the item the messages call a totem, to show neither saves an undead player.
        dev().m_21153_(dev().m_21233_());
        dev().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.TOTEM_SHARD.get()));
        dev().m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42747_));
        kill(dev());
        assertFalse(dev().m_6084_(), "neither shard nor totem saves a zombie player");
        // Dev is dead at this point, so respawn must come before /cure and the last kill, which
        // checks that a living Dev is still saved by that item.
        respawn();
        command("/cure Dev");
        dev().m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42747_));
        kill(dev());
        assertTrue(dev().m_6084_(), "a totem saves a living player");
        assertFalse(AfterdeathPlayerData.isZombie(dev()));
    }

    @Test
    void aZombiePlayersKillTakesTheVictimsBodyOncePerCooldown() {
        ServerPlayer alex = otherPlayer("Alex");
        command("/zombie Alex fresh");
        option("victimBecomesZombie", 0);
        dev().m_21153_(1.0F);
        alex.attack(dev());
        assertFalse(dev().m_6084_(), "the victim stays human and dies");
        assertFalse(AfterdeathPlayerData.isZombie(respawn()));
        // With victimBecomesZombie off, the kill ends Alex's undead state while the victim dies
        // human.
        assertFalse(AfterdeathPlayerData.isZombie(alex), "the killer took the body");

        option("victimBecomesZombie", 1);
        // Alex is made undead again and kills a second time straight away. The messages place this
        // kill within the cooldown, so this time Dev turns and Alex stays undead.
        command("/zombie Alex fresh");
        dev().m_21153_(1.0F);
        alex.attack(dev());
        assertTrue(AfterdeathPlayerData.isZombie(dev()), "within the cooldown the death turns Dev");
        assertTrue(AfterdeathPlayerData.isZombie(alex), "and Alex keeps his undead body");
    }

    @Test
    void aZombiePlayerJoiningReachesDevsClient() {
        // Steve gets his zombie and husk data before placeNewPlayer, so the join itself must carry
        // the state to the client cache. Adding him to spawned hands him to the base class.
        ServerPlayer steve = new ServerPlayer(game.server(), level(), "Steve");
        AfterdeathPlayerData.setZombie(steve, true);
        AfterdeathPlayerData.setUndeadType(steve, "husk");
        spawned.add(steve);
        game.server().getPlayerList().placeNewPlayer(steve);
        game.tick(1);
        assertTrue(ClientPlayerStateCache.isZombie(steve.m_20148_()));
        assertEquals("husk", ClientPlayerStateCache.getUndeadType(steve.m_20148_()));
    }
}
