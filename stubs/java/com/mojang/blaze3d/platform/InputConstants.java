// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants, not that class.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public static final class Key {
        private final int value;

        /**
         * Built from a code alone here; the game's Key also carries a name and type.
         */
        public Key(int value) {
            this.value = value;
        }

        public int m_84873_() {
            return value;
        }
    }
}
