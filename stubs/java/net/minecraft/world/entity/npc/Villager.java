// Stand-in for Minecraft's net.minecraft.world.entity.npc.Villager, not that class.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    /**
     * Fixed string data that never changes, unlike the game's typed, synced data.
     */
    private VillagerData villagerData = new VillagerData("plains", "none", 1);

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData m_7141_() { return villagerData; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_() != null && !m_9236_().f_46443_) m_6274_().tick();
    }
}
