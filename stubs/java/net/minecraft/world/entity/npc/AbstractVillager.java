// Stand-in for Minecraft's net.minecraft.world.entity.npc.AbstractVillager, not that class.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Extends PathfinderMob directly, not AgeableMob as in the game.
 */
public abstract class AbstractVillager extends PathfinderMob {
    public AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }
}
