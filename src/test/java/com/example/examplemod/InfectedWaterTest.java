/*
 * Exercises infected water on the server level: reactions of blocks and items in it, effects and
 * conversions of entities in it, movement scale by form, the timed spread with its config gates,
 * the infected-waterlogged mark on ordinary waterlogged blocks, and rusty bucket use. Tests place
 * blocks through put and entities through spawn, and may change four server options, the biome and
 * Dev's position and state. The constructor and field initialisers snapshot the options, the biome
 * at 0,64,0 and Dev's position, and restore puts these back, clears the blocks, marks and nearby
 * entities, and cures Dev after each test.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 12: infected water — its block and fluid, the spread queue, entities in it, waterlogged data, rusty buckets.
class InfectedWaterTest extends GameTestBase {
    /**
     * The four server options tests change; savedOptions holds their values index for index.
     */
    private static final String[] OPTIONS = {"enableInfectedWaterFluidSpread", "enableInfectedWaterBlockSpread",
            "allowWaterToInfectRiversAndOceans", "infectedWaterSpreadIntervalSeconds"};
    private final ServerLevel level = game.server().m_129783_();
    private final List<BlockPos> placed = new ArrayList<>();
    private final List<Entity> spawned = new ArrayList<>();
    /**
     * Filled as the instance is built, like savedBiome and devPos; JUnit makes a new instance for
     * each test method by default, so restore returns to the values seen before that test.
     */
    private final int[] savedOptions = new int[OPTIONS.length];
    private final Holder<Biome> savedBiome = level.m_204166_(new BlockPos(0, 64, 0));
    private final Vec3 devPos = dev().position();

    InfectedWaterTest() {
        for (int i = 0; i < OPTIONS.length; i++) savedOptions[i] = Config.getServerOption(OPTIONS[i]);
    }

    @AfterEach
    void restore() {
        // Blocks are reset first, then the infected-waterlogged marks at the same positions are
        // cleared.
        for (BlockPos pos : placed) level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        for (BlockPos pos : placed) InfectedWaterloggedData.set(level, pos, false);
        // Sweeps up any non-player entity with x between 990 and 1310 and z within 10 of 1000, the
        // strip every position in this class lies in, so converted mobs and items never passed to
        // spawned are removed too; an entity may be listed twice.
        for (Entity entity : level.allEntities()) {
            boolean mine = entity.m_20185_() > 990 && entity.m_20185_() < 1310 && Math.abs(entity.m_20189_() - 1000) < 10;
            if (!(entity instanceof net.minecraft.world.entity.player.Player) && mine) spawned.add(entity);
        }
        spawned.forEach(Entity::m_146870_);
        for (int i = 0; i < OPTIONS.length; i++) Config.setServerOption(OPTIONS[i], savedOptions[i]);
        level.setBiome(savedBiome);
        dev().m_7678_(devPos.f_82479_, devPos.f_82480_, devPos.f_82481_, 0, 0);
        dev().m_20095_();
        dev().removeAllEffects();
        dev().m_20301_(dev().m_6062_());
        dev().m_21153_(dev().m_21233_());
        // Zeroes the InfectedConversionTime key on Dev, the same persistent counter the conversion
        // test sets on a villager.
        dev().getPersistentData().m_128405_("InfectedConversionTime", 0);
        dev().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // The cure and one tick come last so the form reset reaches the client before the next
        // test.
        command("cure Dev");
        game.tick(1);
    }

    private void put(BlockPos pos, BlockState state) {
        placed.add(pos);
        level.m_46597_(pos, state);
    }

    private static BlockState infectedWater() {
        return ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_();
    }

    /**
     * Builds a throwaway entity type from the factory with the CREATURE category, a 0.6 by 1.95
     * size and the given id, sets the entity at the block's centre in x and z on its bottom face,
     * adds it to the level and records it for restore.
     */
    private <T extends Entity> T spawn(EntityType.EntityFactory<T> factory, String id, BlockPos pos) {
        T entity = EntityType.Builder.m_20704_(factory, MobCategory.CREATURE).m_20699_(0.6F, 1.95F).m_20712_(id).m_20615_(level);
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
        level.m_7967_(entity);
        spawned.add(entity);
        return entity;
    }

    @Test
    void ironRustsAndLavaTurnsToInfectedStoneInInfectedWater() {
        BlockPos pos = new BlockPos(1000, 80, 1000);
        put(pos.m_121945_(Direction.EAST), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "lava")).m_49966_());
        // The lava is set first and the infected water after, with the check following at once, so
        // placing the infected water is what turns the lava into the infected counterpart of
        // f_50652_ and records level event 1501 at the lava's position.
        put(pos, infectedWater());
        assertSame(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.f_50652_), level.m_8055_(pos.m_121945_(Direction.EAST)).m_60734_());
        assertTrue(level.levelEvents.contains(new Level.LevelEventRecord(1501, pos.m_121945_(Direction.EAST), 0)));

        ItemStack sword = new ItemStack(Items.f_42383_);
        sword.m_41784_().m_128405_("Damage", 7);
        ItemEntity ingots = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.1, pos.m_123343_() + 0.5, new ItemStack(Items.f_42416_, 12));
        ItemEntity blade = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.1, pos.m_123343_() + 0.5, sword);
        ItemEntity bone = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.1, pos.m_123343_() + 0.5, new ItemStack(Items.f_42500_));
        // All three start 0.1 above the bottom of the water block, inside it, and one tick must
        // convert them: 12 f_42416_ become 12 rusty ingots, the sword becomes a rusty sword
        // keeping Damage 7, and the f_42500_ stack stays as it was.
        for (ItemEntity item : List.of(ingots, blade, bone)) {
            level.m_7967_(item);
            spawned.add(item);
        }
        game.tick(1);
        assertSame(ExampleMod.RUSTY_IRON_INGOT.get(), ingots.m_32055_().m_41720_());
        assertEquals(12, ingots.m_32055_().m_41613_());
        assertSame(ExampleMod.RUSTY_IRON_SWORD.get(), blade.m_32055_().m_41720_());
        assertEquals(7, blade.m_32055_().m_41783_().m_128451_("Damage"));
        assertSame(Items.f_42500_, bone.m_32055_().m_41720_());
    }

    @Test
    void livingThingsInInfectedWaterSufferConvertAndSwimSlowly() {
        BlockPos water = new BlockPos(1020, 80, 1000);
        put(water, infectedWater());
        // Two water blocks stacked so the zombie is covered for the submerged count later.
        put(water.m_7494_(), infectedWater());
        Zombie zombie = spawn(Zombie::new, "zombie", water);
        BlockPos ground = new BlockPos(1030, 80, 1000);
        put(ground.m_7495_(), ExampleMod.INFECTED_DIRT.get().m_49966_());
        Villager villager = spawn(Villager::new, "villager", ground);
        BlockPos pool = new BlockPos(1040, 80, 1000);
        put(pool, infectedWater());
        Villager bather = spawn(Villager::new, "villager", pool);

        // After one tick the bather's f_19614_ effect reports 2 from m_19564_ and it has f_19604_
        // and lost health, the villager on infected dirt reports 0, and the zombie gets none.
        game.tick(1);
        assertEquals(2, bather.m_21124_(MobEffects.f_19614_).m_19564_());
        assertTrue(bather.m_21023_(MobEffects.f_19604_) && bather.m_21223_() < bather.m_21233_());
        assertEquals(0, villager.m_21124_(MobEffects.f_19614_).m_19564_());
        assertFalse(zombie.m_21023_(MobEffects.f_19614_), "the undead are immune");

        // A villager dies of the poison long before 300 ticks (see report), so its counter is set near the threshold.
        villager.getPersistentData().m_128405_("InfectedConversionTime", 298);
        // Traced: set to 298, this tick makes 299 and the villager lives; the next makes 300 and
        // it is replaced by one zombie villager inside its old box.
        game.tick(1);
        assertTrue(villager.m_6084_(), "299 ticks on infected ground");
        game.tick(1);
        assertFalse(villager.m_6084_());
        assertEquals(1, level.m_45976_(ZombieVillager.class, villager.m_20191_()).size());
        // The zombie has already been in the water for the ticks at 526, 534 and 536, so 296 more
        // make 299 and one more 300, when m_34329_ turns true; 301 further ticks end with a
        // Drowned in its place.
        game.tick(296);
        assertFalse(zombie.m_34329_(), "299 submerged ticks");
        game.tick(1);
        assertTrue(zombie.m_34329_(), "300 submerged ticks start the drowned conversion");
        game.tick(301);
        assertFalse(zombie.m_6084_());
        assertEquals(1, level.m_45976_(Drowned.class, zombie.m_20191_()).size());

        // Wading (feet in infected water) is not being under water; a submerged head is.
        BlockPos wade = new BlockPos(1050, 80, 1000);
        put(wade, infectedWater());
        // Standing in a single infected block must not count as under water; only after a second
        // block is put above Dev's head does the reading drop below m_6062_, within one tick.
        dev().m_7678_(1050.5, 80, 1000.5, 0, 0);
        game.tick(1);
        assertTrue(dev().m_20069_() && !dev().m_5842_() && dev().m_20146_() == dev().m_6062_(), "wading");
        put(wade.m_7494_(), infectedWater());
        game.tick(1);
        assertTrue(dev().m_5842_() && dev().m_20146_() < dev().m_6062_(), "submerged");

        FluidType type = ExampleMod.INFECTED_WATER_TYPE.get();
        // Scales are compared with vanilla water's motionScale for Dev: 0.55 times it for the
        // plain and fresh zombie forms, and equal to it for both drowned forms and the bogged
        // skeleton, each read straight after its command with no tick.
        double still = net.minecraftforge.common.ForgeMod.WATER_TYPE.get().motionScale(dev());
        assertEquals(still * 0.55D, type.motionScale(dev()), 1e-9);
        command("zombie Dev fresh");
        assertEquals(still * 0.55D, type.motionScale(dev()), 1e-9);
        for (String form : new String[] {"drowned Dev fresh", "drowned Dev bloated", "skeleton Dev bogged"}) {
            command(form);
            assertEquals(still, type.motionScale(dev()), 1e-9, form);
        }
    }

    /**
     * Ticks one at a time and returns the number of ticks after which done first held, from 1 to
     * max, or -1 if it never did; callers treat any positive result as success.
     */
    private int tickUntil(java.util.function.BooleanSupplier done, int max) {
        for (int t = 1; t <= max; t++) {
            game.tick(1);
            if (done.getAsBoolean()) return t;
        }
        return -1;
    }

    @Test
    void spreadQueueTakesOneStepPerIntervalWithinItsGates() {
        Config.setServerOption("infectedWaterSpreadIntervalSeconds", 10);
        BlockPos src = new BlockPos(1100, 80, 1000);
        BlockState water = Blocks.f_49990_.m_49966_();
        put(src.m_121945_(Direction.EAST), water);
        put(src.m_121945_(Direction.EAST).m_121945_(Direction.EAST), water);
        put(src.m_121945_(Direction.WEST), Blocks.f_50069_.m_49966_());
        BlockPos slab = src.m_121945_(Direction.NORTH);
        put(slab, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "cobblestone_slab")).m_49966_().m_61124_(BlockStateProperties.f_61362_, true));
        // The source goes down last, after its neighbours: two water blocks in a row east, stone
        // west and a waterlogged slab north.
        put(src, infectedWater());
        Block infectedWaterBlock = ExampleMod.INFECTED_WATER_BLOCK.get();
        // The first step must come within 20 ticks; by then the stone beside the source is
        // infected stone and the slab carries the mark while keeping its own block.
        assertTrue(tickUntil(() -> level.m_8055_(src.m_121945_(Direction.EAST)).m_60713_(infectedWaterBlock), 20) > 0);
        assertSame(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.f_50069_), level.m_8055_(src.m_121945_(Direction.WEST)).m_60734_());
        assertTrue(InfectedWaterloggedData.isMarked(level, slab) && InfectedFluidHelper.isWaterlogged(level.m_8055_(slab)), "a waterlogged block keeps its block");
        // 19 more ticks leave the second water block plain and the 20th infects it: the spread
        // moves one block further per 20-tick step.
        game.tick(19);
        assertTrue(level.m_8055_(src.m_121945_(Direction.EAST).m_121945_(Direction.EAST)).m_60713_(Blocks.f_49990_), "one step per 20-tick interval");
        game.tick(1);
        assertTrue(level.m_8055_(src.m_121945_(Direction.EAST).m_121945_(Direction.EAST)).m_60713_(infectedWaterBlock));

        // Gates: fluid spread off, block spread off, then rivers protected (water only) until allowed.
        BlockPos gated = new BlockPos(1120, 80, 1000);
        Config.setServerOption("enableInfectedWaterFluidSpread", 0);
        Config.setServerOption("enableInfectedWaterBlockSpread", 0);
        put(gated.m_121945_(Direction.EAST), water);
        put(gated.m_121945_(Direction.WEST), Blocks.f_50069_.m_49966_());
        put(gated, infectedWater());
        // 41 ticks span more than two of the 20-tick steps measured above, long enough for a
        // spread to show if either gate let it through.
        game.tick(41);
        assertTrue(level.m_8055_(gated.m_121945_(Direction.EAST)).m_60713_(Blocks.f_49990_) && level.m_8055_(gated.m_121945_(Direction.WEST)).m_60713_(Blocks.f_50069_));
        Config.setServerOption("enableInfectedWaterFluidSpread", 1);
        Config.setServerOption("enableInfectedWaterBlockSpread", 1);
        // Sets a river biome, keyed under the minecraft worldgen/biome registry and built with
        // Biome(0.5F); restore puts savedBiome back.
        level.setBiome(new Holder.Reference<>(ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "worldgen/biome")),
                new ResourceLocation("minecraft", "river")), new Biome(0.5F)));
        // Air goes down before infected water again so each put is a new placement rather than
        // setting the same state twice.
        put(gated, Blocks.f_50016_.m_49966_());
        put(gated, infectedWater());
        game.tick(41);
        // The river protects only water: the stone beside the same source still turns infected.
        assertTrue(level.m_8055_(gated.m_121945_(Direction.EAST)).m_60713_(Blocks.f_49990_), "river water is protected");
        assertSame(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.f_50069_), level.m_8055_(gated.m_121945_(Direction.WEST)).m_60734_());
        Config.setServerOption("allowWaterToInfectRiversAndOceans", 1);
        put(gated, Blocks.f_50016_.m_49966_());
        put(gated, infectedWater());
        game.tick(41);
        assertTrue(level.m_8055_(gated.m_121945_(Direction.EAST)).m_60713_(infectedWaterBlock));
    }

    /**
     * A new cobblestone slab state with f_61362_ true, the ordinary block these tests treat as
     * waterlogged.
     */
    private static BlockState wetSlab() {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "cobblestone_slab")).m_49966_().m_61124_(BlockStateProperties.f_61362_, true);
    }

    @Test
    void infectedWaterloggedMarkSyncsSurvivesRestartAndIsScooped() {
        BlockPos slab = new BlockPos(1200, 80, 1000);
        put(slab, wetSlab());
        var infected = ((net.minecraftforge.fluids.ForgeFlowingFluid.Source) ExampleMod.INFECTED_WATER.get()).m_76068_(false);
        BlockState infectedSlab = InfectedBlockHelper.getMatchingState(wetSlab(), ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(wetSlab().m_60734_()));
        // tryPlaceInfectedWaterlogged refuses a slab with f_61362_ false, an infected slab and
        // plain water's fluid, succeeds once for a wet ordinary slab with the infected fluid, then
        // refuses the same position as already marked.
        assertFalse(InfectedFluidHelper.tryPlaceInfectedWaterlogged(level, slab, wetSlab().m_61124_(BlockStateProperties.f_61362_, false), infected));
        assertFalse(InfectedFluidHelper.tryPlaceInfectedWaterlogged(level, slab, infectedSlab, infected), "infected blocks never count");
        assertFalse(InfectedFluidHelper.tryPlaceInfectedWaterlogged(level, slab, wetSlab(), Blocks.f_49990_.m_49966_().m_60819_()));
        assertTrue(InfectedFluidHelper.tryPlaceInfectedWaterlogged(level, slab, wetSlab(), infected));
        assertFalse(InfectedFluidHelper.tryPlaceInfectedWaterlogged(level, slab, wetSlab(), infected), "already marked");
        // An item entity with an empty stack 0.2 into the slab's block; since the slab is an
        // ordinary block, it counts as in infected water only through the mark.
        ItemEntity probe = new ItemEntity(level, slab.m_123341_() + 0.5, slab.m_123342_() + 0.2, slab.m_123343_() + 0.5, ItemStack.f_41583_);
        assertTrue(InfectedFluidHelper.isInInfectedWater(probe));
        game.tick(1);
        Level client = game.minecraft().f_91073_;
        assertTrue(InfectedWaterloggedData.isMarked(client, slab), "chunk synced to the client");

        // The save writes the tags the second ServerLevel is built from, so finding the mark there
        // shows it lives in saved data; unload then releases the rebuilt level's data before the
        // test goes on with the original level.
        level.save();
        ServerLevel restarted = new ServerLevel(game.server(), level.m_46472_(), Map.copyOf(level.m_8895_().savedTags()));
        assertTrue(InfectedWaterloggedData.isMarked(restarted, slab), "kept across a restart");
        InfectedWaterloggedData.unload(restarted);

        // Using an f_42446_ item on the slab's centre must leave an infected-water rusty bucket in
        // hand, unset f_61362_ and clear the mark on server and client, after which the probe is
        // no longer in infected water.
        dev().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42446_));
        game.minecraft().m_91403_().m_104955_(new ServerboundUseItemOnPacket(InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(slab.m_123341_() + 0.5, slab.m_123342_() + 0.5, slab.m_123343_() + 0.5), Direction.UP, slab, false)));
        game.tick(1);
        assertSame(ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get(), dev().m_21205_().m_41720_());
        assertFalse(level.m_8055_(slab).m_61143_(BlockStateProperties.f_61362_));
        assertFalse(InfectedWaterloggedData.isMarked(level, slab) || InfectedWaterloggedData.isMarked(client, slab));
        assertFalse(InfectedFluidHelper.isInInfectedWater(probe));
    }

    /**
     * Uses the held stack with no target given, ticks once and returns whatever is in the main
     * hand then, which can be a different stack from held.
     */
    private ItemStack use(ItemStack held) {
        dev().m_21008_(InteractionHand.MAIN_HAND, held);
        game.minecraft().m_91403_().m_104955_(new ServerboundUseItemPacket(InteractionHand.MAIN_HAND));
        game.tick(1);
        return dev().m_21205_();
    }

    @Test
    void rustyBucketScoopClearsTheInfectedMark() {
        BlockPos slab = new BlockPos(1250, 81, 1000);
        put(slab.m_7495_(), Blocks.f_50069_.m_49966_());
        put(slab, wetSlab());
        // The mark is set directly, not through tryPlaceInfectedWaterlogged, and the scoop must
        // clear it along with f_61362_.
        InfectedWaterloggedData.set(level, slab, true);
        dev().m_7678_(1250.5, 82, 1000.5, 0, 90);
        assertSame(ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get(), use(new ItemStack(ExampleMod.RUSTY_BUCKET.get())).m_41720_());
        assertFalse(level.m_8055_(slab).m_61143_(BlockStateProperties.f_61362_));
        assertFalse(InfectedWaterloggedData.isMarked(level, slab));
    }

    @Test
    void rustyBucketScoopsAnyWaterPoursInfectedWaterAndBurnsInLava() {
        BlockPos pool = new BlockPos(1300, 81, 1000);
        put(pool.m_7495_(), Blocks.f_50069_.m_49966_());
        put(pool, infectedWater());
        dev().m_7678_(1300.5, 82, 1000.5, 0, 90);
        // Scooping an infected source gives an infected-water rusty bucket and empties the
        // position; pouring it back returns the rusty bucket and puts the infected water block
        // there again.
        ItemStack filled = use(new ItemStack(ExampleMod.RUSTY_BUCKET.get()));
        assertSame(ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get(), filled.m_41720_());
        assertTrue(level.m_8055_(pool).m_60795_());
        assertSame(ExampleMod.RUSTY_BUCKET.get(), use(filled).m_41720_());
        assertTrue(level.m_8055_(pool).m_60713_(ExampleMod.INFECTED_WATER_BLOCK.get()));

        // Plain water also fills the rusty bucket as infected water.
        put(pool, Blocks.f_49990_.m_49966_());
        assertSame(ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get(), use(new ItemStack(ExampleMod.RUSTY_BUCKET.get())).m_41720_());

        // An infected waterloggable block takes the poured water itself and gives it back.
        BlockState slab = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(wetSlab().m_60734_()).m_49966_();
        put(pool, slab);
        use(new ItemStack(ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get()));
        // The pour sets f_61362_ on the infected slab instead of placing a block above it, and the
        // fluid read at its position is infected water; scooping gives the bucket back and unsets
        // f_61362_.
        assertTrue(level.m_8055_(pool).m_61143_(BlockStateProperties.f_61362_) && level.m_8055_(pool.m_7494_()).m_60795_());
        assertTrue(InfectedFluidHelper.isInfectedWater(level.m_6425_(pool)));
        assertSame(ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get(), use(new ItemStack(ExampleMod.RUSTY_BUCKET.get())).m_41720_());
        assertFalse(level.m_8055_(pool).m_61143_(BlockStateProperties.f_61362_));

        put(pool, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "lava")).m_49966_());
        // A stack of 2 shows the loss as a count of 1 rather than an empty hand: used on lava,
        // exactly one bucket is lost.
        ItemStack left = use(new ItemStack(ExampleMod.RUSTY_BUCKET.get(), 2));
        assertEquals(1, left.m_41613_(), "one bucket burns");
        assertTrue(dev().m_6060_() && level.m_8055_(pool).m_60819_().m_76170_());
    }
}
