/*
 * Exposes AbstractHorse's inventory field, which AbstractHorseMixin uses as the container holding
 * undead horse armor in slot 1.
 */
package com.example.examplemod.mixin;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractHorse.class)
public interface IAbstractHorseAccessor {
    @Accessor("inventory")
    SimpleContainer afterdeath$getInventory();
}
