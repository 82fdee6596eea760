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

/**
 * Configuration screen with client, server and converter pages. It also serves as the settings
 * step of world creation.
 */
public class AfterdeathConfigScreen extends Screen {

    // Pages in the configuration screen, each with its own tab.
    private enum Page {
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
        private final Page targetPage;

        public ConfigTabButton(int x, int y, int width, int height, Component message, Page targetPage) {
            // Clicking switches the outer screen to this button's page.
            super(x, y, width, height, message, b -> switchPage(targetPage), f_252438_);
            this.targetPage = targetPage;
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            boolean selected = AfterdeathConfigScreen.this.page == targetPage;
            int textColor;
            // Inactive tabs are grey and get slightly lighter on hover.
            if (!this.f_93623_) {
                textColor = this.m_274382_() ? 0x999999 : 0x555555;
            } else {
                // The selected tab is always white; unselected ones turn white on hover.
                textColor = selected ? 0xFFFFFF : (this.m_274382_() ? 0xFFFFFF : 0xAAAAAA);
            }
            // Centres an 8 px tall line of text. A 20 px button gives an offset of 6.
            g.m_280653_(AfterdeathConfigScreen.this.f_96547_, this.m_6035_(),
                this.m_252754_() + this.m_5711_() / 2,
                this.m_252907_() + (this.m_93694_() - 8) / 2, textColor);
        }
    }

