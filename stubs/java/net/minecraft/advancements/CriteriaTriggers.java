// Stand-in for Minecraft's net.minecraft.advancements.CriteriaTriggers, not that class.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.ItemUsedOnLocationTrigger;
import net.minecraft.resources.ResourceLocation;

/**
 * Minecraft declares many more triggers; only these two exist in this stub.
 */
public class CriteriaTriggers {
    public static final ItemUsedOnLocationTrigger f_10591_ = new ItemUsedOnLocationTrigger(new ResourceLocation("placed_block"));
    public static final ItemUsedOnLocationTrigger f_10562_ = new ItemUsedOnLocationTrigger(new ResourceLocation("item_used_on_block"));

    private CriteriaTriggers() {
    }
}
