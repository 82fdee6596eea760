// Stand-in for Minecraft's net.minecraft.world.item.BucketItem, not that class.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;

public class BucketItem extends Item {
    private final Supplier<? extends Fluid> fluidSupplier;

    public BucketItem(Fluid fluid, Item.Properties properties) {
        this((Supplier<Fluid>) () -> fluid, properties);
    }

    public BucketItem(Supplier<? extends Fluid> fluidSupplier, Item.Properties properties) {
        super(properties);
        this.fluidSupplier = fluidSupplier;
    }

    public Fluid getFluid() {
        return fluidSupplier.get();
    }

    public void m_142131_(Player player, Level level, ItemStack stack, BlockPos pos) {
    }

    public boolean emptyContents(Player player, Level level, BlockPos pos, BlockHitResult hit, ItemStack container) {
        Fluid fluid = getFluid();
        if (fluid == Fluids.f_76191_) return false;
        BlockState state = level.m_8055_(pos);
        // Only air or a block holding fluid gets filled here; Minecraft also fills replaceable and
        // waterloggable blocks, and evaporates water in ultrawarm dimensions.
        if (!state.m_60795_() && state.m_60819_().m_76152_() == Fluids.f_76191_) return false;
        return level.m_7731_(pos, fluid.m_76145_().m_76188_(), 11);
    }
}
