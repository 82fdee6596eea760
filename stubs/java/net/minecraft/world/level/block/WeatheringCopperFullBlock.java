// Stand-in for Minecraft's net.minecraft.world.level.block.WeatheringCopperFullBlock, not that class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Nothing here ages the block on random ticks, which Minecraft's version does.
 */
public class WeatheringCopperFullBlock extends Block implements WeatheringCopper {
    private final WeatheringCopper.WeatherState weatherState;

    public WeatheringCopperFullBlock(WeatheringCopper.WeatherState weatherState, BlockBehaviour.Properties properties) {
        super(properties);
        this.weatherState = weatherState;
    }

    @Override
    public WeatheringCopper.WeatherState getAge() {
        return weatherState;
    }
}
