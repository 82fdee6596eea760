package com.example.examplemod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import org.junit.jupiter.api.Test;

class HudTest extends GameTestBase {
    @Test
    void explore() {
        for (String c : new String[] {"cure Dev", "infect Dev stage_ii", "zombie Dev fresh", "drowned Dev fresh"}) {
            System.out.println("== " + c + " " + command(c));
            game.tick(25);
            GuiGraphics g = game.minecraft().renderFrame(0, new MultiBufferSource.Recording());
            g.drawn.forEach(d -> System.out.println("  " + d));
        }
        command("cure Dev");
    }
}
