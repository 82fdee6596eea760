// Part of the stand-in for Minecraft's block loot (net.minecraft.world.level.storage.loot), not that code.
package net.minecraft.world.level.block.state;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

final class BlockLootTables {
    private static final Map<ResourceLocation, Optional<JsonObject>> TABLES = new ConcurrentHashMap<>();

    private BlockLootTables() {
    }

    static Optional<JsonObject> table(ResourceLocation blockId) {
        return TABLES.computeIfAbsent(blockId, id -> {
            String file = "data/" + id.m_135827_() + "/loot_tables/blocks/" + id.m_135815_() + ".json";
            try (InputStream in = BlockLootTables.class.getClassLoader().getResourceAsStream(file)) {
                if (in == null) {
                    return Optional.empty();
                }
                return Optional.of(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (Exception e) {
                throw new IllegalStateException("Couldn't load loot table " + file, e);
            }
        });
    }

    static List<ItemStack> roll(JsonObject table, BlockState state) {
        List<ItemStack> drops = new ArrayList<>();
        JsonArray pools = table.has("pools") ? table.getAsJsonArray("pools") : new JsonArray();
        for (JsonElement poolElement : pools) {
            JsonObject pool = poolElement.getAsJsonObject();
            if (!conditionsPass(pool, state)) {
                continue;
            }
            // A rolls value that is not a plain number, such as a range, falls back to one roll,
            // while Minecraft samples it.
            int rolls = pool.has("rolls") && pool.get("rolls").isJsonPrimitive() ? pool.get("rolls").getAsInt() : 1;
            for (int i = 0; i < rolls; i++) {
                // Each roll takes the first item entry whose conditions pass and ignores weights
                // and item functions such as counts, while Minecraft picks among passing entries
                // by weight.
                for (JsonElement entryElement : pool.getAsJsonArray("entries")) {
                    JsonObject entry = entryElement.getAsJsonObject();
                    if (!"minecraft:item".equals(entry.get("type").getAsString()) || !conditionsPass(entry, state)) {
                        continue;
                    }
                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString()));
                    if (item != null) {
                        drops.add(new ItemStack(item));
                    }
                    break;
                }
            }
        }
        return drops;
    }

    private static boolean conditionsPass(JsonObject holder, BlockState state) {
        if (!holder.has("conditions")) {
            return true;
        }
        for (JsonElement element : holder.getAsJsonArray("conditions")) {
            JsonObject condition = element.getAsJsonObject();
            String type = condition.get("condition").getAsString();
            // Only block state property conditions are checked; every other condition type counts
            // as passing here.
            if ("minecraft:block_state_property".equals(type)) {
                JsonObject properties = condition.getAsJsonObject("properties");
                for (Map.Entry<String, JsonElement> wanted : properties.entrySet()) {
                    if (!wanted.getValue().getAsString().equals(valueName(state, wanted.getKey()))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static String valueName(BlockState state, String propertyName) {
        for (Property<?> property : state.m_61147_()) {
            if (property.m_61708_().equals(propertyName)) {
                return name(state, property);
            }
        }
        return null;
    }

    private static <T extends Comparable<T>> String name(BlockState state, Property<T> property) {
        return property.m_6940_(state.m_61143_(property));
    }
}
