// Stand-in for Minecraft's net.minecraft.world.item.TieredItem, not that class.
package net.minecraft.world.item;

public class TieredItem extends Item {
    protected final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.maxDamage == 0 ? properties.m_41503_(tier.m_6609_()) : properties);
        this.tier = tier;
    }

    public Tier m_43314_() {
        return tier;
    }

    @Override
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) {
        return tier.m_6282_().test(repair) || super.m_6832_(toRepair, repair);
    }
}
