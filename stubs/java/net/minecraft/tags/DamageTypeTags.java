// Stand-in for Minecraft's net.minecraft.tags.DamageTypeTags, not that class.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268745_ = TagManager.key("damage_type", "is_fire");
    /**
     * Unlike the game, this tag's id is its field name.
     */
    public static final TagKey<DamageType> f_268549_ = TagManager.key("damage_type", "f_268549_");

    private DamageTypeTags() {
    }
}
