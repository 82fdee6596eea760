// Stand-in for Minecraft's net.minecraft.world.entity.ai.Brain, not that class.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Map<MemoryModuleType<?>, Long> expiries = new HashMap<>();

    public <U> void m_21882_(MemoryModuleType<U> type, U value, long ticks) {
        memories.put(type, value);
        expiries.put(type, ticks);
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        return Optional.ofNullable((U) memories.get(type));
    }

    /**
     * This only counts down memory expiries, whereas Minecraft's Brain tick also runs sensors and
     * behaviours.
     */
    public void tick() {
        Iterator<Map.Entry<MemoryModuleType<?>, Long>> it = expiries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<MemoryModuleType<?>, Long> e = it.next();
            long left = e.getValue() - 1;
            if (left <= 0) {
                memories.remove(e.getKey());
                it.remove();
            } else {
                e.setValue(left);
            }
        }
    }
}
