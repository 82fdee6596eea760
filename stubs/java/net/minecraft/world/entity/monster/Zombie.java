// Stand-in for Minecraft's net.minecraft.world.entity.monster.Zombie, not that class.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Extends PathfinderMob directly; Minecraft's zombie extends Monster.
 */
public class Zombie extends PathfinderMob {
    private int inWaterTime;
    private int conversionTime = -1;
    private boolean canBreakDoors;

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_34328_() {
        return createLivingAttributes()
                .m_22268_(Attributes.f_22279_, 0.23F)
                .m_22268_(Attributes.f_22281_, 3.0D);
    }

    @Override
    public MobType m_6336_() { return MobType.f_21641_; }

    public boolean m_34330_() { return canBreakDoors; }

    protected boolean m_5884_() { return true; }

    public boolean m_34329_() { return conversionTime >= 0; }

    protected void startUnderWaterConversion(int ticks) {
        this.conversionTime = ticks;
    }

    protected boolean convertsInWater() { return true; }

    @Override
    public void m_8119_() {
        if (m_9236_() != null && !m_9236_().f_46443_ && m_6084_()) {
            if (m_34329_()) {
                if (--conversionTime < 0) doUnderWaterConversion();
            } else if (convertsInWater()) {
                if (m_5842_()) {
                    if (++inWaterTime >= 600) startUnderWaterConversion(300);
                } else {
                    inWaterTime = -1;
                }
            }
        }
        super.m_8119_();
    }

    @Override
    public void m_8107_() {
        if (m_6084_() && m_5884_() && m_9236_() != null && !m_9236_().f_46443_ && m_9236_().m_46461_()
                && !m_20069_() && m_9236_().m_45527_(BlockPos.m_274561_(m_20185_(), m_20188_(), m_20189_()))) {
            ItemStack helmet = m_6844_(EquipmentSlot.HEAD);
            // A helmet only blocks the burning here; Minecraft also damages a damageable helmet.
            if (helmet.m_41619_()) m_20254_(8);
        }
        super.m_8107_();
    }

    protected void doUnderWaterConversion() {
        // Copies only position, rotation and baby state; Minecraft converts through convertTo,
        // which also carries over equipment and custom name.
        Drowned drowned = Drowned.TYPE.m_20615_(m_9236_());
        if (drowned == null) return;
        drowned.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), m_146909_());
        drowned.m_6863_(m_6162_());
        m_146870_();
        m_9236_().m_7967_(drowned);
    }
}
