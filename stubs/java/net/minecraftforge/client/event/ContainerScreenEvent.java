// Stand-in for Forge's net.minecraftforge.client.event.ContainerScreenEvent, not that class.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.eventbus.api.Event;

public abstract class ContainerScreenEvent extends Event {
    private final AbstractContainerScreen<?> containerScreen;

    protected ContainerScreenEvent(AbstractContainerScreen<?> containerScreen) {
        this.containerScreen = containerScreen;
    }

    public AbstractContainerScreen<?> getContainerScreen() {
        return containerScreen;
    }

    public abstract static class Render extends ContainerScreenEvent {
        private final GuiGraphics guiGraphics;

        protected Render(AbstractContainerScreen<?> screen, GuiGraphics guiGraphics) {
            super(screen);
            this.guiGraphics = guiGraphics;
        }

        public GuiGraphics getGuiGraphics() {
            return guiGraphics;
        }

        public static class Foreground extends Render {
            /**
             * Takes no mouse position, while Forge's Foreground event also carries mouseX and
             * mouseY.
             */
            public Foreground(AbstractContainerScreen<?> screen, GuiGraphics guiGraphics) {
                super(screen, guiGraphics);
            }
        }
    }
}
