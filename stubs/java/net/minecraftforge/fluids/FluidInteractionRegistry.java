// Stand-in for Forge's net.minecraftforge.fluids.FluidInteractionRegistry, not that class.
package net.minecraftforge.fluids;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public final class FluidInteractionRegistry {
    private static final Map<FluidType, List<InteractionInformation>> INTERACTIONS = new HashMap<>();
    private static boolean vanillaAdded;

    private FluidInteractionRegistry() {
    }

    public static synchronized void addInteraction(FluidType source, InteractionInformation interaction) {
        INTERACTIONS.computeIfAbsent(source, k -> new ArrayList<>()).add(interaction);
    }

    private static synchronized void addVanillaInteractions() {
        if (vanillaAdded || !ForgeMod.LAVA_TYPE.isPresent() || !ForgeMod.WATER_TYPE.isPresent()) {
            return;
        }
        vanillaAdded = true;
        // Only the lava-and-water rule is added, on the first canInteract call; Forge's vanilla
        // set also includes the basalt-forming interaction.
        INTERACTIONS.computeIfAbsent(ForgeMod.LAVA_TYPE.get(), k -> new ArrayList<>()).add(0,
                new InteractionInformation(ForgeMod.WATER_TYPE.get(),
                        state -> state.m_76170_() ? Blocks.f_50080_.m_49966_() : Blocks.f_50652_.m_49966_()));
    }

    public static boolean canInteract(Level level, BlockPos pos) {
        addVanillaInteractions();
        FluidState state = level.m_6425_(pos);
        if (state.m_76178_() || INTERACTIONS.isEmpty()) {
            return false;
        }
        List<InteractionInformation> list = INTERACTIONS.getOrDefault(state.getFluidType(), List.of());
        for (InteractionInformation info : list) {
            for (Direction direction : Direction.values()) {
                if (direction == Direction.DOWN) {
                    continue;
                }
                BlockPos neighborPos = pos.m_121945_(direction);
                FluidState neighbour = level.m_6425_(neighborPos);
                if (!neighbour.m_76178_() && neighbour.getFluidType() == info.adjacent()) {
                    BlockEvent.FluidPlaceBlockEvent event = new BlockEvent.FluidPlaceBlockEvent(level, pos, pos, info.getState().apply(state));
                    MinecraftForge.EVENT_BUS.post(event);
                    level.m_46597_(pos, event.getNewState());
                    level.m_46796_(1501, pos, 0);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Forge's InteractionInformation tests a predicate and runs a callback, so it can check any
     * condition and do anything; this stub only matches one adjacent fluid type and places a
     * block.
     */
    public record InteractionInformation(FluidType adjacent, Function<FluidState, BlockState> getState) {
    }
}
