// Stand-in for Minecraft's net.minecraft.world.item.Item, not that class.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /** Block to item, filled by BlockItem; Block.asItem() reads it. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    final int maxStackSize;
    final int maxDamage;
    final FoodProperties foodProperties;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.foodProperties = properties.foodProperties;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public Component m_7626_(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return Component.m_237115_(id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_());
    }

    public boolean m_41472_() {
        return foodProperties != null;
    }

    public boolean m_6832_(ItemStack toRepair, ItemStack repair) {
        return false;
    }

    public boolean canPerformAction(ItemStack stack, ToolAction action) {
        return false;
    }

    public UseAnim m_6164_(ItemStack stack) {
        return m_41472_() ? UseAnim.EAT : UseAnim.NONE;
    }

    public int m_8105_(ItemStack stack) {
        // This is always 32 here, while Minecraft gives fast food 16.
        return m_41472_() ? 32 : 0;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_41472_() && (player.m_36324_().m_38702_() < 20 || foodProperties.canAlwaysEat() || player.m_150110_().f_35937_)) {
            player.startUsingItem(hand);
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (m_41472_()) {
            if (entity instanceof Player player) {
                // Only nutrition and saturation apply here; Minecraft's eat also gives the food's
                // effects, plays sounds and awards stats.
                player.m_36324_().m_38707_(foodProperties.m_38744_(), foodProperties.m_38745_());
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            } else {
                stack.m_41774_(1);
            }
        }
        return stack;
    }

    protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluidMode) {
        double xRot = Math.toRadians(-player.m_146909_());
        double yRot = Math.toRadians(-player.m_146908_());
        double horizontal = Math.cos(xRot);
        double reach = 5.0D;
        Vec3 eye = new Vec3(player.m_20185_(), player.m_20188_(), player.m_20189_());
        Vec3 end = new Vec3(eye.f_82479_ + Math.sin(yRot) * horizontal * reach, eye.f_82480_ + Math.sin(xRot) * reach,
                eye.f_82481_ + Math.cos(yRot) * horizontal * reach);
        return level.m_45547_(new ClipContext(eye, end, fluidMode));
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        FoodProperties foodProperties;

        public Item.Properties m_41489_(FoodProperties food) {
            this.foodProperties = food;
            return this;
        }

        public Item.Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Item.Properties m_41503_(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        public Item.Properties m_41495_(Item craftingRemainingItem) {
            // This is ignored here; Minecraft keeps the remainder item, such as the empty bucket
            // left after crafting.
            return this;
        }

        public Item.Properties m_41497_(Rarity rarity) {
            // Rarity is dropped here, unlike in Minecraft.
            return this;
        }
    }
}
