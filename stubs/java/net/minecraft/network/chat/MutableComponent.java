// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent, not that class.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.Resource;

public class MutableComponent implements Component {
    private static Map<String, String> lang;
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> formats = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        formats.add(format);
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : translate());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    private String translate() {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("%(?:(\\d+)\\$)?([sd%])").matcher(language().getOrDefault(key, key));
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            // %d counts as an argument here; Minecraft supports only %s and %%.
            String piece = m.group(2).equals("%") ? "%" : arg(m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++);
            m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(piece));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private String arg(int i) {
        // An out-of-range index gives an empty piece here; Minecraft shows the whole format string
        // unformatted instead.
        if (i < 0 || i >= args.length) return "";
        Object a = args[i];
        return a instanceof Component c ? c.getString() : String.valueOf(a);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (lang == null) {
            lang = new HashMap<>();
            Map<ResourceLocation, Resource> files = new MultiPackResourceManager("assets")
                    .listResources("lang", id -> id.m_135815_().equals("lang/en_us.json"));
            for (Resource file : files.values()) {
                try (InputStream in = file.m_215507_()) {
                    lang.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
                } catch (Exception e) {
                    throw new IllegalStateException("Couldn't read a language file", e);
                }
            }
        }
        return lang;
    }

    @Override
    public String toString() {
        return getString();
    }
}
