/*
 * Builds the HUD row for an afflicted player each frame from ClientPlayerStateCache: a zombie
 * flag, an infection value and, for zombies, age, stage, nether time and drying progress. The
 * current stage yields a label, a target fraction and a colour. The fraction is eased through
 * static smoothing fields that persist between frames, and these snap to the target whenever the
 * stage ordinal changes or the bar was hidden. Row placement is derived from the player's health,
 * armour and air rows. A second, drying row fades on its own timer and opacity, which the hide
 * paths do not reset.
 */
package com.example.examplemod.client;

import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.ClientConfig;
import com.example.examplemod.Config;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Renders the local player's current Afterdeath stage name (infection or zombie)
 * together with a progress bar and a percentage of how far they are toward the
 * next stage, placed above the health/armor and air rows. Zombie players that
 * are drying additionally get a fading drying bar above it.
 *
 * <p>Only shown when the player is afflicted (infected or a zombie) and not in
 * Creative or Spectator mode.
 */
public final class AfterdeathStageProgressBar implements IGuiOverlay {

    /**
     * Only instance; all state is static, so it is shared across calls.
     */
    public static final AfterdeathStageProgressBar INSTANCE = new AfterdeathStageProgressBar();

    private AfterdeathStageProgressBar() {}

    /**
     * Returns 0 in every case.
     */
    public static int getVerticalOffset() {
        return 0;
    }

    private static final int BAR_TOTAL_HEIGHT = 12;

    /** Whether the bar was visible on the last frame. */
    private static volatile boolean active = false;

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        // Each hide path also resets smoothing, so the bar snaps to its target the next time it
        // appears rather than easing from a stale value.
        if (player == null || !ClientConfig.showHudStateIndicators) {
            active = false;
            resetSmoothing();
            return;
        }
        if (player.m_5833_() || player.m_7500_()) {
            active = false;
            resetSmoothing();
            return;
        }

        // Both values are looked up by the player's m_20148_() key.
        boolean zombie = ClientPlayerStateCache.isZombie(player.m_20148_());
        int infection = ClientPlayerStateCache.getInfection(player.m_20148_());

        // The row shows only for a zombie or for infection above zero.
        if (!zombie && infection <= 0) {
            active = false;
            resetSmoothing();
            return;
        }

        active = true;

        // Determine stage label, progress fraction, color, and a stage ordinal for transition detection
        Component stageName;
        float targetProgress;
        int tintColor;
        int currentStageOrdinal;

        // Zombie ordinals are shifted by 100 so that a switch between an infection stage and a
        // zombie stage with the same ordinal still counts as a change.
        if (zombie) {
            long ageTicks = ClientPlayerStateCache.getZombieAgeTicks(player.m_20148_());
            AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            stageName = stage.displayName();
            targetProgress = computeZombieProgress(player, ageTicks, stage);
            tintColor = zombieTintColor(stage);
            // Offset far above InfectionStage range to avoid collision
            currentStageOrdinal = 100 + stage.ordinal();
        } else {
            // An infection value whose stage is not active hides the row just like zero infection.
            AfterdeathStage.InfectionStage stage = AfterdeathStage.infectionStage(infection);
            if (!stage.active()) {
                active = false;
                resetSmoothing();
                return;
            }
            stageName = stage.displayName();
            targetProgress = computeInfectionProgress(infection, stage);
            tintColor = infectionTintColor(stage);
            currentStageOrdinal = stage.ordinal();
        }

        // ---------------------------------------------------------------------------
        // Smooth progress interpolation
        //
        // Each frame the displayed value moves toward the target by a fraction of
        // the remaining distance, so when a stage reaches its end the bar visibly
        // fills through intermediate values instead of jumping.
        // On a stage transition the bar resets to the new stage's target.
        // ---------------------------------------------------------------------------
        long now = System.nanoTime();
        // The displayedProgress value -1 set by resetSmoothing marks a first frame. On that frame,
        // or on a stage change, the bar snaps to the target.
        if (displayedProgress < 0 || currentStageOrdinal != lastStageOrdinal) {
            // First frame or stage changed -- snap to the target
            displayedProgress = targetProgress;
            lastFrameNanos = now;
        } else {
            // Frame time is capped at 0.25 s, so after a stall the bar covers at most 75% of the
            // gap (3.0 × 0.25). At 60 fps, from 0.2 toward 0.5, one step is 0.3 × 0.05 = 0.015.
            float dt = Math.min((now - lastFrameNanos) / 1_000_000_000.0f, 0.25f);
            lastFrameNanos = now;
            float diff = targetProgress - displayedProgress;
            // Within 0.001 the bar snaps, ending the asymptotic approach.
            if (Math.abs(diff) < 0.001f) {
                displayedProgress = targetProgress;
            } else {
                displayedProgress += diff * Math.min(1.0f, LERP_SPEED * dt);
            }
        }
        lastStageOrdinal = currentStageOrdinal;

