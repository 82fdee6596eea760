// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.AbstractHorse, not that class.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Extends PathfinderMob directly; Minecraft's horse extends Animal.
 */
public abstract class AbstractHorse extends PathfinderMob {
    protected SimpleContainer inventory = new SimpleContainer(2);
    private boolean tamed;
    private boolean saddled;
    private UUID owner;

    public AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    public boolean m_30614_() { return tamed; }

    public void m_30651_(boolean tamed) { this.tamed = tamed; }

    public UUID getOwnerUUID() { return owner; }

    public void m_30586_(UUID owner) { this.owner = owner; }

    public boolean m_6254_() { return saddled; }

    /**
     * The sound source is ignored; Minecraft plays the saddle sound when it is not null.
     */
    public void m_5853_(SoundSource source) {
        inventory.m_6836_(0, new ItemStack(Items.f_42450_));
        m_5757_(inventory);
    }

    public void m_5757_(Container container) {
        this.saddled = !inventory.m_8020_(0).m_41619_();
    }

    public boolean canWearArmor() { return false; }

    public boolean m_6010_(ItemStack stack) { return false; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Tame", tamed);
        if (owner != null) tag.m_128362_("Owner", owner);
        if (!inventory.m_8020_(0).m_41619_()) tag.m_128365_("SaddleItem", inventory.m_8020_(0).m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        tamed = tag.m_128471_("Tame");
        if (tag.m_128403_("Owner")) owner = tag.m_128342_("Owner");
        if (tag.m_128425_("SaddleItem", 10)) inventory.m_6836_(0, ItemStack.m_41712_(tag.m_128469_("SaddleItem")));
        m_5757_(inventory);
    }
}
