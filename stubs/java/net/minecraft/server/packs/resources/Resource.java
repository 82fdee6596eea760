// Stand-in for Minecraft's net.minecraft.server.packs.resources.Resource, not that class.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike the game, only a stream opener is kept, with no source pack.
 */
public class Resource {
    @FunctionalInterface
    public interface IoSupplier {
        InputStream get() throws IOException;
    }

    private final IoSupplier streamSupplier;

    public Resource(IoSupplier streamSupplier) {
        this.streamSupplier = streamSupplier;
    }

    public InputStream m_215507_() throws IOException {
        return streamSupplier.get();
    }
}