        // The clamp covers stage formulas that yield a negative value, or one above 1.
        float smoothProgress = Math.max(0f, Math.min(1f, displayedProgress));
        float percentage = smoothProgress * 100f;

        // ---------------------------------------------------------------------------
        // Progress bar geometry -- shared position used by both the stage bar and
        // the drying sub-bar so they stack cleanly.
        // ---------------------------------------------------------------------------
        int barWidth = 80;
        int barHeight = 5;
        int centerX = screenWidth / 2;

        // The expression is (m_21233_() + m_6103_()) halved, then divided into groups of ten and
        // rounded up, with a minimum of 1. For example, 20 + 0 gives 1 row, and 40 + 4 gives 22,
        // which is 3 rows.
        int healthRows = Math.max(1, (int) Math.ceil(
            ((player.m_21233_() + player.m_6103_()) / 2f) / 10f));
        int leftRows = healthRows + (player.m_21230_() > 0 ? 1 : 0);
        // A zombie, infection of 75 or more, or either effect counts as underwater breathing, so
        // the air row is assumed only when m_20146_() is below m_6062_().
        boolean canBreatheUnderwater = zombie || infection >= 75
            || player.m_21023_(MobEffects.f_19608_)
            || player.m_21023_(MobEffects.f_19592_);
        boolean showAir = (player.m_5842_() && !canBreatheUnderwater)
            || player.m_20146_() < player.m_6062_();
        int rightRows = 1 + (showAir ? 1 : 0);
        int maxRows = Math.max(leftRows, rightRows);
        // Ten pixels per row, plus a fixed 39 from the bottom. For example, height 240 with 2 rows
        // puts the bar at y 181.
        int barY = screenHeight - 39 - maxRows * 10;

        // Centre the entire row (label + bar + percent) as a single unit
        String percentText = percentage >= 99.95f
            ? "100%"
            : String.format(Locale.ROOT, "%.1f%%", percentage);

        // The text reads "100%" from 99.95 upward, because "%.1f" would print "100.0%" there.
        int percentWidth = mc.f_91062_.m_92895_(percentText);
        int nameWidth = mc.f_91062_.m_92852_(stageName);
        int gap = 4;
        int totalWidth = nameWidth + gap + barWidth + gap + percentWidth;
        // The label, bar and percentage are centred as one unit. For example, a name width of 40
        // and a percent width of 24 give 40+4+80+4+24 = 152, so the row starts 76 px left of
        // centre.
        int startX = centerX - totalWidth / 2;

        int nameX = startX;
        int barX = nameX + nameWidth + gap;
        int percentX = barX + barWidth + gap;

        // --- Stage name label ---
        guiGraphics.m_280614_(mc.f_91062_, stageName, nameX, barY, tintColor, false);

        // --- Progress bar (HP-bar style) ---
        int barBgTopColor    = 0xFF383838;
        int barBgBottomColor = 0xFF101010;
        int barBgFillColor   = 0xFF202020;
        // Makes the stage colour fully opaque for the fill.
        int filledColor = 0xFF << 24 | tintColor;

        // The background spans barY+1 to barY+6. Its top pixel row and bottom pixel row are then
        // overdrawn as lighter and darker edges.
        guiGraphics.m_280509_(barX, barY + 1, barX + barWidth, barY + 1 + barHeight, barBgFillColor);
        guiGraphics.m_280509_(barX, barY + 1, barX + barWidth, barY + 2, barBgTopColor);
        guiGraphics.m_280509_(barX, barY + barHeight, barX + barWidth, barY + 1 + barHeight, barBgBottomColor);

        int innerBarWidth = barWidth - 2;
        // The fill sits 1 px inside each end of the 78 px inner width. Half progress fills
        // Math.round(39.0) = 39 px, between barY+2 and barY+5.
        int fillWidth = Math.round(innerBarWidth * smoothProgress);
        if (fillWidth > 0) {
            guiGraphics.m_280509_(barX + 1, barY + 2, barX + 1 + fillWidth, barY + barHeight, filledColor);
        }

        // --- Percentage text ---
        guiGraphics.m_280056_(mc.f_91062_, percentText, percentX, barY, tintColor, false);

        // ---------------------------------------------------------------------------
        // Drying progress bar fade-in/out
        // ---------------------------------------------------------------------------
        long currentNanos = System.nanoTime();
        // A zero timestamp means no earlier drying frame, so the first delta is 0 rather than the
        // full nanoTime value.
        if (lastDryingFrameNanos == 0) {
            lastDryingFrameNanos = currentNanos;
        }
        float deltaSeconds = (currentNanos - lastDryingFrameNanos) / 1_000_000_000.0f;
        lastDryingFrameNanos = currentNanos;

