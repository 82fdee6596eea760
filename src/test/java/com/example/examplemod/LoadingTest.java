/*
 * Checks, in one test against the started game, that the mod's registry entries, creative tabs,
 * configs, state sync, brewing recipe, infected/original lookup maps and the
 * lava-beside-infected-water reaction are in place. It reads the shared game and the Dev player
 * from GameTestBase. The sync and block steps change shared state, so each one puts it back before
 * the method ends. Infection returns to 0 and is synced again, and both placed cells are reset, so
 * later tests do not see them.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;
import com.example.examplemod.client.ClientPlayerStateCache;
import org.junit.jupiter.api.Test;

// Job 1: the mod's registries, configs and common setup as the started game holds them.
class LoadingTest extends GameTestBase {
    /**
     * Every lookup below goes through this, so "infected_stone" means the location
     * MODID:infected_stone.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation(ExampleMod.MODID, path);
    }

    @Test
    void registriesConfigsAndSetupAreInPlace() throws Exception {
        Block infectedStone = ForgeRegistries.BLOCKS.getValue(id("infected_stone"));
        // infectedStone is kept for the tab, map and reaction checks further down, so a missing
        // block fails here before those steps use it.
        assertTrue(infectedStone != null && ForgeRegistries.BLOCKS.containsKey(id("infected_grass_block")), "dynamic infected_<x>");
        assertSame(ExampleMod.INFECTED_DIRT.get(), ForgeRegistries.BLOCKS.getValue(id("infected_dirt")));
        assertTrue(ForgeRegistries.ITEMS.containsKey(id("infected_stone")) && ForgeRegistries.ITEMS.containsKey(id("holy_water")));
        assertSame(ExampleMod.INFECTION_II.get(), ForgeRegistries.MOB_EFFECTS.getValue(id("infection_ii")));
        assertSame(ExampleMod.GAS_ZOMBIE_ENTITY.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("gas_zombie")));
        // The 26.0F is read from a gas zombie freshly made in the server's level, so the value
        // comes from the entity type's own attributes rather than from a spawned mob.
        assertEquals(26.0F, ExampleMod.GAS_ZOMBIE_ENTITY.get().m_20615_(game.server().m_129783_()).m_21233_());
        assertSame(ExampleMod.INFECTED_WATER_TYPE.get(), ForgeRegistries.FLUIDS.getValue(id("infected_water")).getFluidType());
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(id("rusty_door_creak")));
        assertSame(ExampleMod.SACK_DYE_SERIALIZER.get(), ForgeRegistries.RECIPE_SERIALIZERS.getValue(id("sack_dyeing")));
        // This registry has no ForgeRegistries field, so it is fetched by key through
        // RegistryManager.ACTIVE and compared with the codec by identity.
        assertSame(SpawnGasZombieBiomeModifier.CODEC,
                RegistryManager.ACTIVE.getRegistry(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS).getValue(id("spawn_gas_zombie")));

        // Three tabs are checked. The main tab must hold the totem shard, the infected tab must
        // hold infected_stone's item, and the rusty iron tab only needs more than one entry.
        List<ItemStack> main = game.creativeTabs.get(ResourceKey.m_135785_(Registries.f_279569_, id("afterdeath")));
        List<ItemStack> infected = game.creativeTabs.get(ResourceKey.m_135785_(Registries.f_279569_, id("afterdeath_infected")));
        assertTrue(main.stream().anyMatch(s -> s.m_150930_(ExampleMod.TOTEM_SHARD.get())));
        assertTrue(infected.stream().anyMatch(s -> s.m_150930_(infectedStone.m_5456_())));
        assertTrue(game.creativeTabs.get(ResourceKey.m_135785_(Registries.f_279569_, id("afterdeath_rusty_iron"))).size() > 1);

        assertTrue(Config.SPEC.isLoaded() && ClientConfig.SPEC.isLoaded());
        // The server file is resolved from the world's folder and the client file from the run
        // directory, so the two paths have different roots.
        assertTrue(Files.exists(game.server().getWorldPath().resolve("serverconfig/afterdeath-server.toml")));
        assertTrue(ConfigTracker.INSTANCE.configs(ModConfig.Type.CLIENT).stream().anyMatch(c -> c.getSpec() == ClientConfig.SPEC));
        assertTrue(Files.exists(Paths.get("config/afterdeath-client.toml")));

        // The network: a state sync reaches the client's cache.
        AfterdeathPlayerData.setInfection(dev(), 30);
        AfterdeathNetwork.syncStateToTrackingAndSelf(dev());
        // One tick lets the sent state be handled before the client cache is read; without it the
        // cache could still hold the old value.
        game.tick(1);
        assertEquals(30, ClientPlayerStateCache.getInfection(game.player().m_20148_()));
        // Infection goes back to 0 and is synced and ticked again, so the client cache also ends
        // at 0 for later tests.
        AfterdeathPlayerData.setInfection(dev(), 0);
        AfterdeathNetwork.syncStateToTrackingAndSelf(dev());
        game.tick(1);

        // A splash water potion brewed with a totem shard must give holy water.
        ItemStack splashWater = PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43599_);
        assertTrue(BrewingRecipeRegistry.getOutput(splashWater, new ItemStack(ExampleMod.TOTEM_SHARD.get())).m_150930_(ExampleMod.HOLY_WATER.get()));

        // For the vanilla block that maps to infected_stone, the two maps must be inverses of each
        // other.
        assertSame(infectedStone, ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.f_50069_));
        assertSame(Blocks.f_50069_, ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.get(infectedStone));
        assertSame(Items.f_42740_, ExampleMod.INFECTED_TO_ORIGINAL_ITEM.get(ExampleMod.RUSTY_SHIELD.get()));

        // Lava placed beside infected water turns into infected obsidian.
        ServerLevel level = game.server().m_129783_();
        // Placed well away from the cells other tests here use, which lie between about 0 and 60
        // on x and z.
        BlockPos lava = new BlockPos(200, 100, 200);
        // The infected water goes in first, one step east, so the lava's placement already has
        // that neighbour.
        level.m_46597_(lava.m_121945_(Direction.EAST), ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_());
        level.m_46597_(lava, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "lava")).m_49966_());
        // The expected block is looked up through ORIGINAL_TO_INFECTED_BLOCK, so this checks for
        // the infected counterpart of Blocks.f_50080_.
        assertSame(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.f_50080_), level.m_8055_(lava).m_60734_());
        // Both cells are reset to Blocks.f_50016_, lava cell first.
        level.m_46597_(lava, Blocks.f_50016_.m_49966_());
        level.m_46597_(lava.m_121945_(Direction.EAST), Blocks.f_50016_.m_49966_());
    }
}
