// Stand-in for Forge's net.minecraftforge.event.server.ServerAboutToStartEvent, not that class.
package net.minecraftforge.event.server;


public class ServerAboutToStartEvent extends ServerLifecycleEvent {
    public ServerAboutToStartEvent() {
        super();
    }
}
