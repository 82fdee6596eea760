/*
 * Describes infected water as a Forge fluid type. It borrows sounds and swim motion from Forge's
 * water type, slows most swimmers, keeps a set of mobs from drowning, and draws its own textures
 * and fog on the client. The water type is fetched from ForgeMod.WATER_TYPE on first use and
 * cached in a static shared by every instance. When that lookup yields null, the sound methods
 * fall back to FluidType's defaults and motionScale to a fixed 0.008. A game rule decides source
 * conversion, and the level's dimension type decides vaporizing on placement.
 */
package com.example.examplemod;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.SoundAction;
import net.minecraftforge.fluids.FluidType;

import org.jetbrains.annotations.Nullable;

public class InfectedWaterFluidType extends FluidType {
    // Infected water uses the sounds of Forge's vanilla water type.
    private static FluidType VANILLA_WATER_TYPE;

    /**
     * A null result is not cached, so later calls try the lookup again.
     */
    private static FluidType getVanillaWaterType() {
        if (VANILLA_WATER_TYPE == null) {
            VANILLA_WATER_TYPE = ForgeMod.WATER_TYPE.get();
        }
        return VANILLA_WATER_TYPE;
    }

    public InfectedWaterFluidType(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canConvertToSource(FluidState state, LevelReader reader, BlockPos pos) {
        if (reader instanceof Level level) {
            // With a Level, game rule f_254725_ decides; any other reader always allows
            // conversion.
            return level.m_46469_().m_46207_(net.minecraft.world.level.GameRules.f_254725_);
        }
        return true;
    }

    @Nullable
    private net.minecraft.sounds.SoundEvent delegateWaterSound(SoundAction action) {
        FluidType vanilla = getVanillaWaterType();
        // Returns null when the water type is missing or has no sound for this action, which lets
        // getSound fall back to super.
        return vanilla != null ? vanilla.getSound(action) : null;
    }

    @Override
    @Nullable
    public net.minecraft.sounds.SoundEvent getSound(SoundAction action) {
        net.minecraft.sounds.SoundEvent sound = delegateWaterSound(action);
        return sound != null ? sound : super.getSound(action);
    }

    @Override
    @Nullable
    public net.minecraft.sounds.SoundEvent getSound(@Nullable Player player, BlockGetter getter, BlockPos pos, SoundAction action) {
        FluidType vanilla = getVanillaWaterType();
        // Unlike the action-only overload, the water type's answer is returned even when it is
        // null; super is used only when the water type itself is missing. The FluidStack overload
        // follows the same rule.
        if (vanilla != null) {
            return vanilla.getSound(player, getter, pos, action);
        }
        return super.getSound(player, getter, pos, action);
    }

    @Override
    @Nullable
    public net.minecraft.sounds.SoundEvent getSound(Entity entity, SoundAction action) {
        // There are three tiers. The first is the water type's sound, if it gives one. The next is
        // SoundEvents.f_11918_ for a non-null entity whose m_20184_ vector has an m_165925_ above
        // 0.00001. Otherwise FluidType's default is used.
        FluidType vanilla = getVanillaWaterType();
        if (vanilla != null) {
            net.minecraft.sounds.SoundEvent sound = vanilla.getSound(entity, action);
            if (sound != null) {
                return sound;
            }
        }

        if (entity != null && entity.m_20184_().m_165925_() > 0.00001D) {
            return net.minecraft.sounds.SoundEvents.f_11918_;
        }

        return super.getSound(entity, action);
    }

    @Override
    @Nullable
    public net.minecraft.sounds.SoundEvent getSound(net.minecraftforge.fluids.FluidStack stack, SoundAction action) {
        FluidType vanilla = getVanillaWaterType();
        if (vanilla != null) {
            return vanilla.getSound(stack, action);
        }
        return super.getSound(stack, action);
    }

    @Override
    public boolean isVaporizedOnPlacement(Level level, BlockPos pos, net.minecraftforge.fluids.FluidStack stack) {
        // The result depends only on the dimension type flag f_63857_, not on the stack or the
        // position.
        return level.m_6042_().f_63857_();
    }

    /**
     * Both extinguish checks accept every entity and every position without inspecting them.
     */
    public boolean canExtinguish(Entity entity) {
        return true;
    }

    public boolean canExtinguish(FluidState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public boolean canDrownIn(LivingEntity livingEntity) {
        // Zombies (drowned included), skeletons, other undead, frogs, bosses
        // and gas zombies never drown in infected water.
        if (livingEntity instanceof net.minecraft.world.entity.monster.Zombie
                || livingEntity instanceof net.minecraft.world.entity.monster.AbstractSkeleton
                || livingEntity instanceof net.minecraft.world.entity.monster.Phantom
                || livingEntity instanceof net.minecraft.world.entity.monster.Zoglin
                || livingEntity instanceof net.minecraft.world.entity.animal.horse.ZombieHorse
                || livingEntity instanceof net.minecraft.world.entity.animal.horse.SkeletonHorse
                || livingEntity instanceof net.minecraft.world.entity.animal.frog.Frog
                || livingEntity instanceof net.minecraft.world.entity.boss.enderdragon.EnderDragon
                || livingEntity instanceof net.minecraft.world.entity.boss.wither.WitherBoss
                || livingEntity instanceof GasZombie) {
            return false;
        }
        // Entities not listed follow FluidType's default drowning rule.
        return super.canDrownIn(livingEntity);
    }


    @Override
    public double motionScale(Entity entity) {
        // Drowned entities, and players in one of the four listed zombie stages, move exactly as
        // in water; every other entity gets 55 percent of water's scale.
        FluidType vanilla = getVanillaWaterType();
        if (vanilla != null) {
            if (entity instanceof net.minecraft.world.entity.monster.Drowned) {
                return vanilla.motionScale(entity);
            }

            if (entity instanceof Player player) {
                AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStageClientSafe(player);
                if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
                        || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                        || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
                        || stage == AfterdeathStage.ZombieStage.BOGGED) {
                    return vanilla.motionScale(entity);
                }
            }

            // If water's scale for an entity were 0.02, infected water would give 0.011.
            return vanilla.motionScale(entity) * 0.55D;
        }
        // Without a water type the scale is a fixed 0.008 for every entity, including drowned
        // entities and players in a listed stage.
        return 0.008D;
    }

    @Override
    public void onVaporize(@Nullable Player player, Level level, BlockPos pos, net.minecraftforge.fluids.FluidStack stack) {
        // Adds a sound to the default handling, with pitch 2.6 plus 0.8 times the difference of
        // two random floats. It also adds eight zero-velocity particles at random offsets from the
        // block corner. This method makes no side check.
        super.onVaporize(player, level, pos, stack);
        level.m_5594_(player, pos, net.minecraft.sounds.SoundEvents.f_11937_, net.minecraft.sounds.SoundSource.BLOCKS, 0.5F, 2.6F + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.8F);
        for (int i=0; i<8; i++) {
            level.m_7106_(net.minecraft.core.particles.ParticleTypes.f_123755_, pos.m_123341_() + level.f_46441_.m_188500_(), pos.m_123342_() + level.f_46441_.m_188500_(), pos.m_123343_() + level.f_46441_.m_188500_(), 0.0D, 0.0D, 0.0D);
        }
    }

    public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions> consumer) {
        // Supplies the client rendering: still and flowing textures under the afterdeath
        // namespace, a white tint and a fixed fog colour.
        consumer.accept(new net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions() {
            private static final net.minecraft.resources.ResourceLocation WATER_STILL = new net.minecraft.resources.ResourceLocation("afterdeath", "block/infected_water_still");
            private static final net.minecraft.resources.ResourceLocation WATER_FLOW = new net.minecraft.resources.ResourceLocation("afterdeath", "block/infected_water_flow");

            @Override
            public net.minecraft.resources.ResourceLocation getStillTexture() {
                return WATER_STILL;
            }

            @Override
            public net.minecraft.resources.ResourceLocation getFlowingTexture() {
                return WATER_FLOW;
            }

            @Override
            public int getTintColor() {
                return 0xFFFFFFFF; // White: textures render untinted
            }
            

            
            @Override
            public int getTintColor(net.minecraft.world.level.material.FluidState state, net.minecraft.world.level.BlockAndTintGetter getter, net.minecraft.core.BlockPos pos) {
                // Same untinted white as the position-independent tint
                return 0xFFFFFFFF; 
            }



            // The incoming fog colour and all other arguments are ignored, and each call returns a
            // new vector with the same components.
            @Override
            public org.joml.Vector3f modifyFogColor(Camera camera, float partialTick, ClientLevel level, int renderDistance, float darkenWorldAmount, org.joml.Vector3f fluidFogColor) {
                // Dark green fog under infected water.
                return new org.joml.Vector3f(0.08F, 0.36F, 0.14F);
            }
        });
    }
}
