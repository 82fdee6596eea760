// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerboundPlayerActionPacket, not that class.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.Packet;

public class ServerboundPlayerActionPacket implements Packet<ServerGamePacketListener> {
    private final BlockPos pos;
    private final Action action;

    /**
     * direction is ignored here; Minecraft's packet stores it for the handler.
     */
    public ServerboundPlayerActionPacket(Action action, BlockPos pos, Direction direction) {
        this.action = action;
        this.pos = pos;
    }

    public BlockPos getPos() {
        return pos;
    }

    public Action m_134285_() {
        return action;
    }

    public enum Action {
        START_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM
    }
}
