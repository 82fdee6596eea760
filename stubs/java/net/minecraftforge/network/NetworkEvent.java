// Stand-in for Forge's net.minecraftforge.network.NetworkEvent, not that class.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private final Executor mainThread;

        public Context(NetworkDirection direction, ServerPlayer sender, Executor mainThread) {
            this.direction = direction;
            this.sender = sender;
            this.mainThread = mainThread;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            return CompletableFuture.runAsync(runnable, mainThread);
        }

        /**
         * Empty in this stub, so the flag is dropped; in Forge it records whether the handler
         * dealt with the packet.
         */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
