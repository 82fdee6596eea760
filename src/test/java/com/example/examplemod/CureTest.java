/*
 * Exercises each cure path by making Dev a zombie or a bone stage with commands, then eating,
 * throwing or offering items and checking AfterdeathPlayerData after each step. becomeZombie
 * strips all effects after the command, so each case starts with only the effect that its weak
 * flag asks for. Holy water and offered items come from a second player, Alex, through
 * throwHolyWater and offer. Server options are changed in the middle of tests with the inherited
 * option helper.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.ClientPlayerStateCache;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

// Job 8: the ritual cure, the forced cure (holy water stun, golden apple), surgery for bone stages, cure by killing a player.
class CureTest extends PlayerStateTestBase {
    private static boolean zombie() {
        return AfterdeathPlayerData.isZombie(dev());
    }

    private static void becomeZombie(String command, boolean weak) {
        command(command);
        // Effects that the command may apply are removed, so only the weak flag decides whether
        // f_19613_ is present; 2400 ticks outlast each test's steps.
        dev().removeAllEffects();
        if (weak) dev().m_7292_(new MobEffectInstance(MobEffects.f_19613_, 2400, 0));
    }

    private static ItemStack heart() {
        return new ItemStack(ExampleMod.HEART_OF_LIFE.get());
    }

    private static ItemStack apple() {
        return new ItemStack(Items.f_42436_);
    }

    @Test
    void weaknessGoldenAppleAndHeartOfLifeCureDev() {
        becomeZombie("/zombie Dev fresh", true);
        eat(apple());
        assertTrue(zombie(), "the apple only prepares the cure");
        eat(heart());
        assertFalse(zombie());
        assertTrue(dev().m_21023_(MobEffects.f_19610_), "blinded by the cure");
        assertFalse(dev().m_21023_(ExampleMod.FRESH_ZOMBIE.get()));
        // The client cache sees the cure only after a tick.
        game.tick(1);
        assertFalse(ClientPlayerStateCache.isZombie(dev().m_20148_()));
    }

    @Test
    void theRitualRefusesMissingStepsAndFollowsItsOptions() {
        becomeZombie("/zombie Dev fresh", false);
        eat(apple());
        eat(heart());
        // Without the weak flag, even the apple followed by the heart leaves Dev a zombie.
        assertTrue(zombie(), "no weakness");
        becomeZombie("/zombie Dev fresh", true);
        eat(heart());
        assertTrue(zombie(), "no golden apple first");
        // With a one-second preparation window, the heart eaten right after the apple is refused.
        option("curePreparationWindowSeconds", 1);
        eat(apple());
        eat(heart());
        assertTrue(zombie(), "the apple's window has passed");

        option("requireGoldenAppleForCure", 0);
        eat(heart());
        // Dev still has f_19613_ from the second becomeZombie, so only the heart was missing
        // before.
        assertFalse(zombie(), "the heart alone when the apple is not required");
        option("requireGoldenAppleForCure", 1);
        option("requireHeartOfLifeForCure", 0);
        becomeZombie("/zombie Dev fresh", true);
        eat(apple());
        assertFalse(zombie(), "the apple alone when the heart is not required");

        // requireHeartOfLifeForCure is still 0, so from here on neither item is required and the
        // cure can happen on a plain tick.
        option("requireGoldenAppleForCure", 0);
        becomeZombie("/zombie Dev fresh", false);
        game.tick(1);
        assertTrue(zombie(), "no passive cure without weakness");
        dev().m_7292_(new MobEffectInstance(MobEffects.f_19613_, 2400, 0));
        option("enableRitualCure", 0);
        // While enableRitualCure is 0 the tick does not cure; setting it back to 1 lets the next
        // tick cure Dev.
        game.tick(1);
        assertTrue(zombie(), "ritual cure off");
        option("enableRitualCure", 1);
        game.tick(1);
        assertFalse(zombie(), "weakness alone when neither item is required");
    }

    // Alex, a step away and facing Dev, throws a holy water at him.
    private static void throwHolyWater(ServerPlayer alex) {
        alex.m_7678_(dev().m_20185_() + 1.0D, dev().m_20186_(), dev().m_20189_(), 90.0F, 0.0F);
        alex.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.HOLY_WATER.get()));
        // The use-item packet goes through Alex's connection as if sent by a client; two ticks
        // give the flask time to reach Dev before the checks.
        alex.f_8906_.receive(new ServerboundUseItemPacket(InteractionHand.MAIN_HAND));
        game.tick(2);
    }

    /**
     * The caller keeps the stack object, so it can later check that the offer used it up.
     */
    private static void offer(ServerPlayer alex, ItemStack stack) {
        alex.m_21008_(InteractionHand.MAIN_HAND, stack);
        alex.interactOn(dev(), InteractionHand.MAIN_HAND);
    }

    @Test
    void holyWaterStunsAndAGoldenAppleThenCures() {
        ServerPlayer alex = otherPlayer("Alex");
        becomeZombie("/zombie Dev rotting", false);
        offer(alex, apple());
        // Without a stun first, offering the apple does nothing.
        assertTrue(zombie(), "not stunned");
        throwHolyWater(alex);
        assertTrue(dev().m_21223_() < dev().m_21233_(), "the holy water hurts");
        assertTrue(dev().m_21023_(MobEffects.f_19597_));
        command("/zombie Alex fresh");
        offer(alex, apple());
        // The forced cure needs a living operator; Alex is cured again before the next offer.
        assertTrue(zombie(), "a zombie cannot operate");
        command("/cure Alex");
        ItemStack apple = apple();
        offer(alex, apple);
        assertFalse(zombie());
        assertTrue(apple.m_41619_(), "the apple is used up");
        assertTrue(dev().m_21023_(MobEffects.f_19605_));

        // With a 20-tick stun, the 2 ticks of the throw plus the 25 waited put the offer after the
        // stun has ended.
        option("holyWaterStunDurationZombie", 20);
        becomeZombie("/zombie Dev fresh", false);
        throwHolyWater(alex);
        game.tick(25);
        offer(alex, apple());
        assertTrue(zombie(), "the stun has worn off");
        option("enableForcedCure", 0);
        // With enableForcedCure at 0 this throw gives no stun, so the apple is still refused after
        // the option is switched back on.
        throwHolyWater(alex);
        option("enableForcedCure", 1);
        offer(alex, apple());
        assertTrue(zombie(), "no stun with the forced cure off");
    }

    @Test
    void rottenFleshSurgeryTurnsBoneStagesBackToCurableZombies() {
        ServerPlayer alex = otherPlayer("Alex");
        // Each pair is a bone stage and the undead type that the surgery turns it back into.
        String[][] cases = {{"skeleton", "zombie"}, {"bogged", "drowned"}, {"parched", "husk"}, {"wither_skeleton", "zombie"}};
        for (String[] c : cases) {
            becomeZombie("/skeleton Dev " + c[0], false);
            throwHolyWater(alex);
            offer(alex, apple());
            assertTrue(zombie(), c[0] + " refuses the apple");
            ItemStack flesh = new ItemStack(Items.f_42583_, 24);
            // Each offer takes one flesh: 23 offers leave 1 of 24 and a count of 23, still a bone
            // stage; the 24th empties the stack and ends the surgery.
            for (int i = 0; i < 23; i++) offer(alex, flesh);
            assertEquals(23, AfterdeathPlayerData.getSurgeryRottenFleshCount(dev()));
            assertTrue(AfterdeathStage.isBoneStage(dev()), c[0]);
            offer(alex, flesh);
            assertTrue(flesh.m_41619_());
            assertFalse(AfterdeathStage.isBoneStage(dev()), c[0]);
            assertEquals(c[1], AfterdeathPlayerData.getUndeadType(dev()), c[0]);
            // The reverted zombie starts again at age 0.
            assertEquals(0L, AfterdeathPlayerData.getZombieAgeTicks(dev()));
        }
        // Dev is now a zombie from the last case and still stunned by the surgery, so the apple
        // cures him.
        offer(alex, apple());
        assertFalse(zombie(), "the surgery's stun lets the apple cure");

        becomeZombie("/skeleton Dev skeleton", false);
        throwHolyWater(alex);
        offer(alex, new ItemStack(Items.f_42583_));
        // After one flesh the count stays 1 for 39 ticks and drops to 0 on the 40th tick.
        game.tick(39);
        assertEquals(1, AfterdeathPlayerData.getSurgeryRottenFleshCount(dev()));
        game.tick(1);
        assertEquals(0, AfterdeathPlayerData.getSurgeryRottenFleshCount(dev()), "progress fades after 40 idle ticks");
    }

    /**
     * Alex is made living, left with 1 health and given no invulnerability, so one hit from Dev
     * kills him; the result is true when Dev is still a zombie.
     */
    private static boolean devKills(ServerPlayer alex) {
        command("/cure Alex");
        alex.m_21153_(1.0F);
        alex.invulnerableTime = 0;
        dev().attack(alex);
        return zombie();
    }

    @Test
    void killingALivingPlayerCuresTheZombieKiller() {
        ServerPlayer alex = otherPlayer("Alex");
        option("bodyStealCooldownSeconds", 0);
        becomeZombie("/zombie Dev fresh", false);
        assertFalse(devKills(alex));
        // The kill cures Dev, who comes back infected at 50 rather than clean.
        assertEquals(50, AfterdeathPlayerData.getInfection(dev()));
        assertTrue(AfterdeathPlayerData.isZombie(alex), "the victim becomes a zombie");

        option("stealBodyInPvp", 0);
        becomeZombie("/zombie Dev fresh", false);
        // With stealBodyInPvp at 0, and then with enableCureByKillingPlayer at 0, the kill leaves
        // Dev a zombie.
        assertTrue(devKills(alex));
        option("stealBodyInPvp", 1);
        option("enableCureByKillingPlayer", 0);
        assertTrue(devKills(alex));
        option("enableCureByKillingPlayer", 1);
        command("/zombie Alex fresh");
        alex.m_21153_(1.0F);
        alex.invulnerableTime = 0;
        dev().attack(alex);
        assertTrue(zombie(), "killing a zombie player cures nobody");
    }
}
