// Stand-in for Minecraft's net.minecraft.world.entity.monster.ZombifiedPiglin, not that class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Inherits water conversion in this stub; Minecraft's zombified piglin never converts.
 */
public class ZombifiedPiglin extends Zombie {
    public ZombifiedPiglin(EntityType<? extends ZombifiedPiglin> type, Level level) {
        super(type, level);
    }
}
