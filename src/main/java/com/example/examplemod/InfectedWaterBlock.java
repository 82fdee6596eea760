/*
 * Gives infected water's liquid block its world interactions. Placement and neighbour updates both
 * first replace lava in any of the six adjacent positions with cobblestone, preferring the
 * infected variant from ExampleMod.ORIGINAL_TO_INFECTED_BLOCK, and then hand the position to
 * InfectedWaterSpreadQueue. On each entity call, a burning entity is put out with a sound and
 * particles. Item entities holding one of a fixed list of iron items are switched to the rusty
 * item, keeping the same count.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

/**
 * Infected water block. Extinguishes burning entities, turns dropped iron
 * items into their rusty counterparts and turns adjacent lava into
 * (infected) cobblestone.
 */
public class InfectedWaterBlock extends LiquidBlock {
    public InfectedWaterBlock(Supplier<? extends FlowingFluid> fluid, BlockBehaviour.Properties properties) {
        super(fluid, properties);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.m_214162_(state, level, pos, random);
        // Vanilla liquid effects run first, and the shared infected decoration is added on top.
        InfectedBlockHelper.animateTick(state, level, pos, random);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // Lava is replaced before spreading is queued, so the queued positions already see
        // cobblestone where the lava was.
        checkForLava(level, pos);
        InfectedWaterSpreadQueue.scheduleAround(level, pos);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean isMoving) {
        super.m_6861_(state, level, pos, fromBlock, fromPos, isMoving);
        checkForLava(level, pos);
        InfectedWaterSpreadQueue.scheduleAround(level, pos);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        super.m_7892_(state, level, pos, entity);

        // For a burning entity, m_20095_ runs on both sides. The sound and the eight particles
        // happen only when f_46443_ is false, and the particles also need a ServerLevel.
        if (entity.m_6060_()) {
            entity.m_20095_();
            if (!level.f_46443_) {
                // Pitch is 2.6 plus 0.8 times the difference of two random floats; draws of 0.7
                // and 0.2 give 2.6 + 0.4 = 3.0.
                level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5F,
                        2.6F + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.8F);
                if (level instanceof ServerLevel serverLevel) {
                    for (int i = 0; i < 8; i++) {
                        // Each call sends one particle with zero spread and speed, at the block
                        // corner plus a random offset on each axis, so the loop gives eight
                        // scattered particles.
                        serverLevel.m_8767_(ParticleTypes.f_123755_,
                                pos.m_123341_() + level.f_46441_.m_188500_(),
                                pos.m_123342_() + level.f_46441_.m_188500_(),
                                pos.m_123343_() + level.f_46441_.m_188500_(),
                                1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
            }
        }
        // Item conversion does not depend on burning, so a burning item entity is both put out and
        // converted in the same call.
        if (entity instanceof net.minecraft.world.entity.item.ItemEntity itemEntity) {
            net.minecraft.world.item.ItemStack stack = itemEntity.m_32055_();
            net.minecraft.world.item.Item item = stack.m_41720_();

            // Stays null for anything not listed, which leaves the entity untouched. Rusty results
            // are not in the list, so an item that was already converted is not converted or
            // announced again.
            net.minecraft.world.item.Item rustyItem = null;

            // Iron items turn into their rusty counterparts; the stack's NBT is carried over.
            if (item == net.minecraft.world.item.Items.f_42416_) rustyItem = ExampleMod.RUSTY_IRON_INGOT.get();
            else if (item == net.minecraft.world.item.Items.f_42749_) rustyItem = ExampleMod.RUSTY_IRON_NUGGET.get();
            else if (item == net.minecraft.world.item.Items.f_41913_) rustyItem = ExampleMod.BLOCK_OF_RUSTY_IRON_ITEM.get();
            else if (item == net.minecraft.world.item.Items.f_42128_) rustyItem = ExampleMod.RUSTY_IRON_TRAPDOOR_ITEM.get();
            else if (item == net.minecraft.world.item.Items.f_42341_) rustyItem = ExampleMod.RUSTY_IRON_DOOR_ITEM.get();
            else if (item == net.minecraft.world.item.Items.f_42651_) rustyItem = ExampleMod.RUSTY_IRON_HORSE_ARMOR.get();
            else if (item == net.minecraft.world.item.Items.f_42025_) rustyItem = ExampleMod.RUSTY_IRON_BARS_ITEM.get();
            else if (item == net.minecraft.world.item.Items.f_42446_) rustyItem = ExampleMod.RUSTY_BUCKET.get();
            else if (item == net.minecraft.world.item.Items.f_42574_) rustyItem = ExampleMod.RUSTY_SHEARS.get();
            else if (item == net.minecraft.world.item.Items.f_42468_) rustyItem = ExampleMod.RUSTY_IRON_HELMET.get();
            else if (item == net.minecraft.world.item.Items.f_42469_) rustyItem = ExampleMod.RUSTY_IRON_CHESTPLATE.get();
            else if (item == net.minecraft.world.item.Items.f_42470_) rustyItem = ExampleMod.RUSTY_IRON_LEGGINGS.get();
            else if (item == net.minecraft.world.item.Items.f_42471_) rustyItem = ExampleMod.RUSTY_IRON_BOOTS.get();
            else if (item == net.minecraft.world.item.Items.f_42383_) rustyItem = ExampleMod.RUSTY_IRON_SWORD.get();
            else if (item == net.minecraft.world.item.Items.f_42385_) rustyItem = ExampleMod.RUSTY_IRON_PICKAXE.get();
            else if (item == net.minecraft.world.item.Items.f_42386_) rustyItem = ExampleMod.RUSTY_IRON_AXE.get();
            else if (item == net.minecraft.world.item.Items.f_42384_) rustyItem = ExampleMod.RUSTY_IRON_SHOVEL.get();
            else if (item == net.minecraft.world.item.Items.f_42387_) rustyItem = ExampleMod.RUSTY_IRON_HOE.get();
            else if (item == net.minecraft.world.item.Items.f_42740_) rustyItem = ExampleMod.RUSTY_SHIELD.get();
            else if (item == net.minecraft.world.item.Items.f_42778_) rustyItem = ExampleMod.RUSTY_LANTERN_ITEM.get();
            else if (item == net.minecraft.world.item.Items.f_42779_) rustyItem = ExampleMod.RUSTY_SOUL_LANTERN_ITEM.get();

            if (rustyItem != null) {
                // The replacement keeps the original count, so a stack of 16 becomes 16 rusty
                // items.
                net.minecraft.world.item.ItemStack newStack = new net.minecraft.world.item.ItemStack(rustyItem, stack.m_41613_());
                if (stack.m_41782_()) {
                    newStack.m_41751_(stack.m_41783_().m_6426_()); // Copy NBT (durability)
                }
                // The item is swapped on every side; only the feedback below depends on f_46443_.
                itemEntity.m_32045_(newStack);

                if (!level.f_46443_) {
                    // Pitch is 1.0 plus 0.4 times one random float; a draw of 0.5 gives 1.2.
                    level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5F,
                            1.0F + level.f_46441_.m_188501_() * 0.4F);
                    if (level instanceof ServerLevel serverLevel) {
                        for (int i = 0; i < 4; i++) {
                            // The height offset is 0.8 plus 0.2 times a random draw, so a draw of
                            // 0.5 puts the particle 0.9 above the block's base.
                            serverLevel.m_8767_(ParticleTypes.f_123762_,
                                    pos.m_123341_() + level.f_46441_.m_188500_(),
                                    pos.m_123342_() + 0.8 + level.f_46441_.m_188500_() * 0.2,
                                    pos.m_123343_() + level.f_46441_.m_188500_(),
                                    1, 0.0, 0.0, 0.0, 0.0);
                        }
                    }
                }
            }
        }
    }

    private boolean checkForLava(Level level, BlockPos pos) {
        // Replacement happens only when f_46443_ is false; otherwise the method returns false
        // without looking at neighbours.
        if (level.f_46443_) return false;
        boolean reacted = false;
        // Every direction is checked, so water touching lava on several sides replaces each of
        // them in one call.
        for (Direction d : Direction.values()) {
            BlockPos neighborPos = pos.m_121945_(d);
            BlockState neighborState = level.m_8055_(neighborPos);
            // The test reads the neighbour's fluid state against the lava tag, so any block whose
            // fluid carries that tag is replaced, not only a lava block.
            if (neighborState.m_60819_().m_205070_(net.minecraft.tags.FluidTags.f_13132_)) {
                // The mapping is looked up on each match; when no infected cobblestone is mapped,
                // plain Blocks.f_50652_ is placed instead.
                Block infectedCobble = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(net.minecraft.world.level.block.Blocks.f_50652_);
                if (infectedCobble != null) {
                    level.m_46597_(neighborPos, infectedCobble.m_49966_());
                } else {
                    level.m_46597_(neighborPos, net.minecraft.world.level.block.Blocks.f_50652_.m_49966_());
                }
                // Level event 1501 is fired once at each replaced position.
                level.m_46796_(1501, neighborPos, 0);
                reacted = true;
            }
        }
        // True when at least one neighbour was replaced.
        return reacted;
    }
}
