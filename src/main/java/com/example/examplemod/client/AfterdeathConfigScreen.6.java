package com.example.examplemod.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

public class AfterdeathConfigScreen extends Screen {

    private int scrollOffset = 0;
    private int serverOptionButtonWidth = 102;
    private int serverOptionColumns = 3;
    private int serverOptionGridLeft = 0;
    private int serverGridRow = 0;
    private int serverGridColumn = 0;
    private final List<SectionLabel> sectionLabels = new ArrayList<>();
    private final boolean createWorldMode;
    private ServerConfigProfileManager.WorldEntry selectedConverterWorld;
    private volatile String converterStatus = "";
    private CompletableFuture<AfterdeathWorldConverter.Result> converterFuture;
    private volatile AfterdeathWorldConverter.ProgressSnapshot converterProgress;
    private volatile Path converterLastBackupPath;
    private volatile boolean backupSuccess;
    private volatile long backupCompleteTime = -1L;
    /**
     * Static, so the query survives closing and reopening the screen. It is shared with
     * ALL_OPTIONS, which is also static.
     */
    private static String searchQuery = "";
    private static final Map<String, Map<String, String>> LANG_MAP = new HashMap<>();
    private static final List<SearchableOption> ALL_OPTIONS = new ArrayList<>();
    private String pendingServerSection = null;

    /**
     * y is already scroll-adjusted when the label is added, so labels must be rebuilt whenever
     * scrollOffset changes.
     */
    private record SectionLabel(Component text, int y) {}

    @FunctionalInterface private interface BooleanSetter { void set(boolean value); }
    @FunctionalInterface private interface IntSetter { void set(int value); }

    private record SearchableOption(boolean isClient, String labelKey, String subjectKey, String tooltipKey,
            WidgetCreator creator, OptionValueGetter valueGetter) {}

    private static void addSearchableClientToggle(String labelKey, String subjectKey, String tooltipKey,
            BooleanSupplier getter, BooleanSetter setter) {
        ALL_OPTIONS.add(new SearchableOption(true, labelKey, subjectKey, tooltipKey,
                (screen, x, y, width, editable) -> {
                    boolean value = getter.getAsBoolean();
                    Button button = Button.m_253074_(coloredToggleMessage(labelKey, value), b -> {
                        // The next state is flipped from the button's own message, not re-read
                        // through the getter.
                        boolean next = !valueFromMessage(b.m_6035_());
                        setter.set(next);
                        b.m_93666_(coloredToggleMessage(labelKey, next));
                        b.m_257544_(toggleTooltip(tooltipKey, subjectKey, next));
                    }).m_252987_(x, y, width, 20).m_253136_();
                    button.m_257544_(toggleTooltip(tooltipKey, subjectKey, value));
                    return button;
                }, screen -> getter.getAsBoolean() ? "on" : "off"));
    }

    private static void addSearchableClientSlider(String labelKey, String tooltipKey, int min, int max, int step,
            IntSupplier getter, IntSetter setter, boolean percentLabel) {
        ALL_OPTIONS.add(new SearchableOption(true, labelKey, "", tooltipKey,
                (screen, x, y, width, editable) -> screen.new IntSlider(x, y, width, labelKey, tooltipKey,
                        getter.getAsInt(), min, max, step, setter, percentLabel, min >= 0),
                screen -> String.valueOf(getter.getAsInt())));
    }

