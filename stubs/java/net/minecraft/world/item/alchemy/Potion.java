// Stand-in for Minecraft's net.minecraft.world.item.alchemy.Potion, not that class.
package net.minecraft.world.item.alchemy;

import java.util.HashMap;
import java.util.Map;

public class Potion {
    static final Map<String, Potion> BY_NAME = new HashMap<>();
    private final String name;

    public Potion(String name) {
        this.name = name;
        // Registers itself on construction, unlike the game's registry.
        BY_NAME.put("minecraft:" + name, this);
    }

    public String getName() {
        return name;
    }
}
