// Stand-in for Minecraft's net.minecraft.world.item.ItemStack, not that class.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id")));
        if (item == null || item == Items.f_41852_) return f_41583_;
        ItemStack stack = new ItemStack(item, saved.m_128451_("Count"));
        if (saved.m_128425_("tag", 10)) stack.tag = saved.m_128469_("tag").m_6426_();
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = item == null ? null : ForgeRegistries.ITEMS.getKey(item);
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        // Count is written as an int tag here, while Minecraft writes a byte.
        out.m_128405_("Count", count);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        m_41764_(count + amount);
    }

    public void m_41774_(int amount) {
        m_41769_(-amount);
    }

    public int m_41741_() {
        return m_41619_() ? 64 : item.maxStackSize;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public ItemStack m_255036_(int count) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = m_41777_();
        copy.m_41764_(count);
        return copy;
    }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack part = m_255036_(taken);
        m_41774_(taken);
        return part;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    public boolean m_41782_() {
        // An empty tag counts as a tag here, while Minecraft's hasTag returns false for it.
        return !m_41619_() && tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag m_41784_() {
        return getOrCreateTag();
    }

    private CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public int m_41776_() {
        return m_41619_() ? 0 : item.maxDamage;
    }

    private int getDamageValue() {
        return tag == null ? 0 : Math.max(0, tag.m_128451_("Damage"));
    }

    public void m_41721_(int damage) {
        getOrCreateTag().m_128405_("Damage", Math.max(0, damage));
    }

    /** Adds wear; returns true when the stack reached its durability. A mixin may cancel it. */
    public boolean hurt(int amount, RandomSource random, ServerPlayer player) {
        // Unlike Minecraft, the Unbreakable tag and the Unbreaking enchantment are ignored here,
        // and no advancement trigger fires.
        if (m_41776_() <= 0 || amount <= 0) return false;
        int damage = getDamageValue() + amount;
        m_41721_(damage);
        return damage >= m_41776_();
    }

    public <T extends LivingEntity> void m_41622_(int amount, T owner, Consumer<T> onBroken) {
        if (owner.m_9236_().f_46443_) return;
        if (owner instanceof Player player && player.m_150110_().f_35937_) return;
        // Forge's damageItem hook and the item-broken stat are skipped here.
        if (hurt(amount, owner.m_217043_(), owner instanceof ServerPlayer serverPlayer ? serverPlayer : null)) {
            onBroken.accept(owner);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public int m_41779_() {
        return m_41720_().m_8105_(this);
    }

    public ItemStack m_41671_(Level level, LivingEntity entity) {
        return m_41720_().m_5922_(this, level, entity);
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    public UseAnim m_41780_() {
        return m_41720_().m_6164_(this);
    }

    public boolean m_41790_() {
        // An empty Enchantments list still counts here, while Minecraft requires at least one
        // entry.
        return m_41782_() && tag.m_128425_("Enchantments", 9);
    }

    public FoodProperties getFoodProperties(LivingEntity entity) {
        return m_41720_().foodProperties;
    }

    public boolean canPerformAction(ToolAction action) {
        return m_41720_().canPerformAction(this, action);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + (m_41619_() ? "air" : ForgeRegistries.ITEMS.getKey(item));
    }
}
