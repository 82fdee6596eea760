// Stand-in for Minecraft's net.minecraft.world.entity.player.Player, not that class.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final String name;
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    protected boolean wasUnderwater;

    public Player(Level level, BlockPos pos, float yRot, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.f_36095_ = new InventoryMenu(inventory, level == null || !level.f_46443_, this);
        this.f_36096_ = f_36095_;
        // Uses the offline-mode UUID of the name; the game's Player takes its id from a
        // GameProfile.
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D);
    }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    public FoodData m_36324_() { return foodData; }

    public boolean m_7500_() { return abilities.f_35937_; }

    @Override
    public Component getName() { return Component.m_237113_(name); }

    public String getScoreboardName() { return name; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.getIndex());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.getIndex(), stack);
        }
    }

    public boolean m_36325_() { return m_21223_() > 0.0F && m_21223_() < m_21233_(); }

    public boolean m_36341_() { return m_6144_(); }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Refuses every source while invulnerable; the game still lets sources tagged to bypass
        // invulnerability through.
        if (abilities.invulnerable) return false;
        return super.m_6469_(source, amount);
    }

    public void attack(Entity target) {
        if (!(target instanceof LivingEntity living) || target == this) return;
        // Flat attack damage only, with no cooldown, critical hit, sweep, knockback or Forge
        // attack event as in the game.
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (damage > 0.0F) living.m_6469_(m_269291_().playerAttack(this), damage);
    }

    // Right-clicking an entity: Forge's EntityInteract first; the stand-in's entities have no interaction of their own.
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, entity);
        return MinecraftForge.EVENT_BUS.post(event) ? event.getCancellationResult() : InteractionResult.PASS;
    }

    // Ammo for a bow or crossbow: the first arrow carried (an arrow in creative), passed through Forge's LivingGetProjectileEvent.
    public ItemStack getProjectile(ItemStack weapon) {
        ItemStack found = ItemStack.f_41583_;
        // Scans slots in index order for any ArrowItem; the game checks both hands first and asks
        // the weapon which ammo fits.
        for (int i = 0; i < inventory.m_6643_() && found.m_41619_(); i++) {
            if (inventory.m_8020_(i).m_41720_() instanceof net.minecraft.world.item.ArrowItem) found = inventory.m_8020_(i);
        }
        if (found.m_41619_() && abilities.f_35937_) found = new ItemStack(net.minecraft.world.item.Items.f_42412_);
        net.minecraftforge.event.entity.living.LivingGetProjectileEvent event = new net.minecraftforge.event.entity.living.LivingGetProjectileEvent(this, weapon, found);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getProjectileItemStack();
    }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_() || m_9236_() == null) return null;
        // includeThrowerName is ignored, and the item gets no throw motion or pickup delay, unlike
        // the game.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3D, m_20189_(), stack);
        if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, this))) return null;
        m_9236_().m_7967_(item);
        return item;
    }

    @Override
    protected void dropAllDeathLoot(DamageSource source) {
        super.dropAllDeathLoot(source);
        // Drops everything even with keepInventory on, which the game honors.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (stack.m_41619_()) continue;
            inventory.m_6836_(i, ItemStack.f_41583_);
            m_36176_(stack, true);
        }
    }

    public boolean m_36204_(BlockPos pos, Direction direction, ItemStack stack) { return abilities.mayBuild; }

    public void m_36246_(Stat<?> stat) {}

    public float getDigSpeed(BlockState state, BlockPos pos) {
        // Gives only tier speed or 1, with no enchantment, effect, underwater or airborne change
        // as in the game.
        float speed = mainHandMines(state) ? ((net.minecraft.world.item.TieredItem) m_21205_().m_41720_()).m_43314_().m_6624_() : 1.0F;
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, speed, pos);
        return MinecraftForge.EVENT_BUS.post(event) ? -1.0F : event.getNewSpeed();
    }

    // The held tool's mineable tag holds the block (DiggerItem).
    private boolean mainHandMines(BlockState state) {
        net.minecraft.world.item.Item item = m_21205_().m_41720_();
        net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> tag = item instanceof net.minecraft.world.item.PickaxeItem ? net.minecraft.tags.BlockTags.f_144282_
                : item instanceof net.minecraft.world.item.AxeItem ? net.minecraft.tags.BlockTags.f_144280_
                : item instanceof net.minecraft.world.item.ShovelItem ? net.minecraft.tags.BlockTags.f_144283_
                : item instanceof net.minecraft.world.item.HoeItem ? net.minecraft.tags.BlockTags.f_144281_ : null;
        return tag != null && state.m_204336_(tag);
    }

    public boolean m_36298_(BlockState state) {
        // Any matching tool counts whatever its tier, unlike the game, where a wooden pickaxe
        // cannot harvest diamond ore.
        PlayerEvent.HarvestCheck event = new PlayerEvent.HarvestCheck(this, state, !state.m_60834_() || mainHandMines(state));
        MinecraftForge.EVENT_BUS.post(event);
        return event.canHarvest();
    }

    public BedSleepingProblem startSleepInBed(BlockPos pos) {
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(this, Optional.of(pos));
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResultStatus() != null) return event.getResultStatus();
        SleepingTimeCheckEvent check = new SleepingTimeCheckEvent(this, Optional.of(pos));
        MinecraftForge.EVENT_BUS.post(check);
        boolean canSleep = check.getResult() == Event.Result.DEFAULT ? !m_9236_().m_46461_() : check.getResult() == Event.Result.ALLOW;
        if (!canSleep) return BedSleepingProblem.NOT_POSSIBLE_NOW;
        return null;
    }

    public void stopSleeping() { }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_() == null || m_9236_().f_46443_ || !m_6084_() || m_5833_()) return;
        // Touches only item entities and only on the server; the game touches every nearby entity,
        // such as experience orbs.
        for (ItemEntity item : m_9236_().m_45976_(ItemEntity.class, m_20191_().m_82377_(1.0D, 0.5D, 1.0D))) {
            if (item.m_6084_()) item.playerTouch(this);
        }
    }

    protected boolean updateIsUnderwater() {
        this.wasUnderwater = m_5842_();
        return this.wasUnderwater;
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        updateIsUnderwater();
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    protected void serverAiStep() {}

    public enum BedSleepingProblem {
        NOT_POSSIBLE_NOW, OTHER_PROBLEM
    }
}
