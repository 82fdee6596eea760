// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundDamageEventPacket, not that class.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class ClientboundDamageEventPacket implements Packet<ClientGamePacketListener> {
    /**
     * Both arguments are ignored, unlike Minecraft's packet, which records the damage.
     */
    public ClientboundDamageEventPacket(Entity entity, DamageSource source) {
    }
}
