// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTabs, not that class.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryManager;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256968_ = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("food_and_drinks"));

    static {
        // Only the food and drinks tab is registered here, and it has no icon and no items.
        RegistryManager.ACTIVE.getRegistry(Registries.f_279569_).register(f_256968_.m_135782_(),
                CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.foodAndDrink")).m_257652_());
    }
}
