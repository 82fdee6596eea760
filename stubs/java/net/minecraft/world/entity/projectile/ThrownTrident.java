// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrownTrident, not that class.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    /**
     * Fixed id 8 here; the game assigns ids through defineId.
     */
    private static final EntityDataAccessor<Byte> f_37558_ = new EntityDataAccessor<>(8);

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
        m_20088_().m_135372_(f_37558_, (byte) 0);
    }
}
