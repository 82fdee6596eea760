// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes, not that class.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagManager;

/**
 * Damage types live in a plain map here, and every type gets exhaustion 0.1. The game loads them
 * from data with a value per type, and drowning, magic, wither and on-fire get 0.0.
 */
public class DamageTypes {
    static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("minecraft", "damage_type"));
    static final Map<ResourceKey<DamageType>, DamageType> TYPES = new HashMap<>();

    public static final ResourceKey<DamageType> f_268722_ = register("drown", "drown");
    public static final ResourceKey<DamageType> f_268515_ = register("magic", "magic");
    public static final ResourceKey<DamageType> f_268493_ = register("wither", "wither");
    public static final ResourceKey<DamageType> f_268440_ = register("thorns", "thorns");
    static final ResourceKey<DamageType> ON_FIRE = register("on_fire", "onFire");
    static final ResourceKey<DamageType> MOB_ATTACK = register("mob_attack", "mob");
    static final ResourceKey<DamageType> PLAYER_ATTACK = register("player_attack", "player");
    static final ResourceKey<DamageType> THROWN = register("thrown", "thrown");
    static final ResourceKey<DamageType> INDIRECT_MAGIC = register("indirect_magic", "indirectMagic");

    static {
        TagManager.bind(DamageTypeTags.f_268745_, ON_FIRE.m_135782_());
    }

    private static ResourceKey<DamageType> register(String name, String msgId) {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(REGISTRY, new ResourceLocation("minecraft", name));
        TYPES.put(key, new DamageType(msgId, 0.1F));
        return key;
    }
}
