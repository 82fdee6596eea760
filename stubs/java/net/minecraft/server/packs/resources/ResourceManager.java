// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager, not that class.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Optional<Resource> m_213713_(ResourceLocation location);
}
