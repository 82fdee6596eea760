/*
 * Checks that the host loaded the mod's metadata, three special recipes by id, each with the
 * serializer it must report, and the infection_sources entity tag with one type inside and one
 * outside.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.fml.loading.HostLoader;
import org.junit.jupiter.api.Test;

// Issue 11: the data the host loads from the mod's resources (mods.toml, special recipes, the infection_sources tag).
class ModResourcesTest extends GameTestBase {
    @Test
    void modsTomlRecipesAndTagAreLoaded() {
        assertTrue(HostLoader.modIds().contains(ExampleMod.MODID));
        // Each row pairs a recipe id path with its expected serializer. The path is also the
        // failure message.
        Object[][] recipes = {{"totem_shard_from_totem", ExampleMod.TOTEM_SHARD_FROM_TOTEM_SERIALIZER.get()},
                {"sack_dyeing", ExampleMod.SACK_DYE_SERIALIZER.get()}, {"rusty_shield_decoration", ExampleMod.RUSTY_SHIELD_DECORATION_SERIALIZER.get()}};
        for (Object[] r : recipes) {
            // orElseThrow makes a missing recipe id fail the test with an exception before its
            // serializer is compared.
            Recipe<?> recipe = game.server().m_129894_().byKey(new ResourceLocation(ExampleMod.MODID, (String) r[0])).orElseThrow();
            assertSame(r[1], recipe.m_7707_(), (String) r[0]);
        }
        TagKey<EntityType<?>> sources = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(ExampleMod.MODID, "infection_sources"));
        // One type must be in the tag and another must not, so an empty tag or one holding every
        // type both fail.
        assertTrue(EntityType.f_20530_.m_204039_(sources));
        assertFalse(EntityType.f_20531_.m_204039_(sources));
    }
}
