/*
 * Holds static helpers that infected blocks call in place of their own logic. rustyToolDrops lets
 * such a block drop itself only to a fitting rusty tool, judged by the tags of the block it
 * mirrors. The waterlogging helpers treat the waterlogged property as infected water: reporting it
 * as the fluid, accepting water or infected water, and handing back a rusty bucket on pickup.
 * originalState and skipRenderingLikeOriginal turn an infected state into its original block's
 * state so face culling matches the originals.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.HugeMushroomBlock;
import net.minecraft.world.level.block.MangroveRootsBlock;
import net.minecraft.world.level.block.SpongeBlock;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public final class InfectedBlockBehavior {
    /**
     * The game's chance that a random tick weathers copper; the copper's chance modifier
     * (0.75 to 1.0) scales it.
     */
    public static final float COPPER_WEATHERING_CHANCE = 0.05688889F;

    private InfectedBlockBehavior() {
    }

    public static void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        InfectedBlockHelper.animateTick(state, level, pos, random);
    }

    public static List<ItemStack> rustyToolDrops(BlockState state, LootParams.Builder builder) {
        // A missing or empty tool means no drop at all.
        ItemStack tool = builder.m_287159_(LootContextParams.f_81463_);
        if (tool == null || tool.m_41619_()) return List.of();
        
        Item item = tool.m_41720_();
        Block block = state.m_60734_();
        boolean isCorrectTool = false;
        
        // Tool tags are read from the vanilla counterpart state, since the infected block's own
        // tags may not match.
        BlockState checkState = InfectedBlockHelper.getVanillaState(state);
        
        if (item == ExampleMod.RUSTY_IRON_PICKAXE.get()) {
            isCorrectTool = checkState.m_204336_(BlockTags.f_144282_);
        } else if (item == ExampleMod.RUSTY_IRON_AXE.get()) {
            isCorrectTool = checkState.m_204336_(BlockTags.f_144280_);
        } else if (item == ExampleMod.RUSTY_IRON_SHOVEL.get()) {
            isCorrectTool = checkState.m_204336_(BlockTags.f_144283_);
        } else if (item == ExampleMod.RUSTY_IRON_HOE.get()) {
            // Blocks that also carry the tag the shears branch uses are excluded here, so they
            // fall only to the shears; huge mushrooms and mangrove roots are added outright.
            isCorrectTool = (checkState.m_204336_(BlockTags.f_144281_) && !checkState.m_204336_(BlockTags.f_13035_)) || 
                            checkState.m_60734_() instanceof HugeMushroomBlock || 
                            checkState.m_60734_() instanceof MangroveRootsBlock;
        } else if (item == ExampleMod.RUSTY_SHEARS.get()) {
            isCorrectTool = checkState.m_204336_(BlockTags.f_13035_) || 
                            checkState.m_204336_(BlockTags.f_13089_);
        }
        
        // Sponge and glass bypass the tags: hoe or shovel for sponge, the pickaxe for glass.
        if (!isCorrectTool) {
            Block origBlock = checkState.m_60734_();
            if (origBlock instanceof SpongeBlock || origBlock instanceof WetInfectedSpongeBlock) {
                isCorrectTool = item == ExampleMod.RUSTY_IRON_HOE.get() || item == ExampleMod.RUSTY_IRON_SHOVEL.get();
            } else if (origBlock instanceof GlassBlock || origBlock instanceof StainedGlassBlock) {
                isCorrectTool = item == ExampleMod.RUSTY_IRON_PICKAXE.get();
            }
        }
        
        // The drop is the infected block's own item, not the original's; a double slab yields a
        // stack of 2, any other state yields 1.
        if (isCorrectTool) {
            if (state.m_61138_(BlockStateProperties.f_61397_)) {
                SlabType slabType = state.m_61143_(BlockStateProperties.f_61397_);
                if (slabType == SlabType.DOUBLE) {
                    return List.of(new ItemStack(block.m_5456_(), 2));
                }
            }
            return List.of(new ItemStack(block.m_5456_()));
        }
        
        return List.of();
    }

    public static MutableComponent name(Block originalBlock) {
        // Builds a translatable name with the original block's name as its argument.
        return Component.m_237110_("afterdeath.infected_block_name_format", originalBlock.m_49954_());
    }

    public static FluidState fluidState(BlockState state, FluidState fallback) {
        // Any waterlogged state reports infected water, even if the water placed into it was plain
        // water.
        if (isWaterlogged(state)) {
            return ExampleMod.INFECTED_WATER.get().m_76068_(false);
        }
        return fallback;
    }

    public static boolean canPlaceLiquid(BlockState state, Fluid fluid) {
        // Needs the waterlogged property present and currently false, and accepts only the three
        // fluids listed.
        return state.m_61138_(BlockStateProperties.f_61362_)
                && !state.m_61143_(BlockStateProperties.f_61362_)
                && (fluid == Fluids.f_76193_ || fluid == ExampleMod.INFECTED_WATER.get() || fluid == ExampleMod.FLOWING_INFECTED_WATER.get());
    }

    public static boolean placeLiquid(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        Fluid fluid = fluidState.m_76152_();
        if (!canPlaceLiquid(state, fluid)) {
            return false;
        }
        // The state change and tick scheduling are skipped when the level reports itself client
        // side, but true is still returned there.
        if (!level.m_5776_()) {
            BlockState nextState = state.m_61124_(BlockStateProperties.f_61362_, true);
            level.m_7731_(pos, nextState, 3);
            // Schedules the fluid tick so the new infected water starts flowing.
            scheduleInfectedWaterTick(nextState, level, pos);
        }
        return true;
    }

    public static ItemStack pickupBlock(LevelAccessor level, BlockPos pos, BlockState state) {
        // A state that is not waterlogged gives back an empty stack and stays unchanged.
        if (!isWaterlogged(state)) {
            return ItemStack.f_41583_;
        }
        if (!level.m_5776_()) {
            BlockState nextState = state.m_61124_(BlockStateProperties.f_61362_, false);
            level.m_7731_(pos, nextState, 3);
            // If the drained state can no longer survive at this spot, the block is destroyed with
            // drops.
            if (!nextState.m_60710_(level, pos)) {
                level.m_46961_(pos, true);
            }
        }
        // The bucket is returned on both sides, while the level change happens only on the
        // non-client side.
        return new ItemStack(ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get());
    }

    public static void scheduleInfectedWaterTick(BlockState state, LevelAccessor level, BlockPos pos) {
        if (isWaterlogged(state)) {
            // Uses infected water's own tick delay for this level; nothing is scheduled when dry.
            level.m_186469_(pos, ExampleMod.INFECTED_WATER.get(), ExampleMod.INFECTED_WATER.get().m_6718_(level));
        }
    }

    public static boolean isWaterlogged(BlockState state) {
        return state.m_61138_(BlockStateProperties.f_61362_) && state.m_61143_(BlockStateProperties.f_61362_);
    }

    public static BlockState originalState(Block originalBlock, BlockState infectedState) {
        BlockState originalState = originalBlock.m_49966_();
        // Copies each property both states share; properties the original lacks are dropped, and
        // those only the original has keep its defaults.
        for (Property<?> property : infectedState.m_61147_()) {
            if (originalState.m_61138_(property)) {
                originalState = copyProperty(infectedState, originalState, property);
            }
        }
        return originalState;
    }

    public static boolean skipRenderingLikeOriginal(Block originalBlock, BlockState state, BlockState adjacentState, Direction direction) {
        BlockState originalState = originalState(originalBlock, state);
        // A neighbour that is not in the infected-to-original map is compared as it stands.
        BlockState originalAdjacent = adjacentState;
        Block adjacentOriginal = ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.get(adjacentState.m_60734_());
        if (adjacentOriginal != null) {
            originalAdjacent = originalState(adjacentOriginal, adjacentState);
        }
        // Example: infected glass next to infected glass is judged as plain glass next to plain
        // glass, so the shared face culls the same way.
        return originalBlock.m_6104_(originalState, originalAdjacent, direction);
    }

    public static boolean canPlaceLiquidInOriginal(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        // Level and position are not used; only the state decides
        return canPlaceLiquid(state, fluid);
    }

    /**
     * The typed helper captures T from the wildcard property so the get and set calls type-check
     * together.
     */
    private static <T extends Comparable<T>> BlockState copyProperty(BlockState src, BlockState dest, Property<T> property) {
        return dest.m_61124_(property, src.m_61143_(property));
    }
}
