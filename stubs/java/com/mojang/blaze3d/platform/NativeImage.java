// Stand-in for Minecraft's com.mojang.blaze3d.platform.NativeImage, not that class.
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;

public class NativeImage implements AutoCloseable {
    private final byte[] data;

    private NativeImage(byte[] data) {
        this.data = data;
    }

    /**
     * Keeps raw bytes; Minecraft's decodes an image.
     */
    public static NativeImage m_85058_(InputStream stream) throws IOException {
        return new NativeImage(stream.readAllBytes());
    }

    @Override
    public void close() {}
}
