// Stand-in for Minecraft's net.minecraft.world.entity.Entity, not that class.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeEntity;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.fluids.FluidType;

/**
 * Entity state lives in plain fields here and changes only through direct calls. There is no
 * movement with collision, and a tick only counts age, burns down or clears fire and visits the
 * blocks inside the box.
 */
public abstract class Entity implements IForgeEntity {
    /**
     * One set of damage sources is shared by every entity, whereas the game takes them from the
     * entity's level.
     */
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private static int nextId;
    private final int id = ++nextId;
    private final EntityType<?> type;
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    public float f_19859_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    public boolean f_19862_;
    public boolean f_19812_;
    public int f_19797_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    private UUID uuid = UUID.randomUUID();
    private CompoundTag persistentData = new CompoundTag();
    private final Set<String> tags = new HashSet<>();
    private int remainingFireTicks;
    private int airSupply = 300;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private boolean invisible;
    private boolean silent;
    private Component customName;
    private boolean customNameVisible;
    private Pose pose = Pose.STANDING;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private RemovalReason removalReason;
    private final SynchedEntityData entityData = new SynchedEntityData();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.eyeHeight = this.dimensions.height * 0.85F;
        m_8097_();
    }

    protected void m_8097_() {}

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public Level m_9236_() { return level; }

    public DamageSources m_269291_() { return DAMAGE_SOURCES; }

    public int m_19879_() { return id; }

    public void setLevel(Level level) { this.level = level; }

    public EntityType<?> m_6095_() { return type; }

    public UUID m_20148_() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public CompoundTag getPersistentData() { return persistentData; }

    public RandomSource m_217043_() { return f_19796_; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public double m_20227_(double scale) { return y + dimensions.height * scale; }

    public double m_20188_() { return y + eyeHeight; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    public int m_146903_() { return (int) Math.floor(x); }

    public int m_146907_() { return (int) Math.floor(z); }

    public BlockPos m_20097_() { return BlockPos.m_274561_(x, y - 0.2D, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Pitch is not clamped to -90..90 here, as the game does when moving an entity to a spot.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setRot(yRot, xRot);
    }

    protected void setRot(float yRot, float xRot) {
        this.yRot = yRot % 360.0F;
        this.xRot = xRot % 360.0F;
    }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public Vec3 m_20184_() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public void m_20334_(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }

    public boolean m_20096_() { return onGround; }

    public AABB m_20191_() {
        double hw = dimensions.f_20377_ / 2.0D;
        return new AABB(x - hw, y, z - hw, x + hw, y + dimensions.height, z + hw);
    }

    public float m_20205_() { return dimensions.f_20377_; }

    public float m_20206_() { return dimensions.height; }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public double m_20280_(Entity other) { return distanceToSqr(other.x, other.y, other.z); }

    public double distanceToSqr(double ox, double oy, double oz) {
        double dx = x - ox;
        double dy = y - oy;
        double dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean m_6084_() { return !isRemoved(); }

    public boolean isRemoved() { return removalReason != null; }

    public void remove(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        if (level != null) level.removeEntity(this);
        ejectPassengers();
        stopRiding();
    }

    public void m_146870_() { remove(RemovalReason.DISCARDED); }

    public boolean m_5833_() { return false; }

    /**
     * Looks up the fluid at the entity's block on every call, whereas the game keeps a flag
     * refreshed from fluid heights during ticking.
     */
    public boolean m_20069_() { return level != null && level.m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_); }

    public boolean m_5842_() {
        return level != null && level.m_6425_(BlockPos.m_274561_(x, m_20188_(), z)).m_205070_(FluidTags.f_13131_);
    }

    public boolean m_204029_(TagKey<Fluid> tag) {
        return level != null && level.m_6425_(BlockPos.m_274561_(x, m_20188_(), z)).m_205070_(tag);
    }

    public boolean m_5825_() { return false; }

    public boolean m_6067_() { return pose == Pose.SWIMMING; }

    /**
     * partialTick is ignored, so there is no interpolation between old and current rotation as in
     * the game.
     */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cos = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cos, -Math.sin(pitch), Math.cos(yaw) * cos);
    }

    public boolean m_20071_() { return m_20069_() || (level != null && level.m_46758_(m_20183_())); }

    public boolean isInFluidType(FluidType fluidType) {
        return level != null && fluidType != null && level.m_6425_(m_20183_()).getFluidType() == fluidType;
    }

    public FluidType getEyeInFluidType() {
        return level == null ? null : level.m_6425_(BlockPos.m_274561_(x, m_20188_(), z)).getFluidType();
    }

    protected void playStepSound(BlockPos pos, BlockState state) {}

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent && level != null) level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }

    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    public boolean m_20067_() { return silent; }

    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level == null) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    public int getRemainingFireTicks() { return remainingFireTicks; }

    /**
     * No fire-protection reduction is applied here, unlike the game for living entities.
     */
    public void m_20254_(int seconds) {
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) remainingFireTicks = ticks;
    }

    public void m_20095_() { remainingFireTicks = 0; }

    public boolean m_6060_() { return remainingFireTicks > 0; }

    public int m_20146_() { return airSupply; }

    public void m_20301_(int air) { this.airSupply = air; }

    public int m_6062_() { return 300; }

    public boolean m_20142_() { return sprinting; }

    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

    public boolean m_6144_() { return shiftKeyDown; }

    public boolean m_6047_() { return pose == Pose.CROUCHING; }

    public boolean m_20145_() { return invisible; }

    public Component getName() { return customName != null ? customName : type.getDescription(); }

    public Component m_5446_() { return getName(); }

    public Component m_7770_() { return customName; }

    public boolean m_8077_() { return customName != null; }

    public void m_6593_(Component name) { this.customName = name; }

    public boolean m_20151_() { return customNameVisible; }

    public void m_20340_(boolean visible) { this.customNameVisible = visible; }

    public void m_213846_(Component message) {}

    public MinecraftServer m_20194_() { return level instanceof ServerLevel serverLevel ? serverLevel.m_7654_() : null; }

    public SynchedEntityData m_20088_() { return entityData; }

    public Set<String> m_19880_() { return tags; }

    public boolean m_20049_(String tag) { return tags.add(tag); }

    public void setPose(Pose pose) {
        this.pose = pose;
        m_6210_();
    }

    public EntityDimensions getDimensions() { return type.getDimensions(); }

    public void m_6210_() {
        EntityDimensions newSize = getDimensions();
        EntityEvent.Size event = new EntityEvent.Size(this, pose, newSize, newSize.height * 0.85F);
        MinecraftForge.EVENT_BUS.post(event);
        this.dimensions = event.getNewSize();
        this.eyeHeight = event.getNewEyeHeight();
    }

    public Entity getVehicle() { return vehicle; }

    public boolean m_20159_() { return vehicle != null; }

    public boolean m_20160_() { return !passengers.isEmpty(); }

    public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }

    /**
     * Only a self, null or cancelled mount is refused here; the game also checks whether the
     * vehicle can take a passenger.
     */
    public boolean m_20329_(Entity vehicle) {
        if (vehicle == this || vehicle == null) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, true))) return false;
        if (this.vehicle != null) stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, false))) return;
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void ejectPassengers() {
        for (Entity passenger : new ArrayList<>(passengers)) passenger.stopRiding();
    }

    public void m_8119_() { baseTick(); }

    public void baseTick() {
        f_19859_ = yRot;
        if (remainingFireTicks > 0) remainingFireTicks = m_20069_() ? 0 : remainingFireTicks - 1;
        f_19797_++;
        checkInsideBlocks();
    }

    // The blocks the entity's box is inside get entityInside (the game does this as the entity moves).
    protected void checkInsideBlocks() {
        if (level == null || isRemoved()) return;
        AABB box = m_20191_();
        BlockPos min = BlockPos.m_274561_(box.f_82288_ + 1.0E-7D, box.f_82289_ + 1.0E-7D, box.f_82290_ + 1.0E-7D);
        BlockPos max = BlockPos.m_274561_(box.f_82291_ - 1.0E-7D, box.f_82292_ - 1.0E-7D, box.f_82293_ - 1.0E-7D);
        for (int bx = min.m_123341_(); bx <= max.m_123341_(); bx++)
            for (int by = min.m_123342_(); by <= max.m_123342_(); by++)
                for (int bz = min.m_123343_(); bz <= max.m_123343_(); bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = level.m_8055_(pos);
                    if (!state.m_60795_()) state.m_60682_(level, pos, this);
                }
    }

    /**
     * Only UUID, Forge data, fire and air are written, so position, motion and rotation are not
     * saved as they are in the game.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.m_128362_("UUID", uuid);
        tag.m_128365_("ForgeData", persistentData.m_6426_());
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("Air", airSupply);
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        persistentData = tag.m_128469_("ForgeData").m_6426_();
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128441_("Air")) airSupply = tag.m_128451_("Air");
        m_7378_(tag);
    }

    protected void m_7380_(CompoundTag tag) {}

    protected void m_7378_(CompoundTag tag) {}

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
