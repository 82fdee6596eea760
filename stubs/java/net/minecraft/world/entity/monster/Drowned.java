// Stand-in for Minecraft's net.minecraft.world.entity.monster.Drowned, not that class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public class Drowned extends Zombie {
    static final EntityType<Drowned> TYPE = EntityType.Builder.<Drowned>m_20704_(Drowned::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("drowned");

    public Drowned(EntityType<? extends Drowned> type, Level level) {
        super(type, level);
    }

    @Override
    protected boolean convertsInWater() { return false; }
}
