/*
 * Supplies fixed stats for a rusty iron armor material through its overridden ArmorMaterial
 * methods. The first two switch on the armor piece type, and the rest return one value for every
 * piece.
 */
package com.example.examplemod;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum AfterdeathRustyIronArmorMaterial implements ArmorMaterial {
    INSTANCE;

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Values are base numbers times 9: helmet 99, chestplate 144, leggings 135, boots 117.
        return switch (type) {
            case HELMET -> 11 * 9;
            case CHESTPLATE -> 16 * 9;
            case LEGGINGS -> 15 * 9;
            case BOOTS -> 13 * 9;
        };
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return switch (type) {
            case HELMET -> 1;
            case CHESTPLATE -> 3;
            case LEGGINGS -> 2;
            case BOOTS -> 1;
        };
    }

    @Override
    public int m_6646_() {
        return 9;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11677_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.m_43929_(ExampleMod.RUSTY_IRON_INGOT.get());
    }

    @Override
    public String m_6082_() {
        // A namespaced string under "afterdeath", unlike the plain advancement paths.
        return "afterdeath:rusty_iron";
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
