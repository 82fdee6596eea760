// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData, not that class.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private final Map<Integer, Object> values = new HashMap<>();

    /**
     * Overwrites a repeated id; Minecraft's define throws on a duplicate.
     */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        values.put(key.m_135015_(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return (T) values.get(key.m_135015_());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        values.put(key.m_135015_(), value);
    }
}
