/*
 * Exercises infected blocks on the server level: dig speed and drops by tool, break particles,
 * client specks, copper weathering with waxing and scraping, and lava meeting water beside
 * infected water. Vanilla blocks are looked up by id in the Forge registry and mapped to their
 * infected counterparts through ExampleMod.ORIGINAL_TO_INFECTED_BLOCK. Blocks go down through put,
 * which records each position, and restore resets all recorded positions and empties Dev's main
 * hand after every test. Breaking and using go through packets sent from the client connection,
 * each followed by one server tick.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 13: infected blocks — mined like their original, dropping only to rusty tools, copper weathering,
// waxing and scraping, fluid-made blocks coming out infected, their particles.
class InfectedBlockTest extends GameTestBase {
    private final ServerLevel level = game.server().m_129783_();
    /**
     * Positions to reset after the test; breakWith adds the same position on every call, so
     * entries repeat and are simply reset again.
     */
    private final List<BlockPos> placed = new ArrayList<>();

    @AfterEach
    void restore() {
        for (BlockPos pos : placed) level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        dev().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    private static Block vanilla(String id) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", id));
    }

    private static Block infected(Block original) {
        return ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(original);
    }

    /**
     * The position is recorded before the block is set, so restore covers it even if a later
     * assertion fails.
     */
    private BlockPos put(BlockPos pos, BlockState state) {
        placed.add(pos);
        level.m_46597_(pos, state);
        return pos;
    }

    /**
     * Returns the very stack put in the hand, so a test can read its damage or count after using
     * it.
     */
    private static ItemStack hold(Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        dev().m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    // Dev breaks the block with the item in hand; returns what dropped.
    private List<ItemStack> breakWith(BlockState state, Item tool) {
        // Always works at 2000,80,1000: places the state, holds the tool, sends
        // START_DESTROY_BLOCK and ticks once, then requires the block to be gone.
        BlockPos pos = put(new BlockPos(2000, 80, 1000), state);
        hold(tool, 1);
        game.minecraft().m_91403_().m_104955_(new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, pos, Direction.UP));
        game.tick(1);
        assertTrue(level.m_8055_(pos).m_60795_());
        List<ItemStack> drops = new ArrayList<>();
        // The box reaches one block past the broken block on each side; every item found is
        // collected and discarded, so the next break counts only its own drops.
        for (ItemEntity item : level.m_45976_(ItemEntity.class, new AABB(1999, 79, 999, 2002, 82, 1002))) {
            drops.add(item.m_32055_());
            item.m_146870_();
        }
        return drops;
    }

    /**
     * count 0 means no drop at all; otherwise exactly one stack of the block's own item with that
     * size, so a double slab must drop one stack of 2.
     */
    private static void assertDrops(Block block, int count, List<ItemStack> drops) {
        assertEquals(count == 0 ? 0 : 1, drops.size(), String.valueOf(drops));
        if (count > 0) {
            assertSame(block.m_5456_(), drops.get(0).m_41720_());
            assertEquals(count, drops.get(0).m_41613_());
        }
    }

    @Test
    void infectedBlocksMineLikeTheOriginalAndDropOnlyToRustyTools() {
        Block stone = Blocks.f_50069_;
        Block infectedStone = infected(stone);
        BlockPos at = new BlockPos(2000, 80, 1000);
        hold(ExampleMod.RUSTY_IRON_PICKAXE.get(), 1);
        // Holding the rusty pickaxe, Dev's dig speed on infected stone must be 5.0 and equal to
        // plain stone's at the same spot; with the count-0 stack in hand it falls to 1.0.
        assertEquals(5.0F, dev().getDigSpeed(infectedStone.m_49966_(), at), "the rusty tier's speed, as on stone");
        assertEquals(dev().getDigSpeed(stone.m_49966_(), at), dev().getDigSpeed(infectedStone.m_49966_(), at));
        hold(Items.f_41852_, 0);
        assertEquals(1.0F, dev().getDigSpeed(infectedStone.m_49966_(), at));

        level.particles.clear();
        // particles is the baseline after the clear, so the difference is what this one break
        // added: 14.
        int particles = 0;
        assertDrops(infectedStone, 1, breakWith(infectedStone.m_49966_(), ExampleMod.RUSTY_IRON_PICKAXE.get()));
        assertEquals(14, level.particles.size() - particles, "break dust");
        // The f_42385_ item, a rusty shovel and an empty hand all leave nothing; the shovel shows
        // a rusty tool of another kind is not enough, though it does get infected dirt below.
        assertDrops(infectedStone, 0, breakWith(infectedStone.m_49966_(), Items.f_42385_));
        assertDrops(infectedStone, 0, breakWith(infectedStone.m_49966_(), ExampleMod.RUSTY_IRON_SHOVEL.get()));
        assertDrops(infectedStone, 0, breakWith(infectedStone.m_49966_(), Items.f_41852_));
        Block glass = infected(vanilla("glass"));
        assertDrops(glass, 1, breakWith(glass.m_49966_(), ExampleMod.RUSTY_IRON_PICKAXE.get()));
        Block dirt = infected(vanilla("dirt"));
        assertDrops(dirt, 1, breakWith(dirt.m_49966_(), ExampleMod.RUSTY_IRON_SHOVEL.get()));
        Block slab = infected(vanilla("cobblestone_slab"));
        // Set to DOUBLE, the slab is expected to drop as one stack of two.
        assertDrops(slab, 2, breakWith(slab.m_49966_().m_61124_(BlockStateProperties.f_61397_, SlabType.DOUBLE), ExampleMod.RUSTY_IRON_PICKAXE.get()));
        Block wool = infected(vanilla("white_wool"));
        assertDrops(wool, 1, breakWith(wool.m_49966_(), ExampleMod.RUSTY_SHEARS.get()));
        Block magma = infected(vanilla("magma_block"));
        level.particles.clear();
        particles = 0;
        assertDrops(magma, 1, breakWith(magma.m_49966_(), ExampleMod.RUSTY_IRON_PICKAXE.get()));
        assertEquals(14, level.particles.size() - particles, "infected magma is an infected block too");

        // Client particles: about one animate tick in ten lets a speck rise from the block's top.
        Level client = game.minecraft().f_91073_;
        client.particles.clear();
        int before = 0;
        RandomSource random = RandomSource.m_216327_();
        // 300 animate ticks at about one in ten expect some 30 specks; requiring 6 to 79 leaves
        // room for chance.
        for (int i = 0; i < 300; i++) infectedStone.m_214162_(infectedStone.m_49966_(), client, at, random);
        List<Level.ParticleRecord> specks = client.particles.subList(before, client.particles.size());
        assertTrue(specks.size() > 5 && specks.size() < 80, "specks: " + specks.size());
        // Every speck must start exactly 1.05 above the block's y, just over its top face.
        assertTrue(specks.stream().allMatch(p -> p.y() == at.m_123342_() + 1.05D));
    }

    /**
     * Aims the main-hand use at the centre of the top face and ticks once so the server applies
     * it.
     */
    private void useOn(BlockPos pos) {
        game.minecraft().m_91403_().m_104955_(new ServerboundUseItemOnPacket(InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false)));
        game.tick(1);
    }

    @Test
    void infectedCopperWeathersWaxesAndScrapesWithinInfectedForms() {
        Block copper = infected(vanilla("copper_block"));
        Block exposed = infected(vanilla("exposed_copper"));
        Block oxidized = infected(vanilla("oxidized_copper"));
        Block waxed = infected(vanilla("waxed_copper_block"));
        BlockPos pos = put(new BlockPos(2010, 80, 1000), copper.m_49966_());
        assertTrue(copper.m_49966_().m_60823_() && oxidized.m_49966_().m_60823_());
        assertFalse(waxed.m_49966_().m_60823_(), "waxed copper does not weather");
        // Fixed rolls: 0.5 for both floating kinds, the midpoint bound / 2 for bounded ints and
        // 0.0 from m_188583_; used to show a mid-range roll does not weather.
        RandomSource rollsHalf = new RandomSource() {
            public double m_188500_() { return 0.5D; }
            public float m_188501_() { return 0.5F; }
            public int m_188503_(int bound) { return bound / 2; }
            public double m_188583_() { return 0.0D; }
        };
        copper.m_213898_(copper.m_49966_(), level, pos, rollsHalf);
        assertSame(copper, level.m_8055_(pos).m_60734_(), "a random tick rolling 0.5 is far above the weathering chance");
        RandomSource random = RandomSource.m_216327_();
        // Re-reads the state each pass and stops once it is no longer copper, so at most 1000
        // random ticks run and the next block must be exposed copper, not a later stage.
        for (int i = 0; i < 1000 && level.m_8055_(pos).m_60713_(copper); i++) copper.m_213898_(level.m_8055_(pos), level, pos, random);
        assertSame(exposed, level.m_8055_(pos).m_60734_());
        BlockPos last = put(new BlockPos(2011, 80, 1000), oxidized.m_49966_());
        // Each of the 64 ticks is handed the default oxidized state, and the block at last must
        // still be oxidized afterwards.
        for (int i = 0; i < 64; i++) oxidized.m_213898_(oxidized.m_49966_(), level, last, random);
        assertSame(oxidized, level.m_8055_(last).m_60734_(), "oxidized is the last stage");

        // On one block in turn: the axe scrapes exposed back to copper for 1 damage; honeycomb
        // from a stack of 2 waxes it, leaving 1; a second use changes nothing; the axe strips the
        // wax; a last scrape leaves plain copper as it is.
        ItemStack axe = hold(ExampleMod.RUSTY_IRON_AXE.get(), 1);
        useOn(pos);
        assertSame(copper, level.m_8055_(pos).m_60734_(), "scraping goes back one stage");
        assertEquals(1, axe.m_41784_().m_128451_("Damage"));
        ItemStack honeycomb = hold(Items.f_42784_, 2);
        useOn(pos);
        assertSame(waxed, level.m_8055_(pos).m_60734_());
        assertEquals(1, honeycomb.m_41613_());
        useOn(pos);
        assertSame(waxed, level.m_8055_(pos).m_60734_());
        assertEquals(1, honeycomb.m_41613_(), "waxed copper takes no more wax");
        hold(ExampleMod.RUSTY_IRON_AXE.get(), 1);
        useOn(pos);
        assertSame(copper, level.m_8055_(pos).m_60734_(), "the axe takes the wax off");
        useOn(pos);
        assertSame(copper, level.m_8055_(pos).m_60734_(), "unweathered copper can't be scraped");
    }

    @Test
    void fluidMadeBlocksComeOutInfectedNextToInfectedWater() {
        BlockState lava = vanilla("lava").m_49966_();
        BlockPos plain = new BlockPos(2020, 80, 1000);
        // Water goes down east before the lava, and the check follows the put with no tick, so the
        // lava turns into f_50080_ as it is set.
        put(plain.m_121945_(Direction.EAST), Blocks.f_49990_.m_49966_());
        put(plain, lava);
        assertSame(Blocks.f_50080_, level.m_8055_(plain).m_60734_());

        BlockPos touched = new BlockPos(2030, 80, 1000);
        // Same layout 10 blocks further along, except for infected water under the lava's spot;
        // that one difference makes the result the infected counterpart.
        put(touched.m_7495_(), ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_());
        put(touched.m_121945_(Direction.EAST), Blocks.f_49990_.m_49966_());
        put(touched, lava);
        assertSame(infected(Blocks.f_50080_), level.m_8055_(touched).m_60734_());
    }
}
