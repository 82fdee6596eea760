// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment, not that class.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    // The host runs a singleplayer game (client and integrated server in one process).
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
