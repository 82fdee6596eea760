// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BannerPattern, not that class.
package net.minecraft.world.level.block.entity;

public class BannerPattern {
    private final String hashname;

    public BannerPattern(String hashname) {
        this.hashname = hashname;
    }

    @Override
    public String toString() {
        return "BannerPattern{" + hashname + "}";
    }
}
