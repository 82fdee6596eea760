// Stand-in for Minecraft's net.minecraft.client.resources.model.ModelManager, not that class.
package net.minecraft.client.resources.model;

public class ModelManager {
}
