// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer, not that class.
package net.minecraft.client.renderer;

public class GameRenderer {
    public final ItemInHandRenderer f_109055_;

    public GameRenderer(ItemInHandRenderer itemInHandRenderer) {
        this.f_109055_ = itemInHandRenderer;
    }
}
