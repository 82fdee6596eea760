// Stand-in for Minecraft's net.minecraft.world.entity.monster.hoglin.Hoglin, not that class.
package net.minecraft.world.entity.monster.hoglin;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Extends PathfinderMob directly, not Animal as in the game.
 */
public class Hoglin extends PathfinderMob {
    public Hoglin(EntityType<? extends Hoglin> type, Level level) {
        super(type, level);
    }
}
