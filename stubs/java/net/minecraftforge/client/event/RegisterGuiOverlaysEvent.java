// Stand-in for Forge's net.minecraftforge.client.event.RegisterGuiOverlaysEvent, not that class.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.IModBusEvent;

// Overlays in drawing order: the first is drawn first (below the rest).
public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {
    private final List<NamedGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(List<NamedGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    /**
     * Unlike Forge, which rejects an id that is already registered, neither register method here
     * checks for duplicates.
     */
    public void registerBelowAll(String id, IGuiOverlay overlay) {
        overlays.add(0, new NamedGuiOverlay(key(id), overlay));
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.add(new NamedGuiOverlay(key(id), overlay));
    }

    private static ResourceLocation key(String id) {
        return new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id);
    }
}
