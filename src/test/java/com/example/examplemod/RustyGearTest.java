/*
 * Drives rusty iron blocks, weapons, armour and the shield recipe through the server. It places
 * blocks with neighbour updates, spawns gas zombies beside Dev and calls attacks directly. It also
 * breaks blocks through Dev's game mode and clicks Dev's inventory crafting grid. Spawned entities
 * and set cells are recorded, so restore can discard them, empty Dev's inventory lists and carried
 * stack, cure Dev and reset health and fire. Sounds are counted from the level's recorded list,
 * which a test clears before the step it checks.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.example.examplemod.mixin.IAbstractHorseAccessor;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 14: rusty iron gear — the door and trapdoor (redstone, 20-tick delay, creak), tools and armour in a fight,
// the shield's banner recipe in the crafting grid.
class RustyGearTest extends GameTestBase {
    /**
     * Filled by mob() and by hand for the horse; restore discards each.
     */
    private final List<Entity> spawned = new ArrayList<>();
    /**
     * Filled by set() and by hand for cells set directly; restore resets each.
     */
    private final List<BlockPos> placed = new ArrayList<>();

    static ServerLevel level() {
        return game.server().m_129783_();
    }

    static Block redstoneBlock() {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "redstone_block"));
    }

    /**
     * Counts every recorded play of the sound since the list was last cleared.
     */
    static long count(Level level, SoundEvent sound) {
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    /**
     * Flags 3 notify neighbours, which is what the doors and trapdoors react to, and send the
     * change to clients.
     */
    private void set(BlockPos pos, BlockState state) {
        placed.add(pos);
        level().m_7731_(pos, state, 3);
    }

    /**
     * The mob stands dx blocks along x from Dev, at Dev's height and z, so the positive and
     * negative dx values used keep two mobs apart.
     */
    private GasZombie mob(double dx, ItemStack mainHand) {
        GasZombie mob = ExampleMod.GAS_ZOMBIE_ENTITY.get().m_20615_(level());
        mob.m_7678_(dev().m_20185_() + dx, dev().m_20186_(), dev().m_20189_(), 0, 0);
        mob.m_8061_(EquipmentSlot.MAINHAND, mainHand);
        level().m_7967_(mob);
        spawned.add(mob);
        return mob;
    }

    @AfterEach
    void restore() {
        spawned.forEach(Entity::m_146870_);
        // Flags 18 leave out neighbour notification, so the cleanup does not set off the door and
        // trapdoor reactions again.
        for (BlockPos pos : placed) level().m_7731_(pos, Blocks.f_50016_.m_49966_(), 18);
        dev().m_150109_().f_35974_.replaceAll(s -> ItemStack.f_41583_);
        dev().m_150109_().f_35975_.replaceAll(s -> ItemStack.f_41583_);
        dev().f_36095_.m_142503_(ItemStack.f_41583_);
        command("/cure Dev");
        dev().removeAllEffects();
        dev().m_20095_(); // a zombie Dev in daylight catches fire
        dev().m_21153_(dev().m_21233_());
        dev().invulnerableTime = 0;
    }

    @Test
    void doorFollowsRedstoneTwentyTicksLaterAndCreaksAtOnce() {
        Block door = ExampleMod.RUSTY_IRON_DOOR.get();
        // The power cell is one step toward -z from the lower half.
        BlockPos lower = new BlockPos(40, 70, 40), upper = lower.m_7494_(), power = lower.m_7918_(0, 0, -1);
        set(lower, door.m_49966_());
        set(upper, door.m_49966_().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
        // Cleared after both halves are set, so only what follows the power is counted.
        level().sounds.clear();

        set(power, redstoneBlock().m_49966_());
        // The creak is counted before any tick, on the same call that places the power.
        assertEquals(1, count(level(), ExampleMod.RUSTY_DOOR_CREAK.get()), "creaks as the power arrives");
        assertTrue(level().m_8055_(upper).m_61143_(DoorBlock.f_52729_), "both halves take the power");
        // Still closed after 19 ticks and open after the 20th, so the delay counts 20 ticks from
        // the placement.
        game.tick(19);
        assertFalse(level().m_8055_(lower).m_61143_(DoorBlock.f_52727_), "still shut before 20 ticks");
        game.tick(1);
        assertTrue(level().m_8055_(lower).m_61143_(DoorBlock.f_52727_));
        assertTrue(level().m_8055_(upper).m_61143_(DoorBlock.f_52727_));
        // Both halves get their delayed tick, yet only one open sound may be played.
        assertEquals(1, count(level(), SoundEvents.f_12056_), "one open sound for the two halves' ticks");

        level().m_7731_(power, Blocks.f_50016_.m_49966_(), 3);
        // Removing the power creaks at once, bringing the count to 2; 20 ticks later both halves
        // are closed.
        assertEquals(2, count(level(), ExampleMod.RUSTY_DOOR_CREAK.get()));
        game.tick(20);
        assertFalse(level().m_8055_(lower).m_61143_(DoorBlock.f_52727_));
        assertFalse(level().m_8055_(upper).m_61143_(DoorBlock.f_52727_));
    }

    @Test
    void trapdoorFollowsOnlyThePowerLeftAtTheEndOfTheDelay() {
        Block trapdoor = ExampleMod.RUSTY_IRON_TRAPDOOR.get();
        BlockPos pos = new BlockPos(44, 70, 40), power = pos.m_7918_(1, 0, 0);
        set(pos, trapdoor.m_49966_());
        level().sounds.clear();
        set(power, redstoneBlock().m_49966_());
        // The power is removed after 10 ticks, inside the 20-tick delay. By tick 25 the delayed
        // check finds no power, so the trapdoor stays shut and plays no open sound.
        game.tick(10);
        level().m_7731_(power, Blocks.f_50016_.m_49966_(), 3);
        assertEquals(2, count(level(), ExampleMod.RUSTY_DOOR_CREAK.get()));
        game.tick(15);
        BlockState state = level().m_8055_(pos);
        assertFalse(state.m_61143_(DoorBlock.f_52727_), "power gone again by tick time: stays shut");
        assertEquals(0, count(level(), SoundEvents.f_12012_));
        // A neighbour update without a power change does nothing.
        level().m_7731_(pos.m_7918_(-1, 0, 0), Blocks.f_50069_.m_49966_(), 3);
        // Set directly rather than through set(), so the cell is added here for cleanup.
        placed.add(pos.m_7918_(-1, 0, 0));
        assertEquals(2, count(level(), ExampleMod.RUSTY_DOOR_CREAK.get()));
    }

    @Test
    void rustyToolsInfectPlayersAndPoisonMobsAndRustyArmourStrikesBack() {
        // A mob's rusty sword on Dev: 3 infection; the same mob with a stone sword: none.
        mob(3, new ItemStack(ExampleMod.RUSTY_IRON_SWORD.get())).doHurtTarget(dev());
        // One hit with the rusty sword gives 3 infection.
        assertEquals(3, AfterdeathPlayerData.getInfection(dev()));
        // Reset between hits so the next hit is not ignored as falling within the previous one's
        // invulnerable window.
        dev().invulnerableTime = 0;
        mob(-3, new ItemStack(Items.f_42425_)).doHurtTarget(dev());
        assertEquals(3, AfterdeathPlayerData.getInfection(dev()));
        command("/cure Dev");

        // Dev's rusty axe on a mob poisons it.
        GasZombie target = mob(3, ItemStack.f_41583_);
        dev().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ExampleMod.RUSTY_IRON_AXE.get()));
        dev().attack(target);
        assertTrue(target.m_21023_(MobEffects.f_19614_));

        // A mob in rusty boots hurts and infects Dev (4) for hitting it; a mob without rusty armour does not.
        GasZombie armoured = mob(-3, ItemStack.f_41583_);
        armoured.m_8061_(EquipmentSlot.FEET, new ItemStack(ExampleMod.RUSTY_IRON_BOOTS.get()));
        dev().m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        dev().invulnerableTime = 0;
        float health = dev().m_21223_();
        dev().attack(armoured);
        // Infection starts at 0 after the cure, so 4 comes from this one hit on the booted mob.
        assertEquals(4, AfterdeathPlayerData.getInfection(dev()));
        // Health must fall by more than 0 and at most 2.
        assertTrue(dev().m_21223_() < health && dev().m_21223_() >= health - 2.0F, "1-2 thorns damage");
        GasZombie plain = mob(4, ItemStack.f_41583_);
        dev().invulnerableTime = 0;
        dev().attack(plain);
        // The unarmoured mob adds nothing, so infection stays at 4.
        assertEquals(4, AfterdeathPlayerData.getInfection(dev()));

        // Dev in rusty armour: the attacking mob is poisoned.
        dev().m_8061_(EquipmentSlot.CHEST, new ItemStack(ExampleMod.RUSTY_IRON_CHESTPLATE.get()));
        dev().invulnerableTime = 0;
        // The mob that took Dev's hit now hits back, with Dev in the rusty chestplate.
        plain.doHurtTarget(dev());
        assertTrue(plain.m_21023_(MobEffects.f_19614_));

        // Rusty horse armour (the horse's inventory slot 1) strikes back too.
        command("/cure Dev");
        ZombieHorse horse = EntityType.f_20502_.m_20615_(level());
        horse.m_7678_(dev().m_20185_(), dev().m_20186_(), dev().m_20189_() + 3, 0, 0);
        level().m_7967_(horse);
        spawned.add(horse);
        ((IAbstractHorseAccessor) horse).afterdeath$getInventory().m_6836_(1, new ItemStack(ExampleMod.RUSTY_IRON_HORSE_ARMOR.get()));
        dev().invulnerableTime = 0;
        dev().attack(horse);
        assertEquals(4, AfterdeathPlayerData.getInfection(dev()));
    }

    @Test
    void minedWithAPickaxeRustyBlocksDropThemselvesAndADoorDropsOnce() {
        dev().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ExampleMod.RUSTY_IRON_PICKAXE.get()));
        List<Block> blocks = List.of(ExampleMod.RUSTY_IRON_BARS.get(), ExampleMod.RUSTY_LANTERN.get(), ExampleMod.RUSTY_SOUL_LANTERN.get(),
                ExampleMod.RUSTY_CHAIN.get(), ExampleMod.BLOCK_OF_RUSTY_IRON.get(), ExampleMod.RUSTY_IRON_TRAPDOOR.get());
        for (int i = 0; i < blocks.size(); i++) {
            // Blocks sit 3 apart on x. drops searches one block around, reaching only x+2 at most,
            // so the next block's drops stay outside the box.
            BlockPos pos = new BlockPos(50 + 3 * i, 70, 50);
            set(pos, blocks.get(i).m_49966_());
            dev().gameMode.destroyBlock(pos);
            assertTrue(level().m_8055_(pos).m_60795_());
            // Exactly one drop is allowed, and it must be the block's own item.
            assertEquals(List.of(blocks.get(i).m_5456_()), drops(pos), blocks.get(i).toString());
        }
        Block door = ExampleMod.RUSTY_IRON_DOOR.get();
        BlockPos lower = new BlockPos(50, 70, 56);
        set(lower, door.m_49966_());
        set(lower.m_7494_(), door.m_49966_().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
        // Breaking the upper half must also remove the lower one.
        dev().gameMode.destroyBlock(lower.m_7494_());
        assertTrue(level().m_8055_(lower).m_60795_(), "the other half goes too");
        // The box around the upper half reaches the lower half's cell too, so a list of exactly
        // one door item means the door dropped once.
        assertEquals(List.of(ExampleMod.RUSTY_IRON_DOOR_ITEM.get()), drops(lower.m_7494_()));
    }

    /**
     * Collects the items in the cube from pos-1 to pos+2 on each axis and discards them, so later
     * searches do not count them again.
     */
    private List<Item> drops(BlockPos pos) {
        List<Item> items = new ArrayList<>();
        for (ItemEntity drop : level().m_45976_(ItemEntity.class, new AABB(pos.m_123341_() - 1, pos.m_123342_() - 1, pos.m_123343_() - 1, pos.m_123341_() + 2, pos.m_123342_() + 2, pos.m_123343_() + 2))) {
            items.add(drop.m_32055_().m_41720_());
            drop.m_146870_();
        }
        return items;
    }

    /**
     * Each stack is set as carried and clicked into grid slot 1+i, so at most four stacks fit. The
     * returned copy of result slot 0 does not change when the grid does.
     */
    private ItemStack craft(ItemStack... grid) {
        InventoryMenu menu = dev().f_36095_;
        for (int i = 0; i < grid.length; i++) {
            menu.m_142503_(grid[i]);
            menu.clicked(1 + i, 0, ClickType.PICKUP, dev());
        }
        return menu.f_38839_.get(0).m_7993_().m_41777_();
    }

    private void clearGrid() {
        // Empties grid slots 1 to 4 between refused attempts, so leftover stacks do not join the
        // next grid.
        for (int i = 1; i <= 4; i++) dev().f_36095_.f_38839_.get(i).m_5852_(ItemStack.f_41583_);
    }

    @Test
    void bannerOnARustyShieldInTheCraftingGrid() {
        // A red banner item is built here rather than taken from a registry, so the recipe must
        // accept it by its type and colour.
        Item redBanner = new BannerItem(new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)), DyeColor.RED, new Item.Properties());
        ItemStack shield = new ItemStack(ExampleMod.RUSTY_SHIELD.get());
        // Damage 7 is set so the result can be checked for keeping it.
        shield.m_41721_(7);
        ItemStack result = craft(shield, new ItemStack(redBanner));
        assertTrue(result.m_150930_(ExampleMod.RUSTY_SHIELD.get()));
        assertEquals(7, result.m_41784_().m_128451_("Damage"), "keeps the shield's wear");
        CompoundTag decoration = BlockItem.m_186336_(result);
        assertEquals(DyeColor.RED.m_41060_(), decoration.m_128451_("Base"));

        // Taking the result uses up shield and banner.
        dev().f_36095_.m_142503_(ItemStack.f_41583_);
        dev().f_36095_.clicked(0, 0, ClickType.PICKUP, dev());
        assertTrue(dev().f_36095_.m_142621_().m_150930_(ExampleMod.RUSTY_SHIELD.get()));
        // Grid slot 1, where the shield went, must be empty after the result is taken.
        assertTrue(dev().f_36095_.f_38839_.get(1).m_7993_().m_41619_());
        dev().f_36095_.m_142503_(ItemStack.f_41583_);

        // Refused: an already decorated shield, a vanilla shield, two banners, a stray item.
        assertTrue(craft(result, new ItemStack(redBanner)).m_41619_());
        clearGrid();
        assertTrue(craft(new ItemStack(Items.f_42740_), new ItemStack(redBanner)).m_41619_());
        clearGrid();
        assertTrue(craft(new ItemStack(ExampleMod.RUSTY_SHIELD.get()), new ItemStack(redBanner), new ItemStack(redBanner)).m_41619_());
        clearGrid();
        assertTrue(craft(new ItemStack(ExampleMod.RUSTY_SHIELD.get()), new ItemStack(redBanner), new ItemStack(Items.f_42747_)).m_41619_());
        clearGrid();
    }
}
