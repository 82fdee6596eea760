// Stand-in for Minecraft's net.minecraft.world.item.alchemy.Potions, not that class.
package net.minecraft.world.item.alchemy;

public class Potions {
    public static final Potion f_43599_ = new Potion("water");
    public static final Potion f_43584_ = new Potion("poison");
    public static final Potion f_43593_ = new Potion("weakness");
}
