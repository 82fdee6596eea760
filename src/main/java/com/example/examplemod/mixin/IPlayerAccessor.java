/*
 * Gets and sets Player's wasUnderwater flag through generated accessors; both methods target the
 * same field.
 */
package com.example.examplemod.mixin;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Player.class)
public interface IPlayerAccessor {
    @Accessor("wasUnderwater")
    void afterdeath$setWasUnderwater(boolean value);
    @Accessor("wasUnderwater")
    boolean afterdeath$getWasUnderwater();
}
