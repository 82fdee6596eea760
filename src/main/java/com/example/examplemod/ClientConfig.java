/*
 * Holds client-side display and sound preferences in a ForgeConfigSpec and mirrors each value in a
 * public static field, so other code reads plain fields. Values reach those fields in two ways.
 * onLoad copies every spec value when Forge raises a ModConfigEvent for this spec, and each setter
 * writes its spec entry, saves it, then updates the field. resetDefaults replays every setter with
 * the spec's defaults, while persist saves the whole spec only after it has loaded.
 */
package com.example.examplemod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * ModConfigEvent is posted on the mod bus, so the static onLoad must be subscribed there to
 * receive it.
 */
@Mod.EventBusSubscriber(modid = "afterdeath", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientConfig {
    /**
     * Shared builder: each define call below appends an entry in declaration order, and an entry
     * belongs to SPEC only because it is initialized before SPEC is built.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue SHOW_ZOMBIE_OVERLAY = BUILDER
            .comment("Render a green overlay on zombie players.")
            .define("showZombieOverlay", true);

    /**
     * defineInRange limits the stored value to 0 to 100 with a default of 75, and the matching
     * setter clamps to the same range before writing.
     */
    private static final ForgeConfigSpec.IntValue ZOMBIE_OVERLAY_ALPHA_PERCENT = BUILDER
            .comment("Green zombie-player overlay alpha, in percent.")
            .defineInRange("zombieOverlayAlphaPercent", 75, 0, 100);

    private static final ForgeConfigSpec.BooleanValue SHOW_INFECTION_OVERLAY = BUILDER
            .comment("Render a weaker tint overlay on infected living players.")
            .define("showInfectionOverlay", true);

    /**
     * Same 0 to 100 range, default 30, for the fullscreen tint.
     */
    private static final ForgeConfigSpec.IntValue FULLSCREEN_TINT_ALPHA_PERCENT = BUILDER
            .comment("Fullscreen local tint alpha for infection/zombie, in percent.")
            .defineInRange("fullscreenTintAlphaPercent", 30, 0, 100);

    private static final ForgeConfigSpec.BooleanValue SHOW_FIRST_PERSON_HAND_OVERLAY = BUILDER
            .comment("Tint the local first-person arm when infected or zombified.")
            .define("showFirstPersonHandOverlay", true);

    /**
     * Same 0 to 100 range, default 70, for the first-person hand tint.
     */
    private static final ForgeConfigSpec.IntValue FIRST_PERSON_HAND_ALPHA_PERCENT = BUILDER
            .comment("First-person hand tint alpha, in percent.")
            .defineInRange("firstPersonHandAlphaPercent", 70, 0, 100);

    private static final ForgeConfigSpec.BooleanValue SHOW_HUD_STATE_INDICATORS = BUILDER
            .comment("Show a small HUD state indicator for infection and zombie stage.")
            .define("showHudStateIndicators", true);

    private static final ForgeConfigSpec.BooleanValue SHOW_CUSTOM_FOOD_BAR = BUILDER
            .comment("Render a rotten food bar for infected and zombie players.")
            .define("showCustomFoodBar", true);

    private static final ForgeConfigSpec.BooleanValue ZOMBIE_PLAYER_ARM_POSE = BUILDER
            .comment("Render empty-handed zombie players with zombie-like arms.")
            .define("zombiePlayerArmPose", true);

    private static final ForgeConfigSpec.BooleanValue PLAY_HEARTBEAT_SOUND = BUILDER
            .comment("Play an ambient heartbeat sound when infected or zombified.")
            .define("playHeartbeatSound", true);

    private static final ForgeConfigSpec.BooleanValue ENABLE_TRANSFORMATION_PARTICLES = BUILDER
            .comment("Spawn particles when transforming into a zombie, curing, or changing stages.")
            .define("enableTransformationParticles", true);

    private static final ForgeConfigSpec.BooleanValue SHOW_POISONED_HEARTS = BUILDER
            .comment("Render poisoned hearts instead of normal hearts when zombie/infected.")
            .define("showPoisonedHearts", true);

    private static final ForgeConfigSpec.BooleanValue SHOW_SKELETON_PLAYER_MODEL = BUILDER
            .comment("Render Skeleton and Wither Skeleton player stages with skeleton models.")
            .define("showSkeletonPlayerModel", true);

    private static final ForgeConfigSpec.BooleanValue SHOW_ZOMBIE_SURGERY_OVERLAY = BUILDER
            .comment("Render transparent forms of zombie player limbs overlaying the skeleton bones during surgery.")
            .define("showZombieSurgeryOverlay", true);

    private static final ForgeConfigSpec.BooleanValue SHOW_CONVERTER_LAUNCH_DISCLAIMER = BUILDER
            .comment("Show the world converter disclaimer once per Minecraft launch.")
            .define("showConverterLaunchDisclaimer", true);

    private static final ForgeConfigSpec.BooleanValue FADE_TINT_CREATIVE_SPECTATOR = BUILDER
            .comment("Fade away the fullscreen zombified overlay tint when in creative or spectator mode.")
            .define("fadeTintCreativeSpectator", true);

    /**
     * Static fields initialize in textual order, so build must stay after every define; an entry
     * declared below this line would not be part of SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * These field defaults repeat the define defaults so that reads before the first load see the
     * same values; changing a default means changing it in both places.
     */
    public static boolean showZombieOverlay = true;
    public static int zombieOverlayAlphaPercent = 75;
    public static boolean showInfectionOverlay = true;
    public static int fullscreenTintAlphaPercent = 30;
    public static boolean showFirstPersonHandOverlay = true;
    public static int firstPersonHandAlphaPercent = 70;
    public static boolean showHudStateIndicators = true;
    public static boolean showCustomFoodBar = true;
    public static boolean zombiePlayerArmPose = true;
    public static boolean playHeartbeatSound = true;
    public static boolean enableTransformationParticles = true;
    public static boolean showPoisonedHearts = true;
    public static boolean showSkeletonPlayerModel = true;
    public static boolean showZombieSurgeryOverlay = true;
    public static boolean showConverterLaunchDisclaimer = true;
    public static boolean fadeTintCreativeSpectator = true;

    private ClientConfig() {
    }

    /**
     * The order is set, save, then field, so the file and the in-memory copy agree once the call
     * returns. If save throws, the exception propagates and the field keeps its old value.
     */
    public static void setShowZombieOverlay(boolean value) {
        SHOW_ZOMBIE_OVERLAY.set(value);
        SHOW_ZOMBIE_OVERLAY.save();
        showZombieOverlay = value;
    }

    public static void setZombieOverlayAlphaPercent(int value) {
        // Clamping keeps out-of-range input away from the range-checked entry: 150 becomes 100 and
        // -5 becomes 0.
        int clamped = Math.max(0, Math.min(100, value));
        ZOMBIE_OVERLAY_ALPHA_PERCENT.set(clamped);
        ZOMBIE_OVERLAY_ALPHA_PERCENT.save();
        zombieOverlayAlphaPercent = clamped;
    }

    public static void setShowInfectionOverlay(boolean value) {
        SHOW_INFECTION_OVERLAY.set(value);
        SHOW_INFECTION_OVERLAY.save();
        showInfectionOverlay = value;
    }

    public static void setFullscreenTintAlphaPercent(int value) {
        int clamped = Math.max(0, Math.min(100, value));
        FULLSCREEN_TINT_ALPHA_PERCENT.set(clamped);
        FULLSCREEN_TINT_ALPHA_PERCENT.save();
        fullscreenTintAlphaPercent = clamped;
    }

    public static void setShowFirstPersonHandOverlay(boolean value) {
        SHOW_FIRST_PERSON_HAND_OVERLAY.set(value);
        SHOW_FIRST_PERSON_HAND_OVERLAY.save();
        showFirstPersonHandOverlay = value;
    }

    public static void setFirstPersonHandAlphaPercent(int value) {
        int clamped = Math.max(0, Math.min(100, value));
        FIRST_PERSON_HAND_ALPHA_PERCENT.set(clamped);
        FIRST_PERSON_HAND_ALPHA_PERCENT.save();
        firstPersonHandAlphaPercent = clamped;
    }

    public static void setShowHudStateIndicators(boolean value) {
        SHOW_HUD_STATE_INDICATORS.set(value);
        SHOW_HUD_STATE_INDICATORS.save();
        showHudStateIndicators = value;
    }

    public static void setShowCustomFoodBar(boolean value) {
        SHOW_CUSTOM_FOOD_BAR.set(value);
        SHOW_CUSTOM_FOOD_BAR.save();
        showCustomFoodBar = value;
    }

    public static void setZombiePlayerArmPose(boolean value) {
        ZOMBIE_PLAYER_ARM_POSE.set(value);
        ZOMBIE_PLAYER_ARM_POSE.save();
        zombiePlayerArmPose = value;
    }

    public static void setPlayHeartbeatSound(boolean value) {
        PLAY_HEARTBEAT_SOUND.set(value);
        PLAY_HEARTBEAT_SOUND.save();
        playHeartbeatSound = value;
    }

    public static void setEnableTransformationParticles(boolean value) {
        ENABLE_TRANSFORMATION_PARTICLES.set(value);
        ENABLE_TRANSFORMATION_PARTICLES.save();
        enableTransformationParticles = value;
    }

    public static void setShowPoisonedHearts(boolean value) {
        SHOW_POISONED_HEARTS.set(value);
        SHOW_POISONED_HEARTS.save();
        showPoisonedHearts = value;
    }

    public static void setShowSkeletonPlayerModel(boolean value) {
        SHOW_SKELETON_PLAYER_MODEL.set(value);
        SHOW_SKELETON_PLAYER_MODEL.save();
        showSkeletonPlayerModel = value;
    }

    public static void setShowZombieSurgeryOverlay(boolean value) {
        SHOW_ZOMBIE_SURGERY_OVERLAY.set(value);
        SHOW_ZOMBIE_SURGERY_OVERLAY.save();
        showZombieSurgeryOverlay = value;
    }

    public static void setShowConverterLaunchDisclaimer(boolean value) {
        SHOW_CONVERTER_LAUNCH_DISCLAIMER.set(value);
        SHOW_CONVERTER_LAUNCH_DISCLAIMER.save();
        showConverterLaunchDisclaimer = value;
    }

    public static void setFadeTintCreativeSpectator(boolean value) {
        FADE_TINT_CREATIVE_SPECTATOR.set(value);
        FADE_TINT_CREATIVE_SPECTATOR.save();
        fadeTintCreativeSpectator = value;
    }

    /**
     * Does nothing before Forge has loaded the spec, and swallows any exception so a failed write
     * never reaches the caller. The setters already save their own entries, so this is only a
     * whole-spec flush.
     */
    public static void persist() {
        if (!SPEC.isLoaded()) {
            return;
        }
        try {
            SPEC.save();
        } catch (Exception ignored) {
            // Save failures are ignored.
        }
    }

    /**
     * Goes through the setters rather than the fields, so each of the sixteen entries is written
     * and saved one at a time and the mirrored fields follow.
     */
    public static void resetDefaults() {
        setShowZombieOverlay(SHOW_ZOMBIE_OVERLAY.getDefault());
        setZombieOverlayAlphaPercent(ZOMBIE_OVERLAY_ALPHA_PERCENT.getDefault());
        setShowInfectionOverlay(SHOW_INFECTION_OVERLAY.getDefault());
        setFullscreenTintAlphaPercent(FULLSCREEN_TINT_ALPHA_PERCENT.getDefault());
        setShowFirstPersonHandOverlay(SHOW_FIRST_PERSON_HAND_OVERLAY.getDefault());
        setFirstPersonHandAlphaPercent(FIRST_PERSON_HAND_ALPHA_PERCENT.getDefault());
        setShowHudStateIndicators(SHOW_HUD_STATE_INDICATORS.getDefault());
        setShowCustomFoodBar(SHOW_CUSTOM_FOOD_BAR.getDefault());
        setZombiePlayerArmPose(ZOMBIE_PLAYER_ARM_POSE.getDefault());
        setPlayHeartbeatSound(PLAY_HEARTBEAT_SOUND.getDefault());
        setEnableTransformationParticles(ENABLE_TRANSFORMATION_PARTICLES.getDefault());
        setShowPoisonedHearts(SHOW_POISONED_HEARTS.getDefault());
        setShowSkeletonPlayerModel(SHOW_SKELETON_PLAYER_MODEL.getDefault());
        setShowZombieSurgeryOverlay(SHOW_ZOMBIE_SURGERY_OVERLAY.getDefault());
        setShowConverterLaunchDisclaimer(SHOW_CONVERTER_LAUNCH_DISCLAIMER.getDefault());
        setFadeTintCreativeSpectator(FADE_TINT_CREATIVE_SPECTATOR.getDefault());
    }

    /**
     * Forge raises ModConfigEvent subtypes for both the first load and later reloads, so this also
     * refreshes the mirrors after the file changes.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Identity check on the spec object: events for any other config are ignored, so their
        // values never overwrite these fields.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        // Copies every entry without clamping the alpha values, relying on the spec's range check
        // having already been applied to what it returns.
        showZombieOverlay = SHOW_ZOMBIE_OVERLAY.get();
        zombieOverlayAlphaPercent = ZOMBIE_OVERLAY_ALPHA_PERCENT.get();
        showInfectionOverlay = SHOW_INFECTION_OVERLAY.get();
        fullscreenTintAlphaPercent = FULLSCREEN_TINT_ALPHA_PERCENT.get();
        showFirstPersonHandOverlay = SHOW_FIRST_PERSON_HAND_OVERLAY.get();
        firstPersonHandAlphaPercent = FIRST_PERSON_HAND_ALPHA_PERCENT.get();
        showHudStateIndicators = SHOW_HUD_STATE_INDICATORS.get();
        showCustomFoodBar = SHOW_CUSTOM_FOOD_BAR.get();
        zombiePlayerArmPose = ZOMBIE_PLAYER_ARM_POSE.get();
        playHeartbeatSound = PLAY_HEARTBEAT_SOUND.get();
        enableTransformationParticles = ENABLE_TRANSFORMATION_PARTICLES.get();
        showPoisonedHearts = SHOW_POISONED_HEARTS.get();
        showSkeletonPlayerModel = SHOW_SKELETON_PLAYER_MODEL.get();
        showZombieSurgeryOverlay = SHOW_ZOMBIE_SURGERY_OVERLAY.get();
        showConverterLaunchDisclaimer = SHOW_CONVERTER_LAUNCH_DISCLAIMER.get();
        fadeTintCreativeSpectator = FADE_TINT_CREATIVE_SPECTATOR.get();
    }
}
