// Stand-in for Forge's net.minecraftforge.client.event.MovementInputUpdateEvent, not that class.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MovementInputUpdateEvent extends PlayerEvent {
    /**
     * Lacks Forge's getInput() movement input.
     */
    public MovementInputUpdateEvent(Player player) {
        super(player);
    }
}
