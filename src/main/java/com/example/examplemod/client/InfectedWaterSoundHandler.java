package com.example.examplemod.client;

import com.example.examplemod.InfectedFluidHelper;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * The sounds of water for the mod's infected water, which vanilla's underwater handling does not
 * count as water: a splash on entering, the underwater enter and exit sounds when the eyes go in
 * or come out, and the underwater ambience while they stay in. Ticked by
 * AfterdeathClientForgeEvents and reset on logout.
 */
public final class InfectedWaterSoundHandler {
    private static final SoundEvent SPLASH = vanilla("entity.player.splash");
    private static final SoundEvent UNDERWATER_ENTER = vanilla("ambient.underwater.enter");
    private static final SoundEvent UNDERWATER_EXIT = vanilla("ambient.underwater.exit");
    private static final SoundEvent UNDERWATER_LOOP = vanilla("ambient.underwater.loop");
    // The ambience is played again every 6 seconds while the eyes stay in.
    private static final int LOOP_INTERVAL = 120;

    /**
     * State from the previous tick; the enter and exit sounds fire only on a change between two
     * ticks.
     */
    private static boolean wasInWater;
    private static boolean wasEyeInWater;
    private static int loopCooldown;

    private InfectedWaterSoundHandler() {
    }

    private static SoundEvent vanilla(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }

    public static void tick(LocalPlayer player) {
        boolean inWater = InfectedFluidHelper.isInInfectedWater(player);
        boolean eyeInWater = InfectedFluidHelper.isEyeInInfectedWater(player);

        // One splash per entry, not one for every tick spent in the water.
        if (inWater && !wasInWater) {
            player.m_5496_(SPLASH, 0.2F, 1.0F);
        }
        if (eyeInWater && !wasEyeInWater) {
            player.m_5496_(UNDERWATER_ENTER, 1.0F, 1.0F);
            // Zeroed so the ambience starts on this same tick: the decrement below makes it -1,
            // which is at most 0.
            loopCooldown = 0;
        } else if (!eyeInWater && wasEyeInWater) {
            player.m_5496_(UNDERWATER_EXIT, 1.0F, 1.0F);
        }

        // A player the client already treats as under water (LocalPlayerMixin) gets vanilla's own
        // ambience, so it is not played a second time.
        if (eyeInWater && !player.m_5842_() && --loopCooldown <= 0) {
            // The next play comes 120 counted ticks later; the countdown only advances on ticks
            // that pass both earlier checks.
            player.m_5496_(UNDERWATER_LOOP, 0.6F, 1.0F);
            loopCooldown = LOOP_INTERVAL;
        }

        wasInWater = inWater;
        wasEyeInWater = eyeInWater;
    }

    public static void reset() {
        wasInWater = false;
        wasEyeInWater = false;
        loopCooldown = 0;
    }
}
