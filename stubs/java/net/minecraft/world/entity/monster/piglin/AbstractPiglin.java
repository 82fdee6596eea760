// Stand-in for Minecraft's net.minecraft.world.entity.monster.piglin.AbstractPiglin, not that class.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Extends PathfinderMob directly, not Monster as in the game.
 */
public abstract class AbstractPiglin extends PathfinderMob {
    public AbstractPiglin(EntityType<? extends AbstractPiglin> type, Level level) {
        super(type, level);
    }
}
