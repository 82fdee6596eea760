// Stand-in for Forge's net.minecraftforge.common.ForgeMod, not that class.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the swim speed attribute and the water and lava fluid types, with fewer fluid
 * properties than Forge's own ForgeMod sets.
 */
public class ForgeMod {
    private static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(ResourceKey.m_135788_(new ResourceLocation("attribute")), "forge");
    private static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "forge");

    public static final RegistryObject<Attribute> SWIM_SPEED =
            ATTRIBUTES.register("swim_speed", () -> new RangedAttribute("forge.swim_speed", 1.0D, 0.0D, 1024.0D));
    public static final RegistryObject<FluidType> WATER_TYPE = FLUID_TYPES.register("water", () -> new FluidType(
            FluidType.Properties.create().descriptionId("block.minecraft.water").canConvertToSource(true).canDrown(true)
                    .canExtinguish(true).supportsBoating(true)
                    .sound(SoundActions.BUCKET_FILL, SoundEvents.f_11781_).sound(SoundActions.BUCKET_EMPTY, SoundEvents.f_11778_)));
    public static final RegistryObject<FluidType> LAVA_TYPE = FLUID_TYPES.register("lava", () -> new FluidType(
            FluidType.Properties.create().descriptionId("block.minecraft.lava").canSwim(false).canDrown(false)
                    .density(3000).viscosity(6000)));

    static {
        // Registration runs on a private bus made here, which then posts RegisterEvent itself when
        // the class loads; in Forge the game's mod bus fires that event.
        IEventBus bus = new EventBus();
        ATTRIBUTES.register(bus);
        FLUID_TYPES.register(bus);
        register(bus, ATTRIBUTES.getRegistryKey());
        register(bus, FLUID_TYPES.getRegistryKey());
    }

    private ForgeMod() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void register(IEventBus bus, ResourceKey key) {
        bus.post(new RegisterEvent(key, RegistryManager.ACTIVE.getRegistry(key)));
    }
}
