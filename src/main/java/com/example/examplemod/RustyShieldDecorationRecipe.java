/*
 * Defines a crafting recipe that applies a banner's data and base colour to a rusty shield.
 * m_5818_ accepts only a grid holding exactly one banner and one undecorated RUSTY_SHIELD and
 * nothing else. m_5874_ then rescans the same grid and builds a single shield whose block entity
 * tag carries the banner's tag plus a "Base" entry.
 */
package com.example.examplemod;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class RustyShieldDecorationRecipe extends CustomRecipe {

    public RustyShieldDecorationRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        ItemStack shieldStack = ItemStack.f_41583_;
        ItemStack bannerStack = ItemStack.f_41583_;

        for (int i = 0; i < container.m_6643_(); ++i) {
            ItemStack itemStack = container.m_8020_(i);
            // Empty slots are skipped, so the pair may sit in any two slots of the grid.
            if (!itemStack.m_41619_()) {
                if (itemStack.m_41720_() instanceof BannerItem) {
                    // A second banner fails the match at once; with a shield and two banners, the
                    // loop returns false on reaching the second banner.
                    if (!bannerStack.m_41619_()) {
                        return false;
                    }
                    bannerStack = itemStack;
                } else {
                    // Any non-empty item that is neither a banner nor a RUSTY_SHIELD rules the
                    // grid out.
                    if (!itemStack.m_150930_(ExampleMod.RUSTY_SHIELD.get())) {
                        return false;
                    }
                    if (!shieldStack.m_41619_()) {
                        return false;
                    }
                    // A shield that already has a block entity tag is rejected, so a decorated
                    // shield cannot be decorated again.
                    CompoundTag tag = BlockItem.m_186336_(itemStack);
                    if (tag != null) {
                        return false;
                    }
                    shieldStack = itemStack;
                }
            }
        }

        // Both items must be found, so a lone shield or a lone banner gives false.
        return !shieldStack.m_41619_() && !bannerStack.m_41619_();
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess registryAccess) {
        ItemStack shieldStack = ItemStack.f_41583_;
        ItemStack bannerStack = ItemStack.f_41583_;

        for (int i = 0; i < container.m_6643_(); ++i) {
            ItemStack itemStack = container.m_8020_(i);
            if (!itemStack.m_41619_()) {
                if (itemStack.m_41720_() instanceof BannerItem) {
                    bannerStack = itemStack;
                } else if (itemStack.m_150930_(ExampleMod.RUSTY_SHIELD.get())) {
                    shieldStack = itemStack;
                }
            }
        }

        // Only the shield is checked here; the banner cast below relies on m_5818_ having required
        // a banner in the same grid.
        if (shieldStack.m_41619_()) {
            return ItemStack.f_41583_;
        }

        ItemStack result = shieldStack.m_255036_(1);
        CompoundTag tag = BlockItem.m_186336_(bannerStack);
        // The banner's own tag is the base when present, otherwise an empty tag is used, and
        // "Base" is then set from the banner item's colour id.
        CompoundTag compoundTag = tag != null ? tag.m_6426_() : new CompoundTag();
        compoundTag.m_128405_("Base", ((BannerItem)bannerStack.m_41720_()).m_40545_().m_41060_());
        BlockItem.m_186338_(result, BlockEntityType.f_58935_, compoundTag);
        return result;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Two slots are the least that can hold a shield and a banner, so a 1x1 grid never
        // qualifies while a 1x2 grid does.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ExampleMod.RUSTY_SHIELD_DECORATION_SERIALIZER.get();
    }
}
