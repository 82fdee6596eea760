// Stand-in for Minecraft's net.minecraft.world.level.block.WeatheringCopper, not that class.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.world.level.block.state.BlockState;

public interface WeatheringCopper {
    static Optional<Block> m_154890_(Block block) {
        return Optional.ofNullable(CopperLinks.PREVIOUS.get(block));
    }

    WeatherState getAge();

    default float m_142377_() {
        return getAge() == WeatherState.UNAFFECTED ? 0.75F : 1.0F;
    }

    /**
     * Gives the next block's default state and drops the given state's properties, which
     * Minecraft's version copies over.
     */
    default Optional<BlockState> m_142123_(BlockState state) {
        Block next = CopperLinks.NEXT.get(state.m_60734_());
        return next == null ? Optional.empty() : Optional.of(next.m_49966_());
    }

    enum WeatherState {
        UNAFFECTED, EXPOSED, WEATHERED, OXIDIZED
    }
}
