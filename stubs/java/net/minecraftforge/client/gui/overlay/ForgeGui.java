// Stand-in for Forge's net.minecraftforge.client.gui.overlay.ForgeGui, not that class.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

// Renders the overlays in order, each between RenderGuiOverlayEvent.Pre and Post.
public class ForgeGui extends Gui {
    static final ResourceLocation GUI_ICONS = new ResourceLocation("minecraft", "textures/gui/icons.png");
    static final ResourceLocation WIDGETS = new ResourceLocation("minecraft", "textures/gui/widgets.png");
    public int leftHeight = 39;
    public int rightHeight = 39;
    private final List<NamedGuiOverlay> overlays = new ArrayList<>();

    public ForgeGui(Minecraft minecraft) {
        super(minecraft);
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) overlays.add(overlay.type());
    }

    // The drawing order, filled by RegisterGuiOverlaysEvent as Forge's GuiOverlayManager is.
    public List<NamedGuiOverlay> overlays() {
        return overlays;
    }

    /**
     * Unlike Forge, no RenderGuiEvent.Pre or Post is posted around the pass, so nothing can cancel
     * the whole HUD; only per-overlay events go out.
     */
    public void render(GuiGraphics graphics, float partialTick) {
        leftHeight = 39;
        rightHeight = 39;
        int width = f_92986_.m_91268_().m_85445_();
        int height = f_92986_.m_91268_().m_85446_();
        for (NamedGuiOverlay overlay : overlays) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(f_92986_.m_91268_(), graphics, overlay))) {
                continue;
            }
            overlay.overlay().render(this, graphics, partialTick, width, height);
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(f_92986_.m_91268_(), graphics, overlay));
        }
    }
}
