package com.example.examplemod;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A sack worn in the chest slot; while worn it gives three more hotbar slots
 * (AfterdeathSackHelper). It is dyed like leather armour.
 */
public class SackItem extends Item implements DyeableLeatherItem, Equipable {
    public SackItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * The chest slot is where the sack must be worn for the extra hotbar slots. Changing it moves
     * where the sack has to be.
     */
    @Override
    public EquipmentSlot m_40402_() {
        return EquipmentSlot.CHEST;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Using it puts it on, swapping with whatever is worn on the chest.
        return this.m_269277_(this, level, player, hand);
    }
}
