// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity, not that class.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = stack;
    }

    public ItemStack m_32055_() { return item; }

    public void m_32045_(ItemStack stack) { this.item = stack; }

    public void playerTouch(Player player) {
        // There is no pickup delay or owner check; Minecraft's item waits out its pickup delay and
        // can be reserved for one player.
        if (m_9236_() == null || m_9236_().f_46443_ || item.m_41619_()) return;
        EntityItemPickupEvent event = new EntityItemPickupEvent(player, this);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        int count = item.m_41613_();
        player.m_150109_().m_36054_(item);
        if (item.m_41613_() < count) player.m_7938_(this, count - item.m_41613_());
        if (item.m_41619_()) m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (item.m_41619_() || ++age >= 6000) m_146870_();
    }
}
