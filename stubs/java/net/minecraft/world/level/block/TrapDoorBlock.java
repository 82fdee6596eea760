// Stand-in for Minecraft's net.minecraft.world.level.block.TrapDoorBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class TrapDoorBlock extends Block implements SimpleWaterloggedBlock {
    public static final BooleanProperty f_57514_ = DoorBlock.f_52727_;
    public static final BooleanProperty f_57516_ = DoorBlock.f_52729_;

    /**
     * The block set type is ignored here, while Minecraft's trapdoor uses it for its sounds and
     * for whether a hand can open it.
     */
    public TrapDoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_57514_, false).m_61124_(f_57516_, false).m_61124_(BlockStateProperties.f_61362_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // No facing or half property is registered, unlike Minecraft's trapdoor.
        builder.m_61104_(f_57514_, f_57516_, BlockStateProperties.f_61362_);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(BlockStateProperties.f_61362_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }
}
