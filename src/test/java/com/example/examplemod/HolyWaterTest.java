/*
 * Tests brewing holy water and throwing it in the shared level. Tests record each block they set
 * in placed and each entity they add in spawned. restore() resets each placed position and the one
 * above it, removes leftover thrown flasks, empties the inventory, moves Dev back to 0.5, 64, 0.5
 * and cures him. dropOnDev spawns a flask three blocks above Dev moving straight down, so a hit
 * does not depend on aiming.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 17: holy water — brewed from a totem shard on a (splash) water bottle; thrown, it hurts the undead, stuns zombie
// players, clears infection, turns infected blocks back and grows plants where it lands.
class HolyWaterTest extends GameTestBase {
    private final List<Entity> spawned = new ArrayList<>();
    private final List<BlockPos> placed = new ArrayList<>();
    /**
     * JUnit builds a new instance for each test method by default, so this holds the option's
     * value from before that test, and restore() writes it back.
     */
    private final int forcedCure = Config.getServerOption("enableForcedCure");

    static ServerLevel level() {
        return game.server().m_129783_();
    }

    @AfterEach
    void restore() {
        Config.setServerOption("enableForcedCure", forcedCure);
        spawned.forEach(Entity::m_146870_);
        level().allEntities().stream().filter(ThrownHolyWater.class::isInstance).toList().forEach(Entity::m_146870_);
        for (BlockPos pos : placed) {
            level().m_7731_(pos, Blocks.f_50016_.m_49966_(), 18);
            level().m_7731_(pos.m_7494_(), Blocks.f_50016_.m_49966_(), 18);
        }
        dev().m_150109_().f_35974_.replaceAll(s -> ItemStack.f_41583_);
        // The spot the feet-throw test stands on, so the next test begins there as well.
        dev().m_7678_(0.5, 64, 0.5, 0, 0);
        command("/cure Dev");
        dev().removeAllEffects();
        dev().m_20095_(); // a zombie Dev in daylight catches fire
        dev().m_21153_(dev().m_21233_());
        dev().invulnerableTime = 0;
    }

    @Test
    void brewedFromATotemShardOnASplashWaterBottleOnly() {
        ItemStack shard = new ItemStack(ExampleMod.TOTEM_SHARD.get());
        ItemStack water = PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43599_);
        assertTrue(BrewingRecipeRegistry.getOutput(water, shard).m_150930_(ExampleMod.HOLY_WATER.get()));
        ItemStack poison = PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43584_);
        assertTrue(BrewingRecipeRegistry.getOutput(poison, shard).m_41619_());
        assertTrue(BrewingRecipeRegistry.getOutput(water, new ItemStack(Items.f_42747_)).m_41619_());
        // Only a water splash bottle with the shard brews holy water; a poison base, a different
        // ingredient or a splash bottle with no potion each give an empty stack.
        assertTrue(BrewingRecipeRegistry.getOutput(new ItemStack(Items.f_42736_), shard).m_41619_(), "no potion at all");
    }

    @Test
    void thrownAtTheFeetItCuresHurtsTheUndeadRestoresInfectedGroundAndGrowsGrass() {
        Block grass = Blocks.f_50440_, infectedGrass = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(grass);
        // The infected form of grass must exist in the map, or the rest of the test has nothing to
        // restore.
        assertNotNull(infectedGrass);
        // A 3 by 3 patch at y 63, under Dev's feet at y 64, spanning x and z from -1 to 1.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos pos = new BlockPos(dx, 63, dz);
                placed.add(pos);
                level().m_7731_(pos, infectedGrass.m_49966_(), 3);
            }
        }
        BlockPos far = new BlockPos(6, 63, 0); // outside the radius of 4
        placed.add(far);
        level().m_7731_(far, infectedGrass.m_49966_(), 3);
        GasZombie undead = ExampleMod.GAS_ZOMBIE_ENTITY.get().m_20615_(level());
        undead.m_21557_(true);
        // At x 3.5 the mob is 3 blocks from the landing point at 0.5, inside the radius of 4.
        undead.m_7678_(3.5, 64, 0.5, 0, 0);
        level().m_7967_(undead);
        spawned.add(undead);

        // Some infection is given first so its clearing can be seen as a drop to 0.
        command("/infect Dev stage_i");
        dev().m_7678_(0.5, 64, 0.5, 0, 90); // looking straight down
        // Two flasks, so one throw must leave one in hand.
        dev().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ExampleMod.HOLY_WATER.get(), 2));
        dev().f_8906_.receive(new ServerboundUseItemPacket(InteractionHand.MAIN_HAND));
        assertEquals(1, dev().m_21205_().m_41613_());
        assertEquals(1, level().allEntities().stream().filter(ThrownHolyWater.class::isInstance).count());
        game.tick(10);

        assertEquals(0, level().allEntities().stream().filter(ThrownHolyWater.class::isInstance).count(), "it broke");
        assertEquals(0, AfterdeathPlayerData.getInfection(dev()));
        // The undead loses exactly 12 health.
        assertEquals(undead.m_21233_() - 12.0F, undead.m_21223_(), 1e-4F);
        int grown = 0;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                assertEquals(grass, level().m_8055_(new BlockPos(dx, 63, dz)).m_60734_());
                // Counts the positions above the patch where something now stands, since the
                // bonemeal effect need not grow a plant on every block.
                if (!level().m_8055_(new BlockPos(dx, 64, dz)).m_60795_()) grown++;
            }
        }
        assertTrue(grown > 0, "bonemealed grass grows plants on top");
        // The block 6 away keeps its infected form.
        assertEquals(infectedGrass, level().m_8055_(far).m_60734_());
    }

    private ThrownHolyWater dropOnDev() {
        // Reset before each drop, so a drop right after another still does damage.
        dev().invulnerableTime = 0;
        ThrownHolyWater flask = new ThrownHolyWater(level(), dev().m_20185_(), dev().m_20186_() + 3.0, dev().m_20189_());
        flask.setDeltaMovement(new Vec3(0, -0.5, 0));
        level().m_7967_(flask);
        game.tick(3);
        return flask;
    }

    @Test
    void zombiePlayersAreHurtDownToOneHealthAndStunnedWhenForcedCureIsOn() {
        command("/zombie Dev fresh");
        dropOnDev();
        // A zombie player takes 12 damage; the 0.5 tolerance absorbs small changes during the
        // three ticks.
        assertEquals(dev().m_21233_() - 12.0F, dev().m_21223_(), 0.5F);
        long until = dev().getPersistentData().m_128454_("HolinessStunnedUntil");
        // The stun ends at the current game time plus the configured duration; the 3-tick
        // tolerance covers the ticks of the drop.
        assertEquals(level().m_46467_() + Config.holyWaterStunDurationZombie, until, 3);
        // Amplifier 3 for a zombie, against 1 for a skeleton below.
        assertEquals(3, dev().m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(dev().m_21023_(MobEffects.f_19619_));

        // At 5 health the 12 damage stops at 1, and a further drop at 1 health leaves it at 1.
        dev().m_21153_(5.0F);
        dropOnDev();
        assertEquals(1.0F, dev().m_21223_(), 1e-4F, "never below one health");
        dropOnDev();
        assertEquals(1.0F, dev().m_21223_(), 1e-4F);

        command("/skeleton Dev skeleton");
        dev().removeAllEffects();
        dropOnDev();
        // A skeleton uses its own stun duration.
        assertEquals(level().m_46467_() + Config.holyWaterStunDurationSkeleton, dev().getPersistentData().m_128454_("HolinessStunnedUntil"), 3);
        assertEquals(1, dev().m_21124_(MobEffects.f_19597_).m_19564_());

        Config.setServerOption("enableForcedCure", 0);
        command("/zombie Dev fresh");
        // The old tag and effects are removed first, so their absence afterwards shows that this
        // drop added none.
        dev().getPersistentData().m_128473_("HolinessStunnedUntil");
        dev().removeAllEffects();
        dropOnDev();
        assertFalse(dev().getPersistentData().m_128441_("HolinessStunnedUntil"));
        assertFalse(dev().m_21023_(MobEffects.f_19597_));
    }
}
