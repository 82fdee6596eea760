// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance, not that class.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    private static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffect getEffect() { return effect; }

    public int m_19557_() { return duration; }

    public int m_19564_() { return amplifier; }

    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }

    /**
     * Here a stronger effect with a shorter duration simply replaces this one. The game keeps the
     * weaker earlier effect hidden so it can resume afterwards.
     */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && longerThan(other.duration)) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) {
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private boolean longerThan(int otherDuration) {
        if (isInfiniteDuration()) return false;
        return otherDuration == INFINITE_DURATION || otherDuration > duration;
    }

    /**
     * onUpdate is never called in this stub.
     */
    public boolean tick(LivingEntity entity, Runnable onUpdate) {
        if (isInfiniteDuration() || duration > 0) {
            if (effect.isDurationEffectTick(isInfiniteDuration() ? entity.f_19797_ : duration, amplifier)) effect.applyEffectTick(entity);
            if (!isInfiniteDuration()) duration--;
        }
        return isInfiniteDuration() || duration > 0;
    }

    @Override
    public int compareTo(MobEffectInstance o) { return Integer.compare(duration, o.duration); }

    @Override
    public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
