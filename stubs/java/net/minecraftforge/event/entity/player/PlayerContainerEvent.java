// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerContainerEvent, not that class.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerContainerEvent extends PlayerEvent {
    /**
     * Holds no container menu, unlike Forge's event with getContainer.
     */
    public PlayerContainerEvent(Player player) {
        super(player);
    }

    public static class Open extends PlayerContainerEvent {
        public Open(Player player) {
            super(player);
        }
    }

    public static class Close extends PlayerContainerEvent {
        public Close(Player player) {
            super(player);
        }
    }
}
