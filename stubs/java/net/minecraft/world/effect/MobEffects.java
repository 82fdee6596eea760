// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects, not that class.
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Fifteen effects are built here outside any registry. Mining fatigue gets no attack-speed
 * modifier, which the game gives it.
 */
public class MobEffects {
    public static final MobEffect f_19597_ = make("slowness", MobEffectCategory.HARMFUL, 0x5A6C81)
            .modifier(Attributes.f_22279_, -0.15D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19599_ = make("mining_fatigue", MobEffectCategory.HARMFUL, 0x4A4217);
    public static final MobEffect f_19604_ = make("nausea", MobEffectCategory.HARMFUL, 0x551D4A);
    public static final MobEffect f_19605_ = make("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    public static final MobEffect f_19606_ = make("resistance", MobEffectCategory.BENEFICIAL, 0x99453A);
    public static final MobEffect f_19608_ = make("water_breathing", MobEffectCategory.BENEFICIAL, 0x2E5299);
    public static final MobEffect f_19610_ = make("blindness", MobEffectCategory.HARMFUL, 0x1F1F23);
    public static final MobEffect f_19611_ = make("night_vision", MobEffectCategory.BENEFICIAL, 0x1F1FA1);
    public static final MobEffect f_19612_ = make("hunger", MobEffectCategory.HARMFUL, 0x587653);
    public static final MobEffect f_19613_ = make("weakness", MobEffectCategory.HARMFUL, 0x484D48)
            .modifier(Attributes.f_22281_, -4.0D, AttributeModifier.Operation.ADDITION);
    public static final MobEffect f_19614_ = make("poison", MobEffectCategory.HARMFUL, 0x4E9331);
    public static final MobEffect f_19615_ = make("wither", MobEffectCategory.HARMFUL, 0x352A27);
    public static final MobEffect f_19617_ = make("absorption", MobEffectCategory.BENEFICIAL, 0x2552A5);
    public static final MobEffect f_19619_ = make("glowing", MobEffectCategory.NEUTRAL, 0x94A061);
    public static final MobEffect f_19592_ = make("conduit_power", MobEffectCategory.BENEFICIAL, 0x1DC2D1);

    private static MobEffect make(String name, MobEffectCategory category, int color) {
        MobEffect effect = new MobEffect(category, color);
        effect.name = name;
        return effect;
    }
}
