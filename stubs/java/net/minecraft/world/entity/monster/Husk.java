// Stand-in for Minecraft's net.minecraft.world.entity.monster.Husk, not that class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Converts to Drowned in this stub; Minecraft's husk becomes a zombie.
 */
public class Husk extends Zombie {
    public Husk(EntityType<? extends Husk> type, Level level) {
        super(type, level);
    }

    @Override
    protected boolean m_5884_() { return false; }
}
