// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.Horse, not that class.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * canWearArmor stays false in this stub; Minecraft's Horse returns true.
 */
public class Horse extends AbstractHorse {
    public Horse(EntityType<? extends Horse> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6010_(ItemStack stack) { return stack.m_41720_() instanceof HorseArmorItem; }
}