    private static void addSearchableServerToggle(String optionKey, String labelKey, String subjectKey,
            String tooltipKey) {
        ALL_OPTIONS.add(new SearchableOption(false, labelKey, subjectKey, tooltipKey,
                (screen, x, y, width, editable) -> {
                    int value = screen.getServerOptionValue(optionKey);
                    Button button = Button.m_253074_(coloredToggleMessage(labelKey, value != 0), c -> {
                        // Reads the stored value at click time rather than the value captured when
                        // the button was built, because the button outlives many clicks.
                        int next = screen.getServerOptionValue(optionKey) == 0 ? 1 : 0;

                        // Same confirmation rule as addServerToggle. Only enabling goes through
                        // the dialog.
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
                                return;
                            }
                        }

                        screen.setServerOption(optionKey, next);
                        c.m_93666_(coloredToggleMessage(labelKey, next != 0));
                        c.m_257544_(toggleTooltip(tooltipKey, subjectKey, next != 0));
                    }).m_252987_(x, y, width, 20).m_253136_();
                    // Non-editable options are still built and shown, with their current value and
                    // tooltip, but cannot be clicked.
                    button.f_93623_ = editable;
                    button.m_257544_(toggleTooltip(tooltipKey, subjectKey, value != 0));
                    return button;
                }, screen -> screen.getServerOptionValue(optionKey) != 0 ? "on" : "off"));
    }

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

    private boolean isConverterAvailable() {
        // The converter is offered only outside create-world mode and only in server-profile mode.
        return !createWorldMode && isServerProfileMode();
    }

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
        // 44 pixels leaves room for about four wrapped lines of the explanation at 10 pixels per
        // line.
        y += 44;
        drawWrapped(g, Component.m_237115_("screen.afterdeath.config.converter.loss_warning"), x, y, right - x, 0xFF5555);

        // The action row sits 94 pixels above the bottom on short screens, and never lower than
        // 168.
        int actionY = Math.min(f_96544_ - 94, 168);

        if (isConverterRunning()) renderConverterProgress(g, x, actionY + 25, right - x);

        if (!converterStatus.isBlank()) {
            int statusColor = 0xA8ECA8;
            boolean show = true;
            // The backup success message fades out over three seconds
            if (backupSuccess && backupCompleteTime > 0L) {
                long elapsed = System.currentTimeMillis() - backupCompleteTime;
                if (elapsed < 3000L) {
                    float alpha = 1.0f - (elapsed / 3000.0f);
                    int alphaInt = Math.max(0, Math.min(255, (int)(alpha * 255.0f)));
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
        // Each wrapped line advances 10 pixels. The caller must reserve height for every line.
        for (FormattedCharSequence line : f_96547_.m_92923_(text, width)) {
            g.m_280648_(f_96547_, line, x, lineY, color);
            lineY += 10;
        }
    }

    private void renderConverterProgress(GuiGraphics g, int x, int y, int width) {
        // For 3 seconds after the backup, this area shows only the backup message and returns even
        // when the message is faded out. Only after that do the bar or the converting text appear.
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

        // The volatile field is read once, so fraction, counts and ETA all come from the same
        // snapshot.
        AfterdeathWorldConverter.ProgressSnapshot snapshot = converterProgress;
        if (snapshot == null) {
            g.m_280430_(f_96547_,
                    Component.m_237115_("screen.afterdeath.config.converter.converting"),
                    x, y, 0xA8ECA8);
            return;
        }
        int barY = y;
        int barWidth = Math.max(1, width);
        // The fill is clamped to the inner width, which leaves a 1-pixel border on each side. For
        // example, width 200 at fraction 0.5 gives round(198 * 0.5) = 99.
        int fillWidth = Math.max(0, Math.min(barWidth - 2, (int) Math.round((barWidth - 2) * snapshot.fraction())));
        g.m_280509_(x, barY, x + barWidth, barY + 10, 0xFF202020);
        g.m_280509_(x + 1, barY + 1, x + 1 + fillWidth, barY + 9, 0xFF3FAF5F);
        g.m_280509_(x, barY, x + barWidth, barY + 1, 0xFF505050);
        g.m_280509_(x, barY + 9, x + barWidth, barY + 10, 0xFF0A0A0A);
        g.m_280430_(f_96547_,
                Component.m_237110_("screen.afterdeath.config.converter.progress",
                        snapshot.chunksScanned(), snapshot.totalChunks(), formatDuration(snapshot.etaMillis())),
                x, y + 14, 0xD0D0D0);
    }

    private boolean isConverterRunning() {
        // A null future means no conversion has started, or the last one has already been handled.
        return converterFuture != null && !converterFuture.isDone();
    }

    /**
     * Walks to the deepest cause, which skips CompletionException wrappers. A null or blank
     * message falls back to the class name.
     */
    private static String rootMessage(Throwable throwable) {
        Throwable current = throwable;
        while (current.getCause() != null) current = current.getCause();
        String message = current.getMessage();
        return message == null || message.isBlank() ? current.getClass().getSimpleName() : message;
    }

    private static String formatDuration(long millis) {
        // Rounds to whole seconds, and negative values become 0. For example, 59,600 ms becomes
        // "1m 0s", 65,000 ms becomes "1m 5s", and 3,725,000 ms becomes "1h 2m", with seconds
        // dropped once hours appear.
        long seconds = Math.max(0L, Math.round(millis / 1000.0));
        long minutes = seconds / 60L;
        long remainingSeconds = seconds % 60L;
        if (minutes <= 0L) return remainingSeconds + "s";
        long hours = minutes / 60L;
        long remainingMinutes = minutes % 60L;
        if (hours <= 0L) return remainingMinutes + "m " + remainingSeconds + "s";
        return hours + "h " + remainingMinutes + "m";
    }

    private void drawBouncingText(GuiGraphics g, String text, int x, int y, int right, int color) {
        int width = right - x, textWidth = f_96547_.m_92895_(text);
        // Drawing outside x..right and y..y+10 is clipped until the call after the text.
        g.m_280588_(x, y, right, y + 10);
        int drawX = x;
        // Text wider than the box scrolls back and forth, pausing at each end
        if (textWidth > width) {
            int overflow = textWidth - width;
            // For example, an overflow of 20 pixels gives 700 ms of travel each way. The cycle is
            // pause, travel right, pause, travel back, 3200 ms in all.
            long pauseMs = 900L, travelMs = Math.max(1L, overflow * 35L);
            long cycleMs = pauseMs + travelMs + pauseMs + travelMs;
            long time = Util.m_137550_() % cycleMs;
            int offset;
            if (time < pauseMs) offset = 0;
            else if (time < pauseMs + travelMs) offset = (int)((time - pauseMs) * overflow / travelMs);
            else if (time < pauseMs + travelMs + pauseMs) offset = overflow;
            else offset = overflow - (int)((time - pauseMs - travelMs - pauseMs) * overflow / travelMs);
            // Clamped because the integer maths of the return leg can step slightly outside
            // 0..overflow.
            drawX = x - Mth.m_14045_(offset, 0, overflow);
        }
        g.m_280488_(f_96547_, text, drawX, y, color);
        g.m_280618_();
    }

    private void confirmConvertSelectedWorld() {
        // Ignored while a conversion runs, so at most one future is active at a time.
        if (selectedConverterWorld == null || isConverterRunning()) {
            return;
        }
        convertSelectedWorld(selectedConverterWorld);
    }

    private void convertSelectedWorld(ServerConfigProfileManager.WorldEntry world) {
        if (f_96541_ == null) return;
        Path gameDirectory = f_96541_.f_91069_.toPath();
        // Progress, backup path and fade state are cleared first, so nothing from the previous run
        // shows.
        converterStatus = Component.m_237115_("screen.afterdeath.config.converter.backing_up").getString();
        converterProgress = null;
        converterLastBackupPath = null;
        backupSuccess = false;
        backupCompleteTime = -1L;
        CompletableFuture<AfterdeathWorldConverter.Result> future =
                CompletableFuture.supplyAsync(() -> {
                    try {
                        // The backup must succeed before conversion starts. If backupWorld throws,
                        // convertToVanilla never runs and the failure reaches whenComplete.
                        converterLastBackupPath = AfterdeathWorldConverter.backupWorld(gameDirectory, world.worldDir());
                        converterStatus = Component.m_237115_("screen.afterdeath.config.converter.backup_success").getString();
                        backupCompleteTime = System.currentTimeMillis();
                        backupSuccess = true;
                        try {
                            // The 3-second wait matches the fade of the backup message, so the
                            // progress bar does not replace it early. An interrupt just ends the
                            // wait early.
                            Thread.sleep(3000L);
                        } catch (InterruptedException ignored) {
                        }
                        return AfterdeathWorldConverter.convertToVanilla(
                                world.worldDir(),
                                snapshot -> converterProgress = snapshot
                        );
                    } catch (Exception exception) {
                        // Wraps checked exceptions so supplyAsync can propagate them. rootMessage
                        // unwraps them again.
                        throw new CompletionException(exception);
                    }
                });
        // Stored before whenComplete is attached, so the identity check in the callback sees this
        // future.
        converterFuture = future;
        m_169413_();
        m_7856_();
        future.whenComplete((result, throwable) -> {
            if (f_96541_ == null) return;
            // Fields are reset on f_96541_'s executor, not on the worker thread that finished the
            // future.
            f_96541_.execute(() -> {
                // A result from a future that has since been replaced is dropped, so it cannot
                // overwrite newer state.
                if (converterFuture != future) return;
                converterFuture = null;
                converterProgress = null;
                backupSuccess = false;
                backupCompleteTime = -1L;
                if (throwable != null) {
                    converterStatus = Component.m_237110_(
                            "screen.afterdeath.config.converter.failed", rootMessage(throwable)).getString();
                } else {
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

    private void configureServerOptionGrid() {
        int left = serverContentLeft();
        int available = Math.max(1, serverContentRight() - left);
        // Each column needs 92 pixels plus a 6-pixel gap, and the last column has no gap, so 6 is
        // added back before dividing by 98. For example, 300 pixels gives 306 / 98 = 3 columns.
        // The count is clamped to between 1 and 4.
        serverOptionColumns = Math.max(1, Math.min(4, (available + 6) / 98));
        // Width is what is left after the gaps, split evenly and capped at 118. For example, 300
        // pixels with 3 columns gives (300 - 12) / 3 = 96.
        serverOptionButtonWidth = Math.min(118, Math.max(1, (available - 6 * (serverOptionColumns - 1)) / serverOptionColumns));
        int gridWidth = serverOptionButtonWidth * serverOptionColumns + 6 * (serverOptionColumns - 1);
        // Any width left over because of the 118 cap is split on both sides, so the grid stays
        // centred.
        serverOptionGridLeft = left + Math.max(0, (available - gridWidth) / 2);
    }

    private void resetServerOptionGrid() {
        serverGridRow = 0;
        serverGridColumn = 0;
    }

    private int serverOptionGridRows() {
        // A partly filled last row still counts as a row.
        return serverGridRow + (serverGridColumn == 0 ? 0 : 1);
    }

    // The section header is only placed once an option in it passes the search filter
    private void addServerSection(String key) {
        // The header is deferred, so a section whose options are all filtered out leaves no label
        // and no empty row.
        pendingServerSection = key;
    }

    private void addServerSectionImmediately(String key) {
        // A section always starts on a fresh row. A half-filled row is closed first.
        if (serverGridColumn != 0) {
            serverGridRow++;
            serverGridColumn = 0;
        }
        addSection(serverGridRow, key);
        serverGridRow++;
    }

    private void addServerToggleOption(String opt, String lbl, String subj, boolean ed, String tip) {
        if (!serverOptionMatches(opt, lbl, subj, tip)) return;
        if (pendingServerSection != null) {
            addServerSectionImmediately(pendingServerSection);
            pendingServerSection = null;
        }
        addST(serverOptionX(serverGridColumn), serverGridRow, opt, lbl, subj, ed, tip);
        advanceServerGrid();
    }

    private void addServerSliderOption(String opt, String lbl, int min, int max, int step, boolean ed, String tip, boolean percentLabel) {
        if (!serverOptionMatches(opt, lbl, "", tip)) return;
        if (pendingServerSection != null) {
            addServerSectionImmediately(pendingServerSection);
            pendingServerSection = null;
        }
        addSS(serverOptionX(serverGridColumn), serverGridRow, opt, lbl, min, max, step, ed, tip, percentLabel);
        advanceServerGrid();
    }

    private boolean serverOptionMatches(String optionKey, String labelKey, String subjectKey, String tooltipKey) {
        // An empty query matches every option.
        if (searchQuery.isEmpty()) return true;
        loadLanguages();
        String lowerQuery = searchQuery.toLowerCase(Locale.ROOT).trim();
        // Every loaded language is searched, so a term in any language finds the option, not just
        // the current one.
        for (Map<String, String> lang : LANG_MAP.values()) {
            if (matchesKey(lang, labelKey, lowerQuery) || matchesKey(lang, subjectKey, lowerQuery) || matchesKey(lang, tooltipKey, lowerQuery)) {
                return true;
            }
        }
        // Also check the current value
        String val = String.valueOf(getServerOptionValue(optionKey)).toLowerCase(Locale.ROOT);
        return val.contains(lowerQuery);
    }

    private int serverOptionX(int column) {
        return serverOptionGridLeft + column * (serverOptionButtonWidth + 6);
    }

    private void advanceServerGrid() {
        serverGridColumn++;
        if (serverGridColumn >= serverOptionColumns) {
            serverGridColumn = 0;
            serverGridRow++;
        }
    }

    /**
     * Rows are 22 pixels apart, which is a 20-pixel widget plus 2 pixels of spacing. The result is
     * shifted by scrollOffset, so it is a screen position.
     */
    private int ry(int row) { return serverOptionsTop() + row * 22 - scrollOffset; }

    private void addSection(int row, String key) {
        int y = ry(row);
        sectionLabels.add(new SectionLabel(Component.m_237115_(key), y));
    }

    private void drawSectionLabel(GuiGraphics g, SectionLabel label) {
        int center = serverContentCenterX();
        int left = serverContentLeft();
        int right = serverContentRight();
        int textWidth = f_96547_.m_92852_(label.text);
        int textY = label.y + 6;
        int lineY = label.y + 11;
        // Leaves 8 pixels of space on each side of the text. A line is skipped when the text
        // reaches past the content edge.
        int leftLineEnd = center - textWidth / 2 - 8;
        int rightLineStart = center + textWidth / 2 + 8;

        if (leftLineEnd > left) g.m_280509_(left, lineY, leftLineEnd, lineY + 1, 0x55A8ECA8);
        if (right > rightLineStart) g.m_280509_(rightLineStart, lineY, right, lineY + 1, 0x55A8ECA8);
        g.m_280653_(f_96547_, label.text, center, textY, 0xA8ECA8);
    }

    private void addST(int x, int row, String opt, String lbl, String subj, boolean ed, String tip) {
        addServerToggle(x, ry(row), opt, lbl, subj, ed, tip);
    }

    private void addSS(int x, int row, String opt, String lbl, int min, int max, int step, boolean ed, String tip, boolean percentLabel) {
        addServerSlider(x, ry(row), opt, lbl, min, max, step, ed, tip, percentLabel);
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

    private void addServerToggle(int x, int y, String optionKey, String labelKey, String subjectKey, boolean editable, String tooltipKey) {
        // Skip rows scrolled outside the visible options area
        if (y < serverOptionsTop() - 20 || y > f_96544_ - 50) return;
        int value = getServerOptionValue(optionKey);
        Button button = Button.m_253074_(coloredToggleMessage(labelKey, value != 0), c -> {
            int next = getServerOptionValue(optionKey) == 0 ? 1 : 0;

            // Only switching this option on asks for confirmation. Switching it off applies at
            // once.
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
                    // Returning here leaves the option unchanged until the dialog answers. The
                    // dialog then sets 1 or 0 itself and shows this screen again.
                    return;
                }
            }

            setServerOption(optionKey, next);
            c.m_93666_(coloredToggleMessage(labelKey, next != 0));
            c.m_257544_(toggleTooltip(tooltipKey, subjectKey, next != 0));
        }).m_252987_(x, y, serverOptionButtonWidth, 20).m_253136_();
        button.f_93623_ = editable; button.m_257544_(toggleTooltip(tooltipKey, subjectKey, value != 0));
        addRenderableWidget(button);
    }

    private void addServerSlider(int x, int y, String optionKey, String labelKey, int min, int max, int step, boolean editable, String tooltipKey, boolean percentLabel) {
        // Skip rows scrolled outside the visible options area
        if (y < serverOptionsTop() - 20 || y > f_96544_ - 50) return;
        IntSlider slider = new IntSlider(x, y, serverOptionButtonWidth, labelKey, tooltipKey, getServerOptionValue(optionKey), min, max, step, v -> applyServerSliderValue(optionKey, v), percentLabel, min >= 0);
        slider.f_93623_ = editable; addRenderableWidget(slider);
    }
}
