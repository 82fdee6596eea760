// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect, not that class.
package net.minecraft.world.effect;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Effects here carry only a name and attribute modifiers. The category and color given to the
 * constructor are dropped, whereas the game keeps both.
 */
public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    String name;

    protected MobEffect(MobEffectCategory category, int color) {
    }

    public String getDescriptionId() {
        ResourceLocation key = name == null ? ForgeRegistries.MOB_EFFECTS.getKey(this) : null;
        return key != null ? "effect." + key.m_135827_() + "." + key.m_135815_() : "effect.minecraft." + name;
    }

    public MobEffect addAttributeModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), getDescriptionId(), amount, operation));
        return this;
    }

    MobEffect modifier(Attribute attribute, double amount, AttributeModifier.Operation operation) {
        // Modifier UUIDs here come from hashing the name and attribute, where the game passes a
        // fixed UUID string for each effect.
        String id = UUID.nameUUIDFromBytes((name + "/" + attribute).getBytes(StandardCharsets.UTF_8)).toString();
        return addAttributeModifier(attribute, id, amount, operation);
    }

    public Map<Attribute, AttributeModifier> m_19485_() { return attributeModifiers; }

    public double getAttributeModifierValue(int amplifier, AttributeModifier modifier) { return modifier.m_22218_() * (amplifier + 1); }

    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance instance = attributes.getInstance(e.getKey());
            if (instance == null) continue;
            AttributeModifier template = e.getValue();
            instance.removeModifier(template);
            instance.m_22118_(new AttributeModifier(template.m_22209_(), getDescriptionId() + " " + amplifier, getAttributeModifierValue(amplifier, template), template.getOperation()));
        }
        if (this == MobEffects.f_19617_) entity.setAbsorptionAmount(entity.m_6103_() + 4 * (amplifier + 1));
    }

    public void removeAttributeModifiers(LivingEntity entity, AttributeMap attributes, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance instance = attributes.getInstance(e.getKey());
            if (instance != null) instance.removeModifier(e.getValue());
        }
        if (this == MobEffects.f_19617_) entity.setAbsorptionAmount(Math.max(0.0F, entity.m_6103_() - 4 * (amplifier + 1)));
    }

    /**
     * Only regeneration, poison and wither ever report a tick here; in the game, hunger also
     * reports one every tick.
     */
    public boolean isDurationEffectTick(int duration, int amplifier) {
        int interval;
        if (this == MobEffects.f_19605_) interval = 50 >> amplifier;
        else if (this == MobEffects.f_19614_) interval = 25 >> amplifier;
        else if (this == MobEffects.f_19615_) interval = 40 >> amplifier;
        else return false;
        return interval <= 0 || duration % interval == 0;
    }

    public void applyEffectTick(LivingEntity entity) {
        if (this == MobEffects.f_19605_) {
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        } else if (this == MobEffects.f_19614_) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        } else if (this == MobEffects.f_19615_) {
            entity.m_6469_(entity.m_269291_().wither(), 1.0F);
        }
    }

    @Override
    public String toString() { return getDescriptionId(); }
}
