// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureStart, not that class.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

public class StructureStart {
    public static final StructureStart f_73561_ = new StructureStart(null, null);

    private final BlockPos min;
    private final BlockPos max;

    public StructureStart(BlockPos min, BlockPos max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Validity here is only a non-null corner, while Minecraft's StructureStart checks that it has
     * any pieces.
     */
    public boolean m_73603_() {
        return min != null;
    }

    public boolean contains(BlockPos pos) {
        return min != null
                && pos.m_123341_() >= min.m_123341_() && pos.m_123341_() <= max.m_123341_()
                && pos.m_123342_() >= min.m_123342_() && pos.m_123342_() <= max.m_123342_()
                && pos.m_123343_() >= min.m_123343_() && pos.m_123343_() <= max.m_123343_();
    }
}
