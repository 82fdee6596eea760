// Stand-in for Forge's net.minecraftforge.event.entity.player.SleepingTimeCheckEvent, not that class.
package net.minecraftforge.event.entity.player;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

@Event.HasResult
public class SleepingTimeCheckEvent extends PlayerEvent {
    /**
     * The sleeping location is dropped, while Forge keeps it for getSleepingLocation.
     */
    public SleepingTimeCheckEvent(Player player, Optional<BlockPos> sleepingLocation) {
        super(player);
    }
}
