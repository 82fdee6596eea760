// Stand-in for Minecraft's net.minecraft.world.entity.Mob, not that class.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation;
    private final LookControl lookControl;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean noAi;
    private Entity leashHolder;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this, level);
        this.lookControl = new LookControl(this);
        if (level != null && !level.f_46443_) m_6878_();
    }

    protected void m_6878_() {}

    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
    }

    public boolean doHurtTarget(Entity target) {
        // Unlike Minecraft's Mob, this only deals damage: there is no enchantment bonus,
        // knockback, fire aspect or last-hurt-mob bookkeeping.
        float damage = m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_) != null
                ? (float) m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_) : 2.0F;
        return target instanceof LivingEntity living && living.m_6469_(m_269291_().mobAttack(this), damage);
    }

    public PathNavigation m_21573_() { return navigation; }

    public LookControl m_21563_() { return lookControl; }

    public int m_8132_() { return 40; }

    public boolean m_21523_() { return leashHolder != null; }

    public boolean m_21525_() { return noAi; }

    public void m_21557_(boolean noAi) { this.noAi = noAi; }

    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {}

    public LivingEntity m_6688_() {
        return !noAi && m_146895_() instanceof Mob mob ? mob : null;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // Unlike Minecraft, a drop chance above 1 still needs a recent hit, items with a vanishing
        // curse still drop, and dropped items keep their durability.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            float chance = dropChances.getOrDefault(slot, 0.085F);
            if (!stack.m_41619_() && recentlyHit && f_19796_.m_188501_() < chance + looting * 0.01F) {
                m_19983_(stack);
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    @Override
    protected void serverAiStep() {
        if (noAi) return;
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        lookControl.tick();
    }
}
