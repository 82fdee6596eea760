// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Snowball, not that class.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Never removed on impact, unlike the game's snowball.
 */
public class Snowball extends ThrowableItemProjectile {
    public Snowball(EntityType<? extends Snowball> type, Level level) {
        super(type, level);
    }

    @Override
    protected Item m_7881_() { return Items.f_41852_; }
}
