// Stand-in for Forge's net.minecraftforge.client.event.ClientPlayerNetworkEvent, not that class.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    protected ClientPlayerNetworkEvent() {
    }

    public static class LoggingOut extends ClientPlayerNetworkEvent {
        /**
         * Takes no arguments, while Forge's LoggingOut carries the game mode, player and
         * connection.
         */
        public LoggingOut() {
            super();
        }
    }
}
