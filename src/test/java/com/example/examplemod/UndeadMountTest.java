/*
 * Checks undead horses and spider riding for Dev in undead forms, driving everything through
 * interactOn with a chosen stack in the main hand. Spawned entities are tracked so that restore
 * can dismount Dev, eject passengers and remove each one. It then empties the hand, zeroes the
 * forward input, resets the three spider-riding options to their defaults and cures Dev.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 10: undead horses (taming, armour, saddle, riding; AbstractHorseMixin) and bone stages riding spiders (MobMixin, LivingEntityTravelMixin).
class UndeadMountTest extends GameTestBase {
    private final List<Entity> spawned = new ArrayList<>();

    <T extends Entity> T spawn(EntityType<T> type) {
        T entity = type.m_20615_(dev().m_9236_());
        // Every entity appears 2 blocks from Dev along the first axis.
        entity.m_7678_(dev().m_20185_() + 2, dev().m_20186_(), dev().m_20189_(), 0, 0);
        dev().m_9236_().m_7967_(entity);
        spawned.add(entity);
        return entity;
    }

    static InteractionResult use(Entity target, Item item, int count) {
        // A null item means an empty hand, which is how the riding attempts are made.
        dev().m_21008_(InteractionHand.MAIN_HAND, item == null ? ItemStack.f_41583_ : new ItemStack(item, count));
        return dev().interactOn(target, InteractionHand.MAIN_HAND);
    }

    /**
     * Feeds until the horse reports tamed, refilling with 64 - tries items and expecting exactly
     * one used each time; it returns the number of tries and fails after 40.
     */
    static int tame(AbstractHorse horse, Item food) {
        int tries = 0;
        while (!horse.m_30614_() && tries < 40) {
            assertEquals(InteractionResult.SUCCESS, use(horse, food, 64 - tries));
            tries++;
            assertEquals(64 - tries, dev().m_21205_().m_41613_());
        }
        assertTrue(horse.m_30614_());
        assertEquals(dev().m_20148_(), horse.getOwnerUUID());
        return tries;
    }

    @AfterEach
    void restore() {
        // Dev dismounts before the loop, so no entity is removed while still carrying Dev.
        dev().stopRiding();
        for (Entity e : spawned) {
            e.ejectPassengers();
            e.m_146870_();
            ((ServerLevel) dev().m_9236_()).removeEntity(e);
        }
        dev().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        dev().zza = 0;
        // Defaults are read from Config rather than fixed, since the spider test switches these
        // options on and off.
        for (String key : new String[] {"witherSkeletonSpiderRiding", "skeletonCaveSpiderRiding", "witherSkeletonCaveSpiderRiding"}) {
            Config.setServerOption(key, Config.getDefaultServerOption(key));
        }
        command("cure Dev");
    }

    @Test
    void zombieTamesArmoursSaddlesAndRidesZombieHorse() {
        ZombieHorse horse = spawn(EntityType.f_20502_);
        // A cured Dev is refused with FAIL and the horse stays untamed; in zombie form, an
        // empty-handed use on the untamed horse also fails.
        assertEquals(InteractionResult.FAIL, use(horse, Items.f_42583_, 64), "a living player is refused");
        assertFalse(horse.m_30614_());
        command("zombie Dev fresh");
        assertEquals(InteractionResult.FAIL, use(horse, null, 0), "an untamed horse is not ridden");
        assertFalse(dev().m_20159_());
        tame(horse, Items.f_42583_);

        // Offering two armour items leaves one, because only one goes into the chest slot; a
        // second offer leaves the count at 1.
        use(horse, Items.f_42651_, 2);
        assertEquals(1, dev().m_21205_().m_41613_());
        assertTrue(horse.m_6844_(EquipmentSlot.CHEST).m_150930_(Items.f_42651_), "armour worn in slot 1");
        use(horse, Items.f_42651_, 1);
        assertEquals(1, dev().m_21205_().m_41613_(), "a second armour is not taken");
        assertEquals(InteractionResult.FAIL, use(horse, null, 0), "no saddle, no rider");
        // Saddling uses the single item, and only then does an empty-handed use return SUCCESS and
        // seat Dev.
        use(horse, Items.f_42450_, 1);
        assertTrue(horse.m_6254_());
        assertTrue(dev().m_21205_().m_41619_());
        assertEquals(InteractionResult.SUCCESS, use(horse, null, 0));
        assertSame(horse, dev().getVehicle());

        // A save and load round trip must keep the armour and both checks asserted after saddling
        // and taming.
        CompoundTag saved = horse.saveWithoutId(new CompoundTag());
        ZombieHorse loaded = EntityType.f_20502_.m_20615_(dev().m_9236_());
        loaded.load(saved);
        assertTrue(loaded.m_6844_(EquipmentSlot.CHEST).m_150930_(Items.f_42651_), "armour kept in the save");
        assertTrue(loaded.m_6254_() && loaded.m_30614_());

        dev().stopRiding();
        command("skeleton Dev skeleton");
        // With Dev off the horse, a skeleton form may not mount it again.
        assertFalse(dev().m_20329_(horse), "a bone stage may not mount a zombie horse");
    }

    @Test
    void skeletonHorseWantsBoneStageAndBones() {
        SkeletonHorse horse = spawn(EntityType.f_20525_);
        command("zombie Dev old");
        // A zombie form is refused, and in the bogged form the wrong food fails without using any
        // of the 64 items.
        assertEquals(InteractionResult.FAIL, use(horse, Items.f_42500_, 64));
        command("skeleton Dev bogged");
        assertEquals(InteractionResult.FAIL, use(horse, Items.f_42583_, 64), "rotten flesh does not tame it");
        assertEquals(64, dev().m_21205_().m_41613_());
        tame(horse, Items.f_42500_);
        // Armour is accepted when asked of the horse directly, without an interaction.
        assertTrue(horse.m_6010_(new ItemStack(Items.f_42651_)), "undead horses take horse armour");
        use(horse, Items.f_42450_, 1);
        use(horse, null, 0);
        assertSame(horse, dev().getVehicle());
        dev().stopRiding();
        command("cure Dev");
        assertFalse(dev().m_20329_(horse), "a living player may not mount it");
    }

    @Test
    void boneStageRidesAndSteersSpider() {
        Spider spider = spawn(EntityType.f_20479_);
        use(spider, null, 0);
        assertFalse(dev().m_20159_(), "living players do not ride spiders");
        command("skeleton Dev skeleton");
        assertEquals(InteractionResult.SUCCESS, use(spider, null, 0));
        assertSame(spider, dev().getVehicle());
        assertSame(dev(), spider.m_6688_(), "the rider controls the spider");

        spider.m_6710_(dev());
        // Dev faces yaw 90 with forward input 1 while the spider has Dev as its target.
        dev().m_7678_(dev().m_20185_(), dev().m_20186_(), dev().m_20189_(), 90.0F, 0.0F);
        dev().zza = 1.0F;
        Vec3 start = spider.position();
        game.tick(3);
        assertNull(spider.m_5448_(), "a ridden spider drops its target");
        // After 3 ticks the spider must have dropped its target and share Dev's yaw. It must also
        // have moved below -0.05 on the first axis with under 0.001 drift on the third, the
        // direction yaw 90 faces.
        assertEquals(90.0F, spider.m_146908_(), 1e-4F);
        Vec3 moved = spider.position().m_82546_(start);
        assertTrue(moved.f_82479_ < -0.05 && Math.abs(moved.f_82481_) < 1e-3, "walks where the rider faces: " + moved);
    }

    @Test
    void spiderRidingSwitchesPerBoneStage() {
        Spider spider = spawn(EntityType.f_20479_);
        Spider cave = spawn(EntityType.f_20554_);
        command("zombie Dev old");
        assertFalse(dev().m_20329_(spider), "zombie stages do not ride spiders");
        command("skeleton Dev skeleton");
        // Each bone stage has its own switch: the plain skeleton needs one for cave spiders, and
        // the wither form needs two, one per spider kind.
        assertFalse(dev().m_20329_(cave), "cave spiders need skeletonCaveSpiderRiding");
        Config.setServerOption("skeletonCaveSpiderRiding", 1);
        assertTrue(dev().m_20329_(cave));
        assertSame(dev(), cave.m_6688_());
        dev().stopRiding();
        command("skeleton Dev wither_skeleton");
        assertFalse(dev().m_20329_(spider), "wither skeletons need witherSkeletonSpiderRiding");
        assertFalse(dev().m_20329_(cave), "nor does the skeleton switch let them on cave spiders");
        Config.setServerOption("witherSkeletonSpiderRiding", 1);
        Config.setServerOption("witherSkeletonCaveSpiderRiding", 1);
        assertTrue(dev().m_20329_(spider));
        assertSame(dev(), spider.m_6688_());
        // Turning the switch off while Dev rides must make the controlling passenger null at once;
        // Dev can then mount the cave spider under its own switch.
        Config.setServerOption("witherSkeletonSpiderRiding", 0);
        assertNull(spider.m_6688_(), "the switch turned off takes control away");
        assertTrue(dev().m_20329_(cave));
        assertSame(dev(), cave.m_6688_());
    }
}
