// Stand-in for Minecraft's net.minecraft.sounds.SoundSource, not that class.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, HOSTILE, NEUTRAL, PLAYERS
}
