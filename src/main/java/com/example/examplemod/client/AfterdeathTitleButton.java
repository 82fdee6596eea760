/*
 * A 20 by 20 button with an empty label that paints a 16 by 16 heart texture on top of the normal
 * button background.
 */
package com.example.examplemod.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class AfterdeathTitleButton extends Button {
    private static final ResourceLocation HEART =
            new ResourceLocation("afterdeath", "textures/item/heart_of_life.png");

    public AfterdeathTitleButton(int x, int y, Button.OnPress onPress) {
        super(x, y, 20, 20, Component.m_237119_(), onPress, f_252438_);
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first so the icon lands on top of it.
        super.m_87963_(graphics, mouseX, mouseY, partialTick);
        // The 2-pixel inset centres the icon: 2 + 16 + 2 = 20.
        graphics.m_280163_(HEART, this.m_252754_() + 2, this.m_252907_() + 2, 0.0f, 0.0f, 16, 16, 16, 16);
    }
}
