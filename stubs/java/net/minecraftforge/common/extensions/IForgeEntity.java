// Stand-in for Forge's net.minecraftforge.common.extensions.IForgeEntity, not that interface.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fluids.FluidType;

public interface IForgeEntity {
    CompoundTag getPersistentData();

    boolean isInFluidType(FluidType type);

    FluidType getEyeInFluidType();
}
