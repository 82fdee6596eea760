// Stand-in for Minecraft's net.minecraft.world.entity.animal.frog.Frog, not that class.
package net.minecraft.world.entity.animal.frog;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Extends PathfinderMob directly; Minecraft's frog extends Animal.
 */
public class Frog extends PathfinderMob {
    public Frog(EntityType<? extends Frog> type, Level level) {
        super(type, level);
    }
}
