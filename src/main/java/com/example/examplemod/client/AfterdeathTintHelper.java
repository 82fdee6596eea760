/*
 * Picks the colour and opacity a renderer should blend over a player from the state the client has
 * cached for that player. getTargetTint first reads the context's alpha percent and enable flags
 * from ClientConfig. It then checks zombie state before infection. A zombie gets a fixed RGB for
 * each zombie stage. A non-zombie with positive infection gets one RGB shared by every infection
 * stage. Alpha is the config percent divided by 100, so a setting of 40 gives 0.4, and Tint.NONE
 * is returned whenever an overlay is off or nothing applies.
 */
package com.example.examplemod.client;

import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.ClientConfig;

import net.minecraft.client.player.AbstractClientPlayer;

public final class AfterdeathTintHelper {
    private AfterdeathTintHelper() {}

    /**
     * Where the tint will be drawn; this selects which alpha percent and which enable flags are
     * read.
     */
    public enum TintContext { PLAYER_MODEL, FULLSCREEN, HAND }

    public static Tint getTargetTint(AbstractClientPlayer player, TintContext context) {
        float maxAlpha = switch (context) {
            case PLAYER_MODEL -> ClientConfig.zombieOverlayAlphaPercent / 100f;
            case FULLSCREEN -> ClientConfig.fullscreenTintAlphaPercent / 100f;
            case HAND -> ClientConfig.firstPersonHandAlphaPercent / 100f;
        };
        // HAND has one first-person flag that gates both the zombie and infection overlays, while
        // the other two contexts have a separate flag for each.
        boolean zombieOverlayEnabled = switch (context) {
            case PLAYER_MODEL, FULLSCREEN -> ClientConfig.showZombieOverlay;
            case HAND -> ClientConfig.showFirstPersonHandOverlay;
        };
        boolean infectionOverlayEnabled = switch (context) {
            case PLAYER_MODEL, FULLSCREEN -> ClientConfig.showInfectionOverlay;
            case HAND -> ClientConfig.showFirstPersonHandOverlay;
        };

        // Zombie state takes precedence: a zombie never falls through to the infection tint, even
        // when its own overlay is disabled.
        if (ClientPlayerStateCache.isZombie(player.m_20148_())) {
            if (!zombieOverlayEnabled) {
                return Tint.NONE;
            }
            AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            // Guards against the cache returning no stage, which it does when it holds no zombie
            // entry for this id.
            if (stage == null) {
                return Tint.NONE;
            }
            // Bone stages shown with the skeleton model get no tint on the model or hand
            if ((stage == AfterdeathStage.ZombieStage.SKELETON
                    || stage == AfterdeathStage.ZombieStage.BOGGED
                    || stage == AfterdeathStage.ZombieStage.PARCHED
                    || stage == AfterdeathStage.ZombieStage.WITHER_SKELETON)
                    && ClientConfig.showSkeletonPlayerModel
                    && (context == TintContext.PLAYER_MODEL || context == TintContext.HAND)) {
                return Tint.NONE;
            }
            // Each stage has its own fixed RGB, but alpha is the same configured value for all of
            // them.
            return switch (stage) {
                case FRESH_ZOMBIE -> new Tint(0.2f, 0.95f, 0.2f, maxAlpha);
                case ROTTING_ZOMBIE -> new Tint(0.42f, 0.74f, 0.10f, maxAlpha);
                case OLD_ZOMBIE -> new Tint(0.04f, 0.26f, 0.09f, maxAlpha);
                case FRESH_DROWNED -> new Tint(0.561f, 0.945f, 0.847f, maxAlpha);
                case ROTTING_DROWNED -> new Tint(0.514f, 0.914f, 0.737f, maxAlpha);
                case BLOATED_DROWNED -> new Tint(0.451f, 0.898f, 0.596f, maxAlpha);
                case FRESH_HUSK -> new Tint(0.792f, 0.729f, 0.596f, maxAlpha);
                case ROTTING_HUSK -> new Tint(0.729f, 0.671f, 0.541f, maxAlpha);
                case MUMMIFIED_HUSK -> new Tint(0.659f, 0.608f, 0.494f, maxAlpha);
                case BOGGED -> new Tint(0.686f, 0.729f, 0.557f, maxAlpha);
                case PARCHED -> new Tint(0.792f, 0.729f, 0.596f, maxAlpha);
                case SKELETON -> new Tint(0.72f, 0.72f, 0.72f, maxAlpha);
                case WITHER_SKELETON -> new Tint(0.17f, 0.17f, 0.17f, maxAlpha);
            };
        }

        // A player with no cached entry reads as infection 0 and so gets no tint.
        int infection = ClientPlayerStateCache.getInfection(player.m_20148_());
        if (!infectionOverlayEnabled || infection <= 0) {
            return Tint.NONE;
        }

        // Every infection stage above NONE maps to the same RGB as FRESH_ZOMBIE, with a separate
        // case kept for each stage.
        return switch (AfterdeathStage.infectionStage(infection)) {
            case NONE -> Tint.NONE;
            case INCUBATION -> new Tint(0.2f, 0.95f, 0.2f, maxAlpha);
            case STAGE_I -> new Tint(0.2f, 0.95f, 0.2f, maxAlpha);
            case STAGE_II -> new Tint(0.2f, 0.95f, 0.2f, maxAlpha);
            case STAGE_III -> new Tint(0.2f, 0.95f, 0.2f, maxAlpha);
            case CRITICAL -> new Tint(0.2f, 0.95f, 0.2f, maxAlpha);
        };
    }

    public record Tint(float red, float green, float blue, float alpha) {
        /**
         * All-zero tint; its alpha of 0 means nothing visible is blended.
         */
        public static final Tint NONE = new Tint(0f, 0f, 0f, 0f);
    }
}
