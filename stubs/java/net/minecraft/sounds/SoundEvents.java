// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents, not that class.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class SoundEvents {
    private SoundEvents() {
    }

    /**
     * Unlike the game, each id here is "minecraft:" plus the field's own name rather than the
     * sound's real name.
     */
    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent sound = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return sound;
    }

    public static final SoundEvent f_11677_ = register("f_11677_");
    public static final SoundEvent f_11778_ = register("f_11778_");
    public static final SoundEvent f_11781_ = register("f_11781_");
    public static final SoundEvent f_11815_ = register("f_11815_");
    public static final SoundEvent f_11817_ = register("f_11817_");
    public static final SoundEvent f_11819_ = register("f_11819_");
    public static final SoundEvent f_11837_ = register("f_11837_");
    public static final SoundEvent f_11875_ = register("f_11875_");
    public static final SoundEvent f_11918_ = register("f_11918_");
    public static final SoundEvent f_11937_ = register("f_11937_");
    public static final SoundEvent f_11973_ = register("f_11973_");
    public static final SoundEvent f_11976_ = register("f_11976_");
    public static final SoundEvent f_12011_ = register("f_12011_");
    public static final SoundEvent f_12012_ = register("f_12012_");
    public static final SoundEvent f_12018_ = register("f_12018_");
    public static final SoundEvent f_12043_ = register("f_12043_");
    public static final SoundEvent f_12045_ = register("f_12045_");
    public static final SoundEvent f_12046_ = register("f_12046_");
    public static final SoundEvent f_12047_ = register("f_12047_");
    public static final SoundEvent f_12055_ = register("f_12055_");
    public static final SoundEvent f_12056_ = register("f_12056_");
    public static final SoundEvent f_12098_ = register("f_12098_");
    public static final SoundEvent f_12189_ = register("f_12189_");
    public static final SoundEvent f_12344_ = register("f_12344_");
    public static final SoundEvent f_12381_ = register("f_12381_");
    public static final SoundEvent f_12383_ = register("f_12383_");
    public static final SoundEvent f_12423_ = register("f_12423_");
    public static final SoundEvent f_12424_ = register("f_12424_");
    public static final SoundEvent f_12425_ = register("f_12425_");
    public static final SoundEvent f_12436_ = register("f_12436_");
    public static final SoundEvent f_12437_ = register("f_12437_");
    public static final SoundEvent f_12451_ = register("f_12451_");
    public static final SoundEvent f_12513_ = register("f_12513_");
    public static final SoundEvent f_12559_ = register("f_12559_");
    public static final SoundEvent f_12560_ = register("f_12560_");
    public static final SoundEvent f_12561_ = register("f_12561_");
    public static final SoundEvent f_12562_ = register("f_12562_");
    public static final SoundEvent f_12592_ = register("f_12592_");
    public static final SoundEvent f_12598_ = register("f_12598_");
    public static final SoundEvent f_12603_ = register("f_12603_");
    public static final SoundEvent f_12605_ = register("f_12605_");
    public static final SoundEvent f_12606_ = register("f_12606_");
    public static final SoundEvent f_12608_ = register("f_12608_");
    public static final SoundEvent f_12610_ = register("f_12610_");
    public static final SoundEvent f_12614_ = register("f_12614_");
    public static final SoundEvent f_12615_ = register("f_12615_");
    public static final SoundEvent f_12616_ = register("f_12616_");
    public static final SoundEvent f_12644_ = register("f_12644_");
    public static final SoundEvent f_144059_ = register("f_144059_");
    public static final SoundEvent f_144060_ = register("f_144060_");
    public static final SoundEvent f_144178_ = register("f_144178_");
    public static final SoundEvent f_215762_ = register("f_215762_");
}
