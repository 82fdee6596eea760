package com.example.examplemod.client;

import com.example.examplemod.ClientConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.FaviconTexture;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class AfterdeathConfigScreen extends Screen {
    private final Screen parent;
    private Page page = Page.CLIENT;
    private int scrollOffset = 0;
    private int maxScrollOffset = 0;
    private int sidebarScrollOffset = 0;
    private int maxSidebarScrollOffset = 0;
    private long transitionStartTime = 0;
    private boolean transitionSlideLeft = false;
    private AfterdeathConfigScreen.Page prevPage = AfterdeathConfigScreen.Page.CLIENT;
    private final List<Renderable> currentPageWidgets = new ArrayList<>();
    private final List<Renderable> oldPageWidgets = new ArrayList<>();
    private final List<AfterdeathConfigScreen.SectionLabel> oldPageSectionLabels = new ArrayList<>();
    private final List<AfterdeathConfigScreen.SidebarLabel> oldPageSidebarLabels = new ArrayList<>();
    private boolean buildingPageWidgets = false;
    private float scrollOffsetFloat = 0f;
    private float targetScrollOffset = 0f;
    private float sidebarScrollOffsetFloat = 0f;
    private float targetSidebarScrollOffset = 0f;
    private float currentUnderlineX1 = -1;
    private float currentUnderlineX2 = -1;
    private float hoverUnderlineX1 = -1;
    private float hoverUnderlineX2 = -1;
    private float hoverUnderlineAlpha = 0f;
    private long lastHoverFrameNanos = 0;
    private final List<AfterdeathConfigScreen.SectionLabel> sectionLabels = new ArrayList<>();
    private final List<AfterdeathConfigScreen.SidebarLabel> sidebarLabels = new ArrayList<>();
    private final Map<String, FaviconTexture> worldIconTextures = new HashMap<>();
    private final Set<String> loadedWorldIcons = new HashSet<>();
    private final boolean createWorldMode;
    private final Runnable onCreateWorld;
    private ServerConfigProfileManager serverProfiles;
    private EditBox presetNameBox;
    private volatile String converterStatus = "";
    private final long openedTime;
    private EditBox searchBox;
    private static String searchQuery = "";
    private static final List<SearchableOption> ALL_OPTIONS = new ArrayList<>();

    private enum Page {
        CLIENT(Component.m_237115_("screen.afterdeath.config.client_title")),
        SERVER(Component.m_237115_("screen.afterdeath.config.server_title")),
        CONVERTER(Component.m_237115_("screen.afterdeath.config.converter_title"));

        private final Component title;

        Page(Component title) {
            this.title = title;
        }
    }

    private record SectionLabel(Component text, int y) {
    }

    private record SidebarLabel(Component text, int x, int y) {
    }

    private final class ConfigTabButton extends Button {
        private final Page targetPage;

        public ConfigTabButton(int x, int y, int width, int height, Component message, Page targetPage) {
            super(x, y, width, height, message, button -> switchPage(targetPage), Button.f_252438_);
            this.targetPage = targetPage;
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
            boolean selected = page == targetPage;
            int textColor;
            if (!this.f_93623_) {
                textColor = this.m_274382_() ? 10066329 : 5592405;
            } else {
                textColor = selected ? 16777215 : (this.m_274382_() ? 16777215 : 11184810);
            }
            g.m_280653_(AfterdeathConfigScreen.this.f_96547_, this.m_6035_(), this.m_252754_() + this.m_5711_() / 2, this.m_252907_() + (this.m_93694_() - 8) / 2, textColor);
        }
    }

    private record SearchableOption(boolean isClient, String labelKey, String subjectKey, String tooltipKey,
                                    WidgetCreator creator, OptionValueGetter valueGetter) {
    }

    private void openBackupFolder() {
        if (f_96541_ == null) {
            return;
        }

        try {
            Path backupRoot = AfterdeathWorldConverter.backupRoot(f_96541_.f_91069_.toPath());
            // The backup folder is created first so the open request always has an existing path.
            // Any failure is reported through converterStatus.
            Files.createDirectories(backupRoot);
            Util.m_137581_().m_137648_(backupRoot.toUri());
        } catch (Exception e) {
            converterStatus = Component.m_237110_("screen.afterdeath.config.converter.failed", e.getMessage()).getString();
        }
    }

    private boolean openedFromPauseMenu() {
        return !createWorldMode && parent instanceof PauseScreen;
    }

    private void closeOrCreateWorld() {
        // In create-world mode the profiles are saved and the callback runs instead of closing. In
        // that case ClientConfig is not persisted here and the parent screen is not reopened.
        if (createWorldMode && onCreateWorld != null) {
            if (serverProfiles != null) {
                serverProfiles.saveProfiles();
            }
            onCreateWorld.run();
            return;
        }
        m_7379_();
    }

    private void renderDirtPanel(GuiGraphics g, int x, int y, int width, int height) {
        g.m_280163_(Screen.f_279548_, x, y, 0f, 0f, width, height, 32, 32);
        g.m_280509_(x, y, x + width, y + height, 0x80000000);
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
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

        // When scrollOffset has moved away from the animated value (for example reset by
        // switchPage or clamped in addClientWidgets after the content shrank), adopt the new value
        // instead of animating back to it. The 2 px margin keeps ordinary rounding from triggering
        // this.
        if (Math.abs(scrollOffsetFloat - scrollOffset) > 2f && Math.abs(targetScrollOffset - scrollOffset) > 2f) {
            scrollOffsetFloat = scrollOffset;
            targetScrollOffset = scrollOffset;
        }
        if (Math.abs(sidebarScrollOffsetFloat - sidebarScrollOffset) > 2f && Math.abs(targetSidebarScrollOffset - sidebarScrollOffset) > 2f) {
            sidebarScrollOffsetFloat = sidebarScrollOffset;
            targetSidebarScrollOffset = sidebarScrollOffset;
        }

        // Each frame moves 20% of the remaining distance toward the target. Once within 0.1 px it
        // snaps exactly, so scrollOffset settles on the rounded target.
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

        // Widget positions are computed from scrollOffset when they are built (see
        // addClientWidgets), so any change to either rounded offset re-runs m_169413_ and m_7856_.
        if (scrollChanged) {
            m_169413_();
            m_7856_();
        }

        // From the pause menu the world stays visible behind a translucent overlay instead of the
        // usual background.
        if (openedFromPauseMenu()) {
            g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xC0101010);
        } else {
            this.m_280039_(g);
        }

        g.m_280509_(0, 56, this.f_96543_, this.f_96544_ - 40, 0x90000000);

        // A page switch animates for 250 ms from transitionStartTime. The same window blocks input
        // in the mouse and key handlers.
        long now = System.currentTimeMillis();
        long elapsed = now - transitionStartTime;
        boolean inTransition = elapsed < 250;

        if (inTransition) {
            float t = (float) elapsed / 250f;
            // Quadratic ease-out: t = 0.5 gives progress 0.75, so the slide starts fast and slows
            // down.
            float progress = 1.0f - (1.0f - t) * (1.0f - t);
            // With slideLeft the old page moves toward -width and the new page comes in from
            // +width to 0. Otherwise both move the other way.
            float directionSign = transitionSlideLeft ? -1.0f : 1.0f;
            float oldOffset = directionSign * progress * this.f_96543_;
            float newOffset = -directionSign * (1.0f - progress) * this.f_96543_;
            int scissorTop = 56;
            int scissorBottom = this.f_96544_ - 40;

            // Clip both pages to the band between the header (y 56) and the footer (height - 40).
            g.m_280588_(0, scissorTop, this.f_96543_, scissorBottom);
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(oldOffset, 0, 0);
            renderPageTextAndLabels(g, oldPageSectionLabels, oldPageSidebarLabels, prevPage);
            for (Renderable w : oldPageWidgets) {
                // Off-screen mouse coordinates keep sliding widgets from showing hover state.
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
                // This loop draws only the current page's widgets inside the clip. The global loop
                // further down skips them so they are not drawn twice.
                if (w == searchBox) continue; // the search box is not drawn inside the scrolled area
                w.m_88315_(g, mouseX, mouseY, partialTicks);
            }
            // "Nothing found" message when search has no results
            if (!searchQuery.isEmpty() && !hasAnySearchResults()) {
                int textY = page == Page.SERVER ? serverOptionsTop() + 10 : 100;
                g.m_280653_(this.f_96547_, Component.m_237115_("screen.afterdeath.config.search.nothing_found").m_130940_(ChatFormatting.ITALIC),
                        page == Page.SERVER ? serverContentCenterX() : this.f_96543_ / 2, textY, 0xAAAAAA);
            }
            g.m_280618_();
        }

        // Header and footer are drawn after the page content so they sit on top of it.
        if (openedFromPauseMenu()) {
            g.m_280509_(0, 0, this.f_96543_, 56, 0xC0101010);
            g.m_280509_(0, this.f_96544_ - 40, this.f_96543_, this.f_96544_, 0xC0101010);
        } else {
            renderDirtPanel(g, 0, 0, this.f_96543_, 56);
            renderDirtPanel(g, 0, this.f_96544_ - 40, this.f_96543_, 40);
        }
        g.m_280509_(0, 55, this.f_96543_, 56, 0xFF3F3F3F);
        g.m_280509_(0, this.f_96544_ - 40, this.f_96543_, this.f_96544_ - 39, 0xFF3F3F3F);
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);

        if (page == Page.SERVER && !isServerProfileMode()) {
            g.m_280653_(this.f_96547_, Component.m_237115_("screen.afterdeath.config.server_readonly_main_menu_only").m_130940_(ChatFormatting.ITALIC), this.f_96543_ / 2, 22, 0xAAAAAA);
        }

        // Render global renderables (tabs, done button, etc.) excluding current page widgets.
        for (Renderable widget : this.f_169369_) {
            // Page widgets were already drawn inside the clipped region above.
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

        for (Renderable widget : f_169369_) {
            if (widget instanceof ConfigTabButton tab && tab.targetPage == page) {
                targetX1 = tab.m_252754_() + 2;
                targetX2 = tab.m_252754_() + tab.m_5711_() - 2;
                break;
            }
        }

        // A negative X marks the first frame, so the underline snaps to the selected tab instead
        // of sliding in from 0.
        if (currentUnderlineX1 < 0) {
            currentUnderlineX1 = targetX1;
            currentUnderlineX2 = targetX2;
        } else {
            float underlineLerp = 0.25f;
            currentUnderlineX1 = Mth.m_14179_(underlineLerp, currentUnderlineX1, targetX1);
            currentUnderlineX2 = Mth.m_14179_(underlineLerp, currentUnderlineX2, targetX2);
        }

        g.m_280509_((int) currentUnderlineX1, underlineY1, (int) currentUnderlineX2, underlineY2, 0xFFCCCCCC);

        // Hover underline animation (real-time, based on mouse position)
        long hoverNow = System.nanoTime();
        // dt is capped at 0.1 s so a long pause does not jump the animation. On the first frame a
        // nominal 16 ms is used.
        float dt = lastHoverFrameNanos == 0 ? 0.016f : Math.min((hoverNow - lastHoverFrameNanos) / 1e9f, 0.1f);
        lastHoverFrameNanos = hoverNow;

        int hoveredTabX1 = -1, hoveredTabX2 = -1;
        for (Renderable widget : f_169369_) {
            if (widget instanceof ConfigTabButton tab) {
                // Only an enabled, hovered tab that is not the selected page gets the hover
                // underline.
                if (tab.f_93623_ && tab.m_198029_() && tab.targetPage != page) {
                    hoveredTabX1 = tab.m_252754_() + 2;
                    hoveredTabX2 = tab.m_252754_() + tab.m_5711_() - 2;
                    break;
                }
            }
        }

        if (hoveredTabX1 >= 0) {
            // Fades in at 8 per second (full after about 0.125 s) and out at 6 per second (about
            // 0.17 s).
            hoverUnderlineAlpha = Math.min(1.0f, hoverUnderlineAlpha + dt * 8.0f);
            if (hoverUnderlineX1 < 0) {
                hoverUnderlineX1 = hoveredTabX1;
                hoverUnderlineX2 = hoveredTabX2;
            } else {
                hoverUnderlineX1 = Mth.m_14179_(Math.min(1.0f, dt * 12.0f), hoverUnderlineX1, hoveredTabX1);
                hoverUnderlineX2 = Mth.m_14179_(Math.min(1.0f, dt * 12.0f), hoverUnderlineX2, hoveredTabX2);
            }
        } else {
            hoverUnderlineAlpha = Math.max(0.0f, hoverUnderlineAlpha - dt * 6.0f);
        }

        if (hoverUnderlineAlpha > 0.01f && hoverUnderlineX1 >= 0) {
            // Full hover alpha is 0x80, so the hover underline is at most about half opaque.
            int alpha = (int) (hoverUnderlineAlpha * 0x80);
            int hoverColor = (alpha << 24) | 0xCCCCCC;
            g.m_280509_((int) hoverUnderlineX1, underlineY1, (int) hoverUnderlineX2, underlineY2, hoverColor);
        }

        // Once fully faded, forget the position so the next hover snaps to its tab instead of
        // sliding from the last one.
        if (hoverUnderlineAlpha <= 0.0f) {
            hoverUnderlineX1 = -1;
            hoverUnderlineX2 = -1;
        }

        renderPersistentScrollbars(g);
    }

    private void renderPageTextAndLabels(GuiGraphics g, List<AfterdeathConfigScreen.SectionLabel> sections,
            List<AfterdeathConfigScreen.SidebarLabel> sidebars, AfterdeathConfigScreen.Page renderPage) {
        if (renderPage == AfterdeathConfigScreen.Page.CONVERTER) {
            renderConverterInfo(g);
        }
        for (AfterdeathConfigScreen.SidebarLabel label : sidebars) {
            g.m_280430_(this.f_96547_, label.text, label.x, label.y, 0xA8ECA8);
        }
        // Section labels above the server options area or below the footer line are skipped.
        // Sidebar labels are drawn without this check.
        int topLimit = serverOptionsTop() - 14;
        for (AfterdeathConfigScreen.SectionLabel lbl : sections) {
            if (lbl.y < topLimit || lbl.y >= this.f_96544_ - 40) {
                continue;
            }
            this.drawSectionLabel(g, lbl);
        }
    }

    private void renderPersistentScrollbars(GuiGraphics g) {
        if ((page == Page.CLIENT || page == Page.SERVER) && maxScrollOffset > 0) {
            int trackTop = page == Page.SERVER ? serverOptionsTop() : 60;
            int trackBot = this.f_96544_ - 40;
            int barH = 8;
            // The bar height is taken off the track so that at maxScrollOffset the bar ends
            // exactly at trackBot. Example: trackTop 60, trackBot 200 gives trackH 132, and half
            // scrolled puts barY at 126.
            int trackH = (trackBot - trackTop) - barH;
            int barY = trackTop + (int) (((float) scrollOffset / (float) maxScrollOffset) * (float) trackH);
            int scrollbarX = page == Page.SERVER ? serverContentRight() + 4 : this.f_96543_ / 2 + 154 + 4;
            g.m_280509_(scrollbarX, barY, scrollbarX + 3, barY + barH, 0x80FFFFFF);
        }
        if ((page == Page.SERVER || page == Page.CONVERTER) && isServerProfileMode() && maxSidebarScrollOffset > 0) {
            int trackTop = 62;
            int trackBot = this.f_96544_ - 40;
            int barH = 8;
            int trackH = (trackBot - trackTop) - barH;
            int barY = trackTop + (int) (((float) sidebarScrollOffset / (float) maxSidebarScrollOffset) * (float) trackH);
            g.m_280509_(sidebarRight() + 3, barY, sidebarRight() + 6, barY + barH, 0x80FFFFFF);
        }
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Wheel input is consumed without effect while a page transition runs.
        if (System.currentTimeMillis() - transitionStartTime < 250) return true;
        // The sidebar takes the wheel when the pointer is within its horizontal span. It scrolls
        // 26 px per notch, the main list 22.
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

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Clicks within 250 ms of opening or of a page switch are swallowed, so a click that
        // opened or switched the page cannot also hit a widget that just appeared under the
        // cursor.
        if (System.currentTimeMillis() - transitionStartTime < 250 || System.currentTimeMillis() - openedTime < 250) {
            return true;
        }
        boolean clicked = super.m_6375_(mouseX, mouseY, button);
        // Clicking anywhere outside the search box takes focus away from it.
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
     * While buildingPageWidgets is set, each added widget is also recorded as a page widget. That
     * is what lets render clip it, slide it and leave it out of the global pass.
     */
    protected <T extends Renderable & GuiEventListener & NarratableEntry> T addRenderableWidget(T widget) {
        T result = super.m_142416_(widget);
        if (buildingPageWidgets) {
            currentPageWidgets.add(result);
        }
        return result;
    }

    /**
     * searchQuery is static and outlives this screen, so it is cleared on close to start the next
     * opening unfiltered.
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

    public void m_7861_() {
        // Releases the loaded world icon textures when the screen is removed. Clearing
        // loadedWorldIcons lets them be loaded again later.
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

    private void closeWorldIcons() {
        for (FaviconTexture icon : worldIconTextures.values()) {
            icon.close();
        }
        worldIconTextures.clear();
        loadedWorldIcons.clear();
    }

    private void switchPage(Page target) {
        if (page == target) return;
        prevPage = page;
        // Slide direction follows the declaration order of Page, so reordering the enum changes
        // the animation direction.
        boolean slideLeft = target.ordinal() > page.ordinal();

        // Copies of the current page's widgets and labels are kept so render can slide them out
        // while the new page comes in.
        oldPageWidgets.clear();
        oldPageWidgets.addAll(currentPageWidgets);
        oldPageSectionLabels.clear();
        oldPageSectionLabels.addAll(sectionLabels);
        oldPageSidebarLabels.clear();
        oldPageSidebarLabels.addAll(sidebarLabels);

        page = target;
        // The new page always starts scrolled to the top, and the rebuild below uses these zeroed
        // offsets.
        scrollOffset = 0;
        scrollOffsetFloat = 0f;
        targetScrollOffset = 0f;
        sidebarScrollOffset = 0;
        sidebarScrollOffsetFloat = 0f;
        targetSidebarScrollOffset = 0f;
        m_169413_();
        m_7856_();

        // The transition clock starts only after the rebuild, so the full 250 ms plays with both
        // pages ready.
        transitionStartTime = System.currentTimeMillis();
        transitionSlideLeft = slideLeft;
    }

    private void addClientWidgets() {
        ensureOptionsInitialized();

        int centerX = this.f_96543_ / 2;
        List<SearchableOption> clientOptions = new ArrayList<>();
        for (SearchableOption opt : ALL_OPTIONS) {
            if (!opt.isClient()) continue;
            if (!searchQuery.isEmpty() && !optionMatches(opt, searchQuery)) continue;
            clientOptions.add(opt);
        }

        // Two 150 px columns with an 8 px gap span 308 px. Starting at centerX - 154 centres the
        // grid.
        int available = 308;
        int columns = 2;
        int btnWidth = 150;
        int gridLeft = centerX - 154;

        int row = 0, col = 0;
        for (SearchableOption opt : clientOptions) {
            int rx = gridLeft + col * (btnWidth + 8);
            int ry = 60 + row * 24 - scrollOffset;
            // Only rows that currently fall inside the visible band get a widget. Rows scrolled
            // out of view still count toward the height below.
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

        // A partly filled last row counts as a full row. Five options end at row 2, col 1, giving
        // 3 rows and 72 px.
        int totalH = (row + (col == 0 ? 0 : 1)) * 24;
        int visH = this.f_96544_ - 40 - 60;
        // Visible height runs from y 60 to the footer line. The offset is 0 when everything fits.
        maxScrollOffset = Math.max(0, totalH - visH);
        scrollOffset = Mth.m_14045_(scrollOffset, 0, maxScrollOffset);
    }

}
