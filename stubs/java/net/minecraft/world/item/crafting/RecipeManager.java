// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager, not that class.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

// The data packs' recipes (data/<ns>/recipes/*.json), each built by the serializer its "type" names.
public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    public RecipeManager(MultiPackResourceManager resources) {
        for (Map.Entry<ResourceLocation, Resource> e : resources.listResources("recipes", id -> id.m_135815_().endsWith(".json")).entrySet()) {
            String path = e.getKey().m_135815_();
            ResourceLocation id = new ResourceLocation(e.getKey().m_135827_(), path.substring("recipes/".length(), path.length() - 5));
            try (InputStream in = e.getValue().m_215507_()) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
                // An unknown type is skipped silently here; the game throws for it and logs the
                // recipe as a parse error.
                if (serializer != null) recipes.put(id, serializer.m_6729_(id, json));
            } catch (Exception ex) {
                // One bad file stops the whole load here, whereas the game logs the error and
                // keeps loading the rest.
                throw new IllegalStateException("Parsing error loading recipe " + id, ex);
            }
        }
    }

    public Optional<Recipe<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }

    // The first crafting recipe matching the grid (getRecipeFor(RecipeType.CRAFTING, ...)).
    public Optional<CraftingRecipe> getCraftingRecipeFor(CraftingContainer grid, Level level) {
        for (Recipe<?> recipe : recipes.values()) {
            if (recipe instanceof CraftingRecipe crafting && crafting.m_5818_(grid, level)) return Optional.of(crafting);
        }
        return Optional.empty();
    }
}
