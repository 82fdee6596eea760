/*
 * Runs each tick to keep the local player's walk and swim speed modifiers in step with the cached
 * drowned state. When the player is a zombie of type "drowned", walk and swim percentages are read
 * from Config for the current drowned stage, with the general drowned values as a fallback. Those
 * percentages become MULTIPLY_TOTAL amounts under two fixed ids. In every other case past the
 * first guard, both modifiers are removed.
 */
package com.example.examplemod.client;

import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.Config;

import java.util.UUID;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

public final class DrownedSwimSpeedClientHelper {
    /**
     * Fixed ids let each tick find and replace its own modifier instead of stacking new ones.
     */
    private static final UUID WALK_MODIFIER_ID = UUID.fromString("646db8a3-bbca-46a3-bb81-196dbd087920");
    private static final UUID SWIM_MODIFIER_ID = UUID.fromString("73981bc8-b570-4f5b-9b43-269bfca26649");

    private DrownedSwimSpeedClientHelper() {}

    public static void tick(LocalPlayer player) {
        // On this early return any modifier already applied is left in place.
        if (player == null || player.m_7500_() || player.m_5833_()) {
            return;
        }
        String type = ClientPlayerStateCache.getUndeadType(player.m_20148_());
        boolean isDrowned = "drowned".equals(type) && ClientPlayerStateCache.isZombie(player.m_20148_());
        if (!isDrowned) {
            removeModifier(player.m_21051_(Attributes.f_22279_), WALK_MODIFIER_ID);
            removeModifier(player.m_21051_(ForgeMod.SWIM_SPEED.get()), SWIM_MODIFIER_ID);
            return;
        }

        AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
        // The general drowned values apply when the stage is none of the three drowned stages
        // below, including a null stage.
        double walkPct = Config.drownedWalkSpeedPercent;
        double swimPct = Config.drownedSwimSpeedPercent;
        if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED) {
            walkPct = Config.drownedFreshWalkSpeedPercent;
            swimPct = Config.drownedFreshSwimSpeedPercent;
        } else if (stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED) {
            walkPct = Config.drownedRottingWalkSpeedPercent;
            swimPct = Config.drownedRottingSwimSpeedPercent;
        } else if (stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
            walkPct = Config.drownedBloatedWalkSpeedPercent;
            swimPct = Config.drownedBloatedSwimSpeedPercent;
        }
        // A percent becomes a multiplier offset: 100 gives 0 (no change), 150 gives 0.5 (1.5 times
        // speed), and 80 gives -0.2.
        applyModifier(player.m_21051_(Attributes.f_22279_), WALK_MODIFIER_ID,
                "Afterdeath drowned walk speed (client)", (walkPct / 100.0) - 1.0);
        applyModifier(player.m_21051_(ForgeMod.SWIM_SPEED.get()), SWIM_MODIFIER_ID,
                "Afterdeath drowned swim speed (client)", (swimPct / 100.0) - 1.0);
    }

    private static void applyModifier(AttributeInstance attribute, UUID id, String name, double amount) {
        if (attribute == null) {
            return;
        }
        AttributeModifier existing = attribute.m_22111_(id);
        // An exact match skips the work, so an unchanged amount is not removed and re-added every
        // tick.
        if (existing != null && existing.m_22218_() == amount) {
            return;
        }
        // The old modifier is removed first because an attribute cannot hold two modifiers with
        // the same id.
        if (existing != null) {
            attribute.m_22120_(id);
        }
        attribute.m_22118_(new AttributeModifier(id, name, amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    /**
     * Does nothing when the attribute is absent or carries no modifier with this id.
     */
    private static void removeModifier(AttributeInstance attribute, UUID id) {
        if (attribute != null && attribute.m_22111_(id) != null) {
            attribute.m_22120_(id);
        }
    }
}
