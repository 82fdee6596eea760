// Stand-in for Minecraft's net.minecraft.core.RegistryAccess, not that class.
package net.minecraft.core;

public interface RegistryAccess {
}
