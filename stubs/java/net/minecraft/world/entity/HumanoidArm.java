// Stand-in for Minecraft's net.minecraft.world.entity.HumanoidArm, not that class.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
