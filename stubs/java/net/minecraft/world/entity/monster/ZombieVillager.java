// Stand-in for Minecraft's net.minecraft.world.entity.monster.ZombieVillager, not that class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.level.Level;

public class ZombieVillager extends Zombie {
    public ZombieVillager(EntityType<? extends ZombieVillager> type, Level level) {
        super(type, level);
    }

    /**
     * Discards the data in this stub; Minecraft stores it on the zombie villager.
     */
    public void m_34375_(VillagerData data) { }
}
