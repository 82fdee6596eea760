// Stand-in for Forge's net.minecraftforge.client.event.RenderBlockScreenEffectEvent, not that class.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class RenderBlockScreenEffectEvent extends Event {
    public enum OverlayType {
        FIRE
    }

    private final Player player;
    private final OverlayType overlayType;

    /**
     * Drops poseStack, which Forge's event stores and returns from getPoseStack.
     */
    public RenderBlockScreenEffectEvent(Player player, PoseStack poseStack, OverlayType overlayType) {
        this.player = player;
        this.overlayType = overlayType;
    }

    public Player getPlayer() {
        return player;
    }

    public OverlayType getOverlayType() {
        return overlayType;
    }
}
