/*
 * Supplies a single Tier with fixed values 180, 5.0, 1.5, 1 and 10, plus an ingredient matching
 * only the mod's rusty iron ingot.
 */
package com.example.examplemod;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public enum AfterdeathRustyIronTiers implements Tier {
    INSTANCE;

    @Override
    public int m_6609_() {
        return 180;
    }

    @Override
    public float m_6624_() {
        return 5.0F;
    }

    @Override
    public float m_6631_() {
        return 1.5F;
    }

    @Override
    public int m_6604_() {
        return 1;
    }

    @Override
    public int m_6601_() {
        return 10;
    }

    @Override
    public Ingredient m_6282_() {
        return Ingredient.m_43929_(ExampleMod.RUSTY_IRON_INGOT.get());
    }
}
