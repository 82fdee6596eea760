// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext, not that class.
package net.minecraftforge.fml;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public String getActiveNamespace() {
        // Throws with no active mod, unlike Forge.
        return FMLJavaModLoadingContext.get().getModId();
    }
}
