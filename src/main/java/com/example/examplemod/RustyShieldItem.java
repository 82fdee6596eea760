/*
 * Shield item that also accepts RUSTY_IRON_INGOT as repair material, falling back to ShieldItem's
 * own check for anything else.
 */
package com.example.examplemod;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

public class RustyShieldItem extends ShieldItem {
    public RustyShieldItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) {
        return repair.m_150930_(ExampleMod.RUSTY_IRON_INGOT.get()) || super.m_6832_(toRepair, repair);
    }
}
