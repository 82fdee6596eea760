// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions, not that class.
package net.minecraft.world.entity;

/**
 * Width and height only; the game also keeps a fixed-size flag.
 */
public class EntityDimensions {
    public final float f_20377_;
    public final float height;

    public EntityDimensions(float width, float height) {
        this.f_20377_ = width;
        this.height = height;
    }

    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height);
    }

    @Override
    public String toString() {
        return "EntityDimensions[w=" + f_20377_ + ", h=" + height + "]";
    }
}
