/*
 * Spawns gas zombies and related entities next to Dev in the shared level and checks the aura, the
 * reaction to being hurt, the spit, the cloud left on death and the biome spawn entries. add()
 * places each entity at an x offset from Dev with the same y and z, adds it to the level and
 * records it in spawned. restore() then discards those entities together with any spits, clouds
 * and item drops, empties the inventory and resets Dev's state, so each test starts from the same
 * ground.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 15: the gas zombie's aura, its infecting hurt, its spit, the gas cloud it leaves (unless a rusty tool killed it)
// and its spawns through the spawn_gas_zombie biome modifier.
class GasZombieTest extends GameTestBase {
    /**
     * Entities this test added; restore() removes them so none carry over into the next test.
     */
    private final List<Entity> spawned = new ArrayList<>();

    static ServerLevel level() {
        return game.server().m_129783_();
    }

    private <T extends Entity> T add(T entity, double dx) {
        entity.m_7678_(dev().m_20185_() + dx, dev().m_20186_(), dev().m_20189_(), 0, 0);
        level().m_7967_(entity);
        spawned.add(entity);
        return entity;
    }

    private GasZombie gasZombie(double dx) {
        GasZombie mob = add(ExampleMod.GAS_ZOMBIE_ENTITY.get().m_20615_(level()), dx);
        mob.m_21557_(true); // no goals: the test decides the target
        return mob;
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        // Collected into a list first, so callers can remove the found entities while iterating
        // without touching the level's own collection.
        return level().allEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @AfterEach
    void restore() {
        spawned.forEach(Entity::m_146870_);
        all(GasZombieSpit.class).forEach(Entity::m_146870_);
        all(InfectedGasCloud.class).forEach(Entity::m_146870_);
        all(ItemEntity.class).forEach(Entity::m_146870_); // the dead gas zombies' rotten flesh
        dev().m_150109_().f_35974_.replaceAll(s -> ItemStack.f_41583_);
        command("/cure Dev");
        dev().removeAllEffects();
        dev().m_20095_(); // a zombie Dev in daylight catches fire
        // Full health and no invulnerability time, so the next test's first damage lands and is
        // measured from the maximum.
        dev().m_21153_(dev().m_21233_());
        dev().invulnerableTime = 0;
    }

    @Test
    void auraPoisonsAndInfectsThoseCloseButSparesSpidersAndZombiePlayers() {
        GasZombie mob = gasZombie(1.0);
        // Spider and gas zombie are each one block from Dev, on opposite sides, so both are within
        // the aura.
        Spider spider = add(EntityType.f_20479_.m_20615_(level()), -1.0);
        game.tick(20);
        assertTrue(dev().m_21023_(MobEffects.f_19614_) && dev().m_21023_(MobEffects.f_19615_) && dev().m_21023_(MobEffects.f_19604_));
        int infection = AfterdeathPlayerData.getInfection(dev());
        // 20 ticks are one second of aura; the bounds of 5 to 11 accept the rate named in the
        // message.
        assertTrue(infection >= 5 && infection <= 11, "5-10 a second, got " + infection);
        assertFalse(spider.m_21023_(MobEffects.f_19614_));

        // 1.5 blocks is the edge: at 1.6 nothing more reaches Dev.
        command("/cure Dev");
        dev().removeAllEffects();
        mob.m_7678_(dev().m_20185_() + 1.6, dev().m_20186_(), dev().m_20189_(), 0, 0);
        game.tick(20);
        assertFalse(dev().m_21023_(MobEffects.f_19614_));
        assertEquals(0, AfterdeathPlayerData.getInfection(dev()));

        command("/zombie Dev fresh");
        mob.m_7678_(dev().m_20185_() + 1.0, dev().m_20186_(), dev().m_20189_(), 0, 0);
        // After the change to a zombie, the same 1-block distance that poisoned a living Dev adds
        // nothing.
        game.tick(20);
        assertFalse(dev().m_21023_(MobEffects.f_19614_), "zombie players breathe the gas freely");
    }

    @Test
    void hurtingItInfectsPlayersWithinTwoBlocks() {
        GasZombie near = gasZombie(2.0);
        near.m_6469_(dev().m_269291_().m_269425_(), 1.0F);
        int infection = AfterdeathPlayerData.getInfection(dev());
        // Hurting the mob at 2 blocks infects Dev by 1 or 2; the second mob at 2.2 blocks changes
        // nothing.
        assertTrue(infection == 1 || infection == 2, "got " + infection);
        GasZombie far = gasZombie(-2.2);
        far.m_6469_(dev().m_269291_().m_269425_(), 1.0F);
        assertEquals(infection, AfterdeathPlayerData.getInfection(dev()));
    }

    @Test
    void spitsAtItsTargetAndRefusesNonBoneZombiePlayers() {
        // Six blocks away, with the target set directly, since the mob has no goals of its own.
        GasZombie mob = gasZombie(6.0);
        mob.m_6710_(dev());
        float health = dev().m_21223_();
        game.tick(1);
        assertEquals(1, all(GasZombieSpit.class).size());
        game.tick(8);
        assertTrue(all(GasZombieSpit.class).isEmpty(), "gone on the first hit");
        // The spit hit costs exactly 2 health.
        assertEquals(health - 2.0F, dev().m_21223_(), 1e-4F);
        int infection = AfterdeathPlayerData.getInfection(dev());
        assertTrue(infection == 1 || infection == 2, "got " + infection);
        // Two more seconds pass without a new spit, shorter than the gap between spits.
        game.tick(40);
        assertTrue(all(GasZombieSpit.class).isEmpty(), "3-5 seconds between spits");

        // The target is cleared first, so the following checks start with no target.
        mob.m_6710_(null);
        command("/zombie Dev fresh");
        mob.m_6710_(dev());
        assertNull(mob.m_5448_());
        // A non-bone zombie player is both refused as a target and rejected by m_6779_.
        assertFalse(mob.m_6779_(dev()));
        // A bone-stage player is fair game to its own rule (m_6779_), but only targeted once he strikes it.
        command("/skeleton Dev skeleton");
        assertTrue(mob.m_6779_(dev()));
        mob.m_6710_(dev());
        assertNull(mob.m_5448_());
        // Only after Dev hits the mob does setting the target take effect.
        dev().attack(mob);
        mob.m_6710_(dev());
        assertEquals(dev(), mob.m_5448_());
        mob.m_6710_(null);
    }

    @Test
    void leavesAGasCloudUnlessKilledWithARustyTool() {
        GasZombie rustyKill = gasZombie(4.0);
        dev().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ExampleMod.RUSTY_SHEARS.get()));
        // 100 damage kills in one hit, so the weapon in hand alone decides whether a cloud
        // appears.
        rustyKill.m_6469_(dev().m_269291_().playerAttack(dev()), 100.0F);
        assertFalse(rustyKill.m_6084_());
        assertTrue(all(InfectedGasCloud.class).isEmpty());

        GasZombie stoneKill = gasZombie(4.0);
        dev().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42425_));
        stoneKill.m_6469_(dev().m_269291_().playerAttack(dev()), 100.0F);
        List<InfectedGasCloud> clouds = all(InfectedGasCloud.class);
        assertEquals(1, clouds.size());
        InfectedGasCloud cloud = clouds.get(0);
        // The cloud is placed at the dead mob's x position.
        assertEquals(stoneKill.m_20185_(), cloud.m_20185_(), 1e-6);

        // Dev 4 blocks off is outside its 2.5 blocks; 2 blocks off is inside.
        game.tick(20);
        assertFalse(dev().m_21023_(MobEffects.f_19614_));
        cloud.m_7678_(dev().m_20185_() + 2.0, dev().m_20186_(), dev().m_20189_(), 0, 0);
        game.tick(20);
        assertTrue(dev().m_21023_(MobEffects.f_19614_));
        assertTrue(AfterdeathPlayerData.getInfection(dev()) >= 5);
        // 20 + 20 + 259 ticks after the kill the cloud still exists; the next tick, the 300th,
        // ends it.
        game.tick(259);
        assertTrue(cloud.m_6084_(), "lasts 300 ticks");
        game.tick(1);
        assertFalse(cloud.m_6084_());
    }

    @Test
    void theBiomeModifierAddsGasZombieSpawnsToOverworldBiomesOnly() {
        // Biome at Dev's position, which the server has already run through its modifiers.
        Holder<Biome> plains = level().m_204166_(dev().m_20183_());
        ModifiableBiomeInfo.BiomeInfo info = plains.m_203334_().modifiableBiomeInfo().get();
        assertNotNull(info, "the server ran its biome modifiers");
        List<MobSpawnSettings.SpawnerData> monsters = info.mobSpawnSettings().getSpawner(MobCategory.MONSTER);
        assertEquals(1, monsters.size());
        assertEquals(ExampleMod.GAS_ZOMBIE_ENTITY.get(), monsters.get(0).type);
        // Exactly one monster entry, for the gas zombie, with weight 10 and a group size of 1 to
        // 2.
        assertEquals(List.of(10, 1, 2), List.of(monsters.get(0).weight, monsters.get(0).minCount, monsters.get(0).maxCount));

        // A fresh nether_wastes holder is built by hand and given the server's modifiers, so an
        // empty monster list shows the modifier skips non-overworld biomes.
        Holder<Biome> netherWastes = new Holder.Reference<>(ResourceKey.m_135785_(ResourceKey.m_135788_(
                new ResourceLocation("minecraft", "worldgen/biome")), new ResourceLocation("minecraft", "nether_wastes")), new Biome(2.0F));
        netherWastes.m_203334_().modifiableBiomeInfo().applyBiomeModifiers(netherWastes, game.server().biomeModifiers());
        assertTrue(netherWastes.m_203334_().modifiableBiomeInfo().get().mobSpawnSettings().getSpawner(MobCategory.MONSTER).isEmpty());
    }
}
