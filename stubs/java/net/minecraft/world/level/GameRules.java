// Stand-in for Minecraft's net.minecraft.world.level.GameRules, not that class.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> f_254725_ = new Key<>("waterSourceConversion", true);

    private final Map<Key<BooleanValue>, Boolean> booleans = new HashMap<>();

    /**
     * Nothing sets rules here, so each keeps its default; the game's rules are settable.
     */
    public boolean m_46207_(Key<BooleanValue> key) {
        return booleans.getOrDefault(key, key.defaultValue);
    }

    public static final class Key<T extends Value> {
        private final String id;
        private final boolean defaultValue;

        Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public abstract static class Value {
    }

    public static class BooleanValue extends Value {
    }
}
