// Stand-in for Minecraft's net.minecraft.world.level.StructureManager, not that class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    /**
     * Starts live only in this map, filled by addStart, a method Minecraft's StructureManager does
     * not have.
     */
    private final Map<ResourceKey<Structure>, List<StructureStart>> starts = new HashMap<>();

    public void addStart(ResourceKey<Structure> structure, StructureStart start) {
        starts.computeIfAbsent(structure, k -> new ArrayList<>()).add(start);
    }

    public StructureStart m_220488_(BlockPos pos, ResourceKey<Structure> structure) {
        for (StructureStart start : starts.getOrDefault(structure, List.of())) {
            if (start.contains(pos)) return start;
        }
        return StructureStart.f_73561_;
    }
}
