// Stand-in for Forge's net.minecraftforge.client.gui.overlay.VanillaGuiOverlay, not that class.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * Only five overlays, each drawing one fixed icon without Forge's checks such as game mode;
 * Forge's enum has many more.
 */
public enum VanillaGuiOverlay {
    HOTBAR("hotbar", (gui, g, pt, w, h) -> g.m_280218_(ForgeGui.WIDGETS, w / 2 - 91, h - 22, 0, 0, 182, 22)),
    PLAYER_HEALTH("player_health", (gui, g, pt, w, h) -> {
        g.m_280218_(ForgeGui.GUI_ICONS, w / 2 - 91, h - gui.leftHeight, 16, 0, 9, 9);
        gui.leftHeight += 10;
    }),
    ARMOR_LEVEL("armor_level", (gui, g, pt, w, h) -> {
        g.m_280218_(ForgeGui.GUI_ICONS, w / 2 - 91, h - gui.leftHeight, 16, 9, 9, 9);
        gui.leftHeight += 10;
    }),
    FOOD_LEVEL("food_level", (gui, g, pt, w, h) -> {
        g.m_280218_(ForgeGui.GUI_ICONS, w / 2 + 82, h - gui.rightHeight, 16, 27, 9, 9);
        gui.rightHeight += 10;
    }),
    AIR_LEVEL("air_level", (gui, g, pt, w, h) -> {
        g.m_280218_(ForgeGui.GUI_ICONS, w / 2 + 82, h - gui.rightHeight, 16, 18, 9, 9);
        gui.rightHeight += 10;
    });

    private final ResourceLocation id;
    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id, IGuiOverlay overlay) {
        this.id = new ResourceLocation("minecraft", id);
        this.type = new NamedGuiOverlay(this.id, overlay);
    }

    public ResourceLocation id() {
        return id;
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
