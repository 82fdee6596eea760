// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.MoveThroughVillageGoal, not that class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.PathfinderMob;

public class MoveThroughVillageGoal extends Goal {
    public MoveThroughVillageGoal(PathfinderMob mob, double speedModifier, boolean onlyAtNight, int distanceToPoi, BooleanSupplier canDealWithDoors) {
        m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    /**
     * Always false in this stub, so the goal never runs; Minecraft's goal can start.
     */
    @Override
    public boolean m_8036_() { return false; }
}
