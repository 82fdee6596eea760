// Stand-in for Forge's net.minecraftforge.common.ForgeSpawnEggItem, not that class.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

/**
 * An Item whose constructor drops the entity type supplier and both colours, which Forge's spawn
 * egg keeps.
 */
public class ForgeSpawnEggItem extends Item {
    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(props);
    }
}
