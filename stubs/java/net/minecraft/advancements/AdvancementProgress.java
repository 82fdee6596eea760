// Stand-in for Minecraft's net.minecraft.advancements.AdvancementProgress, not that class.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final Advancement advancement;
    /**
     * Only the names of granted criteria are kept. Minecraft's per-criterion progress also records
     * when each was obtained.
     */
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) {
        this.advancement = advancement;
    }

    public boolean m_8193_() {
        if (advancement.getRequirements().isEmpty()) return false;
        for (List<String> group : advancement.getRequirements()) {
            if (group.stream().noneMatch(done::contains)) return false;
        }
        return true;
    }

    public Iterable<String> m_8219_() {
        List<String> remaining = new ArrayList<>();
        for (String c : advancement.getCriteria().keySet()) {
            if (!done.contains(c)) remaining.add(c);
        }
        return remaining;
    }

    public boolean grantProgress(String criterion) {
        return advancement.getCriteria().containsKey(criterion) && done.add(criterion);
    }
}
