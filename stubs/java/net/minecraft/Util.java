// Stand-in for Minecraft's net.minecraft.Util, not that class.
package net.minecraft;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Util {
    private Util() {
    }

    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }

    public static OS m_137581_() {
        return OS.CURRENT;
    }

    public enum OS {
        CURRENT;

        public final List<URI> opened = new ArrayList<>();

        /**
         * Only appends the URI to opened; Minecraft's version hands it to the system to open.
         */
        public void m_137648_(URI uri) {
            opened.add(uri);
        }
    }
}
