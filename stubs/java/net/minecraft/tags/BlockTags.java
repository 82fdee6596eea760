// Stand-in for Minecraft's net.minecraft.tags.BlockTags, not that class.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13035_ = TagManager.key("block", "leaves");
    public static final TagKey<Block> f_13089_ = TagManager.key("block", "wool");
    public static final TagKey<Block> f_144280_ = TagManager.key("block", "mineable/axe");
    public static final TagKey<Block> f_144281_ = TagManager.key("block", "mineable/hoe");
    public static final TagKey<Block> f_144282_ = TagManager.key("block", "mineable/pickaxe");
    public static final TagKey<Block> f_144283_ = TagManager.key("block", "mineable/shovel");

    private BlockTags() {
    }
}
