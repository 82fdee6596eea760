package com.example.examplemod.client;
import com.example.examplemod.Config;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.AlertScreen;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.FaviconTexture;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class AfterdeathConfigScreen extends Screen {
    private static final ResourceLocation DEFAULT_WORLD_ICON = new ResourceLocation("minecraft", "textures/misc/unknown_server.png");
    /**
     * Static, so it persists across instances of this screen.
     */
    private static boolean spreadRateWarningAcknowledged;

    private Page page = Page.CLIENT;
    private int scrollOffset = 0;
    private int sidebarScrollOffset = 0;
    private int maxSidebarScrollOffset = 0;
    private final List<SidebarLabel> sidebarLabels = new ArrayList<>();
    private final Map<String, FaviconTexture> worldIconTextures = new HashMap<>();
    private final Set<String> loadedWorldIcons = new HashSet<>();
    private ServerConfigProfileManager serverProfiles;
    private final List<ServerConfigProfileManager.Target> serverTargets = new ArrayList<>();
    private ServerConfigProfileManager.Target selectedServerTarget;
    private EditBox presetNameBox;

    private enum Page {
        CLIENT(Component.m_237115_("screen.afterdeath.config.client_title")),
        SERVER(Component.m_237115_("screen.afterdeath.config.server_title")),
        CONVERTER(Component.m_237115_("screen.afterdeath.config.converter_title"));

        private final Component title;

        Page(Component title) {
            this.title = title;
        }
    }

    private void applyServerSliderValue(String optionKey, int value) {
        // Intervals below 10 need a one-time confirmation. The flag is static, so once accepted it
        // holds for every later instance of this screen. Cancelling stores 10 instead of the
        // requested value.
        if ("infectedWaterSpreadIntervalSeconds".equals(optionKey) && value < 10 && !spreadRateWarningAcknowledged && f_96541_ != null) {
            int pendingValue = value;
            f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
                if (confirmed) {
                    spreadRateWarningAcknowledged = true;
                    setServerOption(optionKey, pendingValue);
                } else {
                    setServerOption(optionKey, 10);
                }
                // Re-shows this screen and then runs the same two calls refreshServerTargets ends
                // with, so the widgets reflect the value just stored.
                if (f_96541_ != null) {
                    f_96541_.m_91152_(this);
                    m_169413_();
                    m_7856_();
                }
            },
                    Component.m_237115_("screen.afterdeath.config.spread_rate_warning.title"),
                    Component.m_237115_("screen.afterdeath.config.spread_rate_warning.desc"),
                    Component.m_237115_("screen.afterdeath.config.spread_rate_warning.confirm"),
                    Component.m_237115_("gui.cancel")
            ));
            return;
        }
        setServerOption(optionKey, value);
    }

    private void setServerOption(String key, int value) {
        // Outside profile mode, or before serverProfiles is loaded, the value is not stored
        // anywhere.
        if (isServerProfileMode() && serverProfiles != null) {
            serverProfiles.setOption(selectedServerTarget, key, value);
        }
    }

    private void refreshVisibleSliderTooltips() {
        for (GuiEventListener child : m_6702_()) {
            if (child instanceof IntSlider slider) {
                slider.refreshTooltip();
            }
        }
    }

    private boolean isServerEditable() {
        return isServerProfileMode() && serverProfiles != null && serverProfiles.isEditable(selectedServerTarget);
    }

    private int getServerOptionValue(String key) {
        if (isServerProfileMode() && serverProfiles != null) {
            return serverProfiles.optionFor(selectedServerTarget, key);
        }
        // Outside profile mode, values come from Config.
        return Config.getServerOption(key);
    }

    private boolean isServerProfileMode() {
        return f_96541_ != null && f_96541_.f_91073_ == null && f_96541_.m_91092_() == null;
    }

    private void ensureServerTargets() {
        if (f_96541_ == null) {
            return;
        }
        if (serverProfiles == null) {
            serverProfiles = ServerConfigProfileManager.load(f_96541_.f_91069_.toPath());
        }
        // Rebuilt only when empty. The current selection's key, or "global" when none, is carried
        // over.
        if (serverTargets.isEmpty()) {
            rebuildServerTargets(selectedServerTarget == null ? "global" : selectedServerTarget.key());
        }
    }

    private void refreshServerTargets(String preferredKey) {
        if (f_96541_ == null) {
            return;
        }
        if (serverProfiles == null) {
            serverProfiles = ServerConfigProfileManager.load(f_96541_.f_91069_.toPath());
        }
        rebuildServerTargets(preferredKey);
        scrollOffset = 0;
        m_169413_();
        m_7856_();
    }

    /**
     * Order is fixed: global, then presets, then worlds. The previous selection is kept by key. If
     * that key no longer exists, for example after a delete, selection falls back to global, so it
     * is never null afterwards. Requires serverProfiles and f_96541_ to be non-null.
     */
    private void rebuildServerTargets(String preferredKey) {
        serverTargets.clear();
        ServerConfigProfileManager.Target global = ServerConfigProfileManager.Target.global();
        serverTargets.add(global);
        for (ServerConfigProfileManager.Preset preset : serverProfiles.presets()) {
            serverTargets.add(ServerConfigProfileManager.Target.preset(preset));
        }
        for (ServerConfigProfileManager.WorldEntry world : serverProfiles.loadWorlds(f_96541_)) {
            serverTargets.add(ServerConfigProfileManager.Target.world(world));
        }
        selectedServerTarget = null;
        for (ServerConfigProfileManager.Target target : serverTargets) {
            if (target.key().equals(preferredKey)) {
                selectedServerTarget = target;
                break;
            }
        }
        if (selectedServerTarget == null) {
            selectedServerTarget = global;
        }
    }

    private void addServerSidebar() {
        int x = sidebarLeft();
        int width = sidebarRight() - sidebarLeft();
        List<SidebarEntry> entries = sidebarEntries();
        int totalHeight = 0;
        for (SidebarEntry entry : entries) {
            // These heights must match the y steps in the loop below: 16 for a header, 34 for a
            // 32px target widget plus a 2px gap. For example, 4 headers and 3 targets give 64 +
            // 102 = 166.
            totalHeight += entry.header != null ? 16 : 34;
        }
        // The visible band runs from y 60 to f_96544_ - 40, so it is f_96544_ - 100 tall. With
        // f_96544_ = 240 and 166 of content, the scroll can reach 26.
        maxSidebarScrollOffset = Math.max(0, totalHeight - (f_96544_ - 100));
        sidebarScrollOffset = Mth.m_14045_(sidebarScrollOffset, 0, maxSidebarScrollOffset);
        int y = 60 - sidebarScrollOffset;
        for (SidebarEntry entry : entries) {
            if (entry.header != null) {
                // Only rows overlapping the visible band get a label or widget. y still advances
                // for hidden rows so later rows keep their positions.
                if (y + 12 >= 60 && y < f_96544_ - 40) {
                    sidebarLabels.add(new SidebarLabel(Component.m_237113_(entry.header), x + 2, y + 2));
                }
                y += 16;
                continue;
            }
            // Header entries have no target. Only target entries become widgets.
            if (entry.target != null && y + 32 >= 60 && y < f_96544_ - 40) {
                addRenderableWidget(new ServerTargetWidget(x, y, width, 32, entry.target));
            }
            y += 34;
        }
    }

    private List<SidebarEntry> sidebarEntries() {
        List<SidebarEntry> entries = new ArrayList<>();
        entries.add(SidebarEntry.header("Global"));
        for (ServerConfigProfileManager.Target target : serverTargets) {
            if (target.kind == ServerConfigProfileManager.TargetKind.GLOBAL) {
                entries.add(SidebarEntry.target(target));
                break;
            }
        }

        entries.add(SidebarEntry.header("Presets"));
        boolean anyPreset = false;
        for (ServerConfigProfileManager.Target target : serverTargets) {
            if (target.kind == ServerConfigProfileManager.TargetKind.PRESET) {
                entries.add(SidebarEntry.target(target));
                anyPreset = true;
            }
        }
        if (!anyPreset) {
            entries.add(SidebarEntry.header("No presets"));
        }

        entries.add(SidebarEntry.header("Worlds"));
        boolean anyWorld = false;
        for (ServerConfigProfileManager.Target target : serverTargets) {
            if (target.kind == ServerConfigProfileManager.TargetKind.WORLD) {
                entries.add(SidebarEntry.target(target));
                anyWorld = true;
            }
        }
        if (!anyWorld) {
            entries.add(SidebarEntry.header("No local worlds"));
        }
        return entries;
    }

    private ResourceLocation worldIconLocation(ServerConfigProfileManager.WorldEntry world) {
        if (f_96541_ == null || world == null) {
            return DEFAULT_WORLD_ICON;
        }
        // One texture per level id, kept for the lifetime of this screen.
        FaviconTexture icon = worldIconTextures.computeIfAbsent(world.levelId(), id -> FaviconTexture.m_289210_(f_96541_.m_91097_(), id));
        Path iconPath = world.icon();
        // Each world icon is read from disk only once per screen instance
        if (loadedWorldIcons.add(world.levelId()) && iconPath != null && Files.isRegularFile(iconPath)) {
            try (InputStream stream = Files.newInputStream(iconPath)) {
                icon.m_289201_(NativeImage.m_85058_(stream));
            } catch (Exception ignored) {
                icon.m_289218_();
            }
        }
        return icon.m_289196_();
    }

    private void addServerProfileActions() {
        if (serverProfiles == null || selectedServerTarget == null) {
            return;
        }
        int x = serverContentLeft();
        int y = 60;
        int right = serverContentRight();
        if (selectedServerTarget.kind == ServerConfigProfileManager.TargetKind.PRESET && selectedServerTarget.preset != null) {
            // At least 1, so a very narrow screen never yields zero or negative widths.
            int available = Math.max(1, right - x);
            int deleteWidth = actionWidth(102);
            int newWidth = actionWidth(104);
            int minNameWidth = Math.min(90, available);
            // 12 covers the two 6px gaps. With 330 available: 90 + 102 + 104 + 12 = 308 fits, and
            // the name box gets 330 - 206 - 12 = 112.
            if (available >= minNameWidth + deleteWidth + newWidth + 12) {
                int nameWidth = available - deleteWidth - newWidth - 12;
                addPresetNameBox(x, y, nameWidth, selectedServerTarget.preset);
                addRenderableWidget(deletePresetButton(x + nameWidth + 6, y, deleteWidth));
                addRenderableWidget(newPresetButton(right - newWidth, y, newWidth));
            } else {
                // When everything does not fit on one line, the name box takes the full width and
                // the buttons flow on rows starting 24px lower.
                addPresetNameBox(x, y, available, selectedServerTarget.preset);
                ActionCursor cursor = new ActionCursor(x, y + 24, right);
                int deleteX = cursor.nextX(deleteWidth);
                addRenderableWidget(deletePresetButton(deleteX, cursor.y(), deleteWidth));
                int newX = cursor.nextX(newWidth);
                addRenderableWidget(newPresetButton(newX, cursor.y(), newWidth));
            }
        } else if (selectedServerTarget.kind == ServerConfigProfileManager.TargetKind.WORLD && selectedServerTarget.world != null) {
            ActionCursor cursor = new ActionCursor(x, y, right);
            int customizeWidth = actionWidth(118);
            int customizeX = cursor.nextX(customizeWidth);
            addRenderableWidget(Button.m_253074_(Component.m_237115_("screen.afterdeath.config.customize_world"), b -> {
                        // Refreshes with the same key so the world stays selected after its source
                        // changes.
                        serverProfiles.makeWorldOwn(selectedServerTarget.world);
                        refreshServerTargets(selectedServerTarget.key());
                    })
                    .m_252987_(customizeX, cursor.y(), customizeWidth, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.customize_world.tip")))
                    .m_253136_());

            int presetWidth = actionWidth(160);
            int presetX = cursor.nextX(presetWidth);
            Button presetButton = Button.m_253074_(Component.m_237110_("screen.afterdeath.config.preset_using", presetUsingLabel()), b -> {
                        serverProfiles.useNextAssignableProfile(selectedServerTarget.world);
                        refreshServerTargets(selectedServerTarget.key());
                    })
                    .m_252987_(presetX, cursor.y(), presetWidth, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.use_preset.tip")))
                    .m_253136_();
            addRenderableWidget(presetButton);

            int newWidth = actionWidth(104);
            int newX = cursor.nextX(newWidth);
            addRenderableWidget(newPresetButton(newX, cursor.y(), newWidth));
        } else {
            int newWidth = actionWidth(104);
            addRenderableWidget(newPresetButton(right - newWidth, y, newWidth));
        }
    }

    private String presetUsingLabel() {
        if (serverProfiles == null || selectedServerTarget == null || selectedServerTarget.world == null) {
            return "-";
        }
        return serverProfiles.sourceLabel(selectedServerTarget.world);
    }

    private Button newPresetButton(int x, int y, int width) {
        return Button.m_253074_(Component.m_237115_("screen.afterdeath.config.new_preset"), b -> {
                    // The new preset starts as a copy of the currently selected target's values.
                    Map<String, Integer> base = serverProfiles.valuesFor(selectedServerTarget);
                    ServerConfigProfileManager.Preset preset = serverProfiles.createPreset("New Preset", base);
                    // Reselection relies on the preset target's key being "preset:" followed by
                    // its id. Otherwise the new preset is not selected and global is.
                    refreshServerTargets("preset:" + preset.id());
                })
                .m_252987_(x, y, width, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.new_preset.tip")))
                .m_253136_();
    }

    private Button deletePresetButton(int x, int y, int width) {
        return Button.m_253074_(Component.m_237115_("screen.afterdeath.config.delete_preset"), b -> deleteSelectedPreset())
                .m_252987_(x, y, width, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.delete_preset.tip")))
                .m_253136_();
    }

    private void addPresetNameBox(int x, int y, int width, ServerConfigProfileManager.Preset preset) {
        presetNameBox = new EditBox(f_96547_, x, y, width, 20, Component.m_237115_("screen.afterdeath.config.preset_name"));
        presetNameBox.m_94144_(preset.name());
        // Every edit is revalidated. Reserved names are only flagged and are not saved, so the
        // stored name keeps its last non-reserved value.
        presetNameBox.m_94151_(name -> {
            updatePresetNameValidation(name);
            if (!ServerConfigProfileManager.isReservedPresetName(name)) {
                serverProfiles.renamePreset(preset, name);
            }
        });
        // Validates the starting text once so a reserved name is flagged before any edit.
        updatePresetNameValidation(presetNameBox.m_94155_());
        addRenderableWidget(presetNameBox);
    }

    private void updatePresetNameValidation(String name) {
        // Nothing to style before the name box has been created.
        if (presetNameBox == null) {
            return;
        }
        boolean reserved = ServerConfigProfileManager.isReservedPresetName(name);
        // Reserved names are drawn in 0xFFFF5555 with a tooltip. Other names use 0xFFE0E0E0 and
        // get no tooltip.
        presetNameBox.m_94202_(reserved ? 0xFFFF5555 : 0xFFE0E0E0);
        presetNameBox.m_257544_(reserved ? Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.preset_name.reserved")) : null);
    }

    /**
     * Caps a preferred width to the content width, never below 1.
     */
    private int actionWidth(int preferredWidth) {
        return Math.min(preferredWidth, Math.max(1, serverContentRight() - serverContentLeft()));
    }

    /**
     * Must give the same row count that addServerProfileActions lays out, because serverOptionsTop
     * uses it to push the option widgets below the action buttons. Any change to one layout needs
     * the same change here.
     */
    private int serverProfileActionRows() {
        if (!isServerProfileMode()) {
            return 0;
        }
        if (selectedServerTarget == null) {
            return 1;
        }
        if (selectedServerTarget.kind == ServerConfigProfileManager.TargetKind.PRESET) {
            int available = Math.max(1, serverContentRight() - serverContentLeft());
            int minNameWidth = Math.min(90, available);
            int deleteWidth = actionWidth(102);
            int newWidth = actionWidth(104);
            if (available >= minNameWidth + deleteWidth + newWidth + 12) {
                return 1;
            }
            return 1 + flowActionRows(deleteWidth, newWidth);
        }
        if (selectedServerTarget.kind == ServerConfigProfileManager.TargetKind.WORLD) {
            return flowActionRows(actionWidth(118), actionWidth(160), actionWidth(104));
        }
        return 1;
    }

    /**
     * Mirrors ActionCursor.nextX so the reserved height matches the real layout: a 6px gap between
     * buttons, widths clipped to the content width, and the first button on a row never wraps. For
     * example, with 300px available and widths 118, 160, 104: 118, then 284, then 394 > 300 wraps,
     * giving 2 rows.
     */
    private int flowActionRows(int... widths) {
        int available = Math.max(1, serverContentRight() - serverContentLeft());
        int rows = 1;
        int used = 0;
        for (int width : widths) {
            int actualWidth = Math.min(width, available);
            int next = used == 0 ? actualWidth : used + 6 + actualWidth;
            if (used > 0 && next > available) {
                rows++;
                used = actualWidth;
            } else {
                used = next;
            }
        }
        return rows;
    }

    private void deleteSelectedPreset() {
        if (f_96541_ == null || serverProfiles == null || selectedServerTarget == null || selectedServerTarget.preset == null) {
            return;
        }
        ServerConfigProfileManager.Preset preset = selectedServerTarget.preset;
        // Deletion is refused while any world uses the preset. The alert lists those worlds and
        // returns to this screen.
        List<String> users = serverProfiles.worldsUsingPreset(preset.id());
        if (!users.isEmpty()) {
            f_96541_.m_91152_(new AlertScreen(() -> f_96541_.m_91152_(this),
                    Component.m_237115_("screen.afterdeath.config.delete_preset_blocked"),
                    Component.m_237113_("Move these worlds to Global or another preset first: " + String.join(", ", users))));
            return;
        }
        f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
            if (confirmed) {
                // The deleted preset's key is gone, so selection is moved to global explicitly.
                serverProfiles.deletePreset(preset);
                f_96541_.m_91152_(this);
                refreshServerTargets("global");
            } else {
                f_96541_.m_91152_(this);
            }
        },
                Component.m_237115_("screen.afterdeath.config.delete_preset_confirm"),
                Component.m_237113_(preset.name())
        ));
    }

    private int sidebarLeft() {
        return 16;
    }

    private int sidebarRight() {
        // A quarter of f_96543_, clamped to 142..168. For example, 480 gives 142 and 854 gives
        // 168.
        return Math.min(168, Math.max(142, f_96543_ / 4));
    }

    private int serverContentLeft() {
        // In profile mode the content sits right of the sidebar, for example 186..830 at f_96543_
        // = 854. Otherwise it is a centered 318px column.
        return isServerProfileMode() ? sidebarRight() + 18 : f_96543_ / 2 - 159;
    }

    private int serverContentRight() {
        return isServerProfileMode() ? f_96543_ - 24 : f_96543_ / 2 + 159;
    }

    private int serverContentCenterX() {
        return (serverContentLeft() + serverContentRight()) / 2;
    }

    private int serverOptionsTop() {
        if (page != Page.SERVER) {
            return 60;
        }
        // One action row puts the options at 104, two rows at 128.
        return isServerProfileMode() ? 58 + serverProfileActionRows() * 24 + 22 : 60;
    }

    private static Component coloredToggleMessage(String key, boolean enabled) {
        Component onOff = enabled
                ? Component.m_237115_("options.on").m_130940_(ChatFormatting.GREEN)
                : Component.m_237115_("options.off").m_130940_(ChatFormatting.RED);
        return Component.m_237110_(key, onOff).m_130940_(ChatFormatting.WHITE);
    }

    private static Component coloredSliderMessage(String key, int value, boolean percentLabel, boolean offAtZero) {
        // With offAtZero, a value of 0 is shown as a red Off instead of a number.
        if (offAtZero && value == 0) {
            Component off = Component.m_237115_("options.off").m_130940_(ChatFormatting.RED);
            return Component.m_237110_(key, off).m_130940_(ChatFormatting.WHITE);
        }
        // Shown via Config.tenthsToSeconds with one decimal. Locale.ROOT keeps a dot as the
        // decimal separator whatever the system locale.
        if ("screen.afterdeath.config.infected_water_speed".equals(key)) {
            return Component.m_237110_(key, String.format(Locale.ROOT, "%.1f", Config.tenthsToSeconds(value)))
                    .m_130940_(ChatFormatting.WHITE);
        }
        if (percentLabel) {
            return Component.m_237110_(key, value).m_7220_(Component.m_237113_("%")).m_130940_(ChatFormatting.WHITE);
        }
        return Component.m_237110_(key, value).m_130940_(ChatFormatting.WHITE);
    }

    private static Tooltip toggleTooltip(String tooltipKey, String subjectKey, boolean enabled) {
        return Tooltip.m_257550_(Component.m_237115_(tooltipKey));
    }

    private Tooltip intTooltip(String tooltipKey, int value, boolean offAtZero) {
        return Tooltip.m_257550_(Component.m_237115_(tooltipKey));
    }

    /**
     * Reads the state back from the rendered text. It is on only when the label contains the
     * translated "options.on" string.
     */
    private static boolean valueFromMessage(Component component) {
        return component.getString().contains(Component.m_237115_("options.on").getString());
    }

    // Routes plain listener registration through the renderable widget path
    @Override
    protected GuiEventListener m_142416_(GuiEventListener listener) {
        // Every listener passed in must implement Renderable, or this cast throws
        // ClassCastException.
        return addRenderableWidget((Renderable) listener);
    }

    private static final class ActionCursor {
        private final int left;
        private final int right;
        private int x;
        private int y;

        private ActionCursor(int left, int y, int right) {
            this.left = left;
            this.right = right;
            this.x = left;
            this.y = y;
        }

        /**
         * Widths are clipped to the cursor span. The cursor wraps to the next 24px row only when
         * it is past the row start and the item would overflow, so an oversized first item stays
         * on its row.
         */
        private int nextX(int width) {
            int availableWidth = Math.max(1, right - left);
            int actualWidth = Math.min(width, availableWidth);
            if (x > left && x + actualWidth > right) {
                x = left;
                y += 24;
            }
            int result = x;
            x += actualWidth + 6;
            return result;
        }

        private int y() {
            return y;
        }
    }

    private record SectionLabel(Component text, int y) {
    }

    private record SidebarLabel(Component text, int x, int y) {
    }

    private record SidebarEntry(String header, ServerConfigProfileManager.Target target) {
        static SidebarEntry header(String header) {
            return new SidebarEntry(header, null);
        }

        static SidebarEntry target(ServerConfigProfileManager.Target target) {
            return new SidebarEntry(null, target);
        }
    }

}
