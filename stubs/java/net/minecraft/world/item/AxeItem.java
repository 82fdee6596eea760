// Stand-in for Minecraft's net.minecraft.world.item.AxeItem, not that class.
package net.minecraft.world.item;

import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class AxeItem extends TieredItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction action) {
        // Only scraping is allowed here; Forge's axe also allows digging, stripping and wax
        // removal.
        return action == ToolActions.AXE_SCRAPE;
    }
}
