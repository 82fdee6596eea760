// Stand-in for Forge's net.minecraftforge.event.server.ServerLifecycleEvent, not that class.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerLifecycleEvent extends Event {
    /**
     * Carries no server, unlike Forge's, which has getServer.
     */
    public ServerLifecycleEvent() {
    }
}
