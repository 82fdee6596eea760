// Stand-in for Minecraft's net.minecraft.client.resources.model.BakedModel, not that class.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
