// Stand-in for Minecraft's net.minecraft.advancements.Advancement, not that class.
package net.minecraft.advancements;

import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final Map<String, Criterion> criteria;
    /**
     * Minecraft keeps requirements as a String[][] and also holds a parent, display and rewards;
     * here each group is a list, and those others are absent.
     */
    private final List<List<String>> requirements;

    public Advancement(ResourceLocation id, Map<String, Criterion> criteria, List<List<String>> requirements) {
        this.id = id;
        this.criteria = criteria;
        this.requirements = requirements;
    }

    public ResourceLocation getId() {
        return id;
    }

    public Map<String, Criterion> getCriteria() {
        return criteria;
    }

    public List<List<String>> getRequirements() {
        return requirements;
    }

    @Override
    public String toString() {
        return "Advancement[" + id + "]";
    }
}
