// Stand-in for Forge's net.minecraftforge.fml.ModList, not that class.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>(Set.of("minecraft", "forge"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    public void addLoaded(String modId) {
        // Forge's ModList has no such method.
        loaded.add(modId);
    }
}
