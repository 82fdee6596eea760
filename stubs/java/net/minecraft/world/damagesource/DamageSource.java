// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource, not that class.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagManager;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> typeKey;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> typeKey, Entity directEntity, Entity causingEntity) {
        this.typeKey = typeKey;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(ResourceKey<DamageType> typeKey, Entity entity) {
        this(typeKey, entity, entity);
    }

    public DamageSource(ResourceKey<DamageType> typeKey) {
        this(typeKey, null, null);
    }

    /**
     * Unlike the game, keys are compared by identity, so an equal but separately made key does not
     * match.
     */
    public boolean m_276093_(ResourceKey<DamageType> key) { return typeKey == key; }

    public boolean m_269533_(TagKey<DamageType> tag) { return TagManager.contains(tag, typeKey.m_135782_()); }

    public Entity m_7640_() { return directEntity; }

    public Entity m_7639_() { return causingEntity; }

    public DamageType type() { return DamageTypes.TYPES.get(typeKey); }

    public String getMsgId() { return type().msgId(); }

    @Override
    public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
