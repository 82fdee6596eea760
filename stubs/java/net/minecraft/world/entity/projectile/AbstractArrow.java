// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow, not that class.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    public Pickup f_36705_ = Pickup.DISALLOWED;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /**
     * Lacks the game's ALLOWED value.
     */
    public enum Pickup {
        DISALLOWED, CREATIVE_ONLY
    }
}
