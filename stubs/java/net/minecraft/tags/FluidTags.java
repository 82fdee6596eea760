// Stand-in for Minecraft's net.minecraft.tags.FluidTags, not that class.
package net.minecraft.tags;

import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> f_13131_ = TagManager.key("fluid", "water");
    public static final TagKey<Fluid> f_13132_ = TagManager.key("fluid", "lava");

    private FluidTags() {
    }
}
