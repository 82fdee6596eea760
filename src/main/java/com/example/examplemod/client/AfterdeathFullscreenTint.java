/*
 * Draws a full-screen colour wash that eases toward the FULLSCREEN target tint. The single
 * INSTANCE carries the current RGBA: onClientTick moves it toward the target at the end of each
 * client tick, and render reads it to fill the whole GUI area. Because the channels change only
 * per tick, the wash fades in and out over many ticks rather than switching.
 */
package com.example.examplemod.client;

import com.example.examplemod.ClientConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class AfterdeathFullscreenTint implements IGuiOverlay {
    public static final AfterdeathFullscreenTint INSTANCE = new AfterdeathFullscreenTint();

    private float currentR, currentG, currentB, currentA;

    private AfterdeathFullscreenTint() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // While m_91104_() is true or there is no local player, the channels stay frozen at their
        // last values.
        if (mc.m_91104_() || mc.f_91074_ == null) return;

        AfterdeathTintHelper.Tint target = AfterdeathTintHelper.getTargetTint(mc.f_91074_, AfterdeathTintHelper.TintContext.FULLSCREEN);

        // Only disable tint for Creative and Spectator
        if (ClientConfig.fadeTintCreativeSpectator) {
            // Forcing Tint.NONE as the target makes the wash fade out through the lerp instead of
            // vanishing at once.
            if (mc.f_91074_.m_7500_() || mc.f_91074_.m_5833_()) {
                target = AfterdeathTintHelper.Tint.NONE;
            }
        }

        // Each channel moves 5% of the remaining gap per tick. For example, alpha 0.5 heading to 0
        // becomes 0.475, then 0.45125, and only approaches zero.
        INSTANCE.currentR = lerp(INSTANCE.currentR, target.red(), 0.05f);
        INSTANCE.currentG = lerp(INSTANCE.currentG, target.green(), 0.05f);
        INSTANCE.currentB = lerp(INSTANCE.currentB, target.blue(), 0.05f);
        INSTANCE.currentA = lerp(INSTANCE.currentA, target.alpha(), 0.05f);
    }

    private static float lerp(float current, float target, float speed) {
        return current + (target - current) * speed;
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int width, int height) {
        // Because the lerp never exactly reaches 0, this cutoff stops drawing a near-invisible
        // rectangle indefinitely.
        if (currentA <= 0.01F) return;

        // Truncates to 0-255 and assumes channels stay within 0..1; for example, 0.5 becomes 127.
        int r = (int) (currentR * 255.0F);
        int g = (int) (currentG * 255.0F);
        int b = (int) (currentB * 255.0F);
        int a = (int) (currentA * 255.0F);
        
        // Packs the channels as ARGB with alpha in the top byte.
        int color = (a << 24) | (r << 16) | (g << 8) | b;

        // Blending lets the alpha show through, and the depth test is off only for the fill, then
        // restored.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        
        guiGraphics.m_280509_(0, 0, width, height, color);

        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }
}
