// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BlockStateProperties, not that class.
package net.minecraft.world.level.block.state.properties;

/**
 * This class holds only three properties. The real class defines many more.
 */
public final class BlockStateProperties {
    public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
    public static final EnumProperty<SlabType> f_61397_ = EnumProperty.m_61587_("type", SlabType.class);
    public static final EnumProperty<DoubleBlockHalf> f_61401_ = EnumProperty.m_61587_("half", DoubleBlockHalf.class);

    private BlockStateProperties() {
    }
}
