// Stand-in for Minecraft's net.minecraft.world.item.BlockItem, not that class.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        Item.BY_BLOCK.put(block, this);
    }

    public Block m_40614_() {
        return block;
    }

    public static CompoundTag m_186336_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128425_("BlockEntityTag", 10) ? tag.m_128469_("BlockEntityTag") : null;
    }

    public static void m_186338_(ItemStack stack, BlockEntityType<?> type, CompoundTag data) {
        CompoundTag tag = stack.m_41783_();
        // Unlike Minecraft, the block entity type's id is never written back, and empty data is
        // stored instead of being removed.
        if (data.m_128441_("id")) data.m_128473_("id");
        if (tag == null) {
            tag = new CompoundTag();
            stack.m_41751_(tag);
        }
        tag.m_128365_("BlockEntityTag", data);
    }
}
