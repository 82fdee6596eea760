// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen, not that class.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    public static final ResourceLocation f_279548_ = new ResourceLocation("minecraft", "textures/gui/options_background.png");
    protected final Component f_96539_;
    private final List<GuiEventListener> children = new ArrayList<>();
    protected final List<Renderable> f_169369_ = new ArrayList<>();
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    // Sets the size, rebuilds the widgets and fires Forge's init events around init().
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Pre(this, children, this::addEventWidget, this::m_169411_))) {
            m_169413_();
            m_7856_();
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children, this::addEventWidget, this::m_169411_));
        }
    }

    private void addEventWidget(GuiEventListener listener) {
        if (listener instanceof Renderable renderable) f_169369_.add(renderable);
        children.add(listener);
    }

    protected void m_7856_() {
    }

    public void m_86600_() {
    }

    public void m_7861_() {
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public boolean m_6913_() {
        return true;
    }

    @Override
    public List<? extends GuiEventListener> m_6702_() {
        return children;
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        f_169369_.add(widget);
        return m_7787_(widget);
    }

    protected <T extends GuiEventListener & NarratableEntry> T m_7787_(T listener) {
        children.add(listener);
        return listener;
    }

    protected void m_169411_(GuiEventListener listener) {
        if (listener instanceof Renderable) f_169369_.remove(listener);
        children.remove(listener);
    }

    protected void m_169413_() {
        f_169369_.clear();
        children.clear();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        // Apart from the close check, the stub passes keys straight to the focused child, without
        // the keyboard focus navigation Minecraft's screen performs.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : f_169369_) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void m_280039_(GuiGraphics graphics) {
        // The stub blits the background at full brightness, where Minecraft darkens it with a
        // color tint while drawing.
        graphics.m_280163_(f_279548_, 0, 0, 0.0f, 0.0f, f_96543_, f_96544_, 32, 32);
    }

    public static boolean m_96638_() {
        return Minecraft.m_91087_().m_91268_().isKeyDown(340) || Minecraft.m_91087_().m_91268_().isKeyDown(344);
    }

    public static boolean m_96637_() {
        return Minecraft.m_91087_().m_91268_().isKeyDown(341) || Minecraft.m_91087_().m_91268_().isKeyDown(345);
    }
}
