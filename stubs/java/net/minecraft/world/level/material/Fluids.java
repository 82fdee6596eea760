// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids, not that class.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

public class Fluids {
    private static final FluidType EMPTY_TYPE = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.air"));
    public static final Fluid f_76191_ = register("empty", new EmptyFluid());
    public static final FlowingFluid f_76192_ = register("flowing_water", new FlowingLiquid(true));
    public static final FlowingFluid f_76193_ = register("water", new Liquid(true, true));
    static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new FlowingLiquid(false));
    static final FlowingFluid LAVA = register("lava", new Liquid(true, false));

    private static <T extends Fluid> T register(String id, T fluid) {
        ForgeRegistries.FLUIDS.register(new ResourceLocation("minecraft", id), fluid);
        return fluid;
    }

    private static final class EmptyFluid extends Fluid {
        @Override
        public Item m_6859_() {
            return Items.f_41852_;
        }

        @Override
        protected boolean m_7444_(FluidState state) {
            return false;
        }

        @Override
        protected int m_7430_(FluidState state) {
            return 0;
        }

        @Override
        protected BlockState m_5804_(FluidState state) {
            return Blocks.f_50016_.m_49966_();
        }

        @Override
        public FluidType getFluidType() {
            return EMPTY_TYPE;
        }
    }

    private static final class FlowingLiquid extends Liquid {
        FlowingLiquid(boolean water) {
            super(false, water);
            m_76142_(m_76145_().m_61124_(f_75948_, 7));
        }

        @Override
        protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.m_7180_(builder);
            builder.m_61104_(f_75948_);
        }
    }

    private static class Liquid extends FlowingFluid {
        private final boolean source;
        private final boolean water;

        Liquid(boolean source, boolean water) {
            this.source = source;
            this.water = water;
        }

        @Override
        public Fluid m_5615_() {
            return water ? f_76193_ : LAVA;
        }

        @Override
        public Fluid m_5613_() {
            return water ? f_76192_ : FLOWING_LAVA;
        }

        @Override
        public Item m_6859_() {
            Item bucket = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", water ? "water_bucket" : "lava_bucket"));
            // Falls back to the air item when the bucket is not registered, while Minecraft's
            // fluids return their bucket item directly.
            return bucket != null ? bucket : Items.f_41852_;
        }

        @Override
        protected boolean m_7444_(FluidState state) {
            return source;
        }

        @Override
        protected int m_7430_(FluidState state) {
            return source ? 8 : state.m_61143_(f_75948_);
        }

        @Override
        protected BlockState m_5804_(FluidState state) {
            Block block = water ? Blocks.f_49990_ : ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "lava"));
            return legacyBlock(block, state);
        }

        @Override
        public int m_6718_(net.minecraft.world.level.LevelReader level) {
            // Lava always gives 30 here, while Minecraft's lava gives 10 in an ultrawarm
            // dimension.
            return water ? 5 : 30;
        }

        @Override
        public FluidType getFluidType() {
            return water ? ForgeMod.WATER_TYPE.get() : ForgeMod.LAVA_TYPE.get();
        }
    }
}
