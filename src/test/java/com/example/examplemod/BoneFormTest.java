/*
 * Starts one HostGame shared by both tests and drives its dev player by commands: bone stages must
 * change the player's size, crouching must scale it, and a cure must restore it. The undead forms'
 * weapons must take no damage only while their infinite-durability option is on.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.HostGame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Jobs 5 and 6: bone-stage size (EntityEvent.Size) and the undead forms' infinite weapon durability (ItemStackMixin).
class BoneFormTest {
    static HostGame game;
    static ServerPlayer dev;

    @BeforeAll
    static void start() {
        game = HostGame.start();
        dev = game.dev();
    }

    private static void assertSize(float width, float height, float eye) {
        assertEquals(width, dev.m_20205_(), 1e-4F);
        assertEquals(height, dev.m_20206_(), 1e-4F);
        assertEquals(eye, dev.m_20188_() - dev.m_20186_(), 1e-4F);
    }

    @Test
    void boneStageSizeFollowsStageAndCure() {
        // Taken before any form change, so the cure can be checked against the plain player's
        // value.
        float playerEye = (float) (dev.m_20188_() - dev.m_20186_());
        game.command("skeleton Dev skeleton");
        assertSize(0.6F, 1.99F, 1.74F);
        dev.setPose(Pose.CROUCHING);
        // Crouching scales height and eye alike by 1.5 / 1.8, so 1.99 becomes about 1.658.
        assertSize(0.6F, 1.99F * 1.5F / 1.8F, 1.74F * 1.5F / 1.8F);
        dev.setPose(Pose.STANDING);
        game.command("skeleton Dev wither_skeleton");
        assertSize(0.7F, 2.4F, 2.1F);
        game.tick(1);
        // After one tick the new height must also show through game.player().
        assertEquals(2.4F, game.player().m_20206_(), 1e-4F);
        game.command("cure Dev");
        assertSize(0.6F, 1.8F, playerEye);
        game.tick(1);
        assertEquals(1.8F, game.player().m_20206_(), 1e-4F);
    }

    /**
     * The option is set after the form command, and one point of damage is applied to a fresh
     * stack; the result is its Damage tag.
     */
    private static int wear(String command, String option, boolean on, Item item) {
        game.command(command);
        Config.setServerOption(option, on ? 1 : 0);
        ItemStack stack = new ItemStack(item);
        stack.m_41622_(1, dev, p -> {});
        return stack.m_41784_().m_128451_("Damage");
    }

    @Test
    void undeadFormWeaponsIgnoreDamageOnlyWithOptionOn() {
        String[][] cases = {{"skeleton Dev wither_skeleton", "witherSkeletonInfiniteSwordDurability"},
                {"skeleton Dev skeleton", "skeletonInfiniteRangedWeaponDurability"}, {"drowned Dev fresh", "drownedTridentInfiniteDurability"}};
        // Each item pairs with the form and option at the same index in cases.
        Item[] items = {Items.f_42383_, Items.f_42411_, Items.f_42713_};
        for (int i = 0; i < cases.length; i++) {
            // The option's value is restored in finally so a failed check does not leave it
            // changed for other tests.
            int saved = Config.getServerOption(cases[i][1]);
            try {
                assertEquals(0, wear(cases[i][0], cases[i][1], true, items[i]), cases[i][1]);
                assertEquals(1, wear(cases[i][0], cases[i][1], false, items[i]), cases[i][1]);
            } finally {
                Config.setServerOption(cases[i][1], saved);
            }
        }
        // Curing at the end returns dev to the plain player form.
        game.command("cure Dev");
    }
}
