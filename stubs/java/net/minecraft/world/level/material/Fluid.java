// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid, not that class.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Fluid {
    protected final StateDefinition<Fluid, FluidState> f_76146_;
    private FluidState defaultState;

    protected Fluid() {
        StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
        m_7180_(builder);
        this.f_76146_ = builder.create(FluidState::new);
        this.defaultState = f_76146_.m_61090_();
    }

    protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
    }

    protected final void m_76142_(FluidState state) {
        this.defaultState = state;
    }

    public final FluidState m_76145_() {
        return defaultState;
    }

    public abstract Item m_6859_();

    protected abstract boolean m_7444_(FluidState state);

    protected abstract int m_7430_(FluidState state);

    protected abstract BlockState m_5804_(FluidState state);

    public boolean m_205067_(TagKey<Fluid> tag) {
        return TagManager.contains(tag, ForgeRegistries.FLUIDS.getKey(this));
    }

    /**
     * Fixed at 5 here, while in Minecraft getTickDelay is abstract and each fluid gives its own.
     */
    public int m_6718_(LevelReader level) {
        return 5;
    }

    public abstract FluidType getFluidType();

    @Override
    public String toString() {
        return "Fluid{" + ForgeRegistries.FLUIDS.getKey(this) + "}";
    }
}
