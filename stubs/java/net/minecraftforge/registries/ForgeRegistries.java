// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries, not that class.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.fluids.FluidType;

/**
 * Only these seven registries have fields here; Forge's class has many more, so code that reads
 * any other one will not compile against this stub.
 */
public class ForgeRegistries {
    // Registered in this order, which is the order the loader fires RegisterEvent in: blocks before items.
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = RegistryManager.ACTIVE.getRegistry(Keys.SOUND_EVENTS);
    public static final IForgeRegistry<Fluid> FLUIDS = RegistryManager.ACTIVE.getRegistry(Keys.FLUIDS);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = RegistryManager.ACTIVE.getRegistry(Keys.MOB_EFFECTS);
    public static final IForgeRegistry<Block> BLOCKS = RegistryManager.ACTIVE.getRegistry(Keys.BLOCKS);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = RegistryManager.ACTIVE.getRegistry(Keys.ENTITY_TYPES);
    public static final IForgeRegistry<Item> ITEMS = RegistryManager.ACTIVE.getRegistry(Keys.ITEMS);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = RegistryManager.ACTIVE.getRegistry(Keys.RECIPE_SERIALIZERS);

    private ForgeRegistries() {
    }

    public static final class Keys {
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = vanilla("sound_event");
        public static final ResourceKey<Registry<Fluid>> FLUIDS = vanilla("fluid");
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = vanilla("mob_effect");
        public static final ResourceKey<Registry<Block>> BLOCKS = vanilla("block");
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = vanilla("entity_type");
        public static final ResourceKey<Registry<Item>> ITEMS = vanilla("item");
        public static final ResourceKey<Registry<RecipeSerializer<?>>> RECIPE_SERIALIZERS = vanilla("recipe_serializer");
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = forge("fluid_type");
        public static final ResourceKey<Registry<Codec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS = forge("biome_modifier_serializers");

        private Keys() {
        }

        private static <T> ResourceKey<Registry<T>> vanilla(String name) {
            return ResourceKey.m_135788_(new ResourceLocation("minecraft", name));
        }

        private static <T> ResourceKey<Registry<T>> forge(String name) {
            return ResourceKey.m_135788_(new ResourceLocation("forge", name));
        }
    }
}
