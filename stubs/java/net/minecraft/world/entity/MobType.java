// Stand-in for Minecraft's net.minecraft.world.entity.MobType, not that class.
package net.minecraft.world.entity;

/**
 * Only two of Minecraft's mob types exist in this stub.
 */
public class MobType {
    public static final MobType UNDEFINED = new MobType("undefined");
    public static final MobType f_21641_ = new MobType("undead");

    private final String name;

    private MobType(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
