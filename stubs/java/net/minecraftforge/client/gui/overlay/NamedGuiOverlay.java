// Stand-in for Forge's net.minecraftforge.client.gui.overlay.NamedGuiOverlay, not that class.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {
}
