// Stand-in for Minecraft's net.minecraft.tags.TagManager, not that class.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike the game, which loads tags from data packs on reload, tags here are read lazily from the
 * class path on first lookup, merged with ids added by bind, and cached until the next bind.
 */
public final class TagManager {
    private static final String VANILLA_PACK = "vanilla/";
    private static final Map<TagKey<?>, Set<ResourceLocation>> BOUND = new ConcurrentHashMap<>();
    private static final Map<TagKey<?>, Set<ResourceLocation>> RESOLVED = new ConcurrentHashMap<>();

    private TagManager() {
    }

    static <T> TagKey<T> key(String registry, String path) {
        ResourceKey<Registry<T>> reg = ResourceKey.m_135788_(new ResourceLocation("minecraft", registry));
        return TagKey.m_203882_(reg, new ResourceLocation("minecraft", path));
    }

    public static String tagDir(ResourceKey<? extends Registry<?>> registry) {
        String p = registry.m_135782_().m_135815_();
        return switch (p) {
            case "block", "item", "entity_type", "fluid", "game_event" -> "tags/" + p + "s";
            default -> "tags/" + p;
        };
    }

    public static void bind(TagKey<?> tag, ResourceLocation id) {
        BOUND.computeIfAbsent(tag, t -> ConcurrentHashMap.newKeySet()).add(id);
        RESOLVED.clear();
    }

    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return id != null && values(tag).contains(id);
    }

    public static Set<ResourceLocation> values(TagKey<?> tag) {
        Set<ResourceLocation> cached = RESOLVED.get(tag);
        if (cached != null) return cached;
        Set<ResourceLocation> out = new HashSet<>();
        collect(tag, out, new HashSet<>());
        RESOLVED.put(tag, out);
        return out;
    }

    private static void collect(TagKey<?> tag, Set<ResourceLocation> out, Set<ResourceLocation> seen) {
        if (!seen.add(tag.location())) return;
        out.addAll(BOUND.getOrDefault(tag, Set.of()));
        String file = "data/" + tag.location().m_135827_() + "/" + tagDir(tag.registry()) + "/" + tag.location().m_135815_() + ".json";
        try {
            // The game's own pack (vanilla/ in the stand-in) first, then every mod's.
            List<URL> urls = new ArrayList<>(Collections.list(TagManager.class.getClassLoader().getResources(VANILLA_PACK + file)));
            urls.addAll(Collections.list(TagManager.class.getClassLoader().getResources(file)));
            for (URL url : urls) {
                try (InputStream in = url.openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        // Unlike the game, the required flag of object entries is ignored and ids
                        // are not checked against any registry.
                        String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (v.startsWith("#")) {
                            collect(new TagKey<>(tag.registry(), new ResourceLocation(v.substring(1))), out, seen);
                        } else {
                            out.add(new ResourceLocation(v));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't load tag " + tag.location() + " from " + file, e);
        }
    }
}
