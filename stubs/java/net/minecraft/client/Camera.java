// Stand-in for Minecraft's net.minecraft.client.Camera, not that class.
package net.minecraft.client;

public class Camera {
}
