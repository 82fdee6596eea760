/*
 * Registers the WorldEdit commands on every dispatcher it is passed. WorldEditCompat's static
 * listeners are put on the Forge bus only once, guarded by a static flag, so help replies never
 * double.
 */
package com.example.examplemod.compat;

public final class WorldEditCompatHolder {
    private static boolean eventListenerRegistered = false;

    private WorldEditCompatHolder() {}

    public static void register(com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> dispatcher) {
        com.example.examplemod.compat.WorldEditCompat.registerCommands(dispatcher);
        if (!eventListenerRegistered) {
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.register(com.example.examplemod.compat.WorldEditCompat.class);
            eventListenerRegistered = true;
        }
    }
}
