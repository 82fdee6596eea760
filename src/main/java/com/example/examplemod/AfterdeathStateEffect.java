package com.example.examplemod;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A marker effect that shows the player's infection stage or undead form. It does nothing by
 * itself; AfterdeathEvents adds and removes it as the state changes.
 */
public class AfterdeathStateEffect extends MobEffect {
    public AfterdeathStateEffect(int colour) {
        // NEUTRAL, because the effect only marks a state and is neither a benefit nor a harm.
        super(MobEffectCategory.NEUTRAL, colour);
    }
}