        // The timestamp is not updated while the row is hidden, so this cap stops one large step
        // after the row reappears.
        if (deltaSeconds > 0.1f) {
            deltaSeconds = 0.1f;
        }

        int dryingProgress = ClientPlayerStateCache.getDryingProgress(player.m_20148_());

        // The drying row targets full opacity only for a zombie with drying progress of at least
        // 1.
        float targetOpacity = (zombie && dryingProgress >= 1) ? 1.0f : 0.0f;

        // Opacity changes by 4 per second, so a full fade in or out takes 0.25 s, or longer when
        // frames are slow.
        if (dryingBarOpacity < targetOpacity) {
            dryingBarOpacity = Math.min(targetOpacity, dryingBarOpacity + deltaSeconds * 4.0f);
        } else if (dryingBarOpacity > targetOpacity) {
            dryingBarOpacity = Math.max(targetOpacity, dryingBarOpacity - deltaSeconds * 4.0f);
        }

        if (dryingBarOpacity > 0.01f) {
            // Text and edges use the full opacity; the background uses half of it.
            int alphaInt = ((int)(dryingBarOpacity * 255)) & 0xFF;
            int bgAlpha = ((int)(dryingBarOpacity * 128)) & 0xFF;

            // Position the drying bar above the stage progress bar with clear spacing
            int dryY = barY - 10;

            // Drying progress is used as a 0-100 percentage directly, with no smoothing.
            float dryFraction = dryingProgress / 100.0f;

            Component dryName = Component.m_237115_("effect.afterdeath.drying");
            String dryPercentText = String.format(Locale.ROOT, "%d%%", dryingProgress);

            int dryPercentWidth = mc.f_91062_.m_92895_(dryPercentText);
            int dryNameWidth = mc.f_91062_.m_92852_(dryName);
            int dryTotalWidth = dryNameWidth + gap + barWidth + gap + dryPercentWidth;
            int dryStartX = centerX - dryTotalWidth / 2;

            int dryNameX = dryStartX;
            int dryBarX = dryNameX + dryNameWidth + gap;
            int dryPercentX = dryBarX + barWidth + gap;

            // The same packed colour as the FRESH_HUSK and PARCHED stages, with the fade alpha
            // added.
            int dryTintColor = (alphaInt << 24) | packColor(0.792f, 0.729f, 0.596f);

            int bgColor = (bgAlpha << 24) | 0x202020;
            int borderTopColor = (alphaInt << 24) | 0x383838;
            int borderBottomColor = (alphaInt << 24) | 0x101010;

            guiGraphics.m_280614_(mc.f_91062_, dryName, dryNameX, dryY, dryTintColor, false);

            guiGraphics.m_280509_(dryBarX, dryY + 1, dryBarX + barWidth, dryY + 1 + barHeight, bgColor);
            guiGraphics.m_280509_(dryBarX, dryY + 1, dryBarX + barWidth, dryY + 2, borderTopColor);
            guiGraphics.m_280509_(dryBarX, dryY + barHeight, dryBarX + barWidth, dryY + 1 + barHeight, borderBottomColor);

            int dryInnerBarWidth = barWidth - 2;
            int dryFillWidth = Math.round(dryInnerBarWidth * dryFraction);
            if (dryFillWidth > 0) {
                int dryFillColor = (alphaInt << 24) | packColor(0.792f, 0.729f, 0.596f);
                guiGraphics.m_280509_(dryBarX + 1, dryY + 2, dryBarX + 1 + dryFillWidth, dryY + barHeight, dryFillColor);
            }

            guiGraphics.m_280056_(mc.f_91062_, dryPercentText, dryPercentX, dryY, dryTintColor, false);
        }
    }

    /**
     * Clears only the stage smoothing; drying opacity and its timer carry on.
     */
    private static void resetSmoothing() {
        displayedProgress = -1f;
        lastStageOrdinal = -1;
        lastFrameNanos = 0L;
    }

    // -----------------------------------------------------------------------
    // Progress interpolation (0.0 -- 1.0)
    // -----------------------------------------------------------------------

    private static float computeInfectionProgress(int infection, AfterdeathStage.InfectionStage stage) {
        // Each range maps linearly onto 0..1. For example, infection 25 gives (25-1)/48 = 0.5, 62
        // gives (62-50)/24 = 0.5, and 87 gives (87-75)/24 = 0.5.
        return switch (stage) {
            case NONE -> 0f;
            case INCUBATION, STAGE_I -> infection <= 1 ? 0f : Math.min(1f, (infection - 1) / 48f);
            case STAGE_II -> Math.min(1f, (infection - 50) / 24f);
            case STAGE_III -> Math.min(1f, (infection - 75) / 24f);
            case CRITICAL -> 1f;
        };
    }

    private static float computeZombieProgress(LocalPlayer player, long ageTicks, AfterdeathStage.ZombieStage stage) {
        // Config seconds become ticks at 20 per second.
        long freshTicks = Config.zombieFreshStageSeconds * 20L;
        long rottingTicks = Config.zombieRottingStageSeconds * 20L;
        long skeletonTicks = AfterdeathStage.skeletonStageStartTicks();
        // Each stage runs from one age threshold to the next; a zero or negative span counts as
        // full. For example, freshTicks 12000 and age 6000 give 0.5. The skeleton-line stages
        // instead use nether time against 36000 ticks.
        return switch (stage) {
            case FRESH_ZOMBIE, FRESH_DROWNED, FRESH_HUSK ->
                    freshTicks > 0 ? Math.min(1f, (float) ageTicks / freshTicks) : 1f;
            case ROTTING_ZOMBIE, ROTTING_DROWNED, ROTTING_HUSK -> {
                long range = rottingTicks - freshTicks;
                yield range > 0 ? Math.min(1f, (float) (ageTicks - freshTicks) / range) : 1f;
            }
            case OLD_ZOMBIE, BLOATED_DROWNED, MUMMIFIED_HUSK -> {
                long range = skeletonTicks - rottingTicks;
                yield Config.enableSkeletonStages && range > 0
                        ? Math.min(1f, (float) (ageTicks - rottingTicks) / range)
                        : 1f;
            }
            case SKELETON, BOGGED, PARCHED -> {
                long netherTicks = ClientPlayerStateCache.getNetherTimeTicks(player.m_20148_());
                yield Math.min(1f, netherTicks / 36000f);
            }
            case WITHER_SKELETON -> 1f;
        };
    }

    // -----------------------------------------------------------------------
    // Tint colors
    // -----------------------------------------------------------------------

    private static int infectionTintColor(AfterdeathStage.InfectionStage stage) {
        // All active infection stages share one green; NONE has its own value.
        return switch (stage) {
            case NONE -> 0xA8ECA8;
            case INCUBATION, STAGE_I, STAGE_II, STAGE_III, CRITICAL -> packColor(0.20f, 0.95f, 0.20f);
        };
    }

    private static int zombieTintColor(AfterdeathStage.ZombieStage stage) {
        // Each zombie stage maps to a fixed RGB colour.
        return switch (stage) {
            case FRESH_DROWNED -> packColor(0.561f, 0.945f, 0.847f);
            case ROTTING_DROWNED -> packColor(0.514f, 0.914f, 0.737f);
            case BLOATED_DROWNED -> packColor(0.451f, 0.898f, 0.596f);
            case FRESH_HUSK -> packColor(0.792f, 0.729f, 0.596f);
            case ROTTING_HUSK -> packColor(0.729f, 0.671f, 0.541f);
            case MUMMIFIED_HUSK -> packColor(0.659f, 0.608f, 0.494f);
            case PARCHED -> packColor(0.792f, 0.729f, 0.596f);
            case SKELETON -> packColor(0.720f, 0.720f, 0.720f);
            case BOGGED -> packColor(0.686f, 0.729f, 0.557f);
            case WITHER_SKELETON -> packColor(0.170f, 0.170f, 0.170f);
            case FRESH_ZOMBIE -> packColor(0.20f, 0.95f, 0.20f);
            case ROTTING_ZOMBIE -> packColor(0.42f, 0.74f, 0.10f);
            case OLD_ZOMBIE -> packColor(0.04f, 0.26f, 0.09f);
        };
    }

    /** Packs float RGB (0.0--1.0) into RGB_INT (0xRRGGBB). Caller adds alpha if needed. */
    private static int packColor(float r, float g, float b) {
        // Each channel is truncated after scaling. For example, (0.20, 0.95, 0.20) gives 51, 242
        // and 51, which packs to 0x33F233.
        int ri = (int) (r * 255);
        int gi = (int) (g * 255);
        int bi = (int) (b * 255);
        return (ri << 16) | (gi << 8) | bi;
    }

    // -----------------------------------------------------------------------
    // Progress bar state
    // -----------------------------------------------------------------------

    private static final float LERP_SPEED = 3.0f;
    /**
     * -1 marks that no value has been shown since the last reset.
     */
    private static float displayedProgress = -1f;
    /**
     * -1 matches no stage ordinal, so the next frame always snaps.
     */
    private static int lastStageOrdinal = -1;
    private static long lastFrameNanos = 0L;

    /**
     * Persists across hidden frames, so the drying row fades from wherever it was left.
     */
    private static float dryingBarOpacity = 0.0f;
    /**
     * 0 marks that no drying frame time has been recorded yet.
     */
    private static long lastDryingFrameNanos = 0L;
}
