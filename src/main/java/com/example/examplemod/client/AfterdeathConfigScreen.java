/*
 * Draws a tabbed settings screen with three pages: a client page of toggles and sliders, a server
 * page that edits option values for a chosen global, preset or world target, and a converter page
 * that backs up and converts a world on a worker thread. m_7856_ is the single builder. It clears
 * labels, lays out tabs and bottom buttons, then fills the current page. Page switches, scrolling,
 * searching and many edits rebuild by calling m_169413_ and then m_7856_. Option widgets are
 * created only for rows in view, so scroll offsets, the search query, the selected target and
 * converter progress live in fields that outlast each build. The render method eases scroll
 * offsets toward their targets, slides content on page changes and animates tab underlines, while
 * static ALL_OPTIONS and LANG_MAP are filled lazily on first use and back the search filter.
 */
package com.example.examplemod.client;

import com.example.examplemod.ClientConfig;
import java.net.URI;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.FaviconTexture;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import java.nio.file.Files;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.util.Mth;
import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.CompletionException;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import net.minecraft.util.FormattedCharSequence;
import com.example.examplemod.Config;
import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.gui.screens.AlertScreen;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;

/**
 * Configuration screen with client, server and converter pages. It also serves as the settings
 * step of world creation.
 *
 * Options screen for the afterdeath settings. The server options page
 * is rebuilt in place, so its scroll state lives in fields that persist between builds.
 */
public class AfterdeathConfigScreen extends Screen {

    // Pages in the configuration screen, each with its own tab.
    private enum Page {
        /**
         * The constant order matters: switchPage compares ordinals to pick the slide direction, so
         * moving to a later constant slides content left and moving to an earlier one slides it
         * right.
         */
        CLIENT(Component.m_237115_("screen.afterdeath.config.client_title")),
        SERVER(Component.m_237115_("screen.afterdeath.config.server_title")),
        CONVERTER(Component.m_237115_("screen.afterdeath.config.converter_title"));

        private final Component title;
        Page(Component t) { this.title = t; }
    }

    // Marker for a section heading drawn above a group of options.
    private record SectionLabel(Component text, int y) {}
    // Marker for a heading drawn in the sidebar.
    private record SidebarLabel(Component text, int x, int y) {}

    // A tab button. Draws its own label and stays highlighted while its page is shown.
    private final class ConfigTabButton extends Button {
        /**
         * Compared with the screen's page field for the highlight here, and in the render pass to
         * find where the selected and hovered tab underlines go.
         */
        private final Page targetPage;

        public ConfigTabButton(int x, int y, int width, int height, Component message, Page targetPage) {
            // The press handler calls switchPage, which returns at once when targetPage is already
            // the page shown, so clicking the current tab does nothing.
            super(x, y, width, height, message, b -> switchPage(targetPage), f_252438_);
            this.targetPage = targetPage;
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            boolean selected = AfterdeathConfigScreen.this.page == targetPage;
            int textColor;
            // When f_93623_ is false, the label is dimmed to gray, a lighter gray while m_274382_
            // holds. m_7856_ sets f_93623_ for the converter tab from isConverterAvailable.
            if (!this.f_93623_) {
                textColor = this.m_274382_() ? 0x999999 : 0x555555;
            } else {
                // The selected tab is always white; unselected ones turn white on hover.
                textColor = selected ? 0xFFFFFF : (this.m_274382_() ? 0xFFFFFF : 0xAAAAAA);
            }
            g.m_280653_(AfterdeathConfigScreen.this.f_96547_, this.m_6035_(),
                this.m_252754_() + this.m_5711_() / 2,
                this.m_252907_() + (this.m_93694_() - 8) / 2, textColor);
        }
    }

    // Opens the issue tracker in the browser when clicked.
    private final class ConfigFeedbackButton extends Button {
        public ConfigFeedbackButton(int x, int y, int width, int height, Component message) {
            // Any exception from building the address or opening it is caught and dropped, so a
            // failed open leaves the screen as it was and shows no message.
            super(x, y, width, height, message, b -> {
                try {
                    Util.m_137581_().m_137648_(new URI("https://github.com/example-user/afterdeath-issues/issues"));
                } catch (Exception ignored) {}
            }, f_252438_);
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            super.m_87963_(g, mx, my, pt);
        }
    }

    // One searchable option. The creator builds its widget, and the getter reads its current value.
    private record SearchableOption(boolean isClient, String labelKey, String subjectKey, String tooltipKey,
            WidgetCreator creator, OptionValueGetter valueGetter) {}

    // A warning line shown among the search results.
    private record SearchWarningLabel(Component text, int y) {}

    /**
     * Single-method setters handed to option creators. Client entries pass ClientConfig setter
     * references, and server sliders pass a lambda that calls applyServerSliderValue.
     */
    @FunctionalInterface private interface BooleanSetter { void set(boolean value); }
    @FunctionalInterface private interface IntSetter { void set(int value); }

    /**
     * Places action buttons left to right starting at left, and wraps to a new row 24 pixels lower
     * when the next button would pass right. flowActionRows counts rows with the same rule, so the
     * two must change together.
     */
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
         * Returns the x for one button and advances by its width plus SERVER_ACTION_GAP. Example
         * with left 200 and right 400: a 118-wide button gets x 200 and moves x to 324. A 160-wide
         * button would then end at 484, so it wraps to x 200 one row down and x becomes 366. The
         * first button on a row never wraps, and widths wider than the span are clamped to the
         * span for the check.
         */
        private int nextX(int width) {
            int availableWidth = Math.max(1, right - left);
            int actualWidth = Math.min(width, availableWidth);
            if (x > left && x + actualWidth > right) {
                x = left;
                y += 24;
            }
            int result = x;
            x += actualWidth + SERVER_ACTION_GAP;
            return result;
        }

