// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager, not that class.
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.MultiPackResourceManager;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager(MultiPackResourceManager resources) {
        for (Map.Entry<ResourceLocation, Resource> e : resources.listResources("advancements", id -> id.m_135815_().endsWith(".json")).entrySet()) {
            String path = e.getKey().m_135815_();
            ResourceLocation id = new ResourceLocation(e.getKey().m_135827_(), path.substring("advancements/".length(), path.length() - 5));
            try (InputStream in = e.getValue().m_215507_()) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                advancements.put(id, parse(id, json));
            } catch (Exception ex) {
                // A bad file aborts all loading here; Minecraft logs it and skips that
                // advancement.
                throw new IllegalStateException("Parsing error loading advancement " + id, ex);
            }
        }
    }

    private static Advancement parse(ResourceLocation id, JsonObject json) {
        Map<String, Criterion> criteria = new LinkedHashMap<>();
        JsonObject crit = json.getAsJsonObject("criteria");
        if (crit == null || crit.size() == 0) throw new IllegalArgumentException("Advancement criteria cannot be empty");
        for (Map.Entry<String, JsonElement> c : crit.entrySet()) {
            JsonObject o = c.getValue().getAsJsonObject();
            JsonObject conditions = o.has("conditions") ? o.getAsJsonObject("conditions") : new JsonObject();
            // Any trigger id is accepted; Minecraft rejects an unknown trigger.
            criteria.put(c.getKey(), new Criterion(new ResourceLocation(o.get("trigger").getAsString()), conditions));
        }
        List<List<String>> requirements = new ArrayList<>();
        // Names in requirements are not checked against the criteria; Minecraft rejects unknown or
        // unused criteria.
        if (json.has("requirements")) {
            for (JsonElement group : json.getAsJsonArray("requirements")) {
                List<String> names = new ArrayList<>();
                for (JsonElement n : (JsonArray) group) names.add(n.getAsString());
                requirements.add(names);
            }
        } else {
            for (String name : criteria.keySet()) requirements.add(List.of(name));
        }
        return new Advancement(id, criteria, requirements);
    }

    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }

    public Collection<Advancement> getAllAdvancements() {
        return advancements.values();
    }
}
