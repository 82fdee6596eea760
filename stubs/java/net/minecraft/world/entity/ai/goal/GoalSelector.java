// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector, not that class.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    /**
     * Goals are re-sorted by priority on each add, so they are tried in priority order; Minecraft
     * keeps them in a set in insertion order.
     */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void tick() {
        for (Entry e : goals) {
            if (e.running && !e.goal.m_8045_()) {
                e.running = false;
                e.goal.m_8041_();
            }
        }
        for (Entry e : goals) {
            if (e.running || !e.goal.m_8036_()) continue;
            if (!canTakeFlags(e)) continue;
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : goals) if (e.running) e.goal.m_8037_();
    }

    private boolean canTakeFlags(Entry candidate) {
        for (Entry other : goals) {
            if (other == candidate || !other.running) continue;
            for (Goal.Flag flag : candidate.goal.getFlags()) {
                if (!other.goal.getFlags().contains(flag)) continue;
                if (other.priority <= candidate.priority || !other.goal.isInterruptable()) return false;
                other.running = false;
                other.goal.m_8041_();
            }
        }
        return true;
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
