// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities, not that class.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean f_35937_;
    public boolean mayBuild = true;
}
