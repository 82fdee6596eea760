/*
 * Checks the drowned, husk, bogged, parched and wither skeleton forms. The tests cover conversions
 * by drowning, fire and drying, stage speeds, trident loyalty, husk hunger, bone healing, free and
 * tipped arrows, endermen and bogged shearing. Options change only through set, which remembers
 * the first prior value. restore then puts back options, filled blocks, biome, weather, day time,
 * form, effects, health and inventory, and discards nearby dropped items.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeMod;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 6: drowned, husk, bogged, parched and wither skeleton forms.
class VariantFormTest extends GameTestBase {
    private final Map<String, Integer> saved = new LinkedHashMap<>();
    /**
     * Captured when the test instance is built, which JUnit does per test by default, so restore
     * returns to the values from before this test.
     */
    private final Holder<Biome> biome = level().m_204166_(new BlockPos(0, 0, 0));
    private final long dayTime = level().m_46468_();

    private void set(String key, int value) {
        // putIfAbsent keeps the value from before the first change: setting an option to 1 and
        // then 0 still restores what it was before either.
        saved.putIfAbsent(key, Config.getServerOption(key));
        Config.setServerOption(key, value);
    }

    private static ServerLevel level() {
        return dev().m_284548_();
    }

    private static <T extends net.minecraft.world.entity.Entity> T make(EntityType.EntityFactory<T> factory, String id) {
        // Builds a throwaway type with the given id and returns a new entity from it, which this
        // helper never adds to the level.
        return EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20712_(id).m_20615_(level());
    }

    private final Set<BlockPos> filled = new HashSet<>();

    private void fill(net.minecraft.world.level.block.Block block) {
        // Sets the position at Dev's feet and the one m_7494_ gives to the block, recording both
        // for restore.
        BlockPos feet = dev().m_20183_();
        for (BlockPos pos : List.of(feet, feet.m_7494_())) {
            level().m_46597_(pos, block.m_49966_());
            filled.add(pos);
        }
    }

    @AfterEach
    void restore() {
        saved.forEach(Config::setServerOption);
        filled.forEach(pos -> level().m_46597_(pos, Blocks.f_50016_.m_49966_()));
        level().setBiome(biome);
        level().setWeather(false, false);
        level().setDayTime(dayTime);
        command("cure Dev");
        ServerPlayer dev = dev();
        dev.removeAllEffects();
        dev.m_20095_();
        dev.m_20301_(dev.m_6062_());
        dev.setLastHurtMob(null);
        dev.setLastHurtByMob(null);
        dev.invulnerableTime = 0;
        for (String key : List.of("afterdeath.HotDryCached", "afterdeath.BoggedWet", "DrownedOutOfWaterTicks")) dev.getPersistentData().m_128473_(key);
        dev.m_21153_(dev.m_21233_());
        for (int i = 0; i < dev.m_150109_().m_6643_(); i++) dev.m_150109_().m_6836_(i, ItemStack.f_41583_);
        for (ItemEntity item : level().m_45976_(ItemEntity.class, dev.m_20191_().m_82400_(8))) item.m_146870_();
    }

    @Test
    void drowningTurnsZombiesDrownedAndHusksBack() {
        command("zombie Dev fresh");
        // At 1 health in filled blocks, Dev has up to 400 ticks to become drowned, and must then
        // be alive at health 8 rather than dead.
        dev().m_21153_(1.0F);
        fill(Blocks.f_49990_);
        for (int i = 0; i < 400 && !"drowned".equals(AfterdeathPlayerData.getUndeadType(dev())); i++) game.tick(1);
        assertEquals("drowned", AfterdeathPlayerData.getUndeadType(dev()));
        assertTrue(dev().m_6084_());
        assertEquals(8.0F, dev().m_21223_(), 1e-4);
        set("huskWeakInWater", 1);
        command("husk Dev fresh");
        dev().m_21153_(1.0F);
        dev().invulnerableTime = 0;
        // With huskWeakInWater on, 2.0 drowning damage at 1 health turns a husk into a zombie at 8
        // health instead of killing it.
        dev().m_6469_(dev().m_269291_().drown(), 2.0F);
        assertEquals("zombie", AfterdeathPlayerData.getUndeadType(dev()));
        assertEquals(8.0F, dev().m_21223_(), 1e-4);
        // The blocks are reset, and at day time 1000 with drownedHigherSunDamage on, 2.0 fire
        // damage turns a drowned at 1 health into a living zombie.
        fill(Blocks.f_50016_);
        set("drownedHigherSunDamage", 1);
        level().setDayTime(1000);
        command("drowned Dev fresh");
        dev().m_21153_(1.0F);
        dev().invulnerableTime = 0;
        dev().m_6469_(dev().m_269291_().onFire(), 2.0F);
        assertEquals("zombie", AfterdeathPlayerData.getUndeadType(dev()));
        assertTrue(dev().m_6084_());
    }

    @Test
    void drownedDryOutOfWaterAndZombiesDryInHotBiomes() {
        command("drowned Dev fresh");
        // Drying progress is 99 with the out-of-water count at 200: one tick must add two effects,
        // and ten more must end as a zombie with progress reset to 0.
        AfterdeathPlayerData.setDryingProgress(dev(), 99);
        dev().getPersistentData().m_128405_("DrownedOutOfWaterTicks", 200);
        game.tick(1);
        assertTrue(dev().m_21023_(MobEffects.f_19597_));
        assertTrue(dev().m_21023_(MobEffects.f_19599_));
        game.tick(10);
        assertEquals("zombie", AfterdeathPlayerData.getUndeadType(dev()));
        assertEquals(0, AfterdeathPlayerData.getDryingProgress(dev()));
        command("drowned Dev fresh");
        AfterdeathPlayerData.setDryingProgress(dev(), 50);
        // Rain lowers progress by 1 per tick (50 to 45 over 5 ticks) and zeroes the out-of-water
        // count.
        level().setWeather(true, false);
        game.tick(5);
        assertEquals(45, AfterdeathPlayerData.getDryingProgress(dev()));
        assertEquals(0, dev().getPersistentData().m_128451_("DrownedOutOfWaterTicks"));
        level().setWeather(false, false);

        command("zombie Dev fresh");
        AfterdeathPlayerData.setDryingProgress(dev(), 99);
        game.tick(40);
        assertEquals("zombie", AfterdeathPlayerData.getUndeadType(dev()));
        assertTrue(AfterdeathPlayerData.getDryingProgress(dev()) < 99);
        // A zombie at 99 in the original biome loses progress and stays a zombie. With the biome
        // swapped for one built from 2.0F under the same key, progress 99 turns Dev into a husk
        // within 6 ticks and sets WasHusk.
        level().setBiome(new Holder.Reference<>(biome.m_203543_().get(), new Biome(2.0F)));
        game.tick(20);
        AfterdeathPlayerData.setDryingProgress(dev(), 99);
        game.tick(6);
        assertEquals("husk", AfterdeathPlayerData.getUndeadType(dev()));
        assertTrue(AfterdeathPlayerData.get(dev()).m_128471_("WasHusk"));
    }

    @Test
    void drownedSpeedsFollowStageAndCure() {
        set("drownedFreshWalkSpeedPercent", 80);
        set("drownedFreshSwimSpeedPercent", 150);
        command("drowned Dev fresh");
        game.tick(1);
        // The percent scales a base of 0.1, so 80 gives 0.08, and 150 on the swim attribute gives
        // 1.5. Setting 100 takes effect after one tick, and cure returns swim speed to 1.0.
        assertEquals(0.1D * 0.8D, dev().m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(1.5D, dev().m_21133_(ForgeMod.SWIM_SPEED.get()), 1e-9);
        set("drownedFreshWalkSpeedPercent", 100);
        game.tick(1);
        assertEquals(0.1D, dev().m_21133_(Attributes.f_22279_), 1e-9);
        command("cure Dev");
        game.tick(1);
        assertEquals(1.0D, dev().m_21133_(ForgeMod.SWIM_SPEED.get()), 1e-9);
    }

    /**
     * Adds a trident owned by Dev to the level, discards it, and returns the synched byte at index
     * 8, which the test compares with the configured loyalty.
     */
    private static byte thrownLoyalty() {
        ThrownTrident trident = make(ThrownTrident::new, "trident");
        trident.setOwner(dev());
        level().m_7967_(trident);
        trident.m_146870_();
        return trident.m_20088_().m_135370_(new net.minecraft.network.syncher.EntityDataAccessor<Byte>(8));
    }

    @Test
    void drownedTridentsComeBackWithConfiguredLoyalty() {
        set("drownedTridentLoyalty", 3);
        // Loyalty follows both the form and the option: 3 as drowned, 0 as zombie, and 0 once the
        // option is set to 0.
        command("drowned Dev fresh");
        assertEquals(3, thrownLoyalty());
        command("zombie Dev fresh");
        assertEquals(0, thrownLoyalty());
        command("drowned Dev fresh");
        set("drownedTridentLoyalty", 0);
        assertEquals(0, thrownLoyalty());
    }

    private static MobEffectInstance hungerAfterHit() {
        // Dev hits a fresh zombie that was never added to the level; the effect read from it is
        // null when no hunger was given.
        Zombie victim = make(Zombie::new, "zombie");
        dev().attack(victim);
        return victim.m_21124_(MobEffects.f_19612_);
    }

    private static float fireDamage() {
        ServerPlayer dev = dev();
        // Clearing invulnerability and refilling health lets each 4.0 fire hit land in full; the
        // returned value is the health lost.
        dev.invulnerableTime = 0;
        dev.m_21153_(dev.m_21233_());
        float before = dev.m_21223_();
        dev.m_6469_(dev.m_269291_().onFire(), 4.0F);
        dev.m_20095_();
        return before - dev.m_21223_();
    }

    @Test
    void husksHungerTheirVictimsAndMummiesResistFire() {
        set("huskHungerOnHit", 1);
        set("huskHungerDurationSeconds", 7);
        command("husk Dev rotting");
        // 7 seconds at 20 ticks each gives a duration of 140.
        assertEquals(140, hungerAfterHit().m_19557_());
        set("huskHungerOnHit", 0);
        assertNull(hungerAfterHit());
        set("huskHungerOnHit", 1);
        command("zombie Dev fresh");
        assertNull(hungerAfterHit());

        set("huskMummifiedFireReduction", 1);
        command("husk Dev mummified");
        // The expected loss is 4.0 times 1.5, so 6.0; with the mummified reduction it is a quarter
        // of that, 1.5.
        assertEquals(4.0F * 1.5F * 0.25F, fireDamage(), 1e-4);
        set("huskMummifiedFireReduction", 0);
        assertEquals(4.0F * 1.5F, fireDamage(), 1e-4);
    }

    private static void useItem(ItemStack stack) {
        dev().m_8061_(EquipmentSlot.MAINHAND, stack);
        // Goes through the connection's use-item handler, as a client packet would, after placing
        // the stack in the main hand.
        dev().f_8906_.handleUseItem(new ServerboundUseItemPacket(InteractionHand.MAIN_HAND));
    }

    @Test
    void boneFormsHealOnlyFromBonesPoisonAndWither() {
        set("skeletonBoneHealAmount", 4);
        set("skeletonBoneHealCooldownSeconds", 5);
        command("skeleton Dev skeleton");
        ServerPlayer dev = dev();
        dev.m_21153_(10.0F);
        // The 2.0 call must leave health at 10; bones then heal the configured 4 (to 14) and use
        // one of the two.
        dev.m_5634_(2.0F);
        assertEquals(10.0F, dev.m_21223_(), 1e-4);
        ItemStack bones = new ItemStack(Items.f_42500_, 2);
        useItem(bones);
        assertEquals(14.0F, dev.m_21223_(), 1e-4);
        assertEquals(1, bones.m_41613_());
        // A second use within the 5 second cooldown does nothing; after 100 ticks, spent at day
        // time 14000, a third use brings health to 18.
        useItem(bones);
        assertEquals(14.0F, dev.m_21223_(), 1e-4);
        level().setDayTime(14000);
        game.tick(100);
        level().setDayTime(1000);
        useItem(bones);
        assertEquals(18.0F, dev.m_21223_(), 1e-4);

        command("skeleton Dev parched");
        dev.m_21153_(10.0F);
        // In the parched form, 20 ticks under the given 100-tick effect must raise health from 10
        // to 11 and leave the attribute at 1.0.
        dev.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100));
        level().setDayTime(14000);
        game.tick(20);
        level().setDayTime(1000);
        assertEquals(11.0F, dev.m_21223_(), 1e-4);
        assertEquals(1.0D, dev.m_21133_(Attributes.f_22281_), 1e-9);

        command("skeleton Dev bogged");
        dev.m_21153_(10.0F);
        dev.invulnerableTime = 0;
        // As bogged, the 1.0 hit lowers health from 10 to 9, but with the given effect active the
        // same hit raises it back to 10.
        dev.m_6469_(dev.m_269291_().m_269425_(), 1.0F);
        assertEquals(9.0F, dev.m_21223_(), 1e-4);
        dev.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100));
        dev.invulnerableTime = 0;
        dev.m_6469_(dev.m_269291_().m_269425_(), 1.0F);
        assertEquals(10.0F, dev.m_21223_(), 1e-4);

        command("skeleton Dev wither_skeleton");
        dev.invulnerableTime = 0;
        // As a wither skeleton, 3.0 wither damage raises health from 10 to 11.
        dev.m_6469_(dev.m_269291_().wither(), 3.0F);
        assertEquals(11.0F, dev.m_21223_(), 1e-4);
    }

    private static ItemStack ammo() {
        // Asks Dev which ammunition a new f_42411_ stack would draw; an empty result means none.
        return dev().getProjectile(new ItemStack(Items.f_42411_));
    }

    @Test
    void boneFormsShootFreeAndTippedArrows() {
        set("skeletonInfiniteArrows", 1);
        set("boggedInfiniteArrows", 1);
        set("parchedInfiniteArrows", 1);
        command("zombie Dev fresh");
        // A zombie form gets none and a skeleton gets a plain f_42412_, and an arrow it owns can
        // only be picked up in creative.
        assertTrue(ammo().m_41619_());
        command("skeleton Dev skeleton");
        assertTrue(ammo().m_150930_(Items.f_42412_));
        AbstractArrow arrow = make(ThrownTrident::new, "trident");
        arrow.setOwner(dev());
        level().m_7967_(arrow);
        arrow.m_146870_();
        assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, arrow.f_36705_);
        // Bogged and parched each get stacks tipped with their own potion, and switching
        // parchedInfiniteArrows off leaves parched with none.
        command("skeleton Dev bogged");
        assertEquals(Potions.f_43584_, PotionUtils.m_43579_(ammo()));
        command("skeleton Dev parched");
        assertEquals(Potions.f_43593_, PotionUtils.m_43579_(ammo()));
        set("parchedInfiniteArrows", 0);
        assertTrue(ammo().m_41619_());
    }

    @Test
    void tippedArrowsFollowTheirSwitches() {
        set("boggedInfiniteArrows", 1);
        set("parchedInfiniteArrows", 1);
        set("boggedShootPoisonArrows", 0);
        set("parchedShootWeaknessArrows", 0);
        // With tipping off, both forms fall back to the plain arrow item.
        command("skeleton Dev bogged");
        assertTrue(ammo().m_150930_(Items.f_42412_));
        command("skeleton Dev parched");
        assertTrue(ammo().m_150930_(Items.f_42412_));
    }

    @Test
    void endermenStayCalmOnlyForBoneForms() {
        EnderMan enderman = make(EnderMan::new, "enderman");
        command("zombie Dev fresh");
        // A zombie form counts as looked at, and a skeleton form does not.
        assertTrue(enderman.isLookingAtMe(dev()));
        command("skeleton Dev skeleton");
        assertFalse(enderman.isLookingAtMe(dev()));
    }

    @Test
    void shearedBoggedDropsMushroomsAndRegrowsWhenWet() {
        set("enableForcedCure", 1);
        set("boggedShearable", 1);
        set("boggedMushroomRegrowthSeconds", 10);
        // Waits until game time reaches 300 ticks; max keeps the wait at 0 when it already has.
        game.tick((int) Math.max(0, 300 - level().m_46467_()));
        command("skeleton Dev bogged");
        ServerPlayer medic = new ServerPlayer(game.server(), level(), "Medic");
        ItemStack shears = new ItemStack(Items.f_42574_);
        medic.m_8061_(EquipmentSlot.MAINHAND, shears);
        // The first shearing by another player sets the sheared flag, damages the shears by 1 and
        // drops two items; a second shearing does no further damage.
        medic.interactOn(dev(), InteractionHand.MAIN_HAND);
        assertTrue(AfterdeathPlayerData.isSheared(dev()));
        assertEquals(1, shears.m_41784_().m_128451_("Damage"));
        assertEquals(2, level().m_45976_(ItemEntity.class, dev().m_20191_().m_82400_(3)).size());
        medic.interactOn(dev(), InteractionHand.MAIN_HAND);
        assertEquals(1, shears.m_41784_().m_128451_("Damage"));
        // Regrowth takes 10 seconds (200 ticks) wet: 100 dry ticks and the first 20 in filled
        // blocks leave Dev sheared, and 200 more end it.
        game.tick(100);
        assertTrue(AfterdeathPlayerData.isSheared(dev()));
        fill(Blocks.f_49990_);
        game.tick(20);
        assertTrue(AfterdeathPlayerData.isSheared(dev()));
        game.tick(200);
        assertFalse(AfterdeathPlayerData.isSheared(dev()));
    }
}