    // Opens the issue tracker in the browser when clicked.
    private final class ConfigFeedbackButton extends Button {
        public ConfigFeedbackButton(int x, int y, int width, int height, Component message) {
            super(x, y, width, height, message, b -> {
                try {
                    // Any failure, including a bad URI or no browser, is swallowed, so the click
                    // then does nothing.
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

    private final Screen parent;
    // The page being shown right now.
    private Page page = Page.CLIENT;
    private int scrollOffset = 0;
    private int maxScrollOffset = 0;
    private int sidebarScrollOffset = 0;
    private int maxSidebarScrollOffset = 0;

    // Page transition animation
    private long transitionStartTime = 0L;
    private boolean transitionSlideLeft = false; // true = sliding left, false = sliding right
    private Page prevPage = Page.CLIENT;
    private final List<Renderable> currentPageWidgets = new ArrayList<>();
    private final List<Renderable> oldPageWidgets = new ArrayList<>();
    private final List<SectionLabel> oldPageSectionLabels = new ArrayList<>();
    private final List<SidebarLabel> oldPageSidebarLabels = new ArrayList<>();
    private boolean buildingPageWidgets = false;
    // Smooth scrolling
    private float scrollOffsetFloat = 0.0F;
    private float targetScrollOffset = 0.0F;
    private float sidebarScrollOffsetFloat = 0.0F;
    private float targetSidebarScrollOffset = 0.0F;

    // Tab underline animation
    private float currentUnderlineX1 = -1.0F;
    private float currentUnderlineX2 = -1.0F;
    private float hoverUnderlineX1 = -1.0F;
    private float hoverUnderlineX2 = -1.0F;
    private float hoverUnderlineAlpha = 0.0F;
    private long lastHoverFrameNanos = 0L;

    private int serverOptionButtonWidth = 102;
    private int serverOptionColumns = 3;
    private int serverOptionGridLeft = 0;
    // Index of the current server option row and column in that row.
    private int serverGridRow = 0;
    private int serverGridColumn = 0;
    private final List<SectionLabel> sectionLabels = new ArrayList<>();
    private final List<SidebarLabel> sidebarLabels = new ArrayList<>();
    // World icons cached for the converter list.
    private final Map<String, FaviconTexture> worldIconTextures = new HashMap<>();
    private final Set<String> loadedWorldIcons = new HashSet<>();

    // When true, this screen works as the settings part of creating a new world.
    private final boolean createWorldMode;
    private final Runnable onCreateWorld;

    private ServerConfigProfileManager serverProfiles;
    // The server config targets this screen can edit right now.
    private final List<ServerConfigProfileManager.Target> serverTargets = new ArrayList<>();
    // The target shown on the server page.
    private ServerConfigProfileManager.Target selectedServerTarget;
    // Name field for presets.
    private EditBox presetNameBox;

    private ServerConfigProfileManager.WorldEntry selectedConverterWorld;
    /**
     * Volatile so values written by converter work are seen by the next frame.
     */
    private volatile String converterStatus = "";
    private CompletableFuture<AfterdeathWorldConverter.Result> converterFuture;
    private volatile AfterdeathWorldConverter.ProgressSnapshot converterProgress;
    private volatile Path converterLastBackupPath;
    private volatile boolean backupSuccess;
    private volatile long backupCompleteTime = -1L;
    private final long openedTime;

    // ── Search bar ────────────────────────────────────────────────────────────
    private EditBox searchBox;
    /**
     * Static search state is shared by all instances and outlives the screen.
     */
    private static String searchQuery = "";
    private static Page searchPrePage = Page.CLIENT;
    // Language files loaded for search.
    private static final Map<String, Map<String, String>> LANG_MAP = new HashMap<>();
    private static final List<SearchableOption> ALL_OPTIONS = new ArrayList<>();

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

    public AfterdeathConfigScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
        this.createWorldMode = false;
        // There is no create-world callback outside create-world mode.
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

    public static AfterdeathConfigScreen createWorldMode(Screen parent, Runnable onCreateWorld) {
        return new AfterdeathConfigScreen(parent, true, onCreateWorld);
    }

    public static void resetSpreadRateWarningAcknowledgment() {
        spreadRateWarningAcknowledged = false;
    }

    // Shows the converter launch warning once per run, if the return screen is still open.
    public static void maybeShowConverterLaunchDisclaimer(Minecraft minecraft, Screen returnScreen) {
        // The flag is set before the deferred task runs, so the warning is used up for this run
        // even when the task below finds another screen open and shows nothing.
        if (minecraft == null || returnScreen == null || converterDisclaimerShownThisLaunch || !ClientConfig.showConverterLaunchDisclaimer) return;
        converterDisclaimerShownThisLaunch = true;
        minecraft.execute(() -> {
            // Compared by identity with returnScreen, so any other screen open when the task runs
            // drops the warning for the rest of this run.
            if (minecraft.f_91080_ != returnScreen) return;
            minecraft.m_91152_(new ConfirmScreen(
                dontShowAgain -> {
                    // True comes from the first button, which is labelled "don't show again". The
                    // OK button only closes the dialog.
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
        // Cleared so a box from the previous layout is not used. Only a page builder that creates
        // one sets it again.
        this.presetNameBox = null;

        // Targets are loaded before the page builders run, and only for pages that use them while
        // in profile mode.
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

        // 16 px padding, 8 px on each side of the label.
        int clientWidth = this.f_96547_.m_92852_(clientText) + 16;
        int serverWidth = this.f_96547_.m_92852_(serverText) + 16;
        int searchWidth = this.f_96547_.m_92852_(searchText) + 16;
        int converterWidth = this.f_96547_.m_92852_(converterText) + 16;
        // Three tabs plus two 12 px gaps. Example: label widths 34, 44 and 54 give tabs of 50, 60
        // and 70, so the total is 204. On a 427 px wide screen the row starts at (427 − 204) / 2 =
        // 111.
        int totalTabsWidth = clientWidth + serverWidth + converterWidth + 24;
        int startX = (this.f_96543_ - totalTabsWidth) / 2;
        int currentX = startX;

        this.addRenderableWidget(new ConfigTabButton(currentX, top, clientWidth, 20, clientText, Page.CLIENT));
        currentX += clientWidth + 12;
        // SERVER tab
        ConfigTabButton serverButton = new ConfigTabButton(currentX, top, serverWidth, 20, serverText, Page.SERVER);
        serverButton.m_257544_(Tooltip.m_257550_(this.isServerProfileMode()
            ? Component.m_237115_("screen.afterdeath.config.server_main_menu.tip")
            : Component.m_237115_("screen.afterdeath.config.server_readonly_main_menu_only")));
        this.addRenderableWidget(serverButton);
        currentX += serverWidth + 12;
        ConfigTabButton converterButton = new ConfigTabButton(currentX, top, converterWidth, 20, converterText, Page.CONVERTER);
        // When the converter is unavailable this tab uses the grey colours in ConfigTabButton and
        // its tooltip explains why.
        converterButton.f_93623_ = converterAvailable;
        converterButton.m_257544_(Tooltip.m_257550_(Component.m_237115_(converterAvailable ? "screen.afterdeath.config.converter.tip" : "screen.afterdeath.config.converter.main_menu_only")));
        this.addRenderableWidget(converterButton);

        ConfigFeedbackButton feedbackBtn = new ConfigFeedbackButton(this.f_96543_ - 110, 8, 100, 20,
            Component.m_237115_("screen.afterdeath.config.feedback"));
        feedbackBtn.m_257544_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.feedback.tip")));
        this.addRenderableWidget(feedbackBtn);

        // True only while the page builder runs. Tabs, the feedback button and the bottom row are
        // all added while it is false.
        buildingPageWidgets = true;
        currentPageWidgets.clear();
        switch (this.page) {
            case CLIENT -> this.addClientWidgets();
            case SERVER -> this.addServerWidgets();
            case CONVERTER -> this.addConverterWidgets();
            default -> {}
        }
        buildingPageWidgets = false;

        this.addBottomButtons(centerX);

        this.maybeShowConverterLaunchDisclaimer();
    }

    private void addBottomButtons(int centerX) {
        // In create-world mode the confirm button reads "create" and goes through
        // closeOrCreateWorld.
        Component doneText = this.createWorldMode ? Component.m_237115_("selectWorld.create") : Component.m_237115_("gui.done");
        // Add the search bar next to the bottom buttons on client and server pages
        if (this.page == Page.CLIENT || this.page == Page.SERVER) this.addSearchBar(centerX);
        // On the converter page without an available converter, the checks fall through and only a
        // Done button is shown.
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
            if (this.page == Page.CLIENT) {
                // Client page: Done + Reset Client
                this.addRenderableWidget(Button.m_253074_(doneText, button -> this.closeOrCreateWorld())
                    .m_252987_(centerX - 12, this.f_96544_ - 32, 80, 20)
                    .m_253136_());
                this.addRenderableWidget(Button.m_253074_(Component.m_237115_("screen.afterdeath.config.reset_client"), button -> {
                    // Without a Minecraft instance the click does nothing.
                    if (this.f_96541_ == null) return;
                    this.f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
                        if (confirmed) ClientConfig.resetDefaults();
                        this.f_96541_.m_91152_(this);
                        this.m_169413_();
                        // Runs on cancel as well, then re-runs this screen's layout so the widgets
                        // show the current values.
                        this.m_7856_();
                    }, Component.m_237115_("screen.afterdeath.config.reset_confirm"), Component.m_237115_("screen.afterdeath.config.reset_confirm_client.desc")));
                })
                .m_252987_(centerX + 74, this.f_96544_ - 32, 80, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.reset_client.tip")))
                .m_253136_());
            } else {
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

                // Unlike the client reset, this acts at once with no confirmation, then reloads
                // targets and keeps the same key selected.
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

    private void addSearchBar(int centerX) {
        ensureOptionsInitialized();
        int searchBoxX = this.page == Page.SERVER && !this.isServerProfileMode() ? centerX - 154 : centerX - 154;
        // In both cases the box ends 6 px before the Done button. Read-only server: −154 + 202 =
        // +48, and Done starts at +54. Otherwise: −154 + 136 = −18, and Done starts at −12.
        int searchBoxW = this.page == Page.SERVER && !this.isServerProfileMode() ? 202 : 136;
        if (this.searchBox == null) {
            // The box itself starts 18 px right of searchBoxX and is 20 px narrower. The custom
            // draw and hitbox add those pixels back, so the visible frame spans exactly searchBoxX
            // to searchBoxX + searchBoxW. The left 18 px hold the icon.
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
                    // The "no results" icon and the red text need a non-empty query. An empty
                    // query never counts as a failed search.
                    ResourceLocation iconTex = (!hasAnySearchResults() && !searchQuery.isEmpty())
                        ? SEARCH_ICON_NO_TEXTURE : SEARCH_ICON_TEXTURE;
                    g.m_280163_(iconTex, iconX, iconY, 0.0F, 0.0F, iconW, iconH, iconW, iconH);

                    // Text area
                    int textX = m_252754_() + 4;
                    int textY = bgY + (bgH - 8) / 2;
                    // The text starts 22 px into the frame (18 + 4), so this width reaches the
                    // frame's right edge.
                    int maxTextW = bgW - 22;
                    // This clip must be paired with the disable call at the end of this method. If
                    // it is left on, everything drawn later this frame is clipped to the search
                    // field.
                    g.m_280588_(textX, bgY + 1, textX + maxTextW, bgY + bgH - 1);

                    String val = m_94155_();
                    int color = (!hasAnySearchResults() && !searchQuery.isEmpty()) ? 0xFFFF5555 : 0xFFE0E0E0;
                    int cursorPos = m_94207_();
                    int textPixelW = AfterdeathConfigScreen.this.f_96547_.m_92895_(val);
                    // substring assumes the cursor index is within 0..val.length().
                    int cursorRenderX = textX + AfterdeathConfigScreen.this.f_96547_.m_92895_(val.substring(0, cursorPos));
                    int visibleRight = textX + maxTextW;

                    // Clamp scroll so cursor always stays visible
                    if (cursorRenderX < textX + 4) {
                        searchScrollX = Math.max(0, AfterdeathConfigScreen.this.f_96547_.m_92895_(val.substring(0, cursorPos)) - 4);
                    } else if (cursorRenderX > visibleRight - 4) {
                        // Scrolls so the cursor sits 4 px inside the right edge. Example: cursor
                        // at the end of 150 px of text with maxTextW 114 gives 150 − 114 + 4 = 40,
                        // and the clamp below lowers that to 36.
                        searchScrollX = AfterdeathConfigScreen.this.f_96547_.m_92895_(val.substring(0, cursorPos)) - maxTextW + 4;
                    }
                    // Also ensure total scroll doesn't exceed text width
                    searchScrollX = Math.max(0, Math.min(searchScrollX, Math.max(0, textPixelW - maxTextW)));

                    if (val.isEmpty() && !m_93696_()) {
                        g.m_280430_(AfterdeathConfigScreen.this.f_96547_, Component.m_237115_("screen.afterdeath.config.search_placeholder"), textX - searchScrollX, textY, 0xFF707070);
                    } else {
                        g.m_280488_(AfterdeathConfigScreen.this.f_96547_, val, textX - searchScrollX, textY, color);
                        // Draws the cursor only on even 500-step intervals of the clock value, so
                        // it blinks on and off.
                        if (m_93696_() && (Util.m_137550_() / 500L) % 2L == 0L) {
                            String before = val.substring(0, cursorPos);
                            int cx = textX - searchScrollX + AfterdeathConfigScreen.this.f_96547_.m_92895_(before);
                            g.m_280509_(cx, textY, cx + 1, textY + 9, color);
                        }
                    }
                    g.m_280618_();
                }

                @Override
                public boolean m_5953_(double mx, double my) {
                    // Generous hitbox
                    return this.f_93624_ && mx >= m_252754_() - 18 && my >= m_252907_()
                        && mx < m_252754_() + m_5711_() + 2 && my < m_252907_() + m_93694_();
                }
            };
            this.searchBox.m_94182_(false);
            this.searchBox.m_257771_(Component.m_237115_("screen.afterdeath.config.search_placeholder"));
            // searchQuery is static, so the query typed earlier comes back after every rebuild and
            // after the screen is reopened.
            this.searchBox.m_94144_(searchQuery);
            this.searchBox.m_94151_(text -> {
                // Ignores changes the screen makes to the box itself. Only typing updates the
                // query and triggers a rebuild.
                if (this.updatingSearchBox) return;
                searchQuery = text;
                // Resets both the current and target smooth-scroll values to the top, because the
                // result list changes with every keystroke.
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
        // Added again on every layout because the widget list is rebuilt. The same box instance is
        // reused, so its text and focus state carry over.
        this.addRenderableWidget(this.searchBox);
    }

    private void maybeShowConverterLaunchDisclaimer() {
        if (this.f_96541_ == null || this.page != Page.CONVERTER || !this.isConverterAvailable()
                || converterDisclaimerShownThisLaunch || !ClientConfig.showConverterLaunchDisclaimer) return;
        // Shares the static flag with the static overload, so across both paths the warning
        // appears at most once per run. It is set before the dialog opens.
        converterDisclaimerShownThisLaunch = true;
        this.f_96541_.m_91152_(new ConfirmScreen(
            dontShowAgain -> {
                if (dontShowAgain) ClientConfig.setShowConverterLaunchDisclaimer(false);
                // Returns to this screen whichever button was pressed. The rebuild that follows
                // shows the converter page again, and the flag stops a second dialog.
                if (this.f_96541_ != null) this.f_96541_.m_91152_(this);
            },
            Component.m_237115_("screen.afterdeath.config.converter.disclaimer_title"),
            Component.m_237115_("screen.afterdeath.config.converter.launch_disclaimer"),
            Component.m_237115_("screen.afterdeath.config.converter.dont_show_again"),
            Component.m_237115_("gui.ok")
        ));
    }

}
