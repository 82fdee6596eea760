// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerSleepInBedEvent, not that class.
package net.minecraftforge.event.entity.player;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class PlayerSleepInBedEvent extends PlayerEvent {
    private Player.BedSleepingProblem result;

    /**
     * The position argument is ignored here, while Forge's event stores it for getPos.
     */
    public PlayerSleepInBedEvent(Player player, Optional<BlockPos> pos) {
        super(player);
    }

    public Player.BedSleepingProblem getResultStatus() {
        return result;
    }

    public void setResult(Player.BedSleepingProblem result) {
        this.result = result;
    }
}
