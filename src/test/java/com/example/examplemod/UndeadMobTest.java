/*
 * Checks how mobs, golems, villagers and traders treat Dev as a zombie or skeleton player, how
 * graveyard zombies get helmets, and which mobs convert when an undead Dev kills them. Options go
 * through set(), which remembers each key's first value; mobs come from mob(), which records them;
 * restore() after each test puts options back, discards recorded and converted mobs, cures Dev and
 * resets Dev's state and the day time. Most targeting checks use aimAt, which offers Dev as a
 * target and reads back what the mob kept.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.example.examplemod.mixin.IAbstractHorseAccessor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 7: mobs and the undead player: targeting, golems, villagers and traders, graveyard helmets, conversions on kills.
class UndeadMobTest extends GameTestBase {
    /**
     * putIfAbsent keeps the pre-test value even when a key is set twice in one test, so restore
     * writes back the original.
     */
    private final Map<String, Integer> saved = new LinkedHashMap<>();
    private final List<Entity> spawned = new ArrayList<>();
    /**
     * Read when the test instance is built; JUnit builds one instance per test method by default,
     * so each test restores its own starting time.
     */
    private final long dayTime = level().m_46468_();

    private void set(String key, int value) {
        saved.putIfAbsent(key, Config.getServerOption(key));
        Config.setServerOption(key, value);
    }

    private static ServerLevel level() {
        return dev().m_284548_();
    }

    // A mob of the given kind, dx blocks east of Dev; added to the level (and ticked) when join is set.
    private <T extends Mob> T mob(EntityType.EntityFactory<T> factory, String id, double dx, boolean join) {
        T mob = EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20712_(id).m_20615_(level());
        mob.m_7678_(dev().m_20185_() + dx, dev().m_20186_(), dev().m_20189_(), 0, 0);
        if (join) level().m_7967_(mob);
        // Mobs made with join false stay outside the level but are still recorded here for
        // cleanup.
        spawned.add(mob);
        return mob;
    }

    private static <T extends Entity> List<T> alive(Class<T> type) {
        return level().allEntities().stream().filter(type::isInstance).map(type::cast).filter(Entity::m_6084_).toList();
    }

    @AfterEach
    void restore() {
        saved.forEach(Config::setServerOption);
        spawned.forEach(Entity::m_146870_);
        // Conversions create new entities that are not in spawned, so every remaining mob of the
        // four converted kinds is discarded as well.
        for (Class<? extends Entity> kind : List.of(ZombieVillager.class, ZombieHorse.class, SkeletonHorse.class, ZombifiedPiglin.class)) {
            alive(kind).forEach(Entity::m_146870_);
        }
        command("cure Dev");
        dev().removeAllEffects();
        dev().m_20095_();
        // Dev's remembered attacker and victim are cleared so a provocation from one test cannot
        // carry into the next.
        dev().setLastHurtMob(null);
        dev().setLastHurtByMob(null);
        dev().invulnerableTime = 0;
        dev().m_21153_(dev().m_21233_());
        level().setDayTime(dayTime);
    }

    private static LivingEntity aimAt(Mob mob, LivingEntity target) {
        // Clearing the target first makes the read-back reflect this call, not a target left from
        // before; null means Dev was refused.
        mob.m_6710_(null);
        mob.m_6710_(target);
        return mob.m_5448_();
    }

    @Test
    void mobsIgnoreZombiePlayersUntilHitAndTheConfigSaysSo() {
        set("undeadFactionPacifism", 1);
        set("hostileMobsIgnoreZombiePlayers", 1);
        set("hostileMobsIgnoreSkeletonPlayers", 1);
        Zombie zombie = mob(Zombie::new, "zombie", 2, true);
        // Before Dev turns, the zombie accepts Dev as a target.
        assertSame(dev(), aimAt(zombie, dev()));
        command("zombie Dev fresh");
        // After 40 ticks the zombie has dropped the target it already held, and it refuses a new
        // one.
        game.tick(40);
        assertNull(zombie.m_5448_());
        assertNull(aimAt(zombie, dev()));
        // With undeadFactionPacifism on, a hit from Dev does not provoke the zombie.
        dev().attack(zombie);
        assertNull(aimAt(zombie, dev()));
        Skeleton skeleton = mob(Skeleton::new, "skeleton", 3, false);
        assertNull(aimAt(skeleton, dev()));
        // A skeleton does take the hit as provocation and targets Dev; the test then expects the
        // provocation gone after 601 ticks at day time 14000.
        dev().attack(skeleton);
        assertSame(dev(), skeleton.m_5448_());
        assertSame(dev(), aimAt(skeleton, dev()));
        level().setDayTime(14000);
        game.tick(601);
        assertNull(aimAt(skeleton, dev()));
        Skeleton other = mob(Skeleton::new, "skeleton", 3, false);
        set("hostileMobsIgnoreZombiePlayers", 0);
        assertSame(dev(), aimAt(other, dev()));
        // As a skeleton, Dev is ignored by a skeleton even after hitting it, and by a zombie,
        // though hostileMobsIgnoreZombiePlayers is now 0.
        command("skeleton Dev skeleton");
        assertNull(aimAt(other, dev()));
        dev().attack(other);
        assertNull(other.m_5448_());
        Zombie next = mob(Zombie::new, "zombie", 3, false);
        assertNull(aimAt(next, dev()));

        command("cure Dev");
        set("hostileMobsIgnoreZombiePlayers", 1);
        // A living but infected Dev is still a target at 74 and ignored at 75, the same point
        // where InfectionTest expects weakness.
        AfterdeathPlayerData.setInfection(dev(), 74);
        assertSame(dev(), aimAt(next, dev()));
        AfterdeathPlayerData.setInfection(dev(), 75);
        assertNull(aimAt(next, dev()));

        // A zombified piglin is no plain zombie: without cross-variant neutrality it targets a fresh zombie player.
        set("crossVariantZombiesNeutralAtFreshRotting", 0);
        set("hostileMobsIgnoreZombiePlayers", 0);
        command("zombie Dev fresh");
        assertSame(dev(), aimAt(mob(ZombifiedPiglin::new, "zombified_piglin", 3, false), dev()));
    }

    @Test
    void ironGolemsHuntZombiePlayersAsConfigured() {
        set("ironGolemsAttackZombiePlayers", 1);
        set("hostileMobsIgnoreZombiePlayers", 1);
        level().setDayTime(14000);
        IronGolem golem = mob(IronGolem::new, "iron_golem", 4, true);
        game.tick(100);
        assertNull(golem.m_5448_());
        command("zombie Dev fresh");
        // Polls up to 200 ticks because the golem picks targets on its own schedule; the loop
        // stops as soon as one is set.
        for (int i = 0; i < 200 && golem.m_5448_() == null; i++) game.tick(1);
        assertSame(dev(), golem.m_5448_());
        set("ironGolemsAttackZombiePlayers", 0);
        // With the option off the golem refuses Dev outright.
        assertNull(aimAt(golem, dev()));
    }

    @Test
    void villagersPanicAndTradersFleeFromZombiePlayers() {
        set("villagersAvoidZombiePlayers", 1);
        set("villagersAvoidSkeletonPlayers", 0);
        Villager villager = mob(Villager::new, "villager", 5, true);
        WanderingTrader trader = mob(WanderingTrader::new, "wandering_trader", -4, true);
        command("skeleton Dev skeleton");
        // As a skeleton, with villagersAvoidSkeletonPlayers at 0, the villager's f_26323_ memory
        // stays empty after 40 ticks.
        game.tick(40);
        assertTrue(villager.m_6274_().getMemory(MemoryModuleType.f_26323_).isEmpty());
        assertTrue(trader.m_21573_().m_26571_());
        double before = trader.m_20270_(dev());
        command("zombie Dev fresh");
        game.tick(20);
        // After Dev becomes a zombie the villager's f_26323_ memory holds Dev, and the trader ends
        // more than 4 blocks farther off than before.
        assertSame(dev(), villager.m_6274_().getMemory(MemoryModuleType.f_26323_).orElse(null));
        assertTrue(trader.m_20270_(dev()) > before + 4);
        // A villager 14 blocks away stays unaffected, so the reaction reaches less far than that.
        Villager far = mob(Villager::new, "villager", 14, true);
        game.tick(20);
        assertTrue(far.m_6274_().getMemory(MemoryModuleType.f_26323_).isEmpty());
    }

    @Test
    void graveyardZombiesGetAHelmet() {
        BlockPos min = new BlockPos(5000, 0, 5000);
        // Registers a graveyard structure start spanning x and z from 5000 to 5032 and y from 0 to
        // 200, so positions inside count as inside a graveyard.
        level().m_215010_().addStart(ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation("afterdeath", "graveyard")),
                new StructureStart(min, min.m_7918_(32, 200, 32)));
        Zombie inside = mob(Zombie::new, "zombie", 0, false);
        inside.m_7678_(5010, 64, 5010, 0, 0);
        level().m_7967_(inside);
        // A zombie joining at 5010, 64, 5010 is expected to wear one of the four listed items.
        assertTrue(List.of(Items.f_42407_, Items.f_42464_, Items.f_42468_, Items.f_42476_).contains(inside.m_6844_(EquipmentSlot.HEAD).m_41720_()));
        Zombie wearing = mob(Zombie::new, "zombie", 0, false);
        wearing.m_7678_(5010, 64, 5010, 0, 0);
        // A zombie that already wears something keeps it instead of getting a new helmet.
        wearing.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42450_));
        level().m_7967_(wearing);
        assertTrue(wearing.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42450_));
        // Two blocks east of Dev, far outside the box, a zombie joins with nothing on its head.
        Zombie outside = mob(Zombie::new, "zombie", 2, true);
        assertTrue(outside.m_6844_(EquipmentSlot.HEAD).m_41619_());
    }

    private static void kill(LivingEntity victim) {
        // 1000 damage from Dev's player attack source ends any mob here in one call and credits
        // the kill to Dev.
        victim.m_6469_(dev().m_269291_().playerAttack(dev()), 1000.0F);
    }

    @Test
    void zombiePlayerKillsConvertVillagersTradersHorsesAndPiglins() {
        Villager villager = mob(Villager::new, "villager", 2, true);
        villager.m_6593_(Component.m_237113_("Bob"));
        // Killed by a living Dev the villager leaves no zombie villager, so conversion depends on
        // Dev's form.
        kill(villager);
        assertTrue(alive(ZombieVillager.class).isEmpty());
        command("zombie Dev fresh");
        villager = mob(Villager::new, "villager", 2, true);
        villager.m_6593_(Component.m_237113_("Bob"));
        kill(villager);
        assertFalse(villager.m_6084_());
        assertEquals(1, alive(ZombieVillager.class).size());
        // The converted zombie villager keeps the custom name given to the villager.
        assertEquals("Bob", alive(ZombieVillager.class).get(0).m_7770_().getString());
        // A wandering trader converts to a zombie villager too, making two.
        kill(mob(WanderingTrader::new, "wandering_trader", 2, true));
        assertEquals(2, alive(ZombieVillager.class).size());
        kill(mob(Piglin::new, "piglin", 2, true));
        assertEquals(1, alive(ZombifiedPiglin.class).size());

        // Slot 0 of the horse's inventory gets an item through the mixin accessor so the test can
        // check it carries over to the zombie horse.
        Horse horse = mob(Horse::new, "horse", 2, true);
        ((IAbstractHorseAccessor) horse).afterdeath$getInventory().m_6836_(0, new ItemStack(Items.f_42450_));
        kill(horse);
        List<ZombieHorse> zombieHorses = alive(ZombieHorse.class);
        assertEquals(1, zombieHorses.size());
        assertTrue(((IAbstractHorseAccessor) zombieHorses.get(0)).afterdeath$getInventory().m_8020_(0).m_150930_(Items.f_42450_));
        // A zombie Dev killing a zombie horse leaves nothing, while a skeleton Dev killing one
        // leaves a skeleton horse.
        kill(zombieHorses.get(0));
        assertTrue(alive(ZombieHorse.class).isEmpty());
        assertTrue(alive(SkeletonHorse.class).isEmpty());
        command("skeleton Dev skeleton");
        AbstractHorse zombieHorse = mob(ZombieHorse::new, "zombie_horse", 2, true);
        kill(zombieHorse);
        assertEquals(1, alive(SkeletonHorse.class).size());
    }
}
