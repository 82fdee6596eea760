// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage, not that class.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    // What save() wrote, by data name; hand the same map to the storage of a restarted level.
    private final Map<String, CompoundTag> saved;

    public DimensionDataStorage(Map<String, CompoundTag> saved) {
        this.saved = saved;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag = saved.get(name);
            data = tag != null ? load.apply(tag.m_6426_()) : create.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /**
     * Writes dirty data into the in-memory map, while Minecraft's storage writes it to files in
     * the data folder.
     */
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (data.m_77764_()) {
                saved.put(name, data.m_7176_(new CompoundTag()));
                data.m_77760_(false);
            }
        });
    }

    public Map<String, CompoundTag> savedTags() {
        return saved;
    }
}
