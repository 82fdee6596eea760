// Stand-in for Minecraft's net.minecraft.advancements.critereon.ItemUsedOnLocationTrigger, not that class.
package net.minecraft.advancements.critereon;

import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ItemUsedOnLocationTrigger {
    private final ResourceLocation id;

    public ItemUsedOnLocationTrigger(ResourceLocation id) {
        this.id = id;
    }

    /**
     * The position and stack are ignored, and only criteria with no conditions are awarded, unlike
     * Minecraft, which tests each listener's location conditions.
     */
    public void m_285767_(ServerPlayer player, BlockPos pos, ItemStack stack) {
        for (Advancement advancement : player.f_8924_.m_129889_().getAllAdvancements()) {
            for (Map.Entry<String, Criterion> c : advancement.getCriteria().entrySet()) {
                if (c.getValue().trigger().equals(id) && c.getValue().conditions().size() == 0) {
                    player.m_8960_().m_135988_(advancement, c.getKey());
                }
            }
        }
    }
}
