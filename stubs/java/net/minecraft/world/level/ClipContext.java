// Stand-in for Minecraft's net.minecraft.world.level.ClipContext, not that class.
package net.minecraft.world.level;

import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Fluid fluid;

    /**
     * Takes no block mode or entity, unlike the game's ClipContext.
     */
    public ClipContext(Vec3 from, Vec3 to, Fluid fluid) {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }

    public Vec3 m_45702_() {
        return to;
    }

    public Vec3 m_45693_() {
        return from;
    }

    public Fluid fluidMode() {
        return fluid;
    }

    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER;

        public boolean canPick(FluidState state) {
            return switch (this) {
                case NONE -> false;
                case SOURCE_ONLY -> state.m_76170_();
                case ANY -> !state.m_76178_();
                case WATER -> state.m_205070_(net.minecraft.tags.FluidTags.f_13131_);
            };
        }
    }
}
