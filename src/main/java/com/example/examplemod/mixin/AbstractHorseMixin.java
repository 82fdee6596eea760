/*
 * Lets zombie and skeleton horses wear horse armor, kept in slot 1 of the horse's inventory
 * container reached through IAbstractHorseAccessor. The canWearArmor and isArmor hooks accept
 * armor for these two types. The m_6844_ and m_8061_ overrides route the CHEST equipment slot to
 * container slot 1, and the save hooks write and read that stack under the "ArmorItem" key. After
 * a CHEST write or a load, m_5757_ is passed the container.
 */
package com.example.examplemod.mixin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractHorse.class)
public abstract class AbstractHorseMixin extends Mob {
    /**
     * The constructor only satisfies the Mob superclass, because the mixin is merged into
     * AbstractHorse and never constructed on its own.
     */
    protected AbstractHorseMixin(EntityType<? extends Mob> entityType, Level level) { super(entityType, level); }
    @Inject(method = "canWearArmor", at = @At("HEAD"), cancellable = true)
    private void afterdeath$canWearArmor(CallbackInfoReturnable<Boolean> cir) { if ((Object) this instanceof ZombieHorse || (Object) this instanceof SkeletonHorse) cir.setReturnValue(true); }
    @Inject(method = "isArmor", at = @At("HEAD"), cancellable = true)
    private void afterdeath$isArmor(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // Only HorseArmorItem stacks are forced to count; other items fall through to the original
        // isArmor.
        if (((Object) this instanceof ZombieHorse || (Object) this instanceof SkeletonHorse) && stack.m_41720_() instanceof HorseArmorItem) cir.setReturnValue(true);
    }
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        // Other horse types and other slots keep the inherited behaviour through super.
        if (((Object) this instanceof ZombieHorse || (Object) this instanceof SkeletonHorse) && slot == EquipmentSlot.CHEST) return ((IAbstractHorseAccessor) this).afterdeath$getInventory().m_8020_(1);
        return super.m_6844_(slot);
    }
    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (((Object) this instanceof ZombieHorse || (Object) this instanceof SkeletonHorse) && slot == EquipmentSlot.CHEST) {
            ((IAbstractHorseAccessor) this).afterdeath$getInventory().m_6836_(1, stack);
            ((AbstractHorse) (Object) this).m_5757_(((IAbstractHorseAccessor) this).afterdeath$getInventory());
        } else super.m_8061_(slot, stack);
    }
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void afterdeath$addAdditionalSaveData(CompoundTag tag, CallbackInfo ci) {
        if ((Object) this instanceof ZombieHorse || (Object) this instanceof SkeletonHorse) {
            ItemStack armor = ((IAbstractHorseAccessor) this).afterdeath$getInventory().m_8020_(1);
            // Nothing is written when slot 1 is empty, so a horse without armor saves no ArmorItem
            // key.
            if (!armor.m_41619_()) tag.m_128365_("ArmorItem", armor.m_41739_(new CompoundTag()));
        }
    }
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void afterdeath$readAdditionalSaveData(CompoundTag tag, CallbackInfo ci) {
        if ((Object) this instanceof ZombieHorse || (Object) this instanceof SkeletonHorse) {
            // Tag type 10 is the NBT compound id, so an ArmorItem key holding any other tag type
            // is ignored.
            if (tag.m_128425_("ArmorItem", 10)) {
                ItemStack armor = ItemStack.m_41712_(tag.m_128469_("ArmorItem"));
                // A loaded stack is placed only if m_6010_ accepts it; otherwise slot 1 keeps what
                // it held. m_5757_ runs below even when no ArmorItem key exists.
                if (!armor.m_41619_() && ((AbstractHorse) (Object) this).m_6010_(armor)) ((IAbstractHorseAccessor) this).afterdeath$getInventory().m_6836_(1, armor);
            }
            ((AbstractHorse) (Object) this).m_5757_(((IAbstractHorseAccessor) this).afterdeath$getInventory());
        }
    }
}
