// Stand-in for Minecraft's net.minecraft.world.item.ArmorMaterials, not that class.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.crafting.Ingredient;

public enum ArmorMaterials implements ArmorMaterial {
    LEATHER("leather", 5, new int[] {1, 3, 2, 1}),
    CHAIN("chainmail", 15, new int[] {2, 5, 4, 1}),
    IRON("iron", 15, new int[] {2, 6, 5, 2}),
    GOLD("gold", 7, new int[] {2, 5, 3, 1});

    private static final int[] HEALTH = {11, 16, 15, 13};
    private final String name;
    private final int durabilityMultiplier;
    private final int[] defense;

    ArmorMaterials(String name, int durabilityMultiplier, int[] defense) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
    }

    @Override
    public int m_266425_(ArmorItem.Type type) {
        return HEALTH[type.ordinal()] * durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return defense[type.ordinal()];
    }

    @Override
    public int m_6646_() {
        // Every material gives 9 here, whereas in Minecraft each material has its own enchantment
        // value.
        return 9;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11677_;
    }

    @Override
    public Ingredient m_6230_() {
        // Only IRON is repairable here, while in Minecraft all four materials have a repair item.
        return this == IRON ? Ingredient.m_43929_(Items.f_42416_) : Ingredient.m_43929_();
    }

    @Override
    public String m_6082_() {
        return name;
    }

    @Override
    public float m_6651_() {
        return 0.0F;
    }

    @Override
    public float m_6649_() {
        return 0.0F;
    }
}
