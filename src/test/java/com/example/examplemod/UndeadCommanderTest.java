/*
 * Checks that Dev, in an undead form, can tame zombies and skeletons by feeding them, and how
 * tamed mobs then follow, teleport, defend and let shots pass. Taming is read from each mob's
 * persistent data under "UndeadTamed" and "UndeadOwner". Tests reach it either by feeding through
 * Dev's interactOn or by writing it directly with tame. Spawned entities and floor blocks are
 * tracked so that restore can remove them after each test, while freshDev clears Dev's hurt and
 * motion state beforehand.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Job 9: zombie players taming zombies and skeletons (UndeadCommanderGoals, AfterdeathEvents.onEntityInteract).
class UndeadCommanderTest extends GameTestBase {
    static final EntityType<Zombie> ZOMBIE = EntityType.Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20712_("zombie");
    static final EntityType<Skeleton> SKELETON = EntityType.Builder.<Skeleton>m_20704_(Skeleton::new, MobCategory.MONSTER).m_20712_("skeleton");
    static final EntityType<WitherSkeleton> WITHER = EntityType.Builder.<WitherSkeleton>m_20704_(WitherSkeleton::new, MobCategory.MONSTER).m_20712_("wither_skeleton");
    private final List<Entity> spawned = new ArrayList<>();
    private final List<BlockPos> floor = new ArrayList<>();
    /**
     * Dev's position at a test's first spawn; later spawns are offset from it and restore moves
     * Dev back to it.
     */
    private Vec3 devPos;

    static ServerLevel level() {
        return (ServerLevel) dev().m_9236_();
    }

    <T extends Entity> T spawn(EntityType<T> type, double dx, double dz) {
        if (devPos == null) devPos = dev().position();
        T entity = type.m_20615_(level());
        entity.m_7678_(devPos.f_82479_ + dx, devPos.f_82480_, devPos.f_82481_ + dz, 0, 0);
        level().m_7967_(entity);
        spawned.add(entity);
        return entity;
    }

    /**
     * Lays a 9 by 9 layer one block under Dev's feet (offsets -4 to 4 on both axes), recording
     * each position for restore.
     */
    void floor() {
        BlockPos feet = dev().m_20183_();
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) {
            floor.add(feet.m_7918_(x, -1, z));
            level().m_46597_(feet.m_7918_(x, -1, z), Blocks.f_50069_.m_49966_());
        }
    }

    /**
     * Writes both taming keys directly, so tests of following and shots skip the random feeding
     * rolls.
     */
    static void tame(Mob mob) {
        mob.getPersistentData().m_128379_("UndeadTamed", true);
        mob.getPersistentData().m_128362_("UndeadOwner", dev().m_20148_());
    }

    /**
     * The hand is replaced by a fresh stack of count items, so the count left afterwards shows how
     * many the interaction used.
     */
    static InteractionResult feed(Entity target, Item item, int count) {
        dev().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        return dev().interactOn(target, InteractionHand.MAIN_HAND);
    }

    static boolean tamed(Entity e) {
        return e.getPersistentData().m_128471_("UndeadTamed");
    }

    // What another test left on Dev (a recent hurt, its attacker, motion) would change who is defended.
    @BeforeEach
    void freshDev() {
        dev().invulnerableTime = 0;
        dev().setLastHurtByMob(null);
        dev().setLastHurtMob(null);
        dev().m_20334_(0.0D, 0.0D, 0.0D);
        dev().m_21153_(dev().m_21233_());
    }

    @AfterEach
    void restore() {
        for (Entity e : spawned) {
            e.m_146870_();
            level().removeEntity(e);
        }
        for (BlockPos pos : floor) level().m_46597_(pos, Blocks.f_50016_.m_49966_());
        if (devPos != null) dev().setPos(devPos.f_82479_, devPos.f_82480_, devPos.f_82481_);
        dev().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        dev().m_150110_().f_35937_ = false;
        // The switch goes back on because one test turns it off; running cure last drops whatever
        // form the test gave Dev.
        Config.setServerOption("enableUndeadCommander", 1);
        command("cure Dev");
    }

    @Test
    void oldZombieTamesZombieThatFollowsDefendsAndIsFreedBySkeletonForm() {
        command("zombie Dev old");
        Zombie zombie = spawn(ZOMBIE, 20, 0);
        Skeleton foe = spawn(SKELETON, -3, 0);
        floor();
        int tries = 0;
        // Each try refills the hand with 64 - tries items and expects one fewer: the third try
        // (tries 2) holds 62 and must end at 61. After 40 tries the loop gives up and the next
        // assertion fails.
        while (!tamed(zombie) && tries < 40) {
            assertEquals(InteractionResult.SUCCESS, feed(zombie, Items.f_42583_, 64 - tries));
            tries++;
            assertEquals(64 - tries, dev().m_21205_().m_41613_(), "one rotten flesh spent per try");
        }
        assertTrue(tamed(zombie));
        assertEquals(dev().m_20148_(), zombie.getPersistentData().m_128342_("UndeadOwner"));
        feed(zombie, Items.f_42583_, 5);
        assertEquals(5, dev().m_21205_().m_41613_(), "a tamed zombie takes no more flesh");

        // Each path recalculation makes 10 random tries for a free spot: give it a few.
        for (int i = 0; i < 100 && zombie.m_20280_(dev()) > 4 * 4 + 3 * 3; i++) game.tick(1);
        // Starting 20 blocks out, the zombie has up to 100 ticks to come within the bound 4*4 +
        // 3*3 = 25.
        assertTrue(zombie.m_20280_(dev()) <= 4 * 4 + 3 * 3, "20 blocks away it teleports next to its owner");
        zombie.m_6710_(dev());
        assertNull(zombie.m_5448_(), "never targets its owner");

        // A 1.0 hit from a mob-attack source made by foe makes foe Dev's attacker, and one tick
        // later the pet must target it; freshDev keeps an attacker left by an earlier test out of
        // this.
        dev().m_6469_(dev().m_269291_().mobAttack(foe), 1.0F);
        game.tick(1);
        assertSame(foe, zombie.m_5448_(), "defends its owner against the attacker");

        Skeleton stranger = spawn(SKELETON, 5, 5);
        zombie.m_6710_(stranger);
        assertSame(foe, zombie.m_5448_(), "no target outside the owner's fights");

        // Another zombie stage keeps the tag; a skeleton form must clear the tag, the owner key
        // and the target.
        command("zombie Dev rotting");
        assertTrue(tamed(zombie), "a change within the zombie family keeps pets");
        command("skeleton Dev skeleton");
        assertFalse(tamed(zombie));
        assertFalse(zombie.getPersistentData().m_128403_("UndeadOwner"));
        assertNull(zombie.m_5448_());
    }

    @Test
    void teleportStartsAtTwelveBlocksForZombiesAndSixteenForSkeletons() {
        floor();
        // Each kind gets one mob just short of its limit (11.9 and 15.9 blocks) and one exactly at
        // it (12 and 16), all tamed directly.
        Mob[] mobs = {spawn(ZOMBIE, 11.9, 0), spawn(ZOMBIE, 0, 12), spawn(SKELETON, -15.9, 0), spawn(SKELETON, 0, -16)};
        for (Mob mob : mobs) tame(mob);
        game.tick(1);
        // Unmoved, the short-of-limit pair sit at 11.9² ≈ 141.6 and 15.9² ≈ 252.8, so staying
        // above 100 and 200 shows that neither jumped to Dev.
        assertTrue(mobs[0].m_20280_(dev()) > 100 && mobs[2].m_20280_(dev()) > 200, "short of the limit they walk");
        for (int i = 0; i < 100 && (mobs[1].m_20280_(dev()) >= 25 || mobs[3].m_20280_(dev()) >= 25); i++) game.tick(1);
        assertTrue(mobs[1].m_20280_(dev()) < 25 && mobs[3].m_20280_(dev()) < 25, "at the limit they teleport");
        Zombie unowned = spawn(ZOMBIE, 20, 0);
        game.tick(1);
        assertTrue(unowned.m_20280_(dev()) > 300, "an untamed zombie stays");
    }

    // A snowball that records what it hit, standing in for a tamed skeleton's arrow.
    static class Shot extends Snowball {
        /**
         * Instances come only from the Shot constructor, never from this type's factory.
         */
        static final EntityType<Shot> TYPE = EntityType.Builder.<Shot>m_20704_((t, l) -> null, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("snowball");
        /**
         * Set by the hit override to the entity struck; null means the shot passed everything.
         */
        Entity hit;

        Shot(Mob shooter) {
            super(TYPE, shooter.m_9236_());
            setOwner(shooter);
        }

        @Override
        protected void m_5790_(EntityHitResult result) {
            hit = result.m_82443_();
        }
    }

    @Test
    void projectilesOfTamedUndeadPassOwnerAndPets() {
        Skeleton archer = spawn(SKELETON, 0, 6);
        Zombie pet = spawn(ZOMBIE, 0, 9);
        tame(archer);
        tame(pet);
        for (Entity target : List.of(dev(), pet)) {
            Shot shot = new Shot(archer);
            // The shot starts 0.5 behind the target on the third axis and 1 up on the second, and
            // is given 0.4 along the third for a single advance.
            shot.setPos(target.m_20185_(), target.m_20186_() + 1, target.m_20189_() - 0.5);
            shot.setDeltaMovement(new Vec3(0, 0, 0.4));
            shot.m_8119_();
            assertNull(shot.hit, "passes " + target);
        }
        // Only the flag is cleared and the owner key stays, so the flag alone decides whether the
        // next shot hits Dev.
        archer.getPersistentData().m_128379_("UndeadTamed", false);
        Shot shot = new Shot(archer);
        shot.setPos(dev().m_20185_(), dev().m_20186_() + 1, dev().m_20189_() - 0.5);
        shot.setDeltaMovement(new Vec3(0, 0, 0.4));
        shot.m_8119_();
        assertSame(dev(), shot.hit, "an untamed archer's shot hits");
    }

    /**
     * Feeds one item per trial and clears the flag after each, so every trial starts untamed; 450
     * tamed out of 600 returns 0.75. The ability flag set first is cleared again by restore.
     */
    private double rate(Mob mob, Item item, int trials) {
        dev().m_150110_().f_35937_ = true;
        int tamed = 0;
        for (int i = 0; i < trials; i++) {
            feed(mob, item, 1);
            if (tamed(mob)) tamed++;
            mob.getPersistentData().m_128379_("UndeadTamed", false);
        }
        return tamed / (double) trials;
    }

    @Test
    void tamingNeedsTheRightFormItemAndSwitchAndRollsPerKind() {
        Zombie zombie = spawn(ZOMBIE, 2, 0);
        GasZombie gas = spawn(ExampleMod.GAS_ZOMBIE_ENTITY.get(), -2, 0);
        Skeleton skeleton = spawn(SKELETON, 0, 2);
        WitherSkeleton wither = spawn(WITHER, 0, -2);
        command("zombie Dev rotting");
        assertEquals(0.0, rate(zombie, Items.f_42583_, 20), "a rotting zombie cannot tame");
        command("skeleton Dev skeleton");
        assertEquals(0.0, rate(skeleton, Items.f_42500_, 20), "a plain skeleton cannot tame");
        command("drowned Dev bloated");
        assertEquals(0.0, rate(zombie, Items.f_42500_, 20), "zombies need rotten flesh");
        Config.setServerOption("enableUndeadCommander", 0);
        assertEquals(0.0, rate(zombie, Items.f_42583_, 20), "switched off");
        Config.setServerOption("enableUndeadCommander", 1);
        // With 600 trials, each rate must land within 0.08 of its expected value: 0.75 for a
        // zombie, 0.25 for the gas zombie, then 0.8 and 0.25 for the skeleton and wither skeleton
        // under the wither form.
        assertEquals(0.75, rate(zombie, Items.f_42583_, 600), 0.08);
        assertEquals(0.25, rate(gas, Items.f_42583_, 600), 0.08);
        command("skeleton Dev wither_skeleton");
        assertEquals(0.0, rate(zombie, Items.f_42583_, 20), "wither skeletons tame skeletons only");
        assertEquals(0.8, rate(skeleton, Items.f_42500_, 600), 0.08);
        assertEquals(0.25, rate(wither, Items.f_42500_, 600), 0.08);
    }
}
