// Stand-in for WorldEdit's com.sk89q.worldedit.forge.ForgeAdapter, not that class.
package com.sk89q.worldedit.forge;

import com.sk89q.worldedit.world.World;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class ForgeAdapter {
    private ForgeAdapter() {}

    public static World adapt(ServerLevel level) {
        return new ForgeWorld(level);
    }

    public static com.sk89q.worldedit.world.block.BlockState adapt(net.minecraft.world.level.block.state.BlockState state) {
        return new com.sk89q.worldedit.world.block.BlockState(state);
    }

    public static net.minecraft.world.level.block.state.BlockState adapt(com.sk89q.worldedit.world.block.BlockState state) {
        return state.handle();
    }

    public static ForgePlayer adaptPlayer(ServerPlayer player) {
        return new ForgePlayer(player);
    }
}
