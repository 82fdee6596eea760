// Stand-in for Minecraft's net.minecraft.world.level.gameevent.GameEvent, not that class.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157816_ = new GameEvent("fluid_pickup");

    private final String name;

    public GameEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
