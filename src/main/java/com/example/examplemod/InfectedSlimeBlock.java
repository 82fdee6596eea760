/*
 * An infected slime block that inherits bouncing and sticking unchanged and overrides only
 * particles, drops and name, each handed to InfectedBlockBehavior.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlimeBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * An infected slime block that still bounces and sticks; it is named, dropped and decorated as an
 * infected block.
 */
public class InfectedSlimeBlock extends SlimeBlock {
    /**
     * The block this one was made from; only its name is read here, so the infected block needs no
     * name key of its own.
     */
    private final Block originalBlock;

    public InfectedSlimeBlock(Block originalBlock, BlockBehaviour.Properties properties) {
        super(properties);
        this.originalBlock = originalBlock;
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.m_214162_(state, level, pos, random);
        // The parent's animation runs first and is kept; the infection particles are added after
        // it.
        InfectedBlockBehavior.animateTick(state, level, pos, random);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // The parent's loot-table drops are never consulted; the rusty-tool rule decides the whole
        // list.
        return InfectedBlockBehavior.rustyToolDrops(state, builder);
    }

    @Override
    public MutableComponent m_49954_() {
        return InfectedBlockBehavior.name(originalBlock);
    }
}
