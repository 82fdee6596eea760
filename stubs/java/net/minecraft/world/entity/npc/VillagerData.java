// Stand-in for Minecraft's net.minecraft.world.entity.npc.VillagerData, not that class.
package net.minecraft.world.entity.npc;

public record VillagerData(String type, String profession, int level) {
}
