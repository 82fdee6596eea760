// Stand-in for Minecraft's net.minecraft.world.level.block.LiquidBlock, not that class.
package net.minecraft.world.level.block;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.common.SoundActions;
import net.minecraftforge.fluids.FluidInteractionRegistry;

public class LiquidBlock extends Block implements BucketPickup {
    public static final IntegerProperty f_54688_ = IntegerProperty.m_61631_("level", 0, 15);

    private final Supplier<? extends FlowingFluid> fluid;

    public LiquidBlock(Supplier<? extends FlowingFluid> fluid, BlockBehaviour.Properties properties) {
        super(properties);
        this.fluid = fluid;
        m_49959_(m_49966_().m_61124_(f_54688_, 0));
    }

    public FlowingFluid getFluid() {
        return fluid.get();
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54688_);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        int level = state.m_61143_(f_54688_);
        if (level == 0) {
            return getFluid().m_76068_(false);
        }
        // Levels 8 to 15 give a falling state of amount 0 here (level 9 gives 8 minus 8), where
        // Minecraft's liquid block gives amount 8.
        return getFluid().m_75953_(8 - Math.min(level, 8), level >= 8);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        if (!FluidInteractionRegistry.canInteract(level, pos)) {
            level.m_186469_(pos, state.m_60819_().m_76152_(), getFluid().m_6718_(level));
        }
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean isMoving) {
        if (!FluidInteractionRegistry.canInteract(level, pos)) {
            level.m_186469_(pos, state.m_60819_().m_76152_(), getFluid().m_6718_(level));
        }
    }

    @Override
    public ItemStack m_142598_(LevelAccessor level, BlockPos pos, BlockState state) {
        if (state.m_61143_(f_54688_) != 0) {
            return ItemStack.f_41583_;
        }
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 11);
        return new ItemStack(getFluid().m_6859_());
    }

    @Override
    public Optional<SoundEvent> m_142298_() {
        return Optional.ofNullable(getFluid().getFluidType().getSound(SoundActions.BUCKET_FILL));
    }
}
