package com.example.examplemod.client;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class AfterdeathConfigScreen extends Screen {
    private enum Page {
        CLIENT(Component.m_237115_("screen.afterdeath.config.client_title")),
        SERVER(Component.m_237115_("screen.afterdeath.config.server_title")),
        CONVERTER(Component.m_237115_("screen.afterdeath.config.converter_title"));

        private final Component title;

        Page(Component title) {
            this.title = title;
        }
    }

    private Page page = Page.CLIENT;
    private int sidebarScrollOffset = 0;
    private int maxSidebarScrollOffset = 0;
    private final List<ServerConfigProfileManager.Target> serverTargets = new ArrayList<>();
    private ServerConfigProfileManager.WorldEntry selectedConverterWorld;
    private EditBox searchBox;
    private static String searchQuery = "";
    private static final Map<String, Map<String, String>> LANG_MAP = new HashMap<>();
    private static final List<SearchableOption> ALL_OPTIONS = new ArrayList<>();
    private boolean updatingSearchBox = false;

    private record SearchableOption(boolean isClient, String labelKey, String subjectKey, String tooltipKey, WidgetCreator creator, OptionValueGetter valueGetter) {}


    private void addConverterWidgets() {
        if (!isConverterAvailable()) {
            return;
        }
        ensureServerTargets();
        List<ServerConfigProfileManager.WorldEntry> worlds = converterWorlds();
        if (selectedConverterWorld == null && !worlds.isEmpty()) {
            selectedConverterWorld = worlds.get(0);
        }
        // The selected world is matched by levelId, not by identity, so a rebuilt target list
        // keeps the selection. If that world is gone, selection falls back to the first world, or
        // null when none remain.
        if (selectedConverterWorld != null && worlds.stream().noneMatch(world -> world.levelId().equals(selectedConverterWorld.levelId()))) {
            selectedConverterWorld = worlds.isEmpty() ? null : worlds.get(0);
        }

        int listLeft = sidebarLeft();
        int listRight = sidebarRight();
        int y = 62 - sidebarScrollOffset;
        for (ServerConfigProfileManager.WorldEntry world : worlds) {
            // A 32-high row is added only if its bottom edge reaches y 60 and its top is above
            // f_96544_ - 40. Rows scrolled fully out of that band get no widget.
            if (y + 32 >= 60 && y < this.f_96544_ - 40) {
                addRenderableWidget(new ConverterWorldWidget(listLeft, y, listRight - listLeft, 32, world));
            }
            // Rows are spaced 34 apart, which is the 32 row height plus a 2 gap.
            y += 34;
        }
        int totalHeight = Math.max(0, worlds.size() * 34);
        // Scroll range is the list height minus the visible band. For example, 10 worlds give 340,
        // and with f_96544_ = 300 the band is 198, so the maximum offset is 142.
        this.maxSidebarScrollOffset = Math.max(0, totalHeight - (this.f_96544_ - 102));
        // The offset is clamped again because the list may have shrunk since it was last scrolled.
        this.sidebarScrollOffset = Mth.m_14045_(this.sidebarScrollOffset, 0, this.maxSidebarScrollOffset);

        int x = serverContentLeft();
        int right = serverContentRight();
        // Button y is capped at 168 but moves up on short screens. Its width stays between 100 and
        // 150, so a content width of 80 gives 100 and 200 gives 150.
        int actionY = Math.min(this.f_96544_ - 94, 168);
        int buttonWidth = Math.min(150, Math.max(100, right - x));
        Button convertButton = Button.m_253074_(Component.m_237115_("screen.afterdeath.config.converter.convert"), b -> confirmConvertSelectedWorld())
                .m_252987_(x, actionY, buttonWidth, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.converter.convert.tip")))
                .m_253136_();
        // The button is inactive without a selected world or while a conversion is running.
        convertButton.f_93623_ = selectedConverterWorld != null && !isConverterRunning();
        addRenderableWidget(convertButton);
    }

    private List<ServerConfigProfileManager.WorldEntry> converterWorlds() {
        List<ServerConfigProfileManager.WorldEntry> worlds = new ArrayList<>();
        for (ServerConfigProfileManager.Target target : serverTargets) {
            if (target.kind == ServerConfigProfileManager.TargetKind.WORLD && target.world != null) {
                worlds.add(target.world);
            }
        }
        return worlds;
    }

    private void rebuildScreenWithFocus() {
        // Focus and cursor are captured before the rebuild so typing continues in place
        // afterwards.
        boolean wasFocused = searchBox != null && searchBox.m_93696_();
        int cursor = searchBox != null ? searchBox.m_94207_() : 0;
        
        // Flag the rebuild while widgets are cleared and re-created
        updatingSearchBox = true;
        this.m_169413_();
        this.m_7856_();
        updatingSearchBox = false;
        
        if (searchBox != null) {
            searchBox.m_93692_(wasFocused);
            searchBox.m_94196_(cursor);
        }
    }

    private static void loadLanguages() {
        // Loading happens once after any file succeeds. If every file failed, the map stays empty
        // and loading is retried on the next search.
        if (!LANG_MAP.isEmpty()) return;
        String[] langCodes = {"de_de", "en_us", "es_es", "fr_fr", "ja_jp", "ko_kr", "pl_pl", "pt_br", "ru_ru", "uk_ua", "zh_cn"};
        Gson gson = new Gson();
        net.minecraft.server.packs.resources.ResourceManager rm = net.minecraft.client.Minecraft.m_91087_().m_91098_();
        for (String code : langCodes) {
            net.minecraft.resources.ResourceLocation loc = new net.minecraft.resources.ResourceLocation("afterdeath", "lang/" + code + ".json");
            try {
                // The classpath is tried only when this lookup throws. A resource that is simply
                // absent gets no fallback.
                java.util.Optional<net.minecraft.server.packs.resources.Resource> resourceOpt = rm.m_213713_(loc);
                if (resourceOpt.isPresent()) {
                    try (InputStream is = resourceOpt.get().m_215507_()) {
                        Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
                        Map<String, String> map = gson.fromJson(reader, Map.class);
                        if (map != null) LANG_MAP.put(code, map);
                    }
                }
            } catch (Exception e) {
                // Fall back to the classpath
                try (InputStream is = AfterdeathConfigScreen.class.getResourceAsStream("/assets/afterdeath/lang/" + code + ".json")) {
                    if (is != null) {
                        Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
                        Map<String, String> map = gson.fromJson(reader, Map.class);
                        if (map != null) LANG_MAP.put(code, map);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    private List<SearchableOption> filterOptions(String query) {
        if (query == null || query.isBlank()) {
            return new ArrayList<>(ALL_OPTIONS);
        }
        loadLanguages();
        // The query is matched case-insensitively against every loaded language, so a term in any
        // language finds the option.
        String lowerQuery = query.toLowerCase(Locale.ROOT).trim();
        List<SearchableOption> result = new ArrayList<>();
        for (SearchableOption option : ALL_OPTIONS) {
            boolean match = false;
            // Check all languages for matching translation texts
            for (Map<String, String> lang : LANG_MAP.values()) {
                if (matchesKey(lang, option.labelKey, lowerQuery) ||
                    matchesKey(lang, option.subjectKey, lowerQuery) ||
                    matchesKey(lang, option.tooltipKey, lowerQuery)) {
                    match = true;
                    break;
                }
            }
            // Also search against the current value string
            if (!match && option.valueGetter != null) {
                String val = option.valueGetter.getValue(this).toLowerCase(Locale.ROOT);
                if (val.contains(lowerQuery)) {
                    match = true;
                } else if (lowerQuery.equals("true") && val.equals("on")) {
                    match = true;
                } else if (lowerQuery.equals("false") && val.equals("off")) {
                    match = true;
                }
            }
            if (match) {
                result.add(option);
            }
        }
        return result;
    }

    /**
     * This applies the same per-option test as filterOptions, and the two must be kept in step.
     */
    private boolean optionMatches(SearchableOption option, String query) {
        if (query == null || query.isBlank()) return true;
        loadLanguages();
        String lowerQuery = query.toLowerCase(Locale.ROOT).trim();
        for (Map<String, String> lang : LANG_MAP.values()) {
            if (matchesKey(lang, option.labelKey, lowerQuery) ||
                matchesKey(lang, option.subjectKey, lowerQuery) ||
                matchesKey(lang, option.tooltipKey, lowerQuery)) {
                return true;
            }
        }
        if (option.valueGetter != null) {
            String val = option.valueGetter.getValue(this).toLowerCase(Locale.ROOT);
            if (val.contains(lowerQuery)) {
                return true;
            } else if (lowerQuery.equals("true") && val.equals("on")) {
                return true;
            } else if (lowerQuery.equals("false") && val.equals("off")) {
                return true;
            }
        }
        return false;
    }

    private boolean hasAnySearchResults() {
        // searchQuery is static, so it persists when the screen is reopened.
        if (searchQuery.isEmpty()) return true;
        ensureOptionsInitialized();
        if (page == Page.CLIENT) {
            for (SearchableOption opt : ALL_OPTIONS) {
                if (opt.isClient() && optionMatches(opt, searchQuery)) {
                    return true;
                }
            }
            return false;
        } else if (page == Page.SERVER) {
            for (SearchableOption opt : ALL_OPTIONS) {
                if (!opt.isClient() && optionMatches(opt, searchQuery)) {
                    return true;
                }
            }
            return false;
        }
        // The converter page has no searchable options and always counts as having results.
        return true;
    }

    private static boolean matchesKey(Map<String, String> lang, String key, String query) {
        // Options without a key for a field never match on that field.
        if (key == null || key.isEmpty()) return false;
        String val = lang.get(key);
        if (val == null) return false;
        return val.toLowerCase(Locale.ROOT).contains(query);
    }
}
