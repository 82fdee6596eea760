// Stand-in for Forge's net.minecraftforge.fluids.FluidType, not that class.
package net.minecraftforge.fluids;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.common.SoundAction;
import net.minecraftforge.common.SoundActions;

public class FluidType {
    private final String descriptionId;
    private final double motionScale;
    private final boolean canDrown;
    private final boolean canExtinguish;
    private final boolean canConvertToSource;
    private final Map<SoundAction, SoundEvent> sounds;
    private Object renderProperties;

    public FluidType(Properties properties) {
        this.descriptionId = properties.descriptionId;
        this.motionScale = properties.motionScale;
        this.canDrown = properties.canDrown;
        this.canExtinguish = properties.canExtinguish;
        this.canConvertToSource = properties.canConvertToSource;
        this.sounds = Map.copyOf(properties.sounds);
        initClient();
    }

    private void initClient() {
        // This runs initializeClient on every side, while Forge calls it only on the client and
        // skips it during data generation.
        initializeClient(ext -> this.renderProperties = ext);
    }

    public double motionScale(Entity entity) {
        return motionScale;
    }

    public boolean canDrownIn(LivingEntity entity) {
        return canDrown;
    }

    public boolean canExtinguish(Entity entity) {
        return canExtinguish;
    }

    public boolean canConvertToSource(FluidState state, LevelReader reader, BlockPos pos) {
        return canConvertToSource;
    }

    public SoundEvent getSound(SoundAction action) {
        return sounds.get(action);
    }

    public SoundEvent getSound(Player player, BlockGetter getter, BlockPos pos, SoundAction action) {
        return getSound(action);
    }

    public SoundEvent getSound(Entity entity, SoundAction action) {
        return getSound(action);
    }

    public SoundEvent getSound(FluidStack stack, SoundAction action) {
        return getSound(action);
    }

    public boolean isVaporizedOnPlacement(Level level, BlockPos pos, FluidStack stack) {
        return false;
    }

    /**
     * Forge also spawns smoke particles here, while this stub only plays a sound, and only when a
     * vaporize sound is set.
     */
    public void onVaporize(Player player, Level level, BlockPos pos, FluidStack stack) {
        SoundEvent sound = getSound(player, level, pos, SoundActions.FLUID_VAPORIZE);
        if (sound != null) {
            level.m_5594_(player, pos, sound, SoundSource.BLOCKS, 0.5F, 2.6F + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.8F);
        }
    }

    public void initializeClient(Consumer<net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions> consumer) {
    }

    @Override
    public String toString() {
        return "FluidType{" + descriptionId + "}";
    }

    public static final class Properties {
        private String descriptionId;
        private double motionScale = 0.014D;
        private boolean canDrown;
        private boolean canExtinguish;
        private boolean canConvertToSource;
        private final Map<SoundAction, SoundEvent> sounds = new HashMap<>();

        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }

        public Properties descriptionId(String descriptionId) { this.descriptionId = descriptionId; return this; }
        /**
         * Forge stores the swim, boating, density, viscosity and path-type settings, while these
         * setters ignore their argument and return the builder unchanged.
         */
        public Properties canSwim(boolean v) { return this; }
        public Properties canDrown(boolean v) { this.canDrown = v; return this; }
        public Properties canExtinguish(boolean v) { this.canExtinguish = v; return this; }
        public Properties canConvertToSource(boolean v) { this.canConvertToSource = v; return this; }
        public Properties supportsBoating(boolean v) { return this; }
        public Properties density(int v) { return this; }
        public Properties viscosity(int v) { return this; }
        public Properties pathType(BlockPathTypes v) { return this; }
        public Properties adjacentPathType(BlockPathTypes v) { return this; }

        public Properties sound(SoundAction action, SoundEvent sound) {
            sounds.put(action, sound);
            return this;
        }
    }
}
