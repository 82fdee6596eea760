// Stand-in for WorldEdit's com.sk89q.worldedit.entity.Player, not that class.
package com.sk89q.worldedit.entity;

import java.util.UUID;

import com.sk89q.worldedit.world.World;

public interface Player {
    UUID getUniqueId();

    World getWorld();
}
