// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity, not that class.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;

/**
 * Living entities here keep health, absorption, effects, equipment and item use in plain fields.
 * Damage, death and movement follow shortened forms of the game's rules, as noted below.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    protected boolean dead;
    public int invulnerableTime;
    protected float lastHurt;
    protected boolean jumping;
    public float xxa;
    public float yya;
    public float zza;
    public float f_20885_;
    public float f_20883_;
    private float speed;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private boolean baby;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    public boolean f_20911_;
    private final Brain<?> brain = new Brain<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : createLivingAttributes().m_22265_());
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        AttributeSupplier.Builder builder = AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.f_22279_);
        if (ForgeMod.SWIM_SPEED.isPresent()) builder.add(ForgeMod.SWIM_SPEED.get());
        return builder;
    }

    public AttributeMap m_21204_() { return attributes; }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.getInstance(attribute); }

    public double m_21133_(Attribute attribute) { return attributes.getValue(attribute); }

    public float m_21223_() { return health; }

    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    public float m_6103_() { return absorption; }

    public void setAbsorptionAmount(float amount) { this.absorption = Math.max(0.0F, amount); }

    @Override
    public boolean m_6084_() { return !isRemoved() && health > 0.0F; }

    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount > 0.0F && health > 0.0F) m_21153_(health + amount);
    }

    public float m_6100_() {
        return m_6162_() ? (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.5F : (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.0F;
    }

    /**
     * Knockback resistance is not applied and no knockback event is posted, both of which the game
     * does.
     */
    public void m_147240_(double strength, double x, double z) {
        if (strength <= 0.0D) return;
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-5D) return;
        Vec3 motion = m_20184_();
        double kx = x / len * strength;
        double kz = z / len * strength;
        m_20334_(motion.f_82479_ / 2.0D - kx, m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + strength) : motion.f_82480_, motion.f_82481_ / 2.0D - kz);
    }

    public MobType m_6336_() { return MobType.UNDEFINED; }

    public boolean m_6162_() { return baby; }

    public void m_6863_(boolean baby) {
        this.baby = baby;
        m_6210_();
    }

    public Brain<?> m_6274_() { return brain; }

    public void m_7910_(float speed) { this.speed = speed; }

    /**
     * Sums armor item defense directly, whereas the game reads the armor attribute.
     */
    public int m_21230_() { return (int) Math.floor(armorValue()); }

    private double armorValue() {
        double armor = 0.0D;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            if (slot.getType() == EquipmentSlot.Type.ARMOR && stack.m_41720_() instanceof net.minecraft.world.item.ArmorItem armorItem) {
                armor += armorItem.m_40404_();
            }
        }
        return armor;
    }

    // effects

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }

    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    /**
     * No Forge effect events are posted when effects are added or removed, and no applicability
     * check is made, unlike the game.
     */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance existing = activeEffects.get(instance.getEffect());
        if (existing == null) {
            activeEffects.put(instance.getEffect(), instance);
            instance.getEffect().m_6385_(this, attributes, instance.m_19564_());
            return true;
        }
        int oldAmplifier = existing.m_19564_();
        if (existing.update(instance)) {
            existing.getEffect().removeAttributeModifiers(this, attributes, oldAmplifier);
            existing.getEffect().m_6385_(this, attributes, existing.m_19564_());
            return true;
        }
        return false;
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        effect.removeAttributeModifiers(this, attributes, removed.m_19564_());
        return true;
    }

    public boolean removeAllEffects() {
        if (activeEffects.isEmpty()) return false;
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) m_21195_(effect);
        return true;
    }

    protected void tickEffects() {
        Iterator<Map.Entry<MobEffect, MobEffectInstance>> it = new ArrayList<>(activeEffects.entrySet()).iterator();
        while (it.hasNext()) {
            Map.Entry<MobEffect, MobEffectInstance> e = it.next();
            MobEffectInstance instance = e.getValue();
            if (!instance.tick(this, () -> {}) && activeEffects.get(e.getKey()) == instance) {
                m_21195_(e.getKey());
            }
        }
    }

    // equipment

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }

    public void m_6674_(InteractionHand hand) { m_21011_(hand, false); }

    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        this.f_20911_ = true;
    }

    public void m_21190_(InteractionHand hand) {}

    /**
     * Only posts the change event; the game also moves item attribute modifiers from the old stack
     * to the new one.
     */
    private void detectEquipmentChanges() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack before = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack now = m_6844_(slot);
            if (!ItemStack.m_41728_(before, now)) {
                MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, before, now));
                lastEquipment.put(slot, now.m_41777_());
            }
        }
    }

    // item use

    public boolean m_6117_() { return !useItem.m_41619_(); }

    public int m_21212_() { return useItemRemaining; }

    public ItemStack m_21211_() { return useItem; }

    public InteractionHand m_7655_() { return usedHand; }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, stack.m_41779_());
        if (MinecraftForge.EVENT_BUS.post(event) || event.getDuration() <= 0) return;
        int duration = event.getDuration();
        this.useItem = stack;
        this.useItemRemaining = duration;
        this.usedHand = hand;
    }

    public void m_5810_() {
        this.useItem = ItemStack.f_41583_;
        this.useItemRemaining = 0;
    }

    protected void completeUsingItem() {
        if (useItem.m_41619_() || m_9236_() == null) return;
        ItemStack copy = useItem.m_41777_();
        ItemStack result = useItem.m_41671_(m_9236_(), this);
        LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, copy, useItemRemaining, result);
        MinecraftForge.EVENT_BUS.post(event);
        result = event.getResultStack();
        if (result != useItem) m_21008_(usedHand, result);
        m_5810_();
    }

    /**
     * No per-tick use event or item use tick runs here, unlike the game.
     */
    private void updatingUsingItem() {
        if (!m_6117_()) return;
        if (!ItemStack.m_41728_(m_21120_(usedHand), useItem)) {
            m_5810_();
            return;
        }
        if (--useItemRemaining <= 0) completeUsingItem();
    }

    public boolean m_21255_() { return false; }

    public int m_21256_() { return 0; }

    public boolean m_21209_() { return false; }

    public float m_20998_(float partialTick) { return m_20069_() ? 1.0F : 0.0F; }

    // combat

    public LivingEntity m_21188_() { return lastHurtByMob; }

    public int m_21213_() { return lastHurtByMobTimestamp; }

    public void setLastHurtByMob(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = f_19797_;
    }

    public LivingEntity m_21214_() { return lastHurtMob; }

    public int m_21215_() { return lastHurtMobTimestamp; }

    public void setLastHurtMob(Entity entity) {
        if (entity instanceof LivingEntity living) this.lastHurtMob = living;
        else this.lastHurtMob = null;
        this.lastHurtMobTimestamp = f_19797_;
    }

    public boolean m_6779_(LivingEntity target) { return target != this && target.m_6084_(); }

    public void m_7938_(Entity entity, int amount) {}

    public Iterable<ItemStack> m_6168_() {
        return java.util.List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD));
    }

    /**
     * Checks only level and distance; the game also traces a ray for blocks in the way.
     */
    public boolean m_142582_(Entity other) {
        return other.m_9236_() == m_9236_() && m_20280_(other) < 128.0D * 128.0D;
    }

    /**
     * Damage here is reduced only by resistance and absorption. Armor, enchantments, shields, fire
     * resistance and the cooldown-bypass tag are ignored, and no knockback or sound follows.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) return false;
        if (m_9236_() == null || m_9236_().f_46443_ || health <= 0.0F) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
        } else {
            actuallyHurt(source, amount);
            invulnerableTime = 20;
        }
        lastHurt = amount;
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            setLastHurtByMob(living);
            living.setLastHurtMob(this);
        }
        if (health <= 0.0F && !checkTotemDeathProtection()) m_6667_(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0.0F) return;
        MobEffectInstance resistance = activeEffects.get(MobEffects.f_19606_);
        if (resistance != null) amount = amount * Math.max(0, 5 - (resistance.m_19564_() + 1)) / 5.0F;
        float absorbed = Math.min(absorption, amount);
        setAbsorptionAmount(absorption - absorbed);
        amount -= absorbed;
        if (amount > 0.0F) m_21153_(health - amount);
    }

    /**
     * The game also refuses the totem for damage that bypasses invulnerability, and grants fire
     * resistance; neither happens here.
     */
    private boolean checkTotemDeathProtection() {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = m_21120_(hand);
            if (stack.m_150930_(Items.f_42747_)) {
                if (MinecraftForge.EVENT_BUS.post(new LivingUseTotemEvent(this))) return false;
                stack.m_41774_(1);
                m_21153_(1.0F);
                removeAllEffects();
                m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 1));
                m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 1));
                return true;
            }
        }
        return false;
    }

    /**
     * Non-players are removed at once here, whereas the game lets the death animation play before
     * removal.
     */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (isRemoved() || dead) return;
        this.dead = true;
        if (m_9236_() != null && !m_9236_().f_46443_) dropAllDeathLoot(source);
        if (!(this instanceof Player)) remove(RemovalReason.KILLED);
    }

    /**
     * Looting is always 0 here, and no experience or drops event is produced.
     */
    protected void dropAllDeathLoot(DamageSource source) {
        m_7472_(source, 0, source.m_7639_() instanceof Player);
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

    // ticking

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        updatingUsingItem();
        detectEquipmentChanges();
        m_8107_();
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (m_9236_() != null && !m_9236_().f_46443_ && m_6084_()) {
            if (m_5842_() && !canBreatheUnderwater() && !m_21023_(MobEffects.f_19608_)) {
                m_20301_(m_20146_() - 1);
                if (m_20146_() == -20) {
                    m_20301_(0);
                    m_6469_(m_269291_().drown(), 2.0F);
                }
            } else if (m_20146_() < m_6062_()) {
                m_20301_(Math.min(m_20146_() + 4, m_6062_()));
            }
            if (m_6060_() && getRemainingFireTicks() % 20 == 0) m_6469_(m_269291_().onFire(), 1.0F);
        }
        if (invulnerableTime > 0) invulnerableTime--;
        if (m_9236_() != null && !m_9236_().f_46443_) tickEffects();
    }

    public boolean canBreatheUnderwater() { return m_6336_() == MobType.f_21641_; }

    public boolean onClimbable() { return false; }

    public void m_8107_() {
        if (m_9236_() != null && !m_9236_().f_46443_ && m_6084_()) serverAiStep();
        travel(new Vec3(xxa, yya, zza));
    }

    protected void serverAiStep() {}

    /**
     * There is no gravity, block friction or collision here. Motion is added straight to the
     * position, then damped by the fixed factors 0.91, 0.98 and 0.91.
     */
    public void travel(Vec3 travel) {
        double moveSpeed = this.speed > 0.0F ? this.speed : m_21133_(Attributes.f_22279_);
        double len = travel.m_82556_();
        if (len > 1.0E-7D) {
            Vec3 input = (len > 1.0D ? travel.m_82541_() : travel).m_82490_(moveSpeed);
            double sin = Math.sin(m_146908_() * Math.PI / 180.0D);
            double cos = Math.cos(m_146908_() * Math.PI / 180.0D);
            setDeltaMovement(m_20184_().m_82520_(input.f_82479_ * cos - input.f_82481_ * sin, input.f_82480_, input.f_82481_ * cos + input.f_82479_ * sin));
        }
        Vec3 motion = m_20184_();
        if (motion.m_82556_() > 1.0E-7D) {
            setPos(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
            setDeltaMovement(motion.m_82542_(0.91D, 0.98D, 0.91D));
        }
    }
}
