// Stand-in for Minecraft's net.minecraft.world.item.ArmorItem, not that class.
package net.minecraft.world.item;

/**
 * Unlike Minecraft's class, it does not implement Equipable.
 */
public class ArmorItem extends Item {
    protected final ArmorItem.Type type;
    protected final ArmorMaterial material;

    public ArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(properties.m_41503_(material.m_266425_(type)));
        this.material = material;
        this.type = type;
    }

    @Override
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) {
        return material.m_6230_().test(repair) || super.m_6832_(toRepair, repair);
    }

    public int m_40404_() {
        return material.m_7366_(type);
    }

    public enum Type {
        HELMET,
        CHESTPLATE,
        LEGGINGS,
        BOOTS
    }
}
