// Stand-in for Minecraft's net.minecraft.world.entity.monster.EnderMan, not that class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.EnderManAngerEvent;

public class EnderMan extends PathfinderMob {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
    }

    /**
     * Only the Forge event decides here; Minecraft first checks the player's gaze and pumpkin
     * helmet.
     */
    public boolean isLookingAtMe(Player player) {
        return !MinecraftForge.EVENT_BUS.post(new EnderManAngerEvent(this, player));
    }
}
