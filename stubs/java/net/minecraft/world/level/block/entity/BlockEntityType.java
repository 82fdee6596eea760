// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType, not that class.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
    /**
     * Carries only a name, with no factory or valid blocks as in Minecraft.
     */
    public static final BlockEntityType<BannerBlockEntity> f_58935_ = new BlockEntityType<>("banner");

    private final String name;

    public BlockEntityType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
