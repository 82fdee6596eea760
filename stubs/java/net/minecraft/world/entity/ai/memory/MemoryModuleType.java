// Stand-in for Minecraft's net.minecraft.world.entity.ai.memory.MemoryModuleType, not that class.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.LivingEntity;

public class MemoryModuleType<U> {
    /**
     * Created directly here; Minecraft registers each type in its registry.
     */
    public static final MemoryModuleType<LivingEntity> f_26323_ = new MemoryModuleType<>("nearest_hostile");

    private final String name;

    private MemoryModuleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
