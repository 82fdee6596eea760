// Stand-in for Forge's net.minecraftforge.fluids.ForgeFlowingFluid, not that class.
package net.minecraftforge.fluids;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.block.state.StateDefinition;

public abstract class ForgeFlowingFluid extends FlowingFluid {
    private final Supplier<? extends FluidType> fluidType;
    private final Supplier<? extends Fluid> flowing;
    private final Supplier<? extends Fluid> still;
    private final Supplier<? extends Item> bucket;
    private final Supplier<? extends LiquidBlock> block;
    private final int tickRate;

    protected ForgeFlowingFluid(Properties properties) {
        this.fluidType = properties.fluidType;
        this.flowing = properties.flowing;
        this.still = properties.still;
        this.bucket = properties.bucket;
        this.block = properties.block;
        this.tickRate = properties.tickRate;
    }

    @Override
    public FluidType getFluidType() {
        return fluidType.get();
    }

    @Override
    public Fluid m_5613_() {
        return flowing.get();
    }

    @Override
    public Fluid m_5615_() {
        return still.get();
    }

    @Override
    public Item m_6859_() {
        return bucket != null ? bucket.get() : Items.f_41852_;
    }

    @Override
    protected BlockState m_5804_(FluidState state) {
        return block != null ? legacyBlock(block.get(), state) : Blocks.f_50016_.m_49966_();
    }

    @Override
    public int m_6718_(LevelReader level) {
        return tickRate;
    }

    public static class Flowing extends ForgeFlowingFluid {
        public Flowing(Properties properties) {
            super(properties);
            m_76142_(m_76145_().m_61124_(f_75948_, 7));
        }

        @Override
        protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.m_7180_(builder);
            builder.m_61104_(f_75948_);
        }

        @Override
        protected boolean m_7444_(FluidState state) {
            return false;
        }

        @Override
        protected int m_7430_(FluidState state) {
            return state.m_61143_(f_75948_);
        }
    }

    public static class Source extends ForgeFlowingFluid {
        public Source(Properties properties) {
            super(properties);
        }

        @Override
        protected boolean m_7444_(FluidState state) {
            return true;
        }

        @Override
        protected int m_7430_(FluidState state) {
            return 8;
        }
    }

    public static class Properties {
        private final Supplier<? extends FluidType> fluidType;
        private final Supplier<? extends Fluid> still;
        private final Supplier<? extends Fluid> flowing;
        private Supplier<? extends Item> bucket;
        private Supplier<? extends LiquidBlock> block;
        /**
         * There is no tickRate setter here, so every fluid built from these properties uses 5,
         * while Forge's Properties has tickRate(int).
         */
        private int tickRate = 5;

        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) {
            this.fluidType = fluidType;
            this.still = still;
            this.flowing = flowing;
        }

        public Properties bucket(Supplier<? extends Item> bucket) {
            this.bucket = bucket;
            return this;
        }

        public Properties block(Supplier<? extends LiquidBlock> block) {
            this.block = block;
            return this;
        }

        /**
         * The argument is ignored, while Forge stores it, with a default of 4, as the fluid's
         * slope-find distance.
         */
        public Properties slopeFindDistance(int slopeFindDistance) {
            return this;
        }

        /**
         * The argument is ignored, while Forge stores it, with a default of 1, as the level drop
         * per block.
         */
        public Properties levelDecreasePerBlock(int levelDecreasePerBlock) {
            return this;
        }
    }
}
