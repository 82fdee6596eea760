// Stand-in for Minecraft's net.minecraft.world.level.material.FlowingFluid, not that class.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Holds only state helpers, while Minecraft's FlowingFluid also carries the spreading and tick
 * logic.
 */
public abstract class FlowingFluid extends Fluid {
    public static final BooleanProperty f_75947_ = BooleanProperty.m_61465_("falling");
    public static final IntegerProperty f_75948_ = IntegerProperty.m_61631_("level", 1, 8);

    protected FlowingFluid() {
        m_76142_(m_76145_().m_61124_(f_75947_, false));
    }

    @Override
    protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
        builder.m_61104_(f_75947_);
    }

    public abstract Fluid m_5615_();

    public abstract Fluid m_5613_();

    public FluidState m_76068_(boolean falling) {
        return m_5615_().m_76145_().m_61124_(f_75947_, falling);
    }

    public FluidState m_75953_(int amount, boolean falling) {
        return m_5613_().m_76145_().m_61124_(f_75948_, amount).m_61124_(f_75947_, falling);
    }

    protected static int legacyLevel(FluidState state) {
        return state.m_76170_() ? 0 : 8 - Math.min(state.m_76186_(), 8) + (state.m_61143_(f_75947_) ? 8 : 0);
    }

    protected static BlockState legacyBlock(Block block, FluidState state) {
        if (!(block instanceof LiquidBlock)) {
            return Blocks.f_50016_.m_49966_();
        }
        return block.m_49966_().m_61124_(LiquidBlock.f_54688_, legacyLevel(state));
    }
}
