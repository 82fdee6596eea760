// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode, not that class.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/**
 * Unlike the game, breaking never wears the held tool; it only posts the event, removes the block
 * and drops loot.
 */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state))) return false;
        boolean drop = !player.m_7500_() && player.m_36298_(state);
        boolean removed = level.m_46961_(pos, false);
        // Drops are rolled with the tool in hand (Block.playerDestroy).
        if (removed && drop) net.minecraft.world.level.block.Block.dropResources(state, level, pos, player.m_21205_());
        return removed;
    }
}
