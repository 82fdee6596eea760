// Stand-in for Minecraft's net.minecraft.world.level.block.DoorBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DoorBlock extends Block {
    public static final BooleanProperty f_52727_ = BooleanProperty.m_61465_("open");
    public static final BooleanProperty f_52729_ = BooleanProperty.m_61465_("powered");
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = BlockStateProperties.f_61401_;

    /**
     * The set type is ignored here, unlike Minecraft's door, which takes its sounds from it.
     */
    public DoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_52727_, false).m_61124_(f_52729_, false).m_61124_(f_52730_, DoubleBlockHalf.LOWER));
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        DoubleBlockHalf half = state.m_61143_(f_52730_);
        // Unlike Minecraft's door, an unsupported lower half is not broken here.
        if (direction != (half == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN)) {
            return state;
        }
        if (!neighborState.m_60713_(this) || neighborState.m_61143_(f_52730_) == half) {
            return Blocks.f_50016_.m_49966_();
        }
        return state.m_61124_(f_52727_, neighborState.m_61143_(f_52727_)).m_61124_(f_52729_, neighborState.m_61143_(f_52729_));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // No facing or hinge property, unlike Minecraft's door.
        builder.m_61104_(f_52730_, f_52727_, f_52729_);
    }
}
