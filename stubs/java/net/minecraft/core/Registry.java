// Stand-in for Minecraft's net.minecraft.core.Registry, not that class.
package net.minecraft.core;

public interface Registry<T> {
}