        /**
         * Read y only after calling nextX for the same button, since nextX may have moved to the
         * next row.
         */
        private int y() {
            return y;
        }
    }

    /**
     * Exactly one of header and target is set, through the two factories. addServerSidebar checks
     * header first and treats any entry with a header as a 16-pixel label row.
     */
    private record SidebarEntry(String header, ServerConfigProfileManager.Target target) {
        static SidebarEntry header(String header) {
            return new SidebarEntry(header, null);
        }

        static SidebarEntry target(ServerConfigProfileManager.Target target) {
            return new SidebarEntry(null, target);
        }
    }

    /**
     * A whole-number slider that snaps to min + k * step, hands each new value to its setter and
     * shows it with coloredSliderMessage. When offAtZero is set, a value of 0 reads as Off.
     */
    private final class IntSlider extends AbstractSliderButton {
        private final String labelKey;
        private final String tooltipKey;
        private final int min;
        private final int max;
        private final int step;
        private final IntSetter setter;
        private final boolean percentLabel;
        private final boolean offAtZero;
        /**
         * The last snapped value. Label and tooltip are built from it rather than from the raw
         * slider position, and the setter is called only when it changes.
         */
        private int currentValue;

        IntSlider(int x, int y, int w, String lk, String tk, int val, int mn, int mx, int st, IntSetter s, boolean percent, boolean offZero) {
            // The initial label and position come from static helpers because they run before any
            // field of this instance is set.
            super(x, y, w, 20, coloredSliderMessage(lk, val, percent, offZero), toSliderValue(val, mn, mx));
            this.labelKey = lk;
            this.tooltipKey = tk;
            this.min = mn;
            this.max = mx;
            this.step = st;
            this.setter = s;
            this.percentLabel = percent;
            this.offAtZero = offZero;
            this.currentValue = val;
            this.refreshTooltip();
        }

        /**
         * Rebuilds the label from currentValue, so it always shows the snapped integer in its
         * percent, seconds or Off form.
         */
        protected void m_5695_() {
            this.m_93666_(coloredSliderMessage(this.labelKey, this.currentValue, this.percentLabel, this.offAtZero));
            this.refreshTooltip();
        }

        private void refreshTooltip() {
            this.m_257544_(intTooltip(this.tooltipKey, this.currentValue, this.offAtZero));
        }

        /**
         * Scales f_93577_ by the range and rounds to whole steps. Example: min -50, max 100, step
         * 5 and f_93577_ at 0.5 give round(0.5 * 150 / 5) = 15 steps, so the value is -50 + 75 =
         * 25. The clamp keeps a rounded step from landing past max when the range is not a
         * multiple of step.
         */
        protected void m_5697_() {
            int steps = Math.round((float) (this.f_93577_ * (this.max - this.min) / this.step));
            int next = Mth.m_14045_(this.min + steps * this.step, this.min, this.max);
            // Dragging within one step keeps the same value, so the setter, which can open a
            // warning dialog for the spread interval, runs once per real change.
            if (next != this.currentValue) {
                this.currentValue = next;
                this.setter.set(next);
            }
        }

        /**
         * Maps a value into 0..1 within the range: 25 in -50..100 gives 75 / 150 = 0.5. An empty
         * or inverted range returns 0.0 instead of dividing by zero, and a stored value outside
         * the range is clamped, so 150 in that range sits at 1.0.
         */
        private static double toSliderValue(int v, int mn, int mx) {
            return mx <= mn ? 0.0 : Mth.m_14008_((double) (v - mn) / (mx - mn), 0.0, 1.0);
        }
    }

    /**
     * One 32-pixel sidebar row for a global, preset or world target. It has an icon box on the
     * left and a name and status line on the right, and a click selects the target for the server
     * page.
     */
    private final class ServerTargetWidget extends AbstractWidget {
        private final ServerConfigProfileManager.Target target;

        ServerTargetWidget(int x, int y, int width, int height, ServerConfigProfileManager.Target target) {
            super(x, y, width, height, Component.m_237113_(target.name()));
            this.target = target;
            // Only world targets get a tooltip, and it holds their levelId.
            if (target.kind == ServerConfigProfileManager.TargetKind.WORLD && target.world != null) {
                this.m_257544_(Tooltip.m_257550_(Component.m_237113_(target.world.levelId())));
            }
        }

        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            // Selection is matched by key() rather than by object, so the highlight stays on the
            // target after rebuildServerTargets refills the list.
            boolean selected = AfterdeathConfigScreen.this.selectedServerTarget != null
                    && AfterdeathConfigScreen.this.selectedServerTarget.key().equals(this.target.key());
            int bg = selected ? 0x8022442A : (this.m_274382_() ? 0x66333333 : 0x44111111);
            g.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.m_5711_(), this.m_252907_() + this.m_93694_(), bg);

            // The 22-pixel icon box sits 4 pixels in and 5 pixels down, leaving 5 pixels under it
            // in a 32-pixel row. Text starts at 32, which is 4 + 22 + 6.
            int iconX = this.m_252754_() + 4;
            int iconY = this.m_252907_() + 5;
            g.m_280509_(iconX, iconY, iconX + 22, iconY + 22, 0xFF2D3B2F);
            g.m_280509_(iconX, iconY, iconX + 22, iconY + 1, 0xFF6E8B6B);
            g.m_280509_(iconX, iconY + 21, iconX + 22, iconY + 22, 0xFF111811);
            this.drawTargetIcon(g, iconX, iconY);

            int textX = this.m_252754_() + 32;
            int textRight = this.m_252754_() + this.m_5711_() - 4;
            // The name goes on the first line at +4 and the status at +17. drawBouncingText clips
            // both to the row and scrolls them when they are too long.
            AfterdeathConfigScreen.this.drawBouncingText(g, this.target.name(), textX, this.m_252907_() + 4, textRight, 0xFFFFFF);

            Component status = Component.m_237113_(this.statusText());
            AfterdeathConfigScreen.this.drawBouncingText(g, status.getString(), textX, this.m_252907_() + 17, textRight, 0xAAAAAA);
        }

        /**
         * Global and preset targets get fixed words. World rows ask serverProfiles for their
         * status, and an empty string is shown while profiles are not loaded or the world is
         * missing.
         */
        private String statusText() {
            if (this.target.kind == ServerConfigProfileManager.TargetKind.GLOBAL) {
                return "Global";
            }
            if (this.target.kind == ServerConfigProfileManager.TargetKind.PRESET) {
                return "Preset";
            }
            if (AfterdeathConfigScreen.this.serverProfiles != null && this.target.world != null) {
                return AfterdeathConfigScreen.this.serverProfiles.status(this.target.world);
            }
            return "";
        }

        /**
         * Worlds draw their cached icon texture. Global and preset targets draw a centered letter:
         * G for global and P for anything else.
         */
        private void drawTargetIcon(GuiGraphics g, int iconX, int iconY) {
            if (this.target.kind == ServerConfigProfileManager.TargetKind.WORLD && this.target.world != null) {
                ResourceLocation icon = AfterdeathConfigScreen.this.worldIconLocation(this.target.world);
                g.m_280163_(icon, iconX, iconY, 0.0F, 0.0F, 22, 22, 64, 64);
                return;
            }
            String marker = this.target.kind == ServerConfigProfileManager.TargetKind.GLOBAL ? "G" : "P";
            g.m_280137_(AfterdeathConfigScreen.this.f_96547_, marker, iconX + 11, iconY + 7, 0xFFFFFF);
        }

        /**
         * Selecting a target resets scrollOffset to 0 and rebuilds, so the new target's option
         * grid and profile actions start at the top.
         */
        public void m_5716_(double mx, double my) {
            AfterdeathConfigScreen.this.selectedServerTarget = this.target;
            AfterdeathConfigScreen.this.scrollOffset = 0;
            AfterdeathConfigScreen.this.m_169413_();
            AfterdeathConfigScreen.this.m_7856_();
        }

        protected void m_168797_(NarrationElementOutput output) {
            m_168802_(output);
        }
    }

    /**
     * Uses the same row layout as ServerTargetWidget, showing a world's name over its levelId in
     * the converter list.
     */
    private final class ConverterWorldWidget extends AbstractWidget {
        private final ServerConfigProfileManager.WorldEntry world;

        ConverterWorldWidget(int x, int y, int width, int height, ServerConfigProfileManager.WorldEntry world) {
            super(x, y, width, height, Component.m_237113_(world.name()));
            this.world = world;
            this.m_257544_(Tooltip.m_257550_(Component.m_237113_(world.levelId())));
        }

        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            // Matched by levelId, the same key addConverterWidgets uses to check that the
            // selection still exists.
            boolean selected = AfterdeathConfigScreen.this.selectedConverterWorld != null
                    && AfterdeathConfigScreen.this.selectedConverterWorld.levelId().equals(this.world.levelId());
            int bg = selected ? 0x8022442A : (this.m_274382_() ? 0x66333333 : 0x44111111);
            g.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.m_5711_(), this.m_252907_() + this.m_93694_(), bg);

            int iconX = this.m_252754_() + 4;
            int iconY = this.m_252907_() + 5;
            g.m_280509_(iconX, iconY, iconX + 22, iconY + 22, 0xFF2D3B2F);
            g.m_280509_(iconX, iconY, iconX + 22, iconY + 1, 0xFF6E8B6B);
            g.m_280509_(iconX, iconY + 21, iconX + 22, iconY + 22, 0xFF111811);
            g.m_280163_(AfterdeathConfigScreen.this.worldIconLocation(this.world), iconX, iconY, 0.0F, 0.0F, 22, 22, 64, 64);

            int textX = this.m_252754_() + 32;
            int textRight = this.m_252754_() + this.m_5711_() - 4;
            AfterdeathConfigScreen.this.drawBouncingText(g, this.world.name(), textX, this.m_252907_() + 4, textRight, 0xFFFFFF);
            AfterdeathConfigScreen.this.drawBouncingText(g, this.world.levelId(), textX, this.m_252907_() + 17, textRight, 0xAAAAAA);
        }

        /**
         * While a conversion runs, clicks are ignored, so the selection and the world named in the
         * info panel stay on the world being converted.
         */
        public void m_5716_(double mx, double my) {
            if (AfterdeathConfigScreen.this.isConverterRunning()) {
                return;
            }
            AfterdeathConfigScreen.this.selectedConverterWorld = this.world;
            AfterdeathConfigScreen.this.m_169413_();
            AfterdeathConfigScreen.this.m_7856_();
        }

        protected void m_168797_(NarrationElementOutput output) {
            m_168802_(output);
        }
    }

    /**
     * Builds the widget for one searchable option at a given spot. addClientWidgets passes true
     * for the boolean, and the server creators copy it into f_93623_.
     */
    private interface WidgetCreator {
        AbstractWidget create(AfterdeathConfigScreen screen, int x, int y, int width, boolean compact);
    }

    /**
     * Gives the option's current value as search text: on or off for toggles, and the decimal
     * number for sliders.
     */
    private interface OptionValueGetter {
        String getValue(AfterdeathConfigScreen screen);
    }

    private static final Component TITLE = Component.m_237115_("screen.afterdeath.config.title");
    // Width limits for the option buttons on the server page.
    private static final int SERVER_OPTION_MIN_WIDTH = 92;
    private static final int SERVER_OPTION_MAX_WIDTH = 118;
    // Most columns a row of server option buttons can have.
    private static final int SERVER_OPTION_MAX_COLUMNS = 4;
    // Gaps between server option buttons and between server action buttons.
    private static final int SERVER_OPTION_GAP = 6;
    private static final int SERVER_ACTION_GAP = 6;
    // Fallback icon for worlds without their own icon.
    private static final ResourceLocation DEFAULT_WORLD_ICON = new ResourceLocation("minecraft", "textures/misc/unknown_server.png");
    // Set once the spread rate warning has been acknowledged.
    private static boolean spreadRateWarningAcknowledged = false;
    // Stops the converter launch warning from showing more than once in each game run.
    private static boolean converterDisclaimerShownThisLaunch = false;

    /**
     * The screen shown again by m_7379_. When it is a PauseScreen and this is not world creation,
     * the screen uses the translucent backdrop and the pause-menu button layout.
     */
    private final Screen parent;
    // The page being shown right now.
    private Page page = Page.CLIENT;
    /**
     * Pixel scroll of the option area as a whole number. Builders subtract it from each row's y,
     * so row positions are fixed at build time and any change needs a rebuild.
     */
    private int scrollOffset = 0;
    /**
     * Recomputed by every page builder as content height minus visible height. A value of 0 means
     * there is nothing to scroll.
     */
    private int maxScrollOffset = 0;
    /**
     * The same pair of values for the server and converter sidebar lists. The two pages compute
     * the limit from slightly different start heights.
     */
    private int sidebarScrollOffset = 0;
    private int maxSidebarScrollOffset = 0;

    // Page transition animation
    private long transitionStartTime = 0L;
    private boolean transitionSlideLeft = false; // true = sliding left, false = sliding right
    /**
     * The page shown before the last switch. It is passed to renderPageTextAndLabels when drawing
     * the outgoing side of a slide.
     */
    private Page prevPage = Page.CLIENT;
    /**
     * Widgets added while buildingPageWidgets is true. Render draws them in the clipped middle
     * band and leaves them out of the general widget pass.
     */
    private final List<Renderable> currentPageWidgets = new ArrayList<>();
    private final List<Renderable> oldPageWidgets = new ArrayList<>();
    private final List<SectionLabel> oldPageSectionLabels = new ArrayList<>();
    private final List<SidebarLabel> oldPageSidebarLabels = new ArrayList<>();
    /**
     * True only while m_7856_ runs the page builder, so tabs, the feedback button and bottom
     * buttons never land in currentPageWidgets.
     */
    private boolean buildingPageWidgets = false;
    // Smooth scrolling
    private float scrollOffsetFloat = 0.0F;
    private float targetScrollOffset = 0.0F;
    private float sidebarScrollOffsetFloat = 0.0F;
    private float targetSidebarScrollOffset = 0.0F;

    // Tab underline animation
    private float currentUnderlineX1 = -1.0F;
    /**
     * -1 marks a position not yet set, so the first frame places the underline directly instead of
     * sliding it in from the left edge.
     */
    private float currentUnderlineX2 = -1.0F;
    private float hoverUnderlineX1 = -1.0F;
    private float hoverUnderlineX2 = -1.0F;
    private float hoverUnderlineAlpha = 0.0F;
    /**
     * 0 means no frame has been drawn yet, and render then uses a 16 ms step.
     */
    private long lastHoverFrameNanos = 0L;

    /**
     * Defaults only. configureServerOptionGrid overwrites all three before the server grid is laid
     * out.
     */
    private int serverOptionButtonWidth = 102;
    private int serverOptionColumns = 3;
    private int serverOptionGridLeft = 0;
    // Index of the current server option row and column in that row.
    private int serverGridRow = 0;
    private int serverGridColumn = 0;
    /**
     * Headings for the current build, with y already including scrollOffset. They are cleared at
     * the start of each m_7856_.
     */
    private final List<SectionLabel> sectionLabels = new ArrayList<>();
    private final List<SidebarLabel> sidebarLabels = new ArrayList<>();
    // World icons cached for the converter list.
    private final Map<String, FaviconTexture> worldIconTextures = new HashMap<>();
    /**
     * levelIds whose icon file has been tried, whether or not it loaded. worldIconLocation
     * therefore reads each file at most once until closeWorldIcons clears the set.
     */
    private final Set<String> loadedWorldIcons = new HashSet<>();

    // When true, this screen works as the settings part of creating a new world.
    private final boolean createWorldMode;
    /**
     * Run by closeOrCreateWorld in place of returning to the parent, after profiles are saved.
     */
    private final Runnable onCreateWorld;

    /**
     * Loaded lazily by ensureServerTargets or refreshServerTargets and null until then, so many
     * helpers check for null before use.
     */
    private ServerConfigProfileManager serverProfiles;
    // The server config targets this screen can edit right now.
    private final List<ServerConfigProfileManager.Target> serverTargets = new ArrayList<>();
    // The target shown on the server page.
    private ServerConfigProfileManager.Target selectedServerTarget;
    // Name field for presets.
    private EditBox presetNameBox;

    private ServerConfigProfileManager.WorldEntry selectedConverterWorld;
    /**
     * Volatile because it is written from the worker thread in convertSelectedWorld and read each
     * frame. The converter page shows it above the footer.
     */
    private volatile String converterStatus = "";
    // Static, so a reopened screen sees a conversion that is still running.
    private static CompletableFuture<AfterdeathWorldConverter.Result> converterFuture;
    /**
     * The latest progress snapshot from the converter callback. It is null while backing up and
     * between runs, and renderConverterProgress shows a plain converting line in that case.
     */
    private volatile AfterdeathWorldConverter.ProgressSnapshot converterProgress;
    private volatile Path converterLastBackupPath;
    private volatile boolean backupSuccess;
    /**
     * The time the backup finished, or -1 when none has. Together with backupSuccess it drives the
     * three-second fade of the backup message.
     */
    private volatile long backupCompleteTime = -1L;
    /**
     * The four input handlers that check this field swallow events that arrive within 250 ms of
     * this time.
     */
    private final long openedTime;

    // ── Search bar ────────────────────────────────────────────────────────────
    private EditBox searchBox;
    /**
     * Static, so the query survives rebuilds and page changes. m_7379_ resets it to empty.
     */
    private static String searchQuery = "";
    private static Page searchPrePage = Page.CLIENT;
    // Language files loaded for search.
    private static final Map<String, Map<String, String>> LANG_MAP = new HashMap<>();
    /**
     * Filled once by ensureOptionsInitialized, client entries first and then server entries. The
     * client page builds from it and hasAnySearchResults scans it.
     */
    private static final List<SearchableOption> ALL_OPTIONS = new ArrayList<>();

    /**
     * The plain icon is drawn normally. The other one appears when a non-empty query has no match
     * on the current page.
     */
    private static final ResourceLocation SEARCH_ICON_TEXTURE =
        new ResourceLocation("afterdeath", "textures/gui/search_icon.png");
    private static final ResourceLocation SEARCH_ICON_NO_TEXTURE =
        new ResourceLocation("afterdeath", "textures/gui/search_icon_no.png");

    // Warning labels shown with the search results.
    private final List<SearchWarningLabel> searchWarningLabels = new ArrayList<>();

    // True while the screen is updating the search box itself, to stop a response loop.
    private boolean updatingSearchBox = false;

    // Horizontal scroll offset for the search text editing field.
    private int searchScrollX = 0;

    // Server section to jump to, if set.
    private String pendingServerSection = null;

    /**
     * Opens on the client page and never in create-world mode.
     */
    public AfterdeathConfigScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
        this.createWorldMode = false;
        this.onCreateWorld = null;
        this.openedTime = System.currentTimeMillis();
    }

    private AfterdeathConfigScreen(Screen parent, boolean createWorldMode, Runnable onCreateWorld) {
        super(TITLE);
        this.parent = parent;
        this.createWorldMode = createWorldMode;
        this.onCreateWorld = onCreateWorld;
        // When opened from the world creator, start on the server page.
        if (createWorldMode) this.page = Page.SERVER;
        this.openedTime = System.currentTimeMillis();
    }

    /**
     * The only way to reach create-world mode. The screen opens on the server page, the Done
     * button uses the selectWorld.create label, and Done runs onCreateWorld.
     */
    public static AfterdeathConfigScreen createWorldMode(Screen parent, Runnable onCreateWorld) {
        return new AfterdeathConfigScreen(parent, true, onCreateWorld);
    }

    /**
     * The flag is static, so clearing it makes the next spread interval under 10 show the warning
     * again on any instance.
     */
    public static void resetSpreadRateWarningAcknowledgment() {
        spreadRateWarningAcknowledged = false;
    }

    // Shows the converter launch warning once per run, if the return screen is still open.
    public static void maybeShowConverterLaunchDisclaimer(Minecraft minecraft, Screen returnScreen) {
        // The flag is set before the queued task checks the current screen. The warning therefore
        // counts as shown for this run even when that task finds another screen open and skips the
        // dialog.
        if (minecraft == null || returnScreen == null || converterDisclaimerShownThisLaunch || !ClientConfig.showConverterLaunchDisclaimer) return;
        converterDisclaimerShownThisLaunch = true;
        minecraft.execute(() -> {
            // Checked inside the queued task when it runs, so a screen change in between cancels
            // the dialog.
            if (minecraft.f_91080_ != returnScreen) return;
            minecraft.m_91152_(new ConfirmScreen(
                dontShowAgain -> {
                    // The first button, labelled with the dont_show_again key, turns the option
                    // off for later runs. Either button returns to returnScreen.
                    if (dontShowAgain) ClientConfig.setShowConverterLaunchDisclaimer(false);
                    minecraft.m_91152_(returnScreen);
                },
                Component.m_237115_("screen.afterdeath.config.converter.disclaimer_title"),
                Component.m_237115_("screen.afterdeath.config.converter.launch_disclaimer"),
                Component.m_237115_("screen.afterdeath.config.converter.dont_show_again"),
                Component.m_237115_("gui.ok")
            ));
        });
    }

    /**
     * Rebuilds every widget and label from the current fields, and the order matters. First the
     * lists are cleared and server targets loaded so layout helpers see selectedServerTarget. Then
     * tabs and the feedback button are added, the page builder runs with buildingPageWidgets set,
     * and bottom buttons follow so they stay out of the page list. Any call here ends a slide in
     * progress, because transitionStartTime is zeroed.
     */
    @Override
    protected void m_7856_() {
        this.sectionLabels.clear();
        this.sidebarLabels.clear();
        this.searchWarningLabels.clear();
        // Stop any running transition when rebuilding.
        this.transitionStartTime = 0L;
        this.oldPageWidgets.clear();
        this.oldPageSectionLabels.clear();
        this.oldPageSidebarLabels.clear();
        this.presetNameBox = null;

        // Runs before any layout, because serverOptionsTop and the sidebar depend on
        // selectedServerTarget and serverTargets.
        if ((this.page == Page.SERVER || this.page == Page.CONVERTER) && this.isServerProfileMode()) this.ensureServerTargets();
        this.buildingPageWidgets = false;

        int centerX = this.f_96543_ / 2;
        // Tabs are fixed at the top of the screen, independent of scroll.
        int top = 32;

        boolean converterAvailable = this.isConverterAvailable();

        Component clientText = Component.m_237115_("screen.afterdeath.config.client");
        Component serverText = Component.m_237115_("screen.afterdeath.config.server");
        Component searchText = Component.m_237115_("screen.afterdeath.config.search_title");
        Component converterText = Component.m_237115_("screen.afterdeath.config.converter");

        // Each tab is its text width plus 16 pixels of padding.
        int clientWidth = this.f_96547_.m_92852_(clientText) + 16;
        int serverWidth = this.f_96547_.m_92852_(serverText) + 16;
        int searchWidth = this.f_96547_.m_92852_(searchText) + 16;
        int converterWidth = this.f_96547_.m_92852_(converterText) + 16;
        // Three tabs and two 12-pixel gaps. With tab widths 40, 44 and 60 the total is 168, and
        // the row starts at (f_96543_ - 168) / 2 so it is centered.
        int totalTabsWidth = clientWidth + serverWidth + converterWidth + 24;
        int startX = (this.f_96543_ - totalTabsWidth) / 2;
        int currentX = startX;

        this.addRenderableWidget(new ConfigTabButton(currentX, top, clientWidth, 20, clientText, Page.CLIENT));
        currentX += clientWidth + 12;
        // SERVER tab
        ConfigTabButton serverButton = new ConfigTabButton(currentX, top, serverWidth, 20, serverText, Page.SERVER);
        // The tip explains the read-only state when isServerProfileMode is false.
        serverButton.m_257544_(Tooltip.m_257550_(this.isServerProfileMode()
            ? Component.m_237115_("screen.afterdeath.config.server_main_menu.tip")
            : Component.m_237115_("screen.afterdeath.config.server_readonly_main_menu_only")));
        this.addRenderableWidget(serverButton);
        currentX += serverWidth + 12;
        ConfigTabButton converterButton = new ConfigTabButton(currentX, top, converterWidth, 20, converterText, Page.CONVERTER);
        // Disabled outside profile mode and in create-world mode. The tab then draws dimmed
        // through ConfigTabButton.
        converterButton.f_93623_ = converterAvailable;
        converterButton.m_257544_(Tooltip.m_257550_(Component.m_237115_(converterAvailable ? "screen.afterdeath.config.converter.tip" : "screen.afterdeath.config.converter.main_menu_only")));
        this.addRenderableWidget(converterButton);

        // Pinned 110 pixels in from the right of f_96543_, above the tab row.
        ConfigFeedbackButton feedbackBtn = new ConfigFeedbackButton(this.f_96543_ - 110, 8, 100, 20,
            Component.m_237115_("screen.afterdeath.config.feedback"));
        feedbackBtn.m_257544_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.feedback.tip")));
        this.addRenderableWidget(feedbackBtn);

        // Widgets added between here and the reset below are recorded in currentPageWidgets by
        // addRenderableWidget.
        buildingPageWidgets = true;
        currentPageWidgets.clear();
        switch (this.page) {
            case CLIENT -> this.addClientWidgets();
            case SERVER -> this.addServerWidgets();
            case CONVERTER -> this.addConverterWidgets();
            default -> {}
        }
        buildingPageWidgets = false;

        // Added after the page flag is cleared, so these buttons are drawn in the general pass
        // outside the clipped band and do not slide.
        this.addBottomButtons(centerX);

        // Runs last, so the dialog can replace this screen after it is fully built. It shows only
        // on the converter page.
        this.maybeShowConverterLaunchDisclaimer();
    }

    /**
     * Picks the bottom row by context: converter page, opened from the pause menu, or normal. The
     * client and server pages also get the search bar at centerX - 154, with buttons placed to its
     * right.
     */
    private void addBottomButtons(int centerX) {
        Component doneText = this.createWorldMode ? Component.m_237115_("selectWorld.create") : Component.m_237115_("gui.done");
        // Add the search bar next to the bottom buttons on client and server pages
        if (this.page == Page.CLIENT || this.page == Page.SERVER) this.addSearchBar(centerX);
        // Converter layout: a 150-wide backup folder button that ends 6 pixels left of center, and
        // Done to the right of center.
        if (this.page == Page.CONVERTER && this.isConverterAvailable()) {
            this.addRenderableWidget(Button.m_253074_(Component.m_237115_("screen.afterdeath.config.converter.open_backup_folder"),
                button -> this.openBackupFolder())
                .m_252987_(centerX - 156, this.f_96544_ - 32, 150, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.converter.open_backup_folder.tip")))
                .m_253136_());
            this.addRenderableWidget(Button.m_253074_(doneText, button -> this.closeOrCreateWorld())
                .m_252987_(centerX + 2, this.f_96544_ - 32, 100, 20)
                .m_253136_());
        } else if (this.openedFromPauseMenu()) {
            // From the pause menu, only the client page gets a second button. Every other page
            // keeps just Done.
            if (this.page == Page.CLIENT) {
                // Client page: Done + Reset Client
                this.addRenderableWidget(Button.m_253074_(doneText, button -> this.closeOrCreateWorld())
                    .m_252987_(centerX - 12, this.f_96544_ - 32, 80, 20)
                    .m_253136_());
                // Asks for confirmation first. Whatever the answer, the screen is shown again and
                // rebuilt so every widget reads the current ClientConfig values.
                this.addRenderableWidget(Button.m_253074_(Component.m_237115_("screen.afterdeath.config.reset_client"), button -> {
                    if (this.f_96541_ == null) return;
                    this.f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
                        if (confirmed) ClientConfig.resetDefaults();
                        this.f_96541_.m_91152_(this);
                        this.m_169413_();
                        this.m_7856_();
                    }, Component.m_237115_("screen.afterdeath.config.reset_confirm"), Component.m_237115_("screen.afterdeath.config.reset_confirm_client.desc")));
                })
                .m_252987_(centerX + 74, this.f_96544_ - 32, 80, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.reset_client.tip")))
                .m_253136_());
            } else {
                // Done sits right of center from centerX + 54, leaving the left part to the search
                // bar.
                this.addRenderableWidget(Button.m_253074_(doneText, button -> this.closeOrCreateWorld())
                    .m_252987_(centerX + 54, this.f_96544_ - 32, 100, 20)
                    .m_253136_());
            }
        } else {
            if (this.page == Page.CLIENT) {
                // Client page: Done + Reset Client
                this.addRenderableWidget(Button.m_253074_(doneText, button -> this.closeOrCreateWorld())
                    .m_252987_(centerX - 12, this.f_96544_ - 32, 80, 20)
                    .m_253136_());
                this.addRenderableWidget(Button.m_253074_(Component.m_237115_("screen.afterdeath.config.reset_client"), button -> {
                    if (this.f_96541_ == null) return;
                    this.f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
                        if (confirmed) ClientConfig.resetDefaults();
                        this.f_96541_.m_91152_(this);
                        this.m_169413_();
                        this.m_7856_();
                    }, Component.m_237115_("screen.afterdeath.config.reset_confirm"), Component.m_237115_("screen.afterdeath.config.reset_confirm_client.desc")));
                })
                .m_252987_(centerX + 74, this.f_96544_ - 32, 80, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.reset_client.tip")))
                .m_253136_());
            } else if (this.page == Page.SERVER && this.isServerProfileMode() && this.selectedServerTarget != null) {
                // Server page: Done + Factory Defaults (side by side).
                this.addRenderableWidget(Button.m_253074_(doneText, button -> this.closeOrCreateWorld())
                    .m_252987_(centerX - 12, this.f_96544_ - 32, 80, 20)
                    .m_253136_());

                // Resets without a confirmation dialog. refreshServerTargets then rebuilds the
                // list and the screen with the same target selected by key.
                this.addRenderableWidget(Button.m_253074_(Component.m_237115_("screen.afterdeath.config.factory_defaults"), button -> {
                    this.serverProfiles.resetTargetToFactoryDefaults(this.selectedServerTarget);
                    this.refreshServerTargets(this.selectedServerTarget.key());
                })
                .m_252987_(centerX + 74, this.f_96544_ - 32, 80, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.factory_defaults.tip")))
                .m_253136_());
            } else {
                this.addRenderableWidget(Button.m_253074_(doneText, button -> this.closeOrCreateWorld())
                    .m_252987_(centerX + 54, this.f_96544_ - 32, 100, 20)
                    .m_253136_());
            }
        }
    }

    /**
     * Keeps one EditBox across rebuilds, so the text, cursor and focus carry over. On later builds
     * only its position and width are set.
     */
    private void addSearchBar(int centerX) {
        // Option data must exist before drawing, since the box's icon and text color call
        // hasAnySearchResults.
        ensureOptionsInitialized();
        int searchBoxX = this.page == Page.SERVER && !this.isServerProfileMode() ? centerX - 154 : centerX - 154;
        // The box is wider on the read-only server page, where no factory-defaults button takes
        // the space and Done starts at centerX + 54.
        int searchBoxW = this.page == Page.SERVER && !this.isServerProfileMode() ? 202 : 136;
        if (this.searchBox == null) {
            // The field gets searchBoxX + 18 and searchBoxW - 20. Its drawing code adds the 18 and
            // 20 back for the background, so for centerX 200 the background spans 46 to 182,
            // exactly searchBoxW wide.
            this.searchBox = new EditBox(this.f_96547_, searchBoxX + 18, this.f_96544_ - 32, searchBoxW - 20, 20,
                Component.m_237115_("screen.afterdeath.config.search_placeholder")) {
                @Override
                public void m_93692_(boolean focused) {
                    super.m_93692_(focused);
                    // Hide the placeholder hint while focused.
                    this.m_257771_(focused ? Component.m_237119_() : Component.m_237115_("screen.afterdeath.config.search_placeholder"));
                }

                @Override
                public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
                    // Fully custom rendering, without the default one.
                    int bgX = m_252754_() - 18;
                    int bgY = m_252907_();
                    int bgW = m_5711_() + 20;
                    int bgH = m_93694_();

                    // Border
                    g.m_280509_(bgX, bgY, bgX + bgW, bgY + bgH, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
                    // Background
                    g.m_280509_(bgX + 1, bgY + 1, bgX + bgW - 1, bgY + bgH - 1, 0xFF000000);

                    // Decorative icon
                    int iconW = 12, iconH = 12;
                    int iconX = bgX + 4, iconY = bgY + (bgH - iconH) / 2;
                    // The red icon here and the red text below appear only when a query is typed
                    // and nothing on this page matches.
                    ResourceLocation iconTex = (!hasAnySearchResults() && !searchQuery.isEmpty())
                        ? SEARCH_ICON_NO_TEXTURE : SEARCH_ICON_TEXTURE;
                    g.m_280163_(iconTex, iconX, iconY, 0.0F, 0.0F, iconW, iconH, iconW, iconH);

                    // Text area
                    int textX = m_252754_() + 4;
                    int textY = bgY + (bgH - 8) / 2;
                    // bgW - 22 leaves 4 pixels of margin after the text start and 1 pixel for the
                    // right border.
                    int maxTextW = bgW - 22;
                    g.m_280588_(textX, bgY + 1, textX + maxTextW, bgY + bgH - 1);

                    String val = m_94155_();
                    int color = (!hasAnySearchResults() && !searchQuery.isEmpty()) ? 0xFFFF5555 : 0xFFE0E0E0;
                    int cursorPos = m_94207_();
                    int textPixelW = AfterdeathConfigScreen.this.f_96547_.m_92895_(val);
                    int cursorRenderX = textX + AfterdeathConfigScreen.this.f_96547_.m_92895_(val.substring(0, cursorPos));
                    int visibleRight = textX + maxTextW;

                    // Clamp scroll so cursor always stays visible
                    if (cursorRenderX < textX + 4) {
                        // When the cursor is left of the visible area, the text scrolls so the
                        // cursor sits 4 pixels in from the left edge.
                        searchScrollX = Math.max(0, AfterdeathConfigScreen.this.f_96547_.m_92895_(val.substring(0, cursorPos)) - 4);
                    } else if (cursorRenderX > visibleRight - 4) {
                        // When the cursor passes the right edge, the text scrolls so the cursor
                        // sits 4 pixels inside it. Example: maxTextW 114 and 130 pixels of text
                        // before the cursor give a scroll of 130 - 114 + 4 = 20, putting the
                        // cursor at textX + 110.
                        searchScrollX = AfterdeathConfigScreen.this.f_96547_.m_92895_(val.substring(0, cursorPos)) - maxTextW + 4;
                    }
                    // Also ensure total scroll doesn't exceed text width
                    searchScrollX = Math.max(0, Math.min(searchScrollX, Math.max(0, textPixelW - maxTextW)));

                    // The placeholder shows only when the text is empty and the field is
                    // unfocused, matching the focus override above that clears the hint.
                    if (val.isEmpty() && !m_93696_()) {
                        g.m_280430_(AfterdeathConfigScreen.this.f_96547_, Component.m_237115_("screen.afterdeath.config.search_placeholder"), textX - searchScrollX, textY, 0xFF707070);
                    } else {
                        g.m_280488_(AfterdeathConfigScreen.this.f_96547_, val, textX - searchScrollX, textY, color);
                        // The caret is drawn only while focused, and only during alternating
                        // 500-unit spans of Util.m_137550_(), which makes it blink.
                        if (m_93696_() && (Util.m_137550_() / 500L) % 2L == 0L) {
                            String before = val.substring(0, cursorPos);
                            int cx = textX - searchScrollX + AfterdeathConfigScreen.this.f_96547_.m_92895_(before);
                            g.m_280509_(cx, textY, cx + 1, textY + 9, color);
                        }
                    }
                    g.m_280618_();
                }

                // The hit area extends 18 pixels to the left so clicks on the icon also reach the
                // field.
                @Override
                public boolean m_5953_(double mx, double my) {
                    // Generous hitbox
                    return this.f_93624_ && mx >= m_252754_() - 18 && my >= m_252907_()
                        && mx < m_252754_() + m_5711_() + 2 && my < m_252907_() + m_93694_();
                }
            };
            this.searchBox.m_94182_(false);
            this.searchBox.m_257771_(Component.m_237115_("screen.afterdeath.config.search_placeholder"));
            // A new box starts with the static query, so reopening or rebuilding keeps the text.
            this.searchBox.m_94144_(searchQuery);
            // Each edit stores the query, resets all three scroll values so the filtered list
            // starts at the top, and rebuilds. The updatingSearchBox check stops the rebuild from
            // feeding back into this handler.
            this.searchBox.m_94151_(text -> {
                if (this.updatingSearchBox) return;
                searchQuery = text;
                this.scrollOffset = 0;
                this.scrollOffsetFloat = 0.0F;
                this.targetScrollOffset = 0.0F;
                rebuildScreenWithFocus();
            });
        } else {
            // Reapply position — the x/y might have changed since the last layout
            this.searchBox.m_252865_(searchBoxX + 18);
            this.searchBox.m_253211_(this.f_96544_ - 32);
            this.searchBox.m_93674_(searchBoxW - 20);
        }
        // Added after buildingPageWidgets is cleared, so the box is never in currentPageWidgets
        // and is drawn in the general pass.
        this.addRenderableWidget(this.searchBox);
    }

    /**
     * Instance form of the launch warning, called from m_7856_ after the converter page is built.
     * It shares the static once-per-run flag with the static method and returns to this screen.
     */
    private void maybeShowConverterLaunchDisclaimer() {
        if (this.f_96541_ == null || this.page != Page.CONVERTER || !this.isConverterAvailable()
                || converterDisclaimerShownThisLaunch || !ClientConfig.showConverterLaunchDisclaimer) return;
        converterDisclaimerShownThisLaunch = true;
        this.f_96541_.m_91152_(new ConfirmScreen(
            dontShowAgain -> {
                if (dontShowAgain) ClientConfig.setShowConverterLaunchDisclaimer(false);
                if (this.f_96541_ != null) this.f_96541_.m_91152_(this);
            },
            Component.m_237115_("screen.afterdeath.config.converter.disclaimer_title"),
            Component.m_237115_("screen.afterdeath.config.converter.launch_disclaimer"),
            Component.m_237115_("screen.afterdeath.config.converter.dont_show_again"),
            Component.m_237115_("gui.ok")
        ));
    }

    /**
     * Creates the backup folder first so there is something to open. Any failure is written to
     * converterStatus, which the converter page shows.
     */
    private void openBackupFolder() {
        if (f_96541_ == null) {
            return;
        }

        try {
            Path backupRoot = AfterdeathWorldConverter.backupRoot(f_96541_.f_91069_.toPath());
            Files.createDirectories(backupRoot);
            Util.m_137581_().m_137648_(backupRoot.toUri());
        } catch (Exception e) {
            converterStatus = Component.m_237110_("screen.afterdeath.config.converter.failed", e.getMessage()).getString();
        }
    }

    /**
     * False in create-world mode even when the parent is a PauseScreen.
     */
    private boolean openedFromPauseMenu() {
        return !createWorldMode && parent instanceof PauseScreen;
    }

    /**
     * In create-world mode, profiles are saved before onCreateWorld runs and m_7379_ is skipped.
     * ClientConfig.persist and the search reset in m_7379_ therefore do not run on that path.
     */
    private void closeOrCreateWorld() {
        if (createWorldMode && onCreateWorld != null) {
            if (serverProfiles != null) {
                serverProfiles.saveProfiles();
            }
            onCreateWorld.run();
            return;
        }
        m_7379_();
    }

    /**
     * Tiles Screen.f_279548_ in 32-pixel steps over the area, then lays a half-opaque black fill
     * (alpha 0x80) over it.
     */
    private void renderDirtPanel(GuiGraphics g, int x, int y, int width, int height) {
        g.m_280163_(Screen.f_279548_, x, y, 0f, 0f, width, height, 32, 32);
        g.m_280509_(x, y, x + width, y + height, 0x80000000);
    }

    /**
     * Per frame, this clamps and eases both scroll offsets and rebuilds if either whole-pixel
     * offset moved. It then draws the backdrop and the clipped content band, covers the header and
     * footer, and draws the remaining widgets. Last come the tab underlines and the scrollbars.
     */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        // With nothing to scroll, all three values are forced to 0 so a stale offset from a longer
        // list cannot hide content.
        if (maxScrollOffset <= 0) {
            scrollOffset = 0;
            scrollOffsetFloat = 0f;
            targetScrollOffset = 0f;
        } else {
            targetScrollOffset = Mth.m_14036_(targetScrollOffset, 0, maxScrollOffset);
        }

        if (maxSidebarScrollOffset <= 0) {
            sidebarScrollOffset = 0;
            sidebarScrollOffsetFloat = 0f;
            targetSidebarScrollOffset = 0f;
        } else {
            targetSidebarScrollOffset = Mth.m_14036_(targetSidebarScrollOffset, 0, maxSidebarScrollOffset);
        }

        float lerpFactor = 0.2f;
        boolean scrollChanged = false;

        // If scrollOffset is more than 2 pixels away from both the eased value and the target,
        // something else set it, such as a target click or a builder clamping it. The animation
        // then restarts from there instead of sliding back.
        if (Math.abs(scrollOffsetFloat - scrollOffset) > 2f && Math.abs(targetScrollOffset - scrollOffset) > 2f) {
            scrollOffsetFloat = scrollOffset;
            targetScrollOffset = scrollOffset;
        }
        if (Math.abs(sidebarScrollOffsetFloat - sidebarScrollOffset) > 2f && Math.abs(targetSidebarScrollOffset - sidebarScrollOffset) > 2f) {
            sidebarScrollOffsetFloat = sidebarScrollOffset;
            targetSidebarScrollOffset = sidebarScrollOffset;
        }

        // Each frame covers 20 percent of the remaining distance. From 0 toward 100 the offset
        // goes 20, 36, 49 and so on, and it snaps to the target once within 0.1.
        if (Math.abs(scrollOffsetFloat - targetScrollOffset) > 0.1f) {
            scrollOffsetFloat = Mth.m_14179_(lerpFactor, scrollOffsetFloat, targetScrollOffset);
            scrollOffset = Math.round(scrollOffsetFloat);
            scrollChanged = true;
        } else {
            scrollOffsetFloat = targetScrollOffset;
            if (scrollOffset != Math.round(scrollOffsetFloat)) {
                scrollOffset = Math.round(scrollOffsetFloat);
                scrollChanged = true;
            }
        }

        if (Math.abs(sidebarScrollOffsetFloat - targetSidebarScrollOffset) > 0.1f) {
            sidebarScrollOffsetFloat = Mth.m_14179_(lerpFactor, sidebarScrollOffsetFloat, targetSidebarScrollOffset);
            sidebarScrollOffset = Math.round(sidebarScrollOffsetFloat);
            scrollChanged = true;
        } else {
            sidebarScrollOffsetFloat = targetSidebarScrollOffset;
            if (sidebarScrollOffset != Math.round(sidebarScrollOffsetFloat)) {
                sidebarScrollOffset = Math.round(sidebarScrollOffsetFloat);
                scrollChanged = true;
            }
        }

        // Widgets carry positions computed from the scroll offsets at build time, so any
        // whole-pixel change triggers a full rebuild.
        if (scrollChanged) {
            m_169413_();
            m_7856_();
        }

        if (openedFromPauseMenu()) {
            g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xC0101010);
        } else {
            this.m_280039_(g);
        }

        // A darker band for the content area, between the header ending at 56 and the footer 40
        // pixels from the bottom.
        g.m_280509_(0, 56, this.f_96543_, this.f_96544_ - 40, 0x90000000);

        long now = System.currentTimeMillis();
        long elapsed = now - transitionStartTime;
        // A slide runs while fewer than 250 ms have passed since transitionStartTime. The value 0
        // set by m_7856_ makes elapsed huge, so no slide is drawn.
        boolean inTransition = elapsed < 250;

        if (inTransition) {
            float t = (float) elapsed / 250f;
            // Ease-out curve: at t = 0.5, progress is 1 - 0.25 = 0.75.
            float progress = 1.0f - (1.0f - t) * (1.0f - t);
            float directionSign = transitionSlideLeft ? -1.0f : 1.0f;
            // Both pages move together. Sliding left with f_96543_ 400 and progress 0.75, the old
            // page is at -300 and the new page at +100, and the new page reaches 0 at the end.
            float oldOffset = directionSign * progress * this.f_96543_;
            float newOffset = -directionSign * (1.0f - progress) * this.f_96543_;
            int scissorTop = 56;
            int scissorBottom = this.f_96544_ - 40;

            g.m_280588_(0, scissorTop, this.f_96543_, scissorBottom);
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(oldOffset, 0, 0);
            renderPageTextAndLabels(g, oldPageSectionLabels, oldPageSidebarLabels, prevPage);
            for (Renderable w : oldPageWidgets) {
                // The pointer position passed in is -9999, -9999, far off screen, so these moving
                // widgets never see the real pointer.
                w.m_88315_(g, -9999, -9999, partialTicks);
            }
            g.m_280168_().m_85849_();

            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(newOffset, 0, 0);
            renderPageTextAndLabels(g, sectionLabels, sidebarLabels, page);
            for (Renderable w : currentPageWidgets) {
                w.m_88315_(g, -9999, -9999, partialTicks);
            }
            g.m_280168_().m_85849_();
            g.m_280618_();
        } else {
            int scissorTop = 56;
            int scissorBottom = this.f_96544_ - 40;
            g.m_280588_(0, scissorTop, this.f_96543_, scissorBottom);
            renderPageTextAndLabels(g, sectionLabels, sidebarLabels, page);
            for (Renderable w : currentPageWidgets) {
                if (w == searchBox) continue; // the search box is not drawn inside the scrolled area
                w.m_88315_(g, mouseX, mouseY, partialTicks);
            }
            // "Nothing found" message when search has no results
            if (!searchQuery.isEmpty() && !hasAnySearchResults()) {
                // Placed just under the options top on the server page and at y 100 on the client
                // page, centered on each page's content.
                int textY = page == Page.SERVER ? serverOptionsTop() + 10 : 100;
                g.m_280653_(this.f_96547_, Component.m_237115_("screen.afterdeath.config.search.nothing_found").m_130940_(ChatFormatting.ITALIC),
                        page == Page.SERVER ? serverContentCenterX() : this.f_96543_ / 2, textY, 0xAAAAAA);
            }
            g.m_280618_();
        }

        // Drawn after the content, so any row reaching past the band is covered by the header and
        // footer.
        if (openedFromPauseMenu()) {
            g.m_280509_(0, 0, this.f_96543_, 56, 0xC0101010);
            g.m_280509_(0, this.f_96544_ - 40, this.f_96543_, this.f_96544_, 0xC0101010);
        } else {
            renderDirtPanel(g, 0, 0, this.f_96543_, 56);
            renderDirtPanel(g, 0, this.f_96544_ - 40, this.f_96543_, 40);
        }
        // One-pixel separator lines on the top and bottom edges of the content band.
        g.m_280509_(0, 55, this.f_96543_, 56, 0xFF3F3F3F);
        g.m_280509_(0, this.f_96544_ - 40, this.f_96543_, this.f_96544_ - 39, 0xFF3F3F3F);
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);

        // Shown under the title when the server page is read-only.
        if (page == Page.SERVER && !isServerProfileMode()) {
            g.m_280653_(this.f_96547_, Component.m_237115_("screen.afterdeath.config.server_readonly_main_menu_only").m_130940_(ChatFormatting.ITALIC), this.f_96543_ / 2, 22, 0xAAAAAA);
        }

        // Render global renderables (tabs, done button, etc.) excluding current page widgets.
        for (Renderable widget : this.f_169369_) {
            // Page widgets were already drawn inside the clipped band, so they are skipped here
            // rather than drawn a second time without the clip.
            if (!currentPageWidgets.contains(widget)) {
                widget.m_88315_(g, mouseX, mouseY, partialTicks);
            }
        }

        // Animate underline for sliding indicator
        int centerX = f_96543_ / 2;
        int targetX1 = 0, targetX2 = 0;
        int tabTop = 32, tabHeight = 20;
        int underlineY1 = tabTop + tabHeight;
        int underlineY2 = underlineY1 + 2;

        // The underline spans the selected tab inset by 2 pixels on each side, in the 2 pixels
        // just under the 20-pixel tab row.
        for (Renderable widget : f_169369_) {
            if (widget instanceof ConfigTabButton tab && tab.targetPage == page) {
                targetX1 = tab.m_252754_() + 2;
                targetX2 = tab.m_252754_() + tab.m_5711_() - 2;
                break;
            }
        }

        // On the first frame, still at the -1 marker, the underline jumps straight to the target.
        if (currentUnderlineX1 < 0) {
            currentUnderlineX1 = targetX1;
            currentUnderlineX2 = targetX2;
        } else {
            // After that it slides 25 percent of the remaining distance each frame, so the
            // underline glides after a page switch.
            float underlineLerp = 0.25f;
            currentUnderlineX1 = Mth.m_14179_(underlineLerp, currentUnderlineX1, targetX1);
            currentUnderlineX2 = Mth.m_14179_(underlineLerp, currentUnderlineX2, targetX2);
        }

        g.m_280509_((int) currentUnderlineX1, underlineY1, (int) currentUnderlineX2, underlineY2, 0xFFCCCCCC);

        // Hover underline animation (real-time, based on mouse position)
        long hoverNow = System.nanoTime();
        // Frame time in seconds from System.nanoTime, capped at 0.1 s so a stall does not jump the
        // fade, and 16 ms on the first frame.
        float dt = lastHoverFrameNanos == 0 ? 0.016f : Math.min((hoverNow - lastHoverFrameNanos) / 1e9f, 0.1f);
        lastHoverFrameNanos = hoverNow;

        int hoveredTabX1 = -1, hoveredTabX2 = -1;
        for (Renderable widget : f_169369_) {
            if (widget instanceof ConfigTabButton tab) {
                // Only an enabled tab that m_198029_ reports and that is not the current page gets
                // the hover underline.
                if (tab.f_93623_ && tab.m_198029_() && tab.targetPage != page) {
                    hoveredTabX1 = tab.m_252754_() + 2;
                    hoveredTabX2 = tab.m_252754_() + tab.m_5711_() - 2;
                    break;
                }
            }
        }

        if (hoveredTabX1 >= 0) {
            // Fades in at 8 per second, so it is full after 0.125 s. It fades out at 6 per second,
            // so it is gone after about 0.17 s.
            hoverUnderlineAlpha = Math.min(1.0f, hoverUnderlineAlpha + dt * 8.0f);
            if (hoverUnderlineX1 < 0) {
                hoverUnderlineX1 = hoveredTabX1;
                hoverUnderlineX2 = hoveredTabX2;
            } else {
                // The position follows at dt * 12 per frame, capped at 1 so a long frame lands
                // exactly on the tab.
                hoverUnderlineX1 = Mth.m_14179_(Math.min(1.0f, dt * 12.0f), hoverUnderlineX1, hoveredTabX1);
                hoverUnderlineX2 = Mth.m_14179_(Math.min(1.0f, dt * 12.0f), hoverUnderlineX2, hoveredTabX2);
            }
        } else {
            hoverUnderlineAlpha = Math.max(0.0f, hoverUnderlineAlpha - dt * 6.0f);
        }

        if (hoverUnderlineAlpha > 0.01f && hoverUnderlineX1 >= 0) {
            // Alpha tops out at 0x80, half of full, on the same gray as the selected underline.
            int alpha = (int) (hoverUnderlineAlpha * 0x80);
            int hoverColor = (alpha << 24) | 0xCCCCCC;
            g.m_280509_((int) hoverUnderlineX1, underlineY1, (int) hoverUnderlineX2, underlineY2, hoverColor);
        }

        // Once fully faded, the position resets to -1, so the next hover places the line on its
        // tab instead of sliding it from the last one.
        if (hoverUnderlineAlpha <= 0.0f) {
            hoverUnderlineX1 = -1;
            hoverUnderlineX2 = -1;
        }

        renderPersistentScrollbars(g);
    }

    /**
     * Shared by both halves of a slide and by the still view. It takes the label lists and the
     * page to draw, and draws the converter text only for the converter page.
     */
    private void renderPageTextAndLabels(GuiGraphics g, List<AfterdeathConfigScreen.SectionLabel> sections,
            List<AfterdeathConfigScreen.SidebarLabel> sidebars, AfterdeathConfigScreen.Page renderPage) {
        if (renderPage == AfterdeathConfigScreen.Page.CONVERTER) {
            renderConverterInfo(g);
        }
        for (AfterdeathConfigScreen.SidebarLabel label : sidebars) {
            g.m_280430_(this.f_96547_, label.text, label.x, label.y, 0xA8ECA8);
        }
        // Section headings above the options top less 14, or inside the footer, are skipped, since
        // the profile action rows sit above that top.
        int topLimit = serverOptionsTop() - 14;
        for (AfterdeathConfigScreen.SectionLabel lbl : sections) {
            if (lbl.y < topLimit || lbl.y >= this.f_96544_ - 40) {
                continue;
            }
            this.drawSectionLabel(g, lbl);
        }
    }

    /**
     * Draws thumbs only, 8 pixels tall and 3 wide, placed proportionally along the track. Example:
     * a track from 60 to 200 leaves 140 - 8 = 132, so scroll 50 of 100 puts the thumb at 60 + 66 =
     * 126.
     */
    private void renderPersistentScrollbars(GuiGraphics g) {
        if ((page == Page.CLIENT || page == Page.SERVER) && maxScrollOffset > 0) {
            int trackTop = page == Page.SERVER ? serverOptionsTop() : 60;
            int trackBot = this.f_96544_ - 40;
            int barH = 8;
            int trackH = (trackBot - trackTop) - barH;
            int barY = trackTop + (int) (((float) scrollOffset / maxScrollOffset) * trackH);
            // On the client page the grid spans centerX - 154 to centerX + 154, so the bar sits 4
            // pixels past its right edge.
            int scrollbarX = page == Page.SERVER ? serverContentRight() + 4 : this.f_96543_ / 2 + 154 + 4;
            g.m_280509_(scrollbarX, barY, scrollbarX + 3, barY + barH, 0x80FFFFFF);
        }
        // The sidebar bar sits 3 pixels right of the sidebar on both pages that show it.
        if ((page == Page.SERVER || page == Page.CONVERTER) && isServerProfileMode() && maxSidebarScrollOffset > 0) {
            int trackTop = 62;
            int trackBot = this.f_96544_ - 40;
            int barH = 8;
            int trackH = (trackBot - trackTop) - barH;
            int barY = trackTop + (int) (((float) sidebarScrollOffset / maxSidebarScrollOffset) * trackH);
            g.m_280509_(sidebarRight() + 3, barY, sidebarRight() + 6, barY + barH, 0x80FFFFFF);
        }
    }

    /**
     * Returns early during a slide. Otherwise, when the pointer is within the sidebar columns and
     * the sidebar can scroll, targetSidebarScrollOffset moves 26 per unit of delta; if not,
     * targetScrollOffset moves 22. Only the targets change, and render eases toward them.
     */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (System.currentTimeMillis() - transitionStartTime < 250) return true;
        if ((page == Page.SERVER || page == Page.CONVERTER) && isServerProfileMode() && mouseX >= sidebarLeft() && mouseX <= sidebarRight() && maxSidebarScrollOffset > 0) {
            targetSidebarScrollOffset = Mth.m_14036_(targetSidebarScrollOffset - (float) (delta * 26.0), 0, maxSidebarScrollOffset);
            return true;
        }
        if ((page == Page.CLIENT || page == Page.SERVER) && maxScrollOffset > 0) {
            targetScrollOffset = Mth.m_14036_(targetScrollOffset - (float) (delta * 22.0), 0, maxScrollOffset);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    /**
     * Returns true without passing the event on during a slide and for 250 ms after opening, so
     * moving or just-built widgets are not hit.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (System.currentTimeMillis() - transitionStartTime < 250 || System.currentTimeMillis() - openedTime < 250) {
            return true;
        }
        boolean clicked = super.m_6375_(mouseX, mouseY, button);
        // Runs after the normal handling, so the hit test uses the widened area defined in
        // addSearchBar and a click on the icon keeps focus.
        if (searchBox != null && searchBox.m_93696_() && !searchBox.m_5953_(mouseX, mouseY)) {
            searchBox.m_93692_(false);
        }
        return clicked;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (System.currentTimeMillis() - transitionStartTime < 250 || System.currentTimeMillis() - openedTime < 250) return true;
        return super.m_6348_(mouseX, mouseY, button);
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (System.currentTimeMillis() - transitionStartTime < 250 || System.currentTimeMillis() - openedTime < 250) return true;
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (System.currentTimeMillis() - transitionStartTime < 250 || System.currentTimeMillis() - openedTime < 250) return true;
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Every widget goes through here. While a page is being built, each one is also recorded as a
     * page widget.
     */
    protected <T extends Renderable & GuiEventListener & NarratableEntry> T addRenderableWidget(T widget) {
        T result = super.m_142416_(widget);
        if (buildingPageWidgets) {
            currentPageWidgets.add(result);
        }
        return result;
    }

    /**
     * Clears the static query and drops the search field so the next open starts empty. It then
     * calls ClientConfig.persist and saveProfiles, and returns to parent.
     */
    public void m_7379_() {
        searchQuery = "";
        searchBox = null;
        ClientConfig.persist();
        if (serverProfiles != null) {
            serverProfiles.saveProfiles();
        }
        if (f_96541_ != null) {
            f_96541_.m_91152_(this.parent);
        }
    }

    /**
     * Frees the cached world icon textures before the inherited m_7861_ runs.
     */
    public void m_7861_() {
        closeWorldIcons();
        super.m_7861_();
    }

    public void m_86600_() {
        super.m_86600_();
        if (searchBox != null) {
            searchBox.m_94120_();
        }
        if (presetNameBox != null) {
            presetNameBox.m_94120_();
        }
    }

    /**
     * Clearing loadedWorldIcons as well means icons are read from disk again the next time they
     * are needed.
     */
    private void closeWorldIcons() {
        for (FaviconTexture icon : worldIconTextures.values()) {
            icon.close();
        }
        worldIconTextures.clear();
        loadedWorldIcons.clear();
    }

    /**
     * Stores the outgoing page and its widgets and labels, resets both scroll states for the new
     * page, and rebuilds. Only then does it set transitionStartTime, because the rebuild zeroes
     * it.
     */
    private void switchPage(Page target) {
        if (page == target) return;
        prevPage = page;
        // A page later in the enum slides in from the right.
        boolean slideLeft = target.ordinal() > page.ordinal();

        oldPageWidgets.clear();
        oldPageWidgets.addAll(currentPageWidgets);
        oldPageSectionLabels.clear();
        oldPageSectionLabels.addAll(sectionLabels);
        oldPageSidebarLabels.clear();
        oldPageSidebarLabels.addAll(sidebarLabels);

        // Both the integer and the eased scroll values are reset, so the new page opens at the top
        // without animating.
        page = target;
        scrollOffset = 0;
        scrollOffsetFloat = 0f;
        targetScrollOffset = 0f;
        sidebarScrollOffset = 0;
        sidebarScrollOffsetFloat = 0f;
        targetSidebarScrollOffset = 0f;
        m_169413_();
        m_7856_();

        transitionStartTime = System.currentTimeMillis();
        transitionSlideLeft = slideLeft;
    }

    /**
     * Lays out matching client options in two 150-pixel columns with 8-pixel gaps, 24 pixels per
     * row from y 60. Example: the sixth match is row 2, column 1, at x gridLeft + 158 and y 108
     * minus scrollOffset.
     */
    private void addClientWidgets() {
        ensureOptionsInitialized();

        int centerX = this.f_96543_ / 2;
        List<SearchableOption> clientOptions = new ArrayList<>();
        for (SearchableOption opt : ALL_OPTIONS) {
            if (!opt.isClient()) continue;
            // An empty query keeps every client option; otherwise optionMatches decides.
            if (!searchQuery.isEmpty() && !optionMatches(opt, searchQuery)) continue;
            clientOptions.add(opt);
        }

        int available = 308;
        int columns = 2;
        int btnWidth = 150;
        int gridLeft = centerX - 154;

        int row = 0, col = 0;
        for (SearchableOption opt : clientOptions) {
            int rx = gridLeft + col * (btnWidth + 8);
            int ry = 60 + row * 24 - scrollOffset;
            // Only rows whose top lies between 56 and f_96544_ - 50 get a widget. Rows outside
            // that range still count toward the layout and the scroll limit.
            if (ry >= 56 && ry <= f_96544_ - 50) {
                AbstractWidget w = opt.creator().create(this, rx, ry, btnWidth, true);
                addRenderableWidget(w);
            }
            col++;
            if (col >= columns) {
                col = 0;
                row++;
            }
        }

        // A partly filled last row counts as a full one. With 15 options that is 7 full rows plus
        // one, 192 pixels, so if f_96544_ - 100 is 140 the limit is 52.
        int totalH = (row + (col == 0 ? 0 : 1)) * 24;
        int visH = this.f_96544_ - 40 - 60;
        maxScrollOffset = Math.max(0, totalH - visH);
        scrollOffset = Mth.m_14045_(scrollOffset, 0, maxScrollOffset);
    }

    /*
     * Builds the server options page: the sidebar and profile actions in profile mode, then the
     * option grid with its sections, toggles and sliders, and finally the scroll limits.
     */
    private void addServerWidgets() {
        // Profile mode only: adds the sidebar and the action buttons above the grid.
        if (isServerProfileMode()) {
            ensureServerTargets();
            addServerSidebar();
            addServerProfileActions();
        }

        // Runs before any option is placed, since serverOptionX uses the column count and width it
        // sets.
        configureServerOptionGrid();

        // Read once, so every option on the page shares the same enabled state. It is false
        // outside profile mode.
        boolean ed = isServerEditable();
        resetServerOptionGrid();
        // Drops any heading left pending from the last build.
        pendingServerSection = null;

        // Each option key listed below also needs an entry in ensureOptionsInitialized.
        // hasAnySearchResults counts server matches from ALL_OPTIONS, while this page filters with
        // serverOptionMatches.
        addServerSection("screen.afterdeath.config.section.main");
        addServerToggleOption("enableZombificationOnDeath", "screen.afterdeath.config.zombification", "screen.afterdeath.config.subject.zombification", ed, "screen.afterdeath.config.zombification.tip");
        addServerToggleOption("enableBoggedStage", "screen.afterdeath.config.enable_bogged_stage", "screen.afterdeath.config.subject.enable_bogged_stage", ed, "screen.afterdeath.config.enable_bogged_stage.tip");
        addServerToggleOption("enableParchedStage", "screen.afterdeath.config.enable_parched_stage", "screen.afterdeath.config.subject.enable_parched_stage", ed, "screen.afterdeath.config.enable_parched_stage.tip");
        addServerToggleOption("enableSkeletonStages", "screen.afterdeath.config.skeleton_stages", "screen.afterdeath.config.subject.skeleton_stages", ed, "screen.afterdeath.config.skeleton_stages.tip");
        addServerToggleOption("enableInfection", "screen.afterdeath.config.infection", "screen.afterdeath.config.subject.infection", ed, "screen.afterdeath.config.infection.tip");
        addServerToggleOption("enableCureByKillingPlayer", "screen.afterdeath.config.pvp_exchange", "screen.afterdeath.config.subject.pvp_exchange", ed, "screen.afterdeath.config.pvp_exchange.tip");

        addServerSection("screen.afterdeath.config.section.zombie_form");
        addServerToggleOption("zombieCanUseOnlyHands", "screen.afterdeath.config.inventory_lock", "screen.afterdeath.config.subject.inventory_lock", ed, "screen.afterdeath.config.inventory_lock.tip");
        addServerToggleOption("zombieBurnsInSunlight", "screen.afterdeath.config.sun_burn", "screen.afterdeath.config.subject.sun_burn", ed, "screen.afterdeath.config.sun_burn.tip");
        addServerToggleOption("hostileMobsIgnoreZombiePlayers", "screen.afterdeath.config.mob_ignore", "screen.afterdeath.config.subject.mob_ignore", ed, "screen.afterdeath.config.mob_ignore.tip");
        addServerToggleOption("zombieHasNightVision", "screen.afterdeath.config.night_vision", "screen.afterdeath.config.subject.night_vision", ed, "screen.afterdeath.config.night_vision.tip");
        addServerToggleOption("zombieNightVisionOnlyAtNight", "screen.afterdeath.config.nv_night_only", "screen.afterdeath.config.subject.nv_night_only", ed, "screen.afterdeath.config.nv_night_only.tip");
        addServerToggleOption("ironGolemsAttackZombiePlayers", "screen.afterdeath.config.golem_attack", "screen.afterdeath.config.subject.golem_attack", ed, "screen.afterdeath.config.golem_attack.tip");
        addServerToggleOption("villagersAvoidZombiePlayers", "screen.afterdeath.config.villager_avoid", "screen.afterdeath.config.subject.villager_avoid", ed, "screen.afterdeath.config.villager_avoid.tip");
        // Sliders with a minimum of 0 or more show 0 as Off, through the min >= 0 that
        // addServerSlider passes on. A percent sign is appended when the last argument is true.
        addServerSliderOption("zombieSprintSpeedBonusPercent", "screen.afterdeath.config.sprint_bonus", 0, 100, 5, ed, "screen.afterdeath.config.sprint_bonus.tip", true);
        // The range reaches below zero, so 0 here shows as a number, not Off.
        addServerSliderOption("zombieDamageMultiplierPercent", "screen.afterdeath.config.damage_mult", -50, 100, 5, ed, "screen.afterdeath.config.damage_mult.tip", false);
        addServerSliderOption("zombieHealthModifier", "screen.afterdeath.config.health_mod", -10, 10, 1, ed, "screen.afterdeath.config.health_mod.tip", false);
        addServerToggleOption("zombieStageModifiers", "screen.afterdeath.config.zombie_stage_modifiers", "screen.afterdeath.config.subject.zombie_stage_modifiers", ed, "screen.afterdeath.config.zombie_stage_modifiers.tip");
        addServerToggleOption("showStateMobEffects", "screen.afterdeath.config.state_effects", "screen.afterdeath.config.subject.state_effects", ed, "screen.afterdeath.config.state_effects.tip");
        addServerToggleOption("zombieCanSprintInSunlight", "screen.afterdeath.config.zombie_sprint_sunlight", "screen.afterdeath.config.subject.zombie_sprint_sunlight", ed, "screen.afterdeath.config.zombie_sprint_sunlight.tip");

        addServerSection("screen.afterdeath.config.section.zombie_interactions");
        addServerToggleOption("zombieCanOpenDoors", "screen.afterdeath.config.open_doors", "screen.afterdeath.config.subject.open_doors", ed, "screen.afterdeath.config.open_doors.tip");
        addServerToggleOption("zombieCanOpenTrapdoors", "screen.afterdeath.config.open_trapdoors", "screen.afterdeath.config.subject.open_trapdoors", ed, "screen.afterdeath.config.open_trapdoors.tip");
        addServerToggleOption("zombieCanOpenFenceGates", "screen.afterdeath.config.open_fence_gates", "screen.afterdeath.config.subject.open_fence_gates", ed, "screen.afterdeath.config.open_fence_gates.tip");
        addServerToggleOption("zombieCanUseButtonsAndLevers", "screen.afterdeath.config.buttons_levers", "screen.afterdeath.config.subject.buttons_levers", ed, "screen.afterdeath.config.buttons_levers.tip");
        addServerToggleOption("zombieCanOpenChests", "screen.afterdeath.config.open_chests", "screen.afterdeath.config.subject.open_chests", ed, "screen.afterdeath.config.open_chests.tip");
        addServerToggleOption("zombieCanUseCraftingTable", "screen.afterdeath.config.crafting_table", "screen.afterdeath.config.subject.crafting_table", ed, "screen.afterdeath.config.crafting_table.tip");
        addServerToggleOption("zombieCanSleep", "screen.afterdeath.config.can_sleep", "screen.afterdeath.config.subject.can_sleep", ed, "screen.afterdeath.config.can_sleep.tip");

        addServerSection("screen.afterdeath.config.section.skeleton_form");
        addServerToggleOption("skeletonCanUseOnlyHands", "screen.afterdeath.config.inventory_lock", "screen.afterdeath.config.subject.inventory_lock", ed, "screen.afterdeath.config.inventory_lock.tip");
        addServerToggleOption("skeletonSunBurns", "screen.afterdeath.config.skeleton_sun_burn", "screen.afterdeath.config.subject.skeleton_sun_burn", ed, "screen.afterdeath.config.skeleton_sun_burn.tip");
        addServerToggleOption("hostileMobsIgnoreSkeletonPlayers", "screen.afterdeath.config.mob_ignore", "screen.afterdeath.config.subject.mob_ignore", ed, "screen.afterdeath.config.mob_ignore.tip");
        addServerToggleOption("skeletonHasNightVision", "screen.afterdeath.config.night_vision", "screen.afterdeath.config.subject.night_vision", ed, "screen.afterdeath.config.night_vision.tip");
        addServerToggleOption("skeletonNightVisionOnlyAtNight", "screen.afterdeath.config.nv_night_only", "screen.afterdeath.config.subject.nv_night_only", ed, "screen.afterdeath.config.nv_night_only.tip");
        addServerToggleOption("ironGolemsAttackSkeletonPlayers", "screen.afterdeath.config.golem_attack", "screen.afterdeath.config.subject.golem_attack", ed, "screen.afterdeath.config.golem_attack.tip");
        addServerToggleOption("villagersAvoidSkeletonPlayers", "screen.afterdeath.config.villager_avoid", "screen.afterdeath.config.subject.villager_avoid", ed, "screen.afterdeath.config.villager_avoid.tip");
        addServerToggleOption("skeletonStageModifiers", "screen.afterdeath.config.skeleton_stage_modifiers", "screen.afterdeath.config.subject.skeleton_stage_modifiers", ed, "screen.afterdeath.config.skeleton_stage_modifiers.tip");
        addServerSliderOption("skeletonSprintSpeedBonusPercent", "screen.afterdeath.config.sprint_bonus", 0, 100, 5, ed, "screen.afterdeath.config.sprint_bonus.tip", true);
        addServerSliderOption("skeletonDamageMultiplierPercent", "screen.afterdeath.config.damage_mult", -50, 100, 5, ed, "screen.afterdeath.config.damage_mult.tip", false);
        addServerSliderOption("skeletonHealthModifier", "screen.afterdeath.config.health_mod", -10, 10, 1, ed, "screen.afterdeath.config.health_mod.tip", false);
        addServerSliderOption("skeletonBoneHealAmount", "screen.afterdeath.config.skeleton_bone_heal", 0, 40, 1, ed, "screen.afterdeath.config.skeleton_bone_heal.tip", false);
        addServerSliderOption("skeletonBoneHealCooldownSeconds", "screen.afterdeath.config.skeleton_bone_cooldown", 0, 600, 1, ed, "screen.afterdeath.config.skeleton_bone_cooldown.tip", false);
        addServerToggleOption("skeletonInfiniteArrows", "screen.afterdeath.config.skeleton_arrows", "screen.afterdeath.config.subject.skeleton_arrows", ed, "screen.afterdeath.config.skeleton_arrows.tip");
        addServerToggleOption("skeletonInfiniteRangedWeaponDurability", "screen.afterdeath.config.skeleton_ranged_durability", "screen.afterdeath.config.subject.skeleton_ranged_durability", ed, "screen.afterdeath.config.skeleton_ranged_durability.tip");
        addServerToggleOption("witherSkeletonInfiniteArrows", "screen.afterdeath.config.wither_skeleton_arrows", "screen.afterdeath.config.subject.wither_skeleton_arrows", ed, "screen.afterdeath.config.wither_skeleton_arrows.tip");
        addServerToggleOption("witherSkeletonInfiniteSwordDurability", "screen.afterdeath.config.wither_sword_durability", "screen.afterdeath.config.subject.wither_sword_durability", ed, "screen.afterdeath.config.wither_sword_durability.tip");
        addServerSliderOption("witherSkeletonSwordDamageBonusPercent", "screen.afterdeath.config.wither_sword_damage", -50, 100, 5, ed, "screen.afterdeath.config.wither_sword_damage.tip", false);
        addServerToggleOption("witherSkeletonAppliesWither", "screen.afterdeath.config.wither_hit", "screen.afterdeath.config.subject.wither_hit", ed, "screen.afterdeath.config.wither_hit.tip");
        // The minimum is 1, so the Off form for 0 never appears even though offAtZero is set.
        addServerSliderOption("witherSkeletonWitherDurationSeconds", "screen.afterdeath.config.wither_duration", 1, 60, 1, ed, "screen.afterdeath.config.wither_duration.tip", false);
        addServerToggleOption("witherBossIgnoresWitherSkeletonPlayers", "screen.afterdeath.config.wither_boss_ignore", "screen.afterdeath.config.subject.wither_boss_ignore", ed, "screen.afterdeath.config.wither_boss_ignore.tip");
        addServerToggleOption("skeletonCanSprintInSunlight", "screen.afterdeath.config.skeleton_sprint_sunlight", "screen.afterdeath.config.subject.skeleton_sprint_sunlight", ed, "screen.afterdeath.config.skeleton_sprint_sunlight.tip");
        addServerToggleOption("witherSkeletonCanSprintInSunlight", "screen.afterdeath.config.wither_skeleton_sprint_sunlight", "screen.afterdeath.config.subject.wither_skeleton_sprint_sunlight", ed, "screen.afterdeath.config.wither_skeleton_sprint_sunlight.tip");

        addServerSection("screen.afterdeath.config.section.skeleton_interactions");
        addServerToggleOption("skeletonCanOpenDoors", "screen.afterdeath.config.open_doors", "screen.afterdeath.config.subject.open_doors", ed, "screen.afterdeath.config.open_doors.tip");
        addServerToggleOption("skeletonCanOpenTrapdoors", "screen.afterdeath.config.open_trapdoors", "screen.afterdeath.config.subject.open_trapdoors", ed, "screen.afterdeath.config.open_trapdoors.tip");
        addServerToggleOption("skeletonCanOpenFenceGates", "screen.afterdeath.config.open_fence_gates", "screen.afterdeath.config.subject.open_fence_gates", ed, "screen.afterdeath.config.open_fence_gates.tip");
        addServerToggleOption("skeletonCanUseButtonsAndLevers", "screen.afterdeath.config.buttons_levers", "screen.afterdeath.config.subject.buttons_levers", ed, "screen.afterdeath.config.buttons_levers.tip");
        addServerToggleOption("skeletonCanOpenChests", "screen.afterdeath.config.open_chests", "screen.afterdeath.config.subject.open_chests", ed, "screen.afterdeath.config.open_chests.tip");
        addServerToggleOption("skeletonCanUseCraftingTable", "screen.afterdeath.config.crafting_table", "screen.afterdeath.config.subject.crafting_table", ed, "screen.afterdeath.config.crafting_table.tip");
        addServerToggleOption("skeletonCanSleep", "screen.afterdeath.config.can_sleep", "screen.afterdeath.config.subject.can_sleep", ed, "screen.afterdeath.config.can_sleep.tip");

        addServerSection("screen.afterdeath.config.section.mountable_tamable_mobs");
        addServerToggleOption("enableUndeadCommander", "screen.afterdeath.config.enable_undead_commander", "screen.afterdeath.config.subject.enable_undead_commander", ed, "screen.afterdeath.config.enable_undead_commander.tip");
        addServerToggleOption("undeadCanRideNormalHorses", "screen.afterdeath.config.undead_can_ride_normal_horses", "screen.afterdeath.config.subject.undead_can_ride_normal_horses", ed, "screen.afterdeath.config.undead_can_ride_normal_horses.tip");
        addServerToggleOption("witherSkeletonSpiderRiding", "screen.afterdeath.config.wither_skeleton_spider_riding", "screen.afterdeath.config.subject.wither_skeleton_spider_riding", ed, "screen.afterdeath.config.wither_skeleton_spider_riding.tip");
        addServerToggleOption("skeletonCaveSpiderRiding", "screen.afterdeath.config.skeleton_cave_spider_riding", "screen.afterdeath.config.subject.skeleton_cave_spider_riding", ed, "screen.afterdeath.config.skeleton_cave_spider_riding.tip");
        addServerToggleOption("witherSkeletonCaveSpiderRiding", "screen.afterdeath.config.wither_skeleton_cave_spider_riding", "screen.afterdeath.config.subject.wither_skeleton_cave_spider_riding", ed, "screen.afterdeath.config.wither_skeleton_cave_spider_riding.tip");

        addServerSection("screen.afterdeath.config.section.food");
        addServerToggleOption("zombiePrefersRawMeat", "screen.afterdeath.config.raw_meat", "screen.afterdeath.config.subject.raw_meat", ed, "screen.afterdeath.config.raw_meat.tip");
        addServerToggleOption("zombieCookedFoodPenalty", "screen.afterdeath.config.cooked_penalty", "screen.afterdeath.config.subject.cooked_penalty", ed, "screen.afterdeath.config.cooked_penalty.tip");

        addServerSection("screen.afterdeath.config.section.drops");
        addServerToggleOption("dropInventoryOnZombification", "screen.afterdeath.config.drop_inventory", "screen.afterdeath.config.subject.drop_inventory", ed, "screen.afterdeath.config.drop_inventory.tip");
        addServerToggleOption("dropHotbarOnZombification", "screen.afterdeath.config.drop_hotbar", "screen.afterdeath.config.subject.drop_hotbar", ed, "screen.afterdeath.config.drop_hotbar.tip");
        addServerToggleOption("dropArmorOnZombification", "screen.afterdeath.config.drop_armor", "screen.afterdeath.config.subject.drop_armor", ed, "screen.afterdeath.config.drop_armor.tip");
        addServerToggleOption("dropMainHandOnZombification", "screen.afterdeath.config.drop_mainhand", "screen.afterdeath.config.subject.drop_mainhand", ed, "screen.afterdeath.config.drop_mainhand.tip");
        addServerToggleOption("dropOffhandOnZombification", "screen.afterdeath.config.drop_offhand", "screen.afterdeath.config.subject.drop_offhand", ed, "screen.afterdeath.config.drop_offhand.tip");

        addServerSection("screen.afterdeath.config.section.pvp");
        addServerToggleOption("stealBodyInPvp", "screen.afterdeath.config.steal_body", "screen.afterdeath.config.subject.steal_body", ed, "screen.afterdeath.config.steal_body.tip");
        addServerToggleOption("victimBecomesZombie", "screen.afterdeath.config.victim_zombie", "screen.afterdeath.config.subject.victim_zombie", ed, "screen.afterdeath.config.victim_zombie.tip");

        addServerSection("screen.afterdeath.config.section.infection");
        addServerSliderOption("infectionPerZombiePlayerHit", "screen.afterdeath.config.player_hit_infection", 0, 100, 5, ed, "screen.afterdeath.config.player_hit_infection.tip", true);
        addServerToggleOption("vanillaZombiesCanInfect", "screen.afterdeath.config.vanilla_infect", "screen.afterdeath.config.subject.vanilla_infect", ed, "screen.afterdeath.config.vanilla_infect.tip");
        addServerToggleOption("caveSpidersCanInfect", "screen.afterdeath.config.cave_spider_infect", "screen.afterdeath.config.subject.cave_spider_infect", ed, "screen.afterdeath.config.cave_spider_infect.tip");
        addServerToggleOption("normalSpidersCanInfect", "screen.afterdeath.config.normal_spider_infect", "screen.afterdeath.config.subject.normal_spider_infect", ed, "screen.afterdeath.config.normal_spider_infect.tip");
        addServerToggleOption("infectedNauseaEnabled", "screen.afterdeath.config.infected_nausea", "screen.afterdeath.config.subject.infected_nausea", ed, "screen.afterdeath.config.infected_nausea.tip");

        addServerSection("screen.afterdeath.config.section.cure");
        addServerToggleOption("enableRitualCure", "screen.afterdeath.config.ritual_cure", "screen.afterdeath.config.subject.ritual_cure", ed, "screen.afterdeath.config.ritual_cure.tip");
        addServerToggleOption("requireWeaknessForCure", "screen.afterdeath.config.req_weakness", "screen.afterdeath.config.subject.req_weakness", ed, "screen.afterdeath.config.req_weakness.tip");
        addServerToggleOption("requireGoldenAppleForCure", "screen.afterdeath.config.req_gapple", "screen.afterdeath.config.subject.req_gapple", ed, "screen.afterdeath.config.req_gapple.tip");
        addServerToggleOption("enableForcedCure", "screen.afterdeath.config.enable_forced_cure", "screen.afterdeath.config.subject.enable_forced_cure", ed, "screen.afterdeath.config.enable_forced_cure.tip");
        // Steps of 20 from 20 to 1200 give 60 slider positions.
        addServerSliderOption("holyWaterStunDurationZombie", "screen.afterdeath.config.holy_water_stun_duration_zombie", 20, 1200, 20, ed, "screen.afterdeath.config.holy_water_stun_duration_zombie.tip", false);
        addServerSliderOption("holyWaterStunDurationSkeleton", "screen.afterdeath.config.holy_water_stun_duration_skeleton", 20, 1200, 20, ed, "screen.afterdeath.config.holy_water_stun_duration_skeleton.tip", false);

        addServerSection("screen.afterdeath.config.section.shards");
        addServerToggleOption("totemShardCanBeEaten", "screen.afterdeath.config.shard_eat", "screen.afterdeath.config.subject.shard_eat", ed, "screen.afterdeath.config.shard_eat.tip");
        addServerToggleOption("totemShardGivesProtection", "screen.afterdeath.config.shard_protect", "screen.afterdeath.config.subject.shard_protect", ed, "screen.afterdeath.config.shard_protect.tip");
        addServerToggleOption("totemShardPreventsDeath", "screen.afterdeath.config.shard_death", "screen.afterdeath.config.subject.shard_death", ed, "screen.afterdeath.config.shard_death.tip");

        addServerSection("screen.afterdeath.config.section.infected_dirt");
        addServerToggleOption("enableInfectedWaterBlockSpread", "screen.afterdeath.config.block_infection_spread", "screen.afterdeath.config.subject.block_infection_spread", ed, "screen.afterdeath.config.block_infection_spread.tip");
        addServerToggleOption("enableInfectedWaterFluidSpread", "screen.afterdeath.config.water_infection_spread", "screen.afterdeath.config.subject.water_infection_spread", ed, "screen.afterdeath.config.water_infection_spread.tip");
        // Turning this on goes through a confirmation screen in addServerToggle before the value
        // is stored.
        addServerToggleOption("allowWaterToInfectRiversAndOceans", "screen.afterdeath.config.infect_rivers_oceans", "screen.afterdeath.config.subject.infect_rivers_oceans", ed, "screen.afterdeath.config.infect_rivers_oceans.tip");
        addServerSliderOption("infectedDirtStepInfection", "screen.afterdeath.config.infected_dirt_step_infection", 0, 100, 5, ed, "screen.afterdeath.config.infected_dirt_step_infection.tip", true);
        addServerSliderOption("humanInfectedDirtInventoryInfection", "screen.afterdeath.config.infected_dirt_inv_infection", 0, 100, 5, ed, "screen.afterdeath.config.infected_dirt_inv_infection.tip", true);
        addServerSliderOption("infectedWaterSwimInfection", "screen.afterdeath.config.infected_water_swim_infection", 0, 100, 5, ed, "screen.afterdeath.config.infected_water_swim_infection.tip", true);
        addServerSliderOption("zombieRegenInterval", "screen.afterdeath.config.zombie_regen_interval", 0, 600, 10, ed, "screen.afterdeath.config.zombie_regen_interval.tip", false);
        // Until the warning has been accepted, values under 10 open it in applyServerSliderValue.
        // The label shows Config.tenthsToSeconds of the value to one decimal.
        addServerSliderOption("infectedWaterSpreadIntervalSeconds", "screen.afterdeath.config.infected_water_speed", 1, 600, 1, ed, "screen.afterdeath.config.infected_water_speed.tip", false);

        addServerSection("screen.afterdeath.config.section.variants");
        addServerSliderOption("drownedFreshWalkSpeedPercent", "screen.afterdeath.config.drowned_fresh_walk_speed", 10, 500, 5, ed, "screen.afterdeath.config.drowned_fresh_walk_speed.tip", true);
        addServerSliderOption("drownedRottingWalkSpeedPercent", "screen.afterdeath.config.drowned_rotting_walk_speed", 10, 500, 5, ed, "screen.afterdeath.config.drowned_rotting_walk_speed.tip", true);
        addServerSliderOption("drownedBloatedWalkSpeedPercent", "screen.afterdeath.config.drowned_bloated_walk_speed", 10, 500, 5, ed, "screen.afterdeath.config.drowned_bloated_walk_speed.tip", true);
        addServerSliderOption("drownedFreshSwimSpeedPercent", "screen.afterdeath.config.drowned_fresh_swim_speed", 10, 1000, 5, ed, "screen.afterdeath.config.drowned_fresh_swim_speed.tip", true);
        addServerSliderOption("drownedRottingSwimSpeedPercent", "screen.afterdeath.config.drowned_rotting_swim_speed", 10, 1000, 5, ed, "screen.afterdeath.config.drowned_rotting_swim_speed.tip", true);
        addServerSliderOption("drownedBloatedSwimSpeedPercent", "screen.afterdeath.config.drowned_bloated_swim_speed", 10, 1000, 5, ed, "screen.afterdeath.config.drowned_bloated_swim_speed.tip", true);
        addServerSliderOption("drownedTridentLoyalty", "screen.afterdeath.config.drowned_trident_loyalty", 0, 10, 1, ed, "screen.afterdeath.config.drowned_trident_loyalty.tip", false);
        addServerToggleOption("drownedTridentInfiniteDurability", "screen.afterdeath.config.drowned_trident_durability", "screen.afterdeath.config.subject.drowned_trident_durability", ed, "screen.afterdeath.config.drowned_trident_durability.tip");
        addServerSliderOption("drownedOxygenMultiplierPercent", "screen.afterdeath.config.drowned_oxygen", 0, 1000, 10, ed, "screen.afterdeath.config.drowned_oxygen.tip", true);
        addServerToggleOption("drownedHigherSunDamage", "screen.afterdeath.config.drowned_sun_damage_toggle", "screen.afterdeath.config.subject.drowned_sun_damage_toggle", ed, "screen.afterdeath.config.drowned_sun_damage_toggle.tip");
        addServerSliderOption("drownedSunDamageMultiplierPercent", "screen.afterdeath.config.drowned_sun_damage", 100, 1000, 10, ed, "screen.afterdeath.config.drowned_sun_damage.tip", true);
        addServerToggleOption("huskWeakInWater", "screen.afterdeath.config.husk_water_weakness", "screen.afterdeath.config.subject.husk_water_weakness", ed, "screen.afterdeath.config.husk_water_weakness.tip");
        addServerToggleOption("huskMummifiedFireReduction", "screen.afterdeath.config.husk_fire_reduction", "screen.afterdeath.config.subject.husk_fire_reduction", ed, "screen.afterdeath.config.husk_fire_reduction.tip");
        addServerToggleOption("huskHungerOnHit", "screen.afterdeath.config.husk_hunger", "screen.afterdeath.config.subject.husk_hunger", ed, "screen.afterdeath.config.husk_hunger.tip");
        addServerSliderOption("huskHungerDurationSeconds", "screen.afterdeath.config.husk_hunger_duration", 0, 300, 5, ed, "screen.afterdeath.config.husk_hunger_duration.tip", false);
        addServerToggleOption("boggedShearable", "screen.afterdeath.config.bogged_shearable", "screen.afterdeath.config.subject.bogged_shearable", ed, "screen.afterdeath.config.bogged_shearable.tip");
        // 8,639 steps across the slider, so each pixel of travel skips many steps.
        addServerSliderOption("boggedMushroomRegrowthSeconds", "screen.afterdeath.config.bogged_mushroom_regrowth", 10, 86400, 10, ed, "screen.afterdeath.config.bogged_mushroom_regrowth.tip", false);
        addServerToggleOption("boggedShootPoisonArrows", "screen.afterdeath.config.bogged_shoot_poison", "screen.afterdeath.config.subject.bogged_shoot_poison", ed, "screen.afterdeath.config.bogged_shoot_poison.tip");
        addServerToggleOption("parchedShootWeaknessArrows", "screen.afterdeath.config.parched_shoot_weakness", "screen.afterdeath.config.subject.parched_shoot_weakness", ed, "screen.afterdeath.config.parched_shoot_weakness.tip");

        // Each grid row is 22 pixels high.
        int totalH = serverOptionGridRows() * 22;
        int visH = this.f_96544_ - 40 - serverOptionsTop();
        // Rows are 22 pixels, measured from serverOptionsTop to the footer. scrollOffset is
        // clamped after, since the grid may have shrunk under a new search.
        this.maxScrollOffset = Math.max(0, totalH - visH);
        this.scrollOffset = Mth.m_14045_(this.scrollOffset, 0, this.maxScrollOffset);
    }


    /**
     * Builds the world list in the sidebar area and the Convert button, only in profile mode
     * outside world creation. renderConverterInfo draws the text beside them.
     */
    private void addConverterWidgets() {
        if (!isConverterAvailable()) {
            return;
        }
        ensureServerTargets();
        List<ServerConfigProfileManager.WorldEntry> worlds = converterWorlds();
        // Defaults to the first world, and picks again if the selected levelId is no longer in the
        // list.
        if (selectedConverterWorld == null && !worlds.isEmpty()) {
            selectedConverterWorld = worlds.get(0);
        }
        if (selectedConverterWorld != null && worlds.stream().noneMatch(world -> world.levelId().equals(selectedConverterWorld.levelId()))) {
            selectedConverterWorld = worlds.isEmpty() ? null : worlds.get(0);
        }

        int listLeft = sidebarLeft();
        int listRight = sidebarRight();
        // Rows are 32 high at 34-pixel steps from y 62. A row is built when any part of it
        // overlaps the band from 60 to the footer.
        int y = 62 - sidebarScrollOffset;
        for (ServerConfigProfileManager.WorldEntry world : worlds) {
            if (y + 32 >= 60 && y < this.f_96544_ - 40) {
                addRenderableWidget(new ConverterWorldWidget(listLeft, y, listRight - listLeft, 32, world));
            }
            y += 34;
        }
        // Example: 10 worlds take 340 pixels. With f_96544_ 240 the visible height is 138, so the
        // limit is 202.
        int totalHeight = Math.max(0, worlds.size() * 34);
        this.maxSidebarScrollOffset = Math.max(0, totalHeight - (this.f_96544_ - 102));
        this.sidebarScrollOffset = Mth.m_14045_(this.sidebarScrollOffset, 0, this.maxSidebarScrollOffset);

        int x = serverContentLeft();
        int right = serverContentRight();
        // Same formula as in renderConverterInfo, which draws progress 25 pixels below this row,
        // so the two must agree.
        int actionY = Math.min(this.f_96544_ - 94, 168);
        int buttonWidth = Math.min(150, Math.max(100, right - x));
        Button convertButton = Button.m_253074_(Component.m_237115_("screen.afterdeath.config.converter.convert"), b -> confirmConvertSelectedWorld())
                .m_252987_(x, actionY, buttonWidth, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.converter.convert.tip")))
                .m_253136_();
        // Disabled when no world is selected or a conversion is still running.
        convertButton.f_93623_ = selectedConverterWorld != null && !isConverterRunning();
        addRenderableWidget(convertButton);
    }

    /**
     * World entries in serverTargets order, skipping targets without a world.
     */
    private List<ServerConfigProfileManager.WorldEntry> converterWorlds() {
        List<ServerConfigProfileManager.WorldEntry> worlds = new ArrayList<>();
        for (ServerConfigProfileManager.Target target : serverTargets) {
            if (target.kind == ServerConfigProfileManager.TargetKind.WORLD && target.world != null) {
                worlds.add(target.world);
            }
        }
        return worlds;
    }

    /**
     * Keeps focus and cursor position across the rebuild by reading them first and restoring them
     * after.
     */
    private void rebuildScreenWithFocus() {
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

    /**
     * Loads the listed language files once into LANG_MAP, so a query in any of those languages
     * finds an option whatever language the game uses. A non-empty LANG_MAP serves as the done
     * marker, so if every load fails, later calls try again.
     */
    private static void loadLanguages() {
        if (!LANG_MAP.isEmpty()) return;
        String[] langCodes = {"de_de", "en_us", "es_es", "fr_fr", "ja_jp", "ko_kr", "pl_pl", "pt_br", "ru_ru", "uk_ua", "zh_cn"};
        Gson gson = new Gson();
        net.minecraft.server.packs.resources.ResourceManager rm = net.minecraft.client.Minecraft.m_91087_().m_91098_();
        for (String code : langCodes) {
            net.minecraft.resources.ResourceLocation loc = new net.minecraft.resources.ResourceLocation("afterdeath", "lang/" + code + ".json");
            // The classpath copy is tried only when the resource manager lookup throws. An absent
            // resource leaves that language out.
            try {
                java.util.Optional<net.minecraft.server.packs.resources.Resource> resourceOpt = rm.m_213713_(loc);
                if (resourceOpt.isPresent()) {
                    try (InputStream is = resourceOpt.get().m_215507_()) {
                        Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
                        // Parsed as a raw map from key to translated text.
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
     * Lower-cases and trims the query, then matches it as a substring of the label, subject or
     * tooltip text in any loaded language, and finally against the current value. Example: "of"
     * matches a toggle that is off and any option whose text contains "of". "true" and "false"
     * also match on and off.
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
        // The value match uses the option's getter, so search results change as settings change.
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

    /**
     * True for an empty query and on the converter page. Otherwise true when any option of the
     * page's kind matches.
     */
    private boolean hasAnySearchResults() {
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
        return true;
    }

    /**
     * Blank keys and keys missing from a language never match, which is how client sliders without
     * a subject key are passed over.
     */
    private static boolean matchesKey(Map<String, String> lang, String key, String query) {
        if (key == null || key.isEmpty()) return false;
        String val = lang.get(key);
        if (val == null) return false;
        return val.toLowerCase(Locale.ROOT).contains(query);
    }

    /**
     * Builds ALL_OPTIONS once, with an empty list as the not-built marker. Client entries read and
     * write ClientConfig through the getters and setters given. Server entries read and write
     * through the screen they are built for.
     */
    private static void ensureOptionsInitialized() {
        if (!ALL_OPTIONS.isEmpty()) return;

        addSearchableClientToggle("screen.afterdeath.config.zombie_overlay", "screen.afterdeath.config.subject.zombie_overlay", "screen.afterdeath.config.zombie_overlay.tip", () -> ClientConfig.showZombieOverlay, ClientConfig::setShowZombieOverlay);
        addSearchableClientToggle("screen.afterdeath.config.infection_overlay", "screen.afterdeath.config.subject.infection_overlay", "screen.afterdeath.config.infection_overlay.tip", () -> ClientConfig.showInfectionOverlay, ClientConfig::setShowInfectionOverlay);
        // Client sliders have no subject key, and every one of them shows a percent sign.
        addSearchableClientSlider("screen.afterdeath.config.overlay_alpha", "screen.afterdeath.config.overlay_alpha.tip", 0, 100, 5, () -> ClientConfig.zombieOverlayAlphaPercent, ClientConfig::setZombieOverlayAlphaPercent, true);
        addSearchableClientSlider("screen.afterdeath.config.hand_alpha", "screen.afterdeath.config.hand_alpha.tip", 0, 100, 5, () -> ClientConfig.firstPersonHandAlphaPercent, ClientConfig::setFirstPersonHandAlphaPercent, true);
        addSearchableClientToggle("screen.afterdeath.config.hand_overlay", "screen.afterdeath.config.subject.hand_overlay", "screen.afterdeath.config.hand_overlay.tip", () -> ClientConfig.showFirstPersonHandOverlay, ClientConfig::setShowFirstPersonHandOverlay);
        addSearchableClientToggle("screen.afterdeath.config.hud_indicator", "screen.afterdeath.config.subject.hud_indicator", "screen.afterdeath.config.hud_indicator.tip", () -> ClientConfig.showHudStateIndicators, ClientConfig::setShowHudStateIndicators);
        addSearchableClientToggle("screen.afterdeath.config.custom_food", "screen.afterdeath.config.subject.custom_food", "screen.afterdeath.config.custom_food.tip", () -> ClientConfig.showCustomFoodBar, ClientConfig::setShowCustomFoodBar);
        addSearchableClientToggle("screen.afterdeath.config.arm_pose", "screen.afterdeath.config.subject.arm_pose", "screen.afterdeath.config.arm_pose.tip", () -> ClientConfig.zombiePlayerArmPose, ClientConfig::setZombiePlayerArmPose);
        addSearchableClientToggle("screen.afterdeath.config.heartbeat", "screen.afterdeath.config.subject.heartbeat", "screen.afterdeath.config.heartbeat.tip", () -> ClientConfig.playHeartbeatSound, ClientConfig::setPlayHeartbeatSound);
        addSearchableClientToggle("screen.afterdeath.config.enable_transformation_particles", "screen.afterdeath.config.subject.enable_transformation_particles", "screen.afterdeath.config.enable_transformation_particles.tip", () -> ClientConfig.enableTransformationParticles, ClientConfig::setEnableTransformationParticles);
        addSearchableClientToggle("screen.afterdeath.config.poisoned_hearts", "screen.afterdeath.config.subject.poisoned_hearts", "screen.afterdeath.config.poisoned_hearts.tip", () -> ClientConfig.showPoisonedHearts, ClientConfig::setShowPoisonedHearts);
        addSearchableClientSlider("screen.afterdeath.config.fullscreen_tint_alpha", "screen.afterdeath.config.fullscreen_tint_alpha.tip", 0, 100, 5, () -> ClientConfig.fullscreenTintAlphaPercent, ClientConfig::setFullscreenTintAlphaPercent, true);
        addSearchableClientToggle("screen.afterdeath.config.skeleton_model", "screen.afterdeath.config.subject.skeleton_model", "screen.afterdeath.config.skeleton_model.tip", () -> ClientConfig.showSkeletonPlayerModel, ClientConfig::setShowSkeletonPlayerModel);
        addSearchableClientToggle("screen.afterdeath.config.surgery_overlay", "screen.afterdeath.config.subject.surgery_overlay", "screen.afterdeath.config.surgery_overlay.tip", () -> ClientConfig.showZombieSurgeryOverlay, ClientConfig::setShowZombieSurgeryOverlay);
        addSearchableClientToggle("screen.afterdeath.config.fade_tint_creative_spectator", "screen.afterdeath.config.subject.fade_tint_creative_spectator", "screen.afterdeath.config.fade_tint_creative_spectator.tip", () -> ClientConfig.fadeTintCreativeSpectator, ClientConfig::setFadeTintCreativeSpectator);

        // Server keys here should match those in addServerWidgets. Their order here does not
        // affect the page layout.
        addSearchableServerToggle("enableZombificationOnDeath", "screen.afterdeath.config.zombification", "screen.afterdeath.config.subject.zombification", "screen.afterdeath.config.zombification.tip");
        addSearchableServerToggle("enableBoggedStage", "screen.afterdeath.config.enable_bogged_stage", "screen.afterdeath.config.subject.enable_bogged_stage", "screen.afterdeath.config.enable_bogged_stage.tip");
        addSearchableServerToggle("enableParchedStage", "screen.afterdeath.config.enable_parched_stage", "screen.afterdeath.config.subject.enable_parched_stage", "screen.afterdeath.config.enable_parched_stage.tip");
        addSearchableServerToggle("enableSkeletonStages", "screen.afterdeath.config.skeleton_stages", "screen.afterdeath.config.subject.skeleton_stages", "screen.afterdeath.config.skeleton_stages.tip");
        addSearchableServerToggle("enableInfection", "screen.afterdeath.config.infection", "screen.afterdeath.config.subject.infection", "screen.afterdeath.config.infection.tip");
        addSearchableServerToggle("enableCureByKillingPlayer", "screen.afterdeath.config.pvp_exchange", "screen.afterdeath.config.subject.pvp_exchange", "screen.afterdeath.config.pvp_exchange.tip");
        addSearchableServerToggle("zombieCanUseOnlyHands", "screen.afterdeath.config.inventory_lock", "screen.afterdeath.config.subject.inventory_lock", "screen.afterdeath.config.inventory_lock.tip");
        addSearchableServerToggle("zombieBurnsInSunlight", "screen.afterdeath.config.sun_burn", "screen.afterdeath.config.subject.sun_burn", "screen.afterdeath.config.sun_burn.tip");
        addSearchableServerToggle("hostileMobsIgnoreZombiePlayers", "screen.afterdeath.config.mob_ignore", "screen.afterdeath.config.subject.mob_ignore", "screen.afterdeath.config.mob_ignore.tip");
        addSearchableServerToggle("zombieHasNightVision", "screen.afterdeath.config.night_vision", "screen.afterdeath.config.subject.night_vision", "screen.afterdeath.config.night_vision.tip");
        addSearchableServerToggle("zombieNightVisionOnlyAtNight", "screen.afterdeath.config.nv_night_only", "screen.afterdeath.config.subject.nv_night_only", "screen.afterdeath.config.nv_night_only.tip");
        addSearchableServerToggle("ironGolemsAttackZombiePlayers", "screen.afterdeath.config.golem_attack", "screen.afterdeath.config.subject.golem_attack", "screen.afterdeath.config.golem_attack.tip");
        addSearchableServerToggle("villagersAvoidZombiePlayers", "screen.afterdeath.config.villager_avoid", "screen.afterdeath.config.subject.villager_avoid", "screen.afterdeath.config.villager_avoid.tip");
        addSearchableServerSlider("zombieSprintSpeedBonusPercent", "screen.afterdeath.config.sprint_bonus", "screen.afterdeath.config.sprint_bonus.tip", 0, 100, 5, true);
        addSearchableServerSlider("zombieDamageMultiplierPercent", "screen.afterdeath.config.damage_mult", "screen.afterdeath.config.damage_mult.tip", -50, 100, 5, false);
        addSearchableServerSlider("zombieHealthModifier", "screen.afterdeath.config.health_mod", "screen.afterdeath.config.health_mod.tip", -10, 10, 1, false);
        addSearchableServerToggle("zombieStageModifiers", "screen.afterdeath.config.zombie_stage_modifiers", "screen.afterdeath.config.subject.zombie_stage_modifiers", "screen.afterdeath.config.zombie_stage_modifiers.tip");
        addSearchableServerToggle("showStateMobEffects", "screen.afterdeath.config.state_effects", "screen.afterdeath.config.subject.state_effects", "screen.afterdeath.config.state_effects.tip");
        addSearchableServerToggle("zombieCanSprintInSunlight", "screen.afterdeath.config.zombie_sprint_sunlight", "screen.afterdeath.config.subject.zombie_sprint_sunlight", "screen.afterdeath.config.zombie_sprint_sunlight.tip");
        addSearchableServerToggle("enableUndeadCommander", "screen.afterdeath.config.enable_undead_commander", "screen.afterdeath.config.subject.enable_undead_commander", "screen.afterdeath.config.enable_undead_commander.tip");
        addSearchableServerToggle("undeadCanRideNormalHorses", "screen.afterdeath.config.undead_can_ride_normal_horses", "screen.afterdeath.config.subject.undead_can_ride_normal_horses", "screen.afterdeath.config.undead_can_ride_normal_horses.tip");
        addSearchableServerToggle("zombieCanOpenDoors", "screen.afterdeath.config.open_doors", "screen.afterdeath.config.subject.open_doors", "screen.afterdeath.config.open_doors.tip");
        addSearchableServerToggle("zombieCanOpenTrapdoors", "screen.afterdeath.config.open_trapdoors", "screen.afterdeath.config.subject.open_trapdoors", "screen.afterdeath.config.open_trapdoors.tip");
        addSearchableServerToggle("zombieCanOpenFenceGates", "screen.afterdeath.config.open_fence_gates", "screen.afterdeath.config.subject.open_fence_gates", "screen.afterdeath.config.open_fence_gates.tip");
        addSearchableServerToggle("zombieCanUseButtonsAndLevers", "screen.afterdeath.config.buttons_levers", "screen.afterdeath.config.subject.buttons_levers", "screen.afterdeath.config.buttons_levers.tip");
        addSearchableServerToggle("zombieCanOpenChests", "screen.afterdeath.config.open_chests", "screen.afterdeath.config.subject.open_chests", "screen.afterdeath.config.open_chests.tip");
        addSearchableServerToggle("zombieCanUseCraftingTable", "screen.afterdeath.config.crafting_table", "screen.afterdeath.config.subject.crafting_table", "screen.afterdeath.config.crafting_table.tip");
        addSearchableServerToggle("zombieCanSleep", "screen.afterdeath.config.can_sleep", "screen.afterdeath.config.subject.can_sleep", "screen.afterdeath.config.can_sleep.tip");
        addSearchableServerToggle("skeletonCanUseOnlyHands", "screen.afterdeath.config.inventory_lock", "screen.afterdeath.config.subject.inventory_lock", "screen.afterdeath.config.inventory_lock.tip");
        addSearchableServerToggle("skeletonSunBurns", "screen.afterdeath.config.skeleton_sun_burn", "screen.afterdeath.config.subject.skeleton_sun_burn", "screen.afterdeath.config.skeleton_sun_burn.tip");
        addSearchableServerToggle("hostileMobsIgnoreSkeletonPlayers", "screen.afterdeath.config.mob_ignore", "screen.afterdeath.config.subject.mob_ignore", "screen.afterdeath.config.mob_ignore.tip");
        addSearchableServerToggle("skeletonHasNightVision", "screen.afterdeath.config.night_vision", "screen.afterdeath.config.subject.night_vision", "screen.afterdeath.config.night_vision.tip");
        addSearchableServerToggle("skeletonNightVisionOnlyAtNight", "screen.afterdeath.config.nv_night_only", "screen.afterdeath.config.subject.nv_night_only", "screen.afterdeath.config.nv_night_only.tip");
        addSearchableServerToggle("ironGolemsAttackSkeletonPlayers", "screen.afterdeath.config.golem_attack", "screen.afterdeath.config.subject.golem_attack", "screen.afterdeath.config.golem_attack.tip");
        addSearchableServerToggle("villagersAvoidSkeletonPlayers", "screen.afterdeath.config.villager_avoid", "screen.afterdeath.config.subject.villager_avoid", "screen.afterdeath.config.villager_avoid.tip");
        addSearchableServerToggle("skeletonStageModifiers", "screen.afterdeath.config.skeleton_stage_modifiers", "screen.afterdeath.config.subject.skeleton_stage_modifiers", "screen.afterdeath.config.skeleton_stage_modifiers.tip");
        addSearchableServerSlider("skeletonSprintSpeedBonusPercent", "screen.afterdeath.config.sprint_bonus", "screen.afterdeath.config.sprint_bonus.tip", 0, 100, 5, true);
        addSearchableServerSlider("skeletonDamageMultiplierPercent", "screen.afterdeath.config.damage_mult", "screen.afterdeath.config.damage_mult.tip", -50, 100, 5, false);
        addSearchableServerSlider("skeletonHealthModifier", "screen.afterdeath.config.health_mod", "screen.afterdeath.config.health_mod.tip", -10, 10, 1, false);
        addSearchableServerSlider("skeletonBoneHealAmount", "screen.afterdeath.config.skeleton_bone_heal", "screen.afterdeath.config.skeleton_bone_heal.tip", 0, 40, 1, false);
        addSearchableServerSlider("skeletonBoneHealCooldownSeconds", "screen.afterdeath.config.skeleton_bone_cooldown", "screen.afterdeath.config.skeleton_bone_cooldown.tip", 0, 600, 1, false);
        addSearchableServerToggle("skeletonInfiniteArrows", "screen.afterdeath.config.skeleton_arrows", "screen.afterdeath.config.subject.skeleton_arrows", "screen.afterdeath.config.skeleton_arrows.tip");
        addSearchableServerToggle("skeletonInfiniteRangedWeaponDurability", "screen.afterdeath.config.skeleton_ranged_durability", "screen.afterdeath.config.subject.skeleton_ranged_durability", "screen.afterdeath.config.skeleton_ranged_durability.tip");
        addSearchableServerToggle("witherSkeletonInfiniteArrows", "screen.afterdeath.config.wither_skeleton_arrows", "screen.afterdeath.config.subject.wither_skeleton_arrows", "screen.afterdeath.config.wither_skeleton_arrows.tip");
        addSearchableServerToggle("witherSkeletonInfiniteSwordDurability", "screen.afterdeath.config.wither_sword_durability", "screen.afterdeath.config.subject.wither_sword_durability", "screen.afterdeath.config.wither_sword_durability.tip");
        addSearchableServerSlider("witherSkeletonSwordDamageBonusPercent", "screen.afterdeath.config.wither_sword_damage", "screen.afterdeath.config.wither_sword_damage.tip", -50, 100, 5, false);
        addSearchableServerToggle("witherSkeletonAppliesWither", "screen.afterdeath.config.wither_hit", "screen.afterdeath.config.subject.wither_hit", "screen.afterdeath.config.wither_hit.tip");
        addSearchableServerSlider("witherSkeletonWitherDurationSeconds", "screen.afterdeath.config.wither_duration", "screen.afterdeath.config.wither_duration.tip", 1, 60, 1, false);
        addSearchableServerToggle("witherBossIgnoresWitherSkeletonPlayers", "screen.afterdeath.config.wither_boss_ignore", "screen.afterdeath.config.subject.wither_boss_ignore", "screen.afterdeath.config.wither_boss_ignore.tip");
        addSearchableServerToggle("skeletonCanSprintInSunlight", "screen.afterdeath.config.skeleton_sprint_sunlight", "screen.afterdeath.config.subject.skeleton_sprint_sunlight", "screen.afterdeath.config.skeleton_sprint_sunlight.tip");
        addSearchableServerToggle("witherSkeletonCanSprintInSunlight", "screen.afterdeath.config.wither_skeleton_sprint_sunlight", "screen.afterdeath.config.subject.wither_skeleton_sprint_sunlight", "screen.afterdeath.config.wither_skeleton_sprint_sunlight.tip");
        addSearchableServerToggle("witherSkeletonSpiderRiding", "screen.afterdeath.config.wither_skeleton_spider_riding", "screen.afterdeath.config.subject.wither_skeleton_spider_riding", "screen.afterdeath.config.wither_skeleton_spider_riding.tip");
        addSearchableServerToggle("skeletonCaveSpiderRiding", "screen.afterdeath.config.skeleton_cave_spider_riding", "screen.afterdeath.config.subject.skeleton_cave_spider_riding", "screen.afterdeath.config.skeleton_cave_spider_riding.tip");
        addSearchableServerToggle("witherSkeletonCaveSpiderRiding", "screen.afterdeath.config.wither_skeleton_cave_spider_riding", "screen.afterdeath.config.subject.wither_skeleton_cave_spider_riding", "screen.afterdeath.config.wither_skeleton_cave_spider_riding.tip");
        addSearchableServerToggle("skeletonCanOpenDoors", "screen.afterdeath.config.open_doors", "screen.afterdeath.config.subject.open_doors", "screen.afterdeath.config.open_doors.tip");
        addSearchableServerToggle("skeletonCanOpenTrapdoors", "screen.afterdeath.config.open_trapdoors", "screen.afterdeath.config.subject.open_trapdoors", "screen.afterdeath.config.open_trapdoors.tip");
        addSearchableServerToggle("skeletonCanOpenFenceGates", "screen.afterdeath.config.open_fence_gates", "screen.afterdeath.config.subject.open_fence_gates", "screen.afterdeath.config.open_fence_gates.tip");
        addSearchableServerToggle("skeletonCanUseButtonsAndLevers", "screen.afterdeath.config.buttons_levers", "screen.afterdeath.config.subject.buttons_levers", "screen.afterdeath.config.buttons_levers.tip");
        addSearchableServerToggle("skeletonCanOpenChests", "screen.afterdeath.config.open_chests", "screen.afterdeath.config.subject.open_chests", "screen.afterdeath.config.open_chests.tip");
        addSearchableServerToggle("skeletonCanUseCraftingTable", "screen.afterdeath.config.crafting_table", "screen.afterdeath.config.subject.crafting_table", "screen.afterdeath.config.crafting_table.tip");
        addSearchableServerToggle("skeletonCanSleep", "screen.afterdeath.config.can_sleep", "screen.afterdeath.config.subject.can_sleep", "screen.afterdeath.config.can_sleep.tip");
        addSearchableServerToggle("zombiePrefersRawMeat", "screen.afterdeath.config.raw_meat", "screen.afterdeath.config.subject.raw_meat", "screen.afterdeath.config.raw_meat.tip");
        addSearchableServerToggle("zombieCookedFoodPenalty", "screen.afterdeath.config.cooked_penalty", "screen.afterdeath.config.subject.cooked_penalty", "screen.afterdeath.config.cooked_penalty.tip");
        addSearchableServerToggle("dropInventoryOnZombification", "screen.afterdeath.config.drop_inventory", "screen.afterdeath.config.subject.drop_inventory", "screen.afterdeath.config.drop_inventory.tip");
        addSearchableServerToggle("dropHotbarOnZombification", "screen.afterdeath.config.drop_hotbar", "screen.afterdeath.config.subject.drop_hotbar", "screen.afterdeath.config.drop_hotbar.tip");
        addSearchableServerToggle("dropArmorOnZombification", "screen.afterdeath.config.drop_armor", "screen.afterdeath.config.subject.drop_armor", "screen.afterdeath.config.drop_armor.tip");
        addSearchableServerToggle("dropMainHandOnZombification", "screen.afterdeath.config.drop_mainhand", "screen.afterdeath.config.subject.drop_mainhand", "screen.afterdeath.config.drop_mainhand.tip");
        addSearchableServerToggle("dropOffhandOnZombification", "screen.afterdeath.config.drop_offhand", "screen.afterdeath.config.subject.drop_offhand", "screen.afterdeath.config.drop_offhand.tip");
        addSearchableServerToggle("stealBodyInPvp", "screen.afterdeath.config.steal_body", "screen.afterdeath.config.subject.steal_body", "screen.afterdeath.config.steal_body.tip");
        addSearchableServerToggle("victimBecomesZombie", "screen.afterdeath.config.victim_zombie", "screen.afterdeath.config.subject.victim_zombie", "screen.afterdeath.config.victim_zombie.tip");
        addSearchableServerSlider("infectionPerZombiePlayerHit", "screen.afterdeath.config.player_hit_infection", "screen.afterdeath.config.player_hit_infection.tip", 0, 100, 5, true);
        addSearchableServerToggle("vanillaZombiesCanInfect", "screen.afterdeath.config.vanilla_infect", "screen.afterdeath.config.subject.vanilla_infect", "screen.afterdeath.config.vanilla_infect.tip");
        addSearchableServerToggle("caveSpidersCanInfect", "screen.afterdeath.config.cave_spider_infect", "screen.afterdeath.config.subject.cave_spider_infect", "screen.afterdeath.config.cave_spider_infect.tip");
        addSearchableServerToggle("normalSpidersCanInfect", "screen.afterdeath.config.normal_spider_infect", "screen.afterdeath.config.subject.normal_spider_infect", "screen.afterdeath.config.normal_spider_infect.tip");
        addSearchableServerToggle("infectedNauseaEnabled", "screen.afterdeath.config.infected_nausea", "screen.afterdeath.config.subject.infected_nausea", "screen.afterdeath.config.infected_nausea.tip");
        addSearchableServerToggle("enableRitualCure", "screen.afterdeath.config.ritual_cure", "screen.afterdeath.config.subject.ritual_cure", "screen.afterdeath.config.ritual_cure.tip");
        addSearchableServerToggle("requireWeaknessForCure", "screen.afterdeath.config.req_weakness", "screen.afterdeath.config.subject.req_weakness", "screen.afterdeath.config.req_weakness.tip");
        addSearchableServerToggle("requireGoldenAppleForCure", "screen.afterdeath.config.req_gapple", "screen.afterdeath.config.subject.req_gapple", "screen.afterdeath.config.req_gapple.tip");
        addSearchableServerToggle("enableForcedCure", "screen.afterdeath.config.enable_forced_cure", "screen.afterdeath.config.subject.enable_forced_cure", "screen.afterdeath.config.enable_forced_cure.tip");
        addSearchableServerSlider("holyWaterStunDurationZombie", "screen.afterdeath.config.holy_water_stun_duration_zombie", "screen.afterdeath.config.holy_water_stun_duration_zombie.tip", 20, 1200, 20, false);
        addSearchableServerSlider("holyWaterStunDurationSkeleton", "screen.afterdeath.config.holy_water_stun_duration_skeleton", "screen.afterdeath.config.holy_water_stun_duration_skeleton.tip", 20, 1200, 20, false);
        addSearchableServerToggle("totemShardCanBeEaten", "screen.afterdeath.config.shard_eat", "screen.afterdeath.config.subject.shard_eat", "screen.afterdeath.config.shard_eat.tip");
        addSearchableServerToggle("totemShardGivesProtection", "screen.afterdeath.config.shard_protect", "screen.afterdeath.config.subject.shard_protect", "screen.afterdeath.config.shard_protect.tip");
        addSearchableServerToggle("totemShardPreventsDeath", "screen.afterdeath.config.shard_death", "screen.afterdeath.config.subject.shard_death", "screen.afterdeath.config.shard_death.tip");
        addSearchableServerToggle("enableInfectedWaterBlockSpread", "screen.afterdeath.config.block_infection_spread", "screen.afterdeath.config.subject.block_infection_spread", "screen.afterdeath.config.block_infection_spread.tip");
        addSearchableServerToggle("enableInfectedWaterFluidSpread", "screen.afterdeath.config.water_infection_spread", "screen.afterdeath.config.subject.water_infection_spread", "screen.afterdeath.config.water_infection_spread.tip");
        addSearchableServerToggle("allowWaterToInfectRiversAndOceans", "screen.afterdeath.config.infect_rivers_oceans", "screen.afterdeath.config.subject.infect_rivers_oceans", "screen.afterdeath.config.infect_rivers_oceans.tip");
        addSearchableServerSlider("infectedDirtStepInfection", "screen.afterdeath.config.infected_dirt_step_infection", "screen.afterdeath.config.infected_dirt_step_infection.tip", 0, 100, 5, true);
        addSearchableServerSlider("humanInfectedDirtInventoryInfection", "screen.afterdeath.config.infected_dirt_inv_infection", "screen.afterdeath.config.infected_dirt_inv_infection.tip", 0, 100, 5, true);
        addSearchableServerSlider("infectedWaterSwimInfection", "screen.afterdeath.config.infected_water_swim_infection", "screen.afterdeath.config.infected_water_swim_infection.tip", 0, 100, 5, true);
        addSearchableServerSlider("zombieRegenInterval", "screen.afterdeath.config.zombie_regen_interval", "screen.afterdeath.config.zombie_regen_interval.tip", 0, 600, 10, false);
        addSearchableServerSlider("infectedWaterSpreadIntervalSeconds", "screen.afterdeath.config.infected_water_speed", "screen.afterdeath.config.infected_water_speed.tip", 1, 600, 1, false);
        addSearchableServerSlider("drownedFreshWalkSpeedPercent", "screen.afterdeath.config.drowned_fresh_walk_speed", "screen.afterdeath.config.drowned_fresh_walk_speed.tip", 10, 500, 5, true);
        addSearchableServerSlider("drownedRottingWalkSpeedPercent", "screen.afterdeath.config.drowned_rotting_walk_speed", "screen.afterdeath.config.drowned_rotting_walk_speed.tip", 10, 500, 5, true);
        addSearchableServerSlider("drownedBloatedWalkSpeedPercent", "screen.afterdeath.config.drowned_bloated_walk_speed", "screen.afterdeath.config.drowned_bloated_walk_speed.tip", 10, 500, 5, true);
        addSearchableServerSlider("drownedFreshSwimSpeedPercent", "screen.afterdeath.config.drowned_fresh_swim_speed", "screen.afterdeath.config.drowned_fresh_swim_speed.tip", 10, 1000, 5, true);
        addSearchableServerSlider("drownedRottingSwimSpeedPercent", "screen.afterdeath.config.drowned_rotting_swim_speed", "screen.afterdeath.config.drowned_rotting_swim_speed.tip", 10, 1000, 5, true);
        addSearchableServerSlider("drownedBloatedSwimSpeedPercent", "screen.afterdeath.config.drowned_bloated_swim_speed", "screen.afterdeath.config.drowned_bloated_swim_speed.tip", 10, 1000, 5, true);
        addSearchableServerSlider("drownedTridentLoyalty", "screen.afterdeath.config.drowned_trident_loyalty", "screen.afterdeath.config.drowned_trident_loyalty.tip", 0, 10, 1, false);
        addSearchableServerToggle("drownedTridentInfiniteDurability", "screen.afterdeath.config.drowned_trident_durability", "screen.afterdeath.config.subject.drowned_trident_durability", "screen.afterdeath.config.drowned_trident_durability.tip");
        addSearchableServerSlider("drownedOxygenMultiplierPercent", "screen.afterdeath.config.drowned_oxygen", "screen.afterdeath.config.drowned_oxygen.tip", 0, 1000, 10, true);
        addSearchableServerToggle("drownedHigherSunDamage", "screen.afterdeath.config.drowned_sun_damage_toggle", "screen.afterdeath.config.subject.drowned_sun_damage_toggle", "screen.afterdeath.config.drowned_sun_damage_toggle.tip");
        addSearchableServerSlider("drownedSunDamageMultiplierPercent", "screen.afterdeath.config.drowned_sun_damage", "screen.afterdeath.config.drowned_sun_damage.tip", 100, 1000, 10, true);
        addSearchableServerToggle("huskWeakInWater", "screen.afterdeath.config.husk_water_weakness", "screen.afterdeath.config.subject.husk_water_weakness", "screen.afterdeath.config.husk_water_weakness.tip");
        addSearchableServerToggle("huskMummifiedFireReduction", "screen.afterdeath.config.husk_fire_reduction", "screen.afterdeath.config.subject.husk_fire_reduction", "screen.afterdeath.config.husk_fire_reduction.tip");
        addSearchableServerToggle("huskHungerOnHit", "screen.afterdeath.config.husk_hunger", "screen.afterdeath.config.subject.husk_hunger", "screen.afterdeath.config.husk_hunger.tip");
        addSearchableServerSlider("huskHungerDurationSeconds", "screen.afterdeath.config.husk_hunger_duration", "screen.afterdeath.config.husk_hunger_duration.tip", 0, 300, 5, false);
        addSearchableServerToggle("boggedShearable", "screen.afterdeath.config.bogged_shearable", "screen.afterdeath.config.subject.bogged_shearable", "screen.afterdeath.config.bogged_shearable.tip");
        addSearchableServerSlider("boggedMushroomRegrowthSeconds", "screen.afterdeath.config.bogged_mushroom_regrowth", "screen.afterdeath.config.bogged_mushroom_regrowth.tip", 10, 86400, 10, false);
        addSearchableServerToggle("boggedShootPoisonArrows", "screen.afterdeath.config.bogged_shoot_poison", "screen.afterdeath.config.subject.bogged_shoot_poison", "screen.afterdeath.config.bogged_shoot_poison.tip");
        addSearchableServerToggle("parchedShootWeaknessArrows", "screen.afterdeath.config.parched_shoot_weakness", "screen.afterdeath.config.subject.parched_shoot_weakness", "screen.afterdeath.config.parched_shoot_weakness.tip");
    }

    /**
     * The button's next state is the opposite of valueFromMessage on its current label, not of the
     * getter. The label and tooltip are updated in place without a rebuild.
     */
    private static void addSearchableClientToggle(String labelKey, String subjectKey, String tooltipKey,
            BooleanSupplier getter, BooleanSetter setter) {
        ALL_OPTIONS.add(new SearchableOption(true, labelKey, subjectKey, tooltipKey,
                (screen, x, y, width, editable) -> {
                    boolean value = getter.getAsBoolean();
                    Button button = Button.m_253074_(coloredToggleMessage(labelKey, value), b -> {
                        boolean next = !valueFromMessage(b.m_6035_());
                        setter.set(next);
                        b.m_93666_(coloredToggleMessage(labelKey, next));
                        b.m_257544_(toggleTooltip(tooltipKey, subjectKey, next));
                    }).m_252987_(x, y, width, 20).m_253136_();
                    button.m_257544_(toggleTooltip(tooltipKey, subjectKey, value));
                    return button;
                }, screen -> getter.getAsBoolean() ? "on" : "off"));
    }

    /**
     * Client sliders with a minimum of 0 or more show 0 as Off.
     */
    private static void addSearchableClientSlider(String labelKey, String tooltipKey, int min, int max, int step,
            IntSupplier getter, IntSetter setter, boolean percentLabel) {
        ALL_OPTIONS.add(new SearchableOption(true, labelKey, "", tooltipKey,
                (screen, x, y, width, editable) -> screen.new IntSlider(x, y, width, labelKey, tooltipKey,
                        getter.getAsInt(), min, max, step, setter, percentLabel, min >= 0),
                screen -> String.valueOf(getter.getAsInt())));
    }

    /**
     * Same click behaviour as addServerToggle: the next value comes from the stored one, and
     * switching the river option on asks first.
     */
    private static void addSearchableServerToggle(String optionKey, String labelKey, String subjectKey,
            String tooltipKey) {
        ALL_OPTIONS.add(new SearchableOption(false, labelKey, subjectKey, tooltipKey,
                (screen, x, y, width, editable) -> {
                    int value = screen.getServerOptionValue(optionKey);
                    Button button = Button.m_253074_(coloredToggleMessage(labelKey, value != 0), c -> {
                        int next = screen.getServerOptionValue(optionKey) == 0 ? 1 : 0;

                        if ("allowWaterToInfectRiversAndOceans".equals(optionKey) && next == 1) {
                            if (screen.f_96541_ != null) {
                                screen.f_96541_.m_91152_(new ConfirmScreen(
                                        confirmed -> {
                                            if (confirmed) {
                                                screen.setServerOption(optionKey, 1);
                                            } else {
                                                screen.setServerOption(optionKey, 0);
                                            }
                                            // Re-open the screen
                                            if (screen.f_96541_ != null) {
                                                screen.f_96541_.m_91152_(screen);
                                                screen.m_169413_();
                                                screen.m_7856_();
                                            }
                                        },
                                        Component.m_237115_("screen.afterdeath.config.infect_rivers_oceans.warning.title"),
                                        Component.m_237115_("screen.afterdeath.config.infect_rivers_oceans.warning.desc"),
                                        Component.m_237115_("gui.yes"),
                                        Component.m_237115_("gui.no")
                                ));
                                // Returns without touching the button, since the dialog callback
                                // rebuilds the screen with the stored value.
                                return;
                            }
                        }

                        screen.setServerOption(optionKey, next);
                        c.m_93666_(coloredToggleMessage(labelKey, next != 0));
                        c.m_257544_(toggleTooltip(tooltipKey, subjectKey, next != 0));
                    }).m_252987_(x, y, width, 20).m_253136_();
                    // Disabled when the creator is asked for a non-editable widget.
                    button.f_93623_ = editable;
                    button.m_257544_(toggleTooltip(tooltipKey, subjectKey, value != 0));
                    return button;
                }, screen -> screen.getServerOptionValue(optionKey) != 0 ? "on" : "off"));
    }

    /**
     * Slider changes go through applyServerSliderValue, so the spread-rate warning applies here
     * too.
     */
    private static void addSearchableServerSlider(String optionKey, String labelKey, String tooltipKey, int min,
            int max, int step, boolean percentLabel) {
        ALL_OPTIONS.add(new SearchableOption(false, labelKey, "", tooltipKey, (screen, x, y, width, editable) -> {
            IntSlider slider = screen.new IntSlider(x, y, width, labelKey, tooltipKey,
                    screen.getServerOptionValue(optionKey), min, max, step,
                    v -> screen.applyServerSliderValue(optionKey, v), percentLabel, min >= 0);
            slider.f_93623_ = editable;
            return slider;
        }, screen -> String.valueOf(screen.getServerOptionValue(optionKey))));
    }

    /**
     * Needs profile mode and not world creation. The tab, the bottom buttons, the converter
     * builder and the info panel all use this check.
     */
    private boolean isConverterAvailable() {
        return !createWorldMode && isServerProfileMode();
    }

    /**
     * Draws the converter text beside the world list: the world name at y 62, the explanation from
     * 76 and the loss warning from 120. Progress goes under the Convert button and the status line
     * near the footer.
     */
    private void renderConverterInfo(GuiGraphics g) {
        if (!isConverterAvailable()) {
            g.m_280653_(f_96547_, Component.m_237115_("screen.afterdeath.config.converter.main_menu_only"),
                    f_96543_ / 2, 60, 0xAAAAAA);
            return;
        }

        int x = serverContentLeft();
        int y = 62;
        int right = serverContentRight();
        if (selectedConverterWorld == null) {
            g.m_280430_(f_96547_,
                    Component.m_237115_("screen.afterdeath.config.converter.no_worlds"),
                    x, y, 0xAAAAAA);
            return;
        }

        g.m_280430_(f_96547_, Component.m_237113_(selectedConverterWorld.name()), x, y, 0xFFFFFF);
        y += 14;
        drawWrapped(g, Component.m_237115_("screen.afterdeath.config.converter.explain"), x, y, right - x, 0xD0D0D0);
        // 44 pixels are kept for the explanation, room for four wrapped lines at 10 pixels each.
        y += 44;
        drawWrapped(g, Component.m_237115_("screen.afterdeath.config.converter.loss_warning"), x, y, right - x, 0xFF5555);

        int actionY = Math.min(f_96544_ - 94, 168);

        // Progress starts 25 pixels below the top of the 20-pixel Convert button.
        if (isConverterRunning()) renderConverterProgress(g, x, actionY + 25, right - x);

        if (!converterStatus.isBlank()) {
            int statusColor = 0xA8ECA8;
            boolean show = true;
            // The backup success message fades out over three seconds
            if (backupSuccess && backupCompleteTime > 0L) {
                // The backup message fades over three seconds. At 1,500 ms alpha is 0.5, or 127,
                // giving color 0x7FA8ECA8, and after 3,000 ms it is hidden.
                long elapsed = System.currentTimeMillis() - backupCompleteTime;
                if (elapsed < 3000L) {
                    float alpha = 1.0f - (elapsed / 3000.0f);
                    int alphaInt = Math.max(0, Math.min(255, (int)(alpha * 255.0f)));
                    // Alphas under 4 are not drawn, since the font renderer treats such colors as
                    // fully opaque.
                    if (alphaInt < 4) show = false;
                    else statusColor = (alphaInt << 24) | 0xA8ECA8;
                } else {
                    show = false;
                }
            }
            if (show) {
                drawWrapped(g, Component.m_237113_(converterStatus), x, f_96544_ - 66, right - x, statusColor);
            }
        }
    }

    private void drawWrapped(GuiGraphics g, Component text, int x, int y, int width, int color) {
        int lineY = y;
        for (FormattedCharSequence line : f_96547_.m_92923_(text, width)) {
            g.m_280648_(f_96547_, line, x, lineY, color);
            lineY += 10;
        }
    }

    /**
     * For three seconds after a backup, the fading success line is shown instead of the bar. After
     * that it draws a bar and chunk count from the latest snapshot, or a plain converting line
     * before the first snapshot.
     */
    private void renderConverterProgress(GuiGraphics g, int x, int y, int width) {
        if (backupSuccess && backupCompleteTime > 0L) {
            long elapsed = System.currentTimeMillis() - backupCompleteTime;
            if (elapsed < 3000L) {
                float alpha = 1.0f - (elapsed / 3000.0f);
                int alphaInt = Math.max(0, Math.min(255, (int)(alpha * 255.0f)));
                if (alphaInt >= 4) {
                    int color = (alphaInt << 24) | 0xA8ECA8;
                    g.m_280430_(f_96547_,
                            Component.m_237115_("screen.afterdeath.config.converter.backup_success"),
                            x, y, color);
                }
                return;
            }
        }

        AfterdeathWorldConverter.ProgressSnapshot snapshot = converterProgress;
        if (snapshot == null) {
            g.m_280430_(f_96547_,
                    Component.m_237115_("screen.afterdeath.config.converter.converting"),
                    x, y, 0xA8ECA8);
            return;
        }
        int barY = y;
        int barWidth = Math.max(1, width);
        // The fill is the inner width times the fraction, rounded and clamped. Width 200 and
        // fraction 0.37 give 198 * 0.37 = 73.26, so 73 pixels.
        int fillWidth = Math.max(0, Math.min(barWidth - 2, (int) Math.round((barWidth - 2) * snapshot.fraction())));
        g.m_280509_(x, barY, x + barWidth, barY + 10, 0xFF202020);
        g.m_280509_(x + 1, barY + 1, x + 1 + fillWidth, barY + 9, 0xFF3FAF5F);
        g.m_280509_(x, barY, x + barWidth, barY + 1, 0xFF505050);
        g.m_280509_(x, barY + 9, x + barWidth, barY + 10, 0xFF0A0A0A);
        // Shows chunks scanned and total chunks, with the remaining time formatted by
        // formatDuration.
        g.m_280430_(f_96547_,
                Component.m_237110_("screen.afterdeath.config.converter.progress",
                        snapshot.chunksScanned(), snapshot.totalChunks(), formatDuration(snapshot.etaMillis())),
                x, y + 14, 0xD0D0D0);
    }

    /**
     * Also locks the world list and disables the Convert button while true.
     */
    private boolean isConverterRunning() {
        return converterFuture != null && !converterFuture.isDone();
    }

    /**
     * Walks to the deepest cause and uses its message, or its simple class name when the message
     * is null or blank. A wrapped IOException without a message therefore reads "IOException".
     */
    private static String rootMessage(Throwable throwable) {
        Throwable current = throwable;
        while (current.getCause() != null) current = current.getCause();
        String message = current.getMessage();
        return message == null || message.isBlank() ? current.getClass().getSimpleName() : message;
    }

    /**
     * Rounds to whole seconds and drops the smallest unit once hours appear. 59,400 ms is "59s",
     * 125,000 ms is "2m 5s", and 3,725,000 ms is 62 minutes, shown as "1h 2m". Negative input
     * reads "0s".
     */
    private static String formatDuration(long millis) {
        long seconds = Math.max(0L, Math.round(millis / 1000.0));
        long minutes = seconds / 60L;
        long remainingSeconds = seconds % 60L;
        if (minutes <= 0L) return remainingSeconds + "s";
        long hours = minutes / 60L;
        long remainingMinutes = minutes % 60L;
        if (hours <= 0L) return remainingMinutes + "m " + remainingSeconds + "s";
        return hours + "h " + remainingMinutes + "m";
    }

    /**
     * Clips text to the box. Text wider than the box scrolls back and forth as described below.
     */
    private void drawBouncingText(GuiGraphics g, String text, int x, int y, int right, int color) {
        int width = right - x, textWidth = f_96547_.m_92895_(text);
        g.m_280588_(x, y, right, y + 10);
        int drawX = x;
        // Text wider than the box scrolls back and forth, pausing at each end
        if (textWidth > width) {
            int overflow = textWidth - width;
            // Each end pauses 900 ms, and each pass takes 35 ms per overflow pixel. Example: 20
            // pixels of overflow give 700 ms passes and a 3,200 ms cycle, and 1,250 ms into the
            // cycle the offset is 350 * 20 / 700 = 10.
            long pauseMs = 900L, travelMs = Math.max(1L, overflow * 35L);
            long cycleMs = pauseMs + travelMs + pauseMs + travelMs;
            long time = Util.m_137550_() % cycleMs;
            int offset;
            if (time < pauseMs) offset = 0;
            else if (time < pauseMs + travelMs) offset = (int)((time - pauseMs) * overflow / travelMs);
            else if (time < pauseMs + travelMs + pauseMs) offset = overflow;
            else offset = overflow - (int)((time - pauseMs - travelMs - pauseMs) * overflow / travelMs);
            // The clamp keeps integer rounding within 0..overflow.
            drawX = x - Mth.m_14045_(offset, 0, overflow);
        }
        g.m_280488_(f_96547_, text, drawX, y, color);
        g.m_280618_();
    }

    /**
     * Ignores the click when nothing is selected or a conversion is still running.
     */
    private void confirmConvertSelectedWorld() {
        if (selectedConverterWorld == null || isConverterRunning()) {
            return;
        }
        convertSelectedWorld(selectedConverterWorld);
    }

    /**
     * Runs the backup and conversion through CompletableFuture.supplyAsync with its default
     * executor, so the work happens off the calling thread while the screen keeps drawing.
     */
    private void convertSelectedWorld(ServerConfigProfileManager.WorldEntry world) {
        if (f_96541_ == null) return;
        Path gameDirectory = f_96541_.f_91069_.toPath();
        // All shared converter state is reset before the task starts, so leftovers from an earlier
        // run do not show.
        converterStatus = Component.m_237115_("screen.afterdeath.config.converter.backing_up").getString();
        converterProgress = null;
        converterLastBackupPath = null;
        backupSuccess = false;
        backupCompleteTime = -1L;
        CompletableFuture<AfterdeathWorldConverter.Result> future =
                CompletableFuture.supplyAsync(() -> {
                    try {
                        // The backup runs first. If it throws, conversion never starts and the
                        // failure arrives through the future.
                        converterLastBackupPath = AfterdeathWorldConverter.backupWorld(gameDirectory, world.worldDir());
                        converterStatus = Component.m_237115_("screen.afterdeath.config.converter.backup_success").getString();
                        // backupCompleteTime is written before backupSuccess. Both are volatile,
                        // so a frame that sees backupSuccess true also sees the time.
                        backupCompleteTime = System.currentTimeMillis();
                        backupSuccess = true;
                        // The worker waits three seconds, the length of the success fade, before
                        // converting. An interrupt only cuts the wait short.
                        try {
                            Thread.sleep(3000L);
                        } catch (InterruptedException ignored) {
                        }
                        // The progress callback stores each snapshot in the volatile field that
                        // renderConverterProgress reads.
                        return AfterdeathWorldConverter.convertToVanilla(
                                world.worldDir(),
                                snapshot -> converterProgress = snapshot
                        );
                    } catch (Exception exception) {
                        // Checked exceptions are wrapped so the supplier can throw them.
                        // rootMessage later unwraps them to the underlying cause.
                        throw new CompletionException(exception);
                    }
                });
        // Stored before the rebuild, so the new Convert button is built disabled and the world
        // list locks.
        converterFuture = future;
        m_169413_();
        m_7856_();
        future.whenComplete((result, throwable) -> {
            if (f_96541_ == null) return;
            // The completion is handed to f_96541_.execute before anything on the screen is
            // touched.
            f_96541_.execute(() -> {
                // A completion for a future that is no longer the current one is ignored.
                if (converterFuture != future) return;
                converterFuture = null;
                converterProgress = null;
                backupSuccess = false;
                backupCompleteTime = -1L;
                if (throwable != null) {
                    converterStatus = Component.m_237110_(
                            "screen.afterdeath.config.converter.failed", rootMessage(throwable)).getString();
                } else {
                    // The success message names the backup by the last element of its path, or
                    // uses the fixed unknown_backup text when no path was recorded.
                    String backupName = converterLastBackupPath == null
                            ? Component.m_237115_("screen.afterdeath.config.converter.unknown_backup").getString()
                            : converterLastBackupPath.getFileName().toString();
                    converterStatus = Component.m_237110_(
                            "screen.afterdeath.config.converter.convert_done_with_backup",
                            result.blocksConverted(), result.markersCleared(), result.chunksScanned(), backupName).getString();
                }
                m_169413_();
                m_7856_();
            });
        });
    }

    /**
     * Fits as many columns as the minimum width allows, up to 4, then widens buttons to fill the
     * space up to 118 and centers the grid. Example: 400 pixels give (400 + 6) / 98 = 4 columns of
     * (400 - 18) / 4 = 95, a 398-wide grid offset by 1 pixel. 80 pixels give one 80-wide column.
     */
    private void configureServerOptionGrid() {
        int left = serverContentLeft();
        int available = Math.max(1, serverContentRight() - left);
        serverOptionColumns = Math.max(1, Math.min(SERVER_OPTION_MAX_COLUMNS, (available + SERVER_OPTION_GAP) / (SERVER_OPTION_MIN_WIDTH + SERVER_OPTION_GAP)));
        serverOptionButtonWidth = Math.min(SERVER_OPTION_MAX_WIDTH, Math.max(1, (available - SERVER_OPTION_GAP * (serverOptionColumns - 1)) / serverOptionColumns));
        int gridWidth = serverOptionButtonWidth * serverOptionColumns + SERVER_OPTION_GAP * (serverOptionColumns - 1);
        serverOptionGridLeft = left + Math.max(0, (available - gridWidth) / 2);
    }

    private void resetServerOptionGrid() {
        serverGridRow = 0;
        serverGridColumn = 0;
    }

    /**
     * A partly filled last row counts as a row.
     */
    private int serverOptionGridRows() {
        return serverGridRow + (serverGridColumn == 0 ? 0 : 1);
    }

    // The section header is only placed once an option in it passes the search filter
    private void addServerSection(String key) {
        pendingServerSection = key;
    }

    /**
     * A heading always starts a fresh row, closing any partial row first, and takes a full
     * 22-pixel row itself.
     */
    private void addServerSectionImmediately(String key) {
        if (serverGridColumn != 0) {
            serverGridRow++;
            serverGridColumn = 0;
        }
        addSection(serverGridRow, key);
        serverGridRow++;
    }

    /**
     * The steps for each option run in order: filter, place any pending heading, place the widget
     * in the current cell, then move to the next cell.
     */
    private void addServerToggleOption(String opt, String lbl, String subj, boolean ed, String tip) {
        if (!serverOptionMatches(opt, lbl, subj, tip)) return;
        if (pendingServerSection != null) {
            addServerSectionImmediately(pendingServerSection);
            pendingServerSection = null;
        }
        addServerToggleAtRow(serverOptionX(serverGridColumn), serverGridRow, opt, lbl, subj, ed, tip);
        advanceServerGrid();
    }

    private void addServerSliderOption(String opt, String lbl, int min, int max, int step, boolean ed, String tip, boolean percentLabel) {
        if (!serverOptionMatches(opt, lbl, "", tip)) return;
        if (pendingServerSection != null) {
            addServerSectionImmediately(pendingServerSection);
            pendingServerSection = null;
        }
        addServerSliderAtRow(serverOptionX(serverGridColumn), serverGridRow, opt, lbl, min, max, step, ed, tip, percentLabel);
        advanceServerGrid();
    }

    /**
     * Follows the same rules as optionMatches, but reads the value straight from
     * getServerOptionValue and uses Config.isServerOptionBoolean to choose the on/off form.
     */
    private boolean serverOptionMatches(String optionKey, String labelKey, String subjectKey, String tooltipKey) {
        if (searchQuery.isEmpty()) return true;
        loadLanguages();
        String lowerQuery = searchQuery.toLowerCase(Locale.ROOT).trim();
        for (Map<String, String> lang : LANG_MAP.values()) {
            if (matchesKey(lang, labelKey, lowerQuery) || matchesKey(lang, subjectKey, lowerQuery) || matchesKey(lang, tooltipKey, lowerQuery)) {
                return true;
            }
        }
        // Also check the current value, read as optionMatches reads it: a toggle is on or off
        int value = getServerOptionValue(optionKey);
        String val = Config.isServerOptionBoolean(optionKey) ? (value != 0 ? "on" : "off") : String.valueOf(value);
        return val.contains(lowerQuery) || (lowerQuery.equals("true") && val.equals("on"))
                || (lowerQuery.equals("false") && val.equals("off"));
    }

    /**
     * Example: width 95 and column 2 give serverOptionGridLeft + 202.
     */
    private int serverOptionX(int column) {
        return serverOptionGridLeft + column * (serverOptionButtonWidth + SERVER_OPTION_GAP);
    }

    private void advanceServerGrid() {
        serverGridColumn++;
        if (serverGridColumn >= serverOptionColumns) {
            serverGridColumn = 0;
            serverGridRow++;
        }
    }

    /**
     * Example: options top 104, row 3 and scrollOffset 30 give 104 + 66 - 30 = 140.
     */
    private int serverRowY(int row) { return serverOptionsTop() + row * 22 - scrollOffset; }

    private void addSection(int row, String key) {
        int y = serverRowY(row);
        sectionLabels.add(new SectionLabel(Component.m_237115_(key), y));
    }

    /**
     * Centers the heading on the content and draws a line on each side, leaving 8 pixels of space
     * next to the text. A side without room gets no line.
     */
    private void drawSectionLabel(GuiGraphics g, SectionLabel label) {
        int center = serverContentCenterX();
        int left = serverContentLeft();
        int right = serverContentRight();
        int textWidth = f_96547_.m_92852_(label.text);
        int textY = label.y + 6;
        int lineY = label.y + 11;
        int leftLineEnd = center - textWidth / 2 - 8;
        int rightLineStart = center + textWidth / 2 + 8;

        if (leftLineEnd > left) g.m_280509_(left, lineY, leftLineEnd, lineY + 1, 0x55A8ECA8);
        if (right > rightLineStart) g.m_280509_(rightLineStart, lineY, right, lineY + 1, 0x55A8ECA8);
        g.m_280653_(f_96547_, label.text, center, textY, 0xA8ECA8);
    }

    private void addServerToggleAtRow(int x, int row, String opt, String lbl, String subj, boolean ed, String tip) {
        addServerToggle(x, serverRowY(row), opt, lbl, subj, ed, tip);
    }

    private void addServerSliderAtRow(int x, int row, String opt, String lbl, int min, int max, int step, boolean ed, String tip, boolean percentLabel) {
        addServerSlider(x, serverRowY(row), opt, lbl, min, max, step, ed, tip, percentLabel);
    }

    private void addClientToggle(int x, int y, String key, String subjectKey, boolean value, BooleanSetter setter, String tooltipKey) {
        Button btn = Button.m_253074_(coloredToggleMessage(key, value), b -> {
            boolean next = !valueFromMessage(b.m_6035_()); setter.set(next);
            b.m_93666_(coloredToggleMessage(key, next));
            b.m_257544_(toggleTooltip(tooltipKey, subjectKey, next));
        }).m_252987_(x, y, 150, 20).m_253136_();
        btn.m_257544_(toggleTooltip(tooltipKey, subjectKey, value));
        addRenderableWidget(btn);
    }

    private void addClientSlider(int x, int y, String key, int value, int min, int max, int step, IntSetter setter, String tooltipKey, boolean offAtZero) {
        IntSlider slider = new IntSlider(x, y, 150, key, tooltipKey, value, min, max, step, setter, true, offAtZero);
        addRenderableWidget(slider);
    }

    /**
     * Rows more than 20 pixels above the options top, or past f_96544_ - 50, get no widget.
     */
    private void addServerToggle(int x, int y, String optionKey, String labelKey, String subjectKey, boolean editable, String tooltipKey) {
        // Skip rows scrolled outside the visible options area
        if (y < serverOptionsTop() - 20 || y > f_96544_ - 50) return;
        int value = getServerOptionValue(optionKey);
        Button button = Button.m_253074_(coloredToggleMessage(labelKey, value != 0), c -> {
            // The next value comes from the stored option, not from the label, so it stays correct
            // after other edits.
            int next = getServerOptionValue(optionKey) == 0 ? 1 : 0;

            // Only switching on asks first. The dialog stores 1 or 0 from the answer, then reopens
            // and rebuilds this screen.
            if ("allowWaterToInfectRiversAndOceans".equals(optionKey) && next == 1) {
                if (f_96541_ != null) {
                    f_96541_.m_91152_(new ConfirmScreen(
                            confirmed -> {
                                if (confirmed) {
                                    setServerOption(optionKey, 1);
                                } else {
                                    setServerOption(optionKey, 0);
                                }
                                // Re-open the screen
                                if (f_96541_ != null) {
                                    f_96541_.m_91152_(this);
                                    m_169413_();
                                    m_7856_();
                                }
                            },
                            Component.m_237115_("screen.afterdeath.config.infect_rivers_oceans.warning.title"),
                            Component.m_237115_("screen.afterdeath.config.infect_rivers_oceans.warning.desc"),
                            Component.m_237115_("gui.yes"),
                            Component.m_237115_("gui.no")
                    ));
                    return;
                }
            }

            setServerOption(optionKey, next);
            c.m_93666_(coloredToggleMessage(labelKey, next != 0));
            c.m_257544_(toggleTooltip(tooltipKey, subjectKey, next != 0));
        }).m_252987_(x, y, serverOptionButtonWidth, 20).m_253136_();
        // f_93623_ takes the editable flag, which is false in read-only mode and for targets
        // serverProfiles does not allow to be edited.
        button.f_93623_ = editable; button.m_257544_(toggleTooltip(tooltipKey, subjectKey, value != 0));
        addRenderableWidget(button);
    }

    private void addServerSlider(int x, int y, String optionKey, String labelKey, int min, int max, int step, boolean editable, String tooltipKey, boolean percentLabel) {
        // Skip rows scrolled outside the visible options area
        if (y < serverOptionsTop() - 20 || y > f_96544_ - 50) return;
        // As with the toggles, offAtZero follows min >= 0, and changes go through
        // applyServerSliderValue.
        IntSlider slider = new IntSlider(x, y, serverOptionButtonWidth, labelKey, tooltipKey, getServerOptionValue(optionKey), min, max, step, v -> applyServerSliderValue(optionKey, v), percentLabel, min >= 0);
        slider.f_93623_ = editable; addRenderableWidget(slider);
    }

    /**
     * A spread interval under 10 asks for confirmation until the warning has been accepted once.
     * The flag is static, so one acceptance covers every later screen in the run. Yes stores the
     * value and cancel stores 10; either way the screen is rebuilt so the slider shows the stored
     * value.
     */
    private void applyServerSliderValue(String optionKey, int value) {
        if ("infectedWaterSpreadIntervalSeconds".equals(optionKey) && value < 10 && !spreadRateWarningAcknowledged && f_96541_ != null) {
            int pendingValue = value;
            f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
                if (confirmed) {
                    spreadRateWarningAcknowledged = true;
                    setServerOption(optionKey, pendingValue);
                } else {
                    setServerOption(optionKey, 10);
                }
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

    /**
     * Writes only in profile mode with profiles loaded; otherwise the change is dropped.
     */
    private void setServerOption(String key, int value) {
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

    /**
     * Profile mode reads the selected target's value. Otherwise Config.getServerOption supplies
     * the read-only value.
     */
    private int getServerOptionValue(String key) {
        if (isServerProfileMode() && serverProfiles != null) {
            return serverProfiles.optionFor(selectedServerTarget, key);
        }
        return Config.getServerOption(key);
    }

    /**
     * Editing is allowed only when f_96541_ is set and both f_91073_ and m_91092_() are null.
     */
    private boolean isServerProfileMode() {
        return f_96541_ != null && f_96541_.f_91073_ == null && f_96541_.m_91092_() == null;
    }

    /**
     * Loads profiles on first need and builds the target list only when it is empty, keeping the
     * selected key or starting on global.
     */
    private void ensureServerTargets() {
        if (f_96541_ == null) {
            return;
        }
        if (serverProfiles == null) {
            serverProfiles = ServerConfigProfileManager.load(f_96541_.f_91069_.toPath());
        }
        if (serverTargets.isEmpty()) {
            rebuildServerTargets(selectedServerTarget == null ? "global" : selectedServerTarget.key());
        }
    }

    /**
     * Unlike ensureServerTargets, this always rebuilds the list, resets scrollOffset and rebuilds
     * the screen. It is used after each change to profiles.
     */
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
     * Global comes first, then presets, then worlds. The selection is found by key and falls back
     * to global, so deleting the selected preset lands on global.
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

    /**
     * Headers take 16 pixels and targets 34, from y 60. Example: three headers with one global,
     * two presets and three worlds give 3 * 16 + 6 * 34 = 252, so with f_96544_ 240 the limit is
     * 252 - 140 = 112.
     */
    private void addServerSidebar() {
        int x = sidebarLeft();
        int width = sidebarRight() - sidebarLeft();
        List<SidebarEntry> entries = sidebarEntries();
        int totalHeight = 0;
        for (SidebarEntry entry : entries) {
            totalHeight += entry.header != null ? 16 : 34;
        }
        maxSidebarScrollOffset = Math.max(0, totalHeight - (f_96544_ - 100));
        sidebarScrollOffset = Mth.m_14045_(sidebarScrollOffset, 0, maxSidebarScrollOffset);
        int y = 60 - sidebarScrollOffset;
        for (SidebarEntry entry : entries) {
            if (entry.header != null) {
                if (y + 12 >= 60 && y < f_96544_ - 40) {
                    sidebarLabels.add(new SidebarLabel(Component.m_237113_(entry.header), x + 2, y + 2));
                }
                y += 16;
                continue;
            }
            if (entry.target != null && y + 32 >= 60 && y < f_96544_ - 40) {
                addRenderableWidget(new ServerTargetWidget(x, y, width, 32, entry.target));
            }
            y += 34;
        }
    }

    /**
     * Always three headings, Global, Presets and Worlds, with a placeholder heading when a group
     * is empty. These texts are literal, not translation keys.
     */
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

    /**
     * Keeps one FaviconTexture per levelId in worldIconTextures and fills it from the world's icon
     * file the first time that world is seen. Later calls reuse the texture.
     */
    private ResourceLocation worldIconLocation(ServerConfigProfileManager.WorldEntry world) {
        if (f_96541_ == null || world == null) {
            return DEFAULT_WORLD_ICON;
        }
        FaviconTexture icon = worldIconTextures.computeIfAbsent(world.levelId(), id -> FaviconTexture.m_289210_(f_96541_.m_91097_(), id));
        Path iconPath = world.icon();
        // Each world icon is read from disk only once per screen instance
        if (loadedWorldIcons.add(world.levelId()) && iconPath != null && Files.isRegularFile(iconPath)) {
            // A read failure calls m_289218_ on the texture and is not retried, since the levelId
            // is already marked.
            try (InputStream stream = Files.newInputStream(iconPath)) {
                icon.m_289201_(NativeImage.m_85058_(stream));
            } catch (Exception ignored) {
                icon.m_289218_();
            }
        }
        return icon.m_289196_();
    }

    /**
     * Uses three layouts. A preset gets a name box with Delete and New, and a world gets
     * Customize, Preset and New flowing with ActionCursor. Global gets a lone right-aligned New.
     * serverProfileActionRows must count the same rows.
     */
    private void addServerProfileActions() {
        if (serverProfiles == null || selectedServerTarget == null) {
            return;
        }
        int x = serverContentLeft();
        int y = 60;
        int right = serverContentRight();
        if (selectedServerTarget.kind == ServerConfigProfileManager.TargetKind.PRESET && selectedServerTarget.preset != null) {
            int available = Math.max(1, right - x);
            int deleteWidth = actionWidth(102);
            int newWidth = actionWidth(104);
            int minNameWidth = Math.min(90, available);
            // Uses a single row when the name box keeps at least 90 pixels beside both buttons and
            // two gaps. Example: 400 available is over 90 + 102 + 104 + 12 = 308, so the name box
            // gets 182 and Delete starts at x + 188.
            if (available >= minNameWidth + deleteWidth + newWidth + 12) {
                int nameWidth = available - deleteWidth - newWidth - 12;
                addPresetNameBox(x, y, nameWidth, selectedServerTarget.preset);
                addRenderableWidget(deletePresetButton(x + nameWidth + SERVER_ACTION_GAP, y, deleteWidth));
                addRenderableWidget(newPresetButton(right - newWidth, y, newWidth));
            } else {
                addPresetNameBox(x, y, available, selectedServerTarget.preset);
                // Otherwise the name box takes the full row and the buttons flow on the row below.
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
                        // After each change the list is rebuilt with the same world selected by
                        // key.
                        serverProfiles.makeWorldOwn(selectedServerTarget.world);
                        refreshServerTargets(selectedServerTarget.key());
                    })
                    .m_252987_(customizeX, cursor.y(), customizeWidth, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.customize_world.tip")))
                    .m_253136_());

            int presetWidth = actionWidth(160);
            int presetX = cursor.nextX(presetWidth);
            // The label shows serverProfiles.sourceLabel for the world. Each click calls
            // useNextAssignableProfile and refreshes.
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

    /**
     * Creates a preset named New Preset from valuesFor the current target, then selects it through
     * the key "preset:" plus its id.
     */
    private Button newPresetButton(int x, int y, int width) {
        return Button.m_253074_(Component.m_237115_("screen.afterdeath.config.new_preset"), b -> {
                    Map<String, Integer> base = serverProfiles.valuesFor(selectedServerTarget);
                    ServerConfigProfileManager.Preset preset = serverProfiles.createPreset("New Preset", base);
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
        // Every keystroke updates the warning. A reserved name is not stored, so the preset keeps
        // its last accepted name.
        presetNameBox.m_94151_(name -> {
            updatePresetNameValidation(name);
            if (!ServerConfigProfileManager.isReservedPresetName(name)) {
                serverProfiles.renamePreset(preset, name);
            }
        });
        updatePresetNameValidation(presetNameBox.m_94155_());
        addRenderableWidget(presetNameBox);
    }

    /**
     * Reserved names turn the text red and add an explanatory tooltip; other names clear the
     * tooltip.
     */
    private void updatePresetNameValidation(String name) {
        if (presetNameBox == null) {
            return;
        }
        boolean reserved = ServerConfigProfileManager.isReservedPresetName(name);
        presetNameBox.m_94202_(reserved ? 0xFFFF5555 : 0xFFE0E0E0);
        presetNameBox.m_257544_(reserved ? Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.preset_name.reserved")) : null);
    }

    /**
     * Clamps a preferred width to the content width, never below 1.
     */
    private int actionWidth(int preferredWidth) {
        return Math.min(preferredWidth, Math.max(1, serverContentRight() - serverContentLeft()));
    }

    /**
     * Counts the action rows addServerProfileActions will build, so serverOptionsTop leaves room
     * for them. The two must follow the same width rules.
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
     * Same wrap rule as ActionCursor. Example: 250 available with widths 118, 160 and 104 starts
     * at 118; 118 + 6 + 160 = 284 wraps, and then 160 + 6 + 104 = 270 wraps, so 3 rows.
     */
    private int flowActionRows(int... widths) {
        int available = Math.max(1, serverContentRight() - serverContentLeft());
        int rows = 1;
        int used = 0;
        for (int width : widths) {
            int actualWidth = Math.min(width, available);
            int next = used == 0 ? actualWidth : used + SERVER_ACTION_GAP + actualWidth;
            if (used > 0 && next > available) {
                rows++;
                used = actualWidth;
            } else {
                used = next;
            }
        }
        return rows;
    }

    /**
     * Refuses while any world uses the preset, listing those worlds in an alert. Otherwise it asks
     * for confirmation, deletes the preset and selects global.
     */
    private void deleteSelectedPreset() {
        if (f_96541_ == null || serverProfiles == null || selectedServerTarget == null || selectedServerTarget.preset == null) {
            return;
        }
        ServerConfigProfileManager.Preset preset = selectedServerTarget.preset;
        List<String> users = serverProfiles.worldsUsingPreset(preset.id());
        if (!users.isEmpty()) {
            f_96541_.m_91152_(new AlertScreen(() -> f_96541_.m_91152_(this),
                    Component.m_237115_("screen.afterdeath.config.delete_preset_blocked"),
                    Component.m_237113_("Move these worlds to Global or another preset first: " + String.join(", ", users))));
            return;
        }
        f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
            if (confirmed) {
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

    /**
     * A quarter of f_96543_, held between 142 and 168: 800 gives 168 and 480 gives 142.
     */
    private int sidebarRight() {
        return Math.min(168, Math.max(142, f_96543_ / 4));
    }

    /**
     * In profile mode the content starts 18 pixels past the sidebar. Otherwise it is a 318-pixel
     * column centered on f_96543_.
     */
    private int serverContentLeft() {
        return isServerProfileMode() ? sidebarRight() + 18 : f_96543_ / 2 - 159;
    }

    private int serverContentRight() {
        return isServerProfileMode() ? f_96543_ - 24 : f_96543_ / 2 + 159;
    }

    private int serverContentCenterX() {
        return (serverContentLeft() + serverContentRight()) / 2;
    }

    /**
     * Profile mode places the grid under the action rows at 58 + rows * 24 + 22, so one row gives
     * 104 and three rows give 152.
     */
    private int serverOptionsTop() {
        if (page != Page.SERVER) {
            return 60;
        }
        return isServerProfileMode() ? 58 + serverProfileActionRows() * 24 + 22 : 60;
    }

    /**
     * Fills the key's placeholder with a green On or a red Off, with the rest of the text in
     * white.
     */
    private static Component coloredToggleMessage(String key, boolean enabled) {
        Component onOff = enabled
                ? Component.m_237115_("options.on").m_130940_(ChatFormatting.GREEN)
                : Component.m_237115_("options.off").m_130940_(ChatFormatting.RED);
        return Component.m_237110_(key, onOff).m_130940_(ChatFormatting.WHITE);
    }

    /**
     * Off takes precedence over every other form, then the spread interval's seconds form, then
     * the percent form.
     */
    private static Component coloredSliderMessage(String key, int value, boolean percentLabel, boolean offAtZero) {
        if (offAtZero && value == 0) {
            Component off = Component.m_237115_("options.off").m_130940_(ChatFormatting.RED);
            return Component.m_237110_(key, off).m_130940_(ChatFormatting.WHITE);
        }
        // The value goes through Config.tenthsToSeconds with one decimal. Locale.ROOT makes the
        // decimal separator a dot.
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
     * True when the label text contains the translated options.on text. The toggles use this to
     * read their current state from their own label.
     */
    private static boolean valueFromMessage(Component component) {
        return component.getString().contains(Component.m_237115_("options.on").getString());
    }

    // Routes plain listener registration through the renderable widget path
    @Override
    protected GuiEventListener m_142416_(GuiEventListener listener) {
        return addRenderableWidget((Renderable & GuiEventListener & NarratableEntry) listener);
    }

}
