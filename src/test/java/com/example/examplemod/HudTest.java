/*
 * Renders client frames into a recording GuiGraphics and checks the HUD by the draw calls it
 * captured, matched by kind, by the UV at the end of their description, and by position, size and
 * colour. Each test moves Dev into a stage or form with commands and setAge, ticks so the state
 * reaches the client, renders a frame with frame() and asserts which blits, texts, fills and
 * sounds appear. night() and reset() both call cleanup, and dayTime carries the world's time from
 * before a test to its reset.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Job 23: the HUD overlays, drawn through the host's ForgeGui into a recording GuiGraphics.
class HudTest extends GameTestBase {
    /**
     * Only a fill covering exactly W by H, 427 by 240, counts as the full-screen tint in tint();
     * the smaller stage-bar fills never match.
     */
    static final int W = 427, H = 240;

    /**
     * Each call renders into a new MultiBufferSource.Recording with 0 as the first argument;
     * assertions read the drawn list of the GuiGraphics it returns.
     */
    static GuiGraphics frame() {
        return game.minecraft().renderFrame(0, new MultiBufferSource.Recording());
    }

    static List<Drawn> blits(GuiGraphics g, String uv) {
        return g.drawn.stream().filter(d -> d.kind().equals("blit") && d.what().endsWith("@" + uv)).toList();
    }

    static List<String> texts(GuiGraphics g) {
        return g.drawn.stream().filter(d -> d.kind().equals("text")).map(Drawn::what).toList();
    }

    static Drawn tint(GuiGraphics g) {
        return g.drawn.stream().filter(d -> d.kind().equals("fill") && d.width() == W && d.height() == H).findFirst().orElse(null);
    }

    /**
     * Channels are checked alpha first: channel i is argb shifted right by 24 - 8i and masked to 8
     * bits, while each float is scaled by 255 and truncated, and a delta of 2 absorbs rounding.
     * Example: a = 0.3F gives 76 (76.5 truncated), so the alpha byte may be 74 to 78.
     */
    static void assertColour(float r, float g, float b, float a, int argb) {
        int[] expected = {(int) (a * 255), (int) (r * 255), (int) (g * 255), (int) (b * 255)};
        for (int i = 0; i < 4; i++) assertEquals(expected[i], argb >>> (24 - 8 * i) & 255, 2, "channel " + i + " of " + Integer.toHexString(argb));
    }

    // The stage bar's fill is the fill drawn 1 px inside the 80 px bar, after the label.
    static void assertBar(GuiGraphics g, String label, String percent, int fillWidth, int rgb) {
        List<String> texts = texts(g);
        assertEquals(List.of(label, percent), texts.subList(0, 2));
        Drawn name = g.drawn.stream().filter(d -> d.what().equals(label)).findFirst().orElseThrow();
        assertEquals(rgb, name.color());
        // The bar starts 4 px right of the label's end; its fill sits at barX + 1 and 2 px below
        // the label's top, and must be opaque, the rgb with 0xFF in the alpha byte. In the checks
        // below, a width of 39 goes with 50% and 20 with 25%.
        int barX = name.x() + name.width() + 4;
        assertTrue(g.drawn.stream().anyMatch(d -> d.kind().equals("fill") && d.x() == barX + 1 && d.y() == name.y() + 2
                && d.width() == fillWidth && d.color() == (0xFF000000 | rgb)), "fill " + fillWidth + " in " + g.drawn);
    }

    static void setAge(long ticks) {
        // Setting the age on the server is not enough for the HUD: the sync and the single tick
        // carry it to the client before the next frame is drawn.
        AfterdeathPlayerData.setZombieAgeTicks(dev(), ticks);
        AfterdeathNetwork.syncStateToTrackingAndSelf(dev());
        game.tick(1);
    }

    long dayTime;

    // Night, so the undead forms don't burn; full health and food, as the heart and food counts assume.
    @BeforeEach
    void night() {
        // Running cleanup before each test as well as after it means every test starts cured and
        // with default client config, whatever ran before.
        cleanup();
        dayTime = game.server().m_129783_().m_46468_();
        game.server().m_129783_().setDayTime(18000);
        for (var player : List.of(dev(), game.player())) {
            player.m_21153_(player.m_21233_());
            player.m_36324_().m_38705_(20);
        }
    }

    @AfterEach
    void reset() {
        cleanup();
        game.server().m_129783_().setDayTime(dayTime);
    }

    static void cleanup() {
        command("cure Dev");
        ClientConfig.resetDefaults();
        game.player().m_150110_().f_35937_ = false;
        game.player().m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        game.player().m_20095_();
    }

    @Test
    void overlaysDrawTheInfectedZombieAndDrownedStates() {
        game.tick(70);
        GuiGraphics g = frame();
        assertTrue(texts(g).isEmpty() && g.drawn.stream().noneMatch(d -> d.kind().equals("fill")), "healthy: " + g.drawn);
        assertEquals(1, blits(g, "16,0").size());
        assertTrue(blits(g, "88,0").isEmpty() && blits(g, "88,27").isEmpty());

        // Infection 25 is half of stage I's 1..49 range; the tint closes in on the infection green.
        // Keep the 150 ticks clear of the every-600-ticks infection growth.
        if (600 - dev().f_19797_ % 600 <= 150) game.tick(600 - dev().f_19797_ % 600);
        // The tick before this jumps to the next multiple of 600 when 150 or fewer ticks remain:
        // at a counter of 1050, 1050 % 600 is 450, 150 remain, so it ticks 150 and the next growth
        // is then 600 ticks away.
        command("infect Dev stage_i");
        game.tick(150);
        g = frame();
        // 0x33F233 is the green the tint checks as floats: 0.2 * 255 = 51 = 0x33 and 0.95 * 255 =
        // 242.25, truncated to 242 = 0xF2.
        assertBar(g, "Infection: Stage I", "50.0%", 39, 0x33F233);
        assertColour(0.2F, 0.95F, 0.2F, 0.3F, tint(g).color());
        assertTrue(blits(g, "88,0").isEmpty() && blits(g, "88,27").isEmpty(), "vanilla hearts and food below 50");

        // A fresh zombie halfway through its fresh stage: poisoned hearts, rotten food, the one-slot hotbar.
        command("zombie Dev fresh");
        // A second is 20 ticks, so fresh seconds * 10 is half the fresh stage: for a 600-second
        // stage, 6000 of 12000 ticks, hence the 50.0% label.
        setAge(Config.zombieFreshStageSeconds * 10L);
        g = frame();
        assertBar(g, "Fresh Zombie", "50.0%", 39, 0x33F233);
        assertEquals(10, blits(g, "88,0").size());
        assertEquals(10, blits(g, "88,27").size());
        assertEquals(1, blits(g, "24,22").size(), "offhand slot");
        assertEquals(1, blits(g, "160,0").size());
        assertTrue(blits(g, "0,0").isEmpty(), "vanilla hotbar replaced");

        // A drowned a quarter into its rotting stage: its own colours, no air bar.
        command("drowned Dev rotting");
        game.tick(150);
        // The whole fresh stage (fresh seconds * 20) plus a quarter of the rotting span (its
        // length in seconds * 20 / 4 = * 5). With fresh 600 and rotting 1800 seconds: 12000 + 6000
        // = 18000 ticks, a quarter of the way from 12000 to 36000.
        setAge(Config.zombieFreshStageSeconds * 20L + (Config.zombieRottingStageSeconds - Config.zombieFreshStageSeconds) * 5L);
        g = frame();
        assertBar(g, "Rotting Drowned", "25.0%", 20, 0x83E9BB);
        // Truncated, 0.514, 0.914 and 0.737 times 255 give 131, 233 and 187, the bytes 0x83, 0xE9
        // and 0xBB of the bar colour checked above.
        assertColour(0.514F, 0.914F, 0.737F, 0.3F, tint(g).color());
        assertTrue(blits(g, "16,18").isEmpty() && blits(g, "25,18").isEmpty(), "drowned breathe: no air bar");
    }

    @Test
    void overlayRulesFollowThresholdsConfigAndForm() {
        Level level = game.player().m_9236_();
        if (600 - dev().f_19797_ % 600 <= 130) game.tick(600 - dev().f_19797_ % 600); // clear of the infection growth
        command("infect Dev stage_i");
        // Each stage reads its sounds from a freshly cleared list; before stays 0, so the sublist
        // is everything recorded since the clear.
        level.sounds.clear();
        int before = 0;
        game.tick(80);
        assertTrue(level.sounds.subList(before, level.sounds.size()).stream().noneMatch(s -> s.sound() == SoundEvents.f_215762_), "no heartbeat at 25");

        command("infect Dev stage_ii");
        level.sounds.clear();
        before = 0;
        game.tick(40);
        // Only f_215762_ events count; over 40 ticks at stage II exactly one must play, at volume
        // 0.15 and pitch 0.9 to within 1e-4.
        List<Level.SoundRecord> beats = level.sounds.subList(before, level.sounds.size()).stream().filter(s -> s.sound() == SoundEvents.f_215762_).toList();
        assertEquals(1, beats.size());
        assertEquals(0.15F, beats.get(0).volume(), 1e-4F);
        assertEquals(0.9F, beats.get(0).pitch(), 1e-4F);
        GuiGraphics g = frame();
        assertEquals(10, blits(g, "88,27").size(), "rotten food from 50");
        assertTrue(blits(g, "88,0").isEmpty(), "vanilla hearts below 75");
        // 150 is the value the message calls half, giving five 16,18 blits and no 25,18 blit; the
        // value is set back from m_6062_() so later frames are unaffected.
        game.player().m_20301_(150);
        g = frame();
        assertEquals(5, blits(g, "16,18").size(), "the mod's air bar: half air, five bubbles");
        assertTrue(blits(g, "25,18").isEmpty());
        game.player().m_20301_(game.player().m_6062_());

        command("infect Dev stage_iii");
        game.tick(1);
        assertEquals(10, blits(frame(), "88,0").size(), "poisoned hearts from 75");
        ClientConfig.setShowPoisonedHearts(false);
        ClientConfig.setShowCustomFoodBar(false);
        ClientConfig.setShowHudStateIndicators(false);
        g = frame();
        assertTrue(blits(g, "88,0").isEmpty() && blits(g, "88,27").isEmpty() && texts(g).isEmpty(), "switched off: " + g.drawn);
        ClientConfig.resetDefaults();
        game.player().m_150110_().f_35937_ = true;
        // Text vanishes in the very next frame, while the tint is only expected gone after 70
        // ticks of fading.
        assertTrue(texts(frame()).isEmpty(), "no stage bar in creative");
        game.tick(70);
        assertEquals(null, tint(frame()), "the tint fades out in creative");
        game.player().m_150110_().f_35937_ = false;

        // Bone stages have no food bar; a wither skeleton sees no fire overlay, a living player does.
        command("skeleton Dev wither_skeleton");
        game.tick(1);
        // The same call is made under the wither skeleton form and again after the cure, so the
        // two frames differ only in the form.
        game.player().m_20254_(5);
        g = frame();
        assertTrue(blits(g, "16,27").isEmpty() && blits(g, "88,27").isEmpty(), "no food bar");
        assertTrue(g.drawn.stream().noneMatch(d -> d.what().contains("fire")));
        command("cure Dev");
        game.tick(1);
        game.player().m_20254_(5);
        assertTrue(frame().drawn.stream().anyMatch(d -> d.what().contains("fire")));

        // A sack on a living player: the twelve-slot hotbar.
        game.player().m_20095_();
        game.player().m_8061_(EquipmentSlot.CHEST, new ItemStack(ExampleMod.SACK.get()));
        g = frame();
        assertEquals(11, blits(g, "0,0").size());
        assertEquals(1, blits(g, "160,0").size());
    }
}
