// Stand-in for Minecraft's net.minecraft.advancements.Criterion, not that class.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public record Criterion(ResourceLocation trigger, JsonObject conditions) {
}
