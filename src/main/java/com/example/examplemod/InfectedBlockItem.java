package com.example.examplemod;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * The item of an infected block. It carries the block's name ("Infected ..."), which is built from
 * the original block's name rather than a key of its own.
 */
public class InfectedBlockItem extends BlockItem {
    public InfectedBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /**
     * The item's name is the block's name, so it shows the same "Infected ..." text the block
     * builds from its original.
     */
    @Override
    public Component m_7626_(ItemStack stack) {
        return this.m_40614_().m_49954_();
    }
}
