// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks, not that class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    private static final SoundType WOOD = new SoundType("wood");
    private static final SoundType GRAVEL = new SoundType("gravel");
    private static final SoundType GRASS = new SoundType("grass");
    private static final SoundType SAND = new SoundType("sand");
    private static final SoundType GLASS = new SoundType("glass");
    private static final SoundType METAL = new SoundType("metal");
    private static final SoundType WOOL = new SoundType("wool");
    /**
     * Plain Blocks serve as the grass and crimson roots plants, where Minecraft uses
     * TallGrassBlock and RootsBlock.
     */
    private static final Block GRASS_PLANT = new Block(props(0, 0).noCollission().m_60918_(GRASS));
    private static final Block ROOTS_PLANT = new Block(props(0, 0).noCollission().m_60918_(GRASS));
    public static final Block f_50016_ = reg("air", new Block(props(0,0).air().noCollission()));
    public static final Block f_49990_ = reg("water", new LiquidBlock(() -> Fluids.f_76193_, props(100,100).noCollission().liquid()));
    public static final Block f_50069_ = reg("stone", new Block(stone(1.5F, 6)));
    public static final Block f_50122_ = reg("granite", new Block(stone(1.5F, 6)));
    public static final Block f_50175_ = reg("polished_granite", new Block(stone(1.5F, 6)));
    public static final Block f_50228_ = reg("diorite", new Block(stone(1.5F, 6)));
    public static final Block f_50281_ = reg("polished_diorite", new Block(stone(1.5F, 6)));
    public static final Block f_50334_ = reg("andesite", new Block(stone(1.5F, 6)));
    public static final Block f_50387_ = reg("polished_andesite", new Block(stone(1.5F, 6)));
    /**
     * This GrassBlock takes a supplier for the plant it grows; Minecraft's constructor takes only
     * the properties.
     */
    public static final Block f_50440_ = reg("grass_block", new GrassBlock(soil(0.6F, GRASS).randomTicks(), () -> GRASS_PLANT));
    public static final Block f_50493_ = reg("dirt", new Block(soil(0.5F, GRAVEL)));
    public static final Block f_50546_ = reg("coarse_dirt", new Block(soil(0.5F, GRAVEL)));
    /**
     * Podzol, mycelium and rooted dirt are plain Blocks here, where Minecraft uses SnowyDirtBlock,
     * MyceliumBlock and RootedDirtBlock.
     */
    public static final Block f_50352_ = reg("podzol", new Block(soil(0.5F, GRAVEL)));
    public static final Block f_50599_ = reg("mycelium", new Block(soil(0.6F, GRASS).randomTicks()));
    public static final Block f_152549_ = reg("rooted_dirt", new Block(soil(0.5F, GRAVEL)));
    public static final Block f_50652_ = reg("cobblestone", new Block(stone(2, 6)));
    public static final Block f_49992_ = reg("sand", new FallingBlock(soil(0.5F, SAND)));
    public static final Block f_49993_ = reg("red_sand", new FallingBlock(soil(0.5F, SAND)));
    public static final Block f_49994_ = reg("gravel", new FallingBlock(soil(0.6F, GRAVEL)));
    /**
     * Suspicious sand and gravel are bare anonymous subclasses, where Minecraft uses
     * BrushableBlock.
     */
    public static final Block f_276445_ = reg("suspicious_sand", new BaseEntityBlock(soil(0.25F, SAND)) { });
    public static final Block f_271439_ = reg("suspicious_gravel", new BaseEntityBlock(soil(0.25F, GRAVEL)) { });
    public static final Block f_49995_ = reg("gold_ore", new Block(stone(3, 3)));
    public static final Block f_152467_ = reg("deepslate_gold_ore", new Block(stone(4.5F, 3)));
    public static final Block f_49996_ = reg("iron_ore", new Block(stone(3, 3)));
    public static final Block f_152468_ = reg("deepslate_iron_ore", new Block(stone(4.5F, 3)));
    public static final Block f_49997_ = reg("coal_ore", new Block(stone(3, 3)));
    public static final Block f_152469_ = reg("deepslate_coal_ore", new Block(stone(4.5F, 3)));
    public static final Block f_152505_ = reg("copper_ore", new Block(stone(3, 3)));
    public static final Block f_152506_ = reg("deepslate_copper_ore", new Block(stone(4.5F, 3)));
    public static final Block f_50059_ = reg("lapis_ore", new Block(stone(3, 3)));
    public static final Block f_152472_ = reg("deepslate_lapis_ore", new Block(stone(4.5F, 3)));
    public static final Block f_50089_ = reg("diamond_ore", new Block(stone(3, 3)));
    public static final Block f_152474_ = reg("deepslate_diamond_ore", new Block(stone(4.5F, 3)));
    public static final Block f_50173_ = reg("redstone_ore", new RedStoneOreBlock(stone(3, 3).randomTicks()));
    public static final Block f_152473_ = reg("deepslate_redstone_ore", new RedStoneOreBlock(stone(4.5F, 3).randomTicks()));
    public static final Block f_50264_ = reg("emerald_ore", new Block(stone(3, 3)));
    public static final Block f_152479_ = reg("deepslate_emerald_ore", new Block(stone(4.5F, 3)));
    /**
     * Wet sponge is a plain Block, where Minecraft uses WetSpongeBlock.
     */
    public static final Block f_50057_ = reg("wet_sponge", new Block(soil(0.6F, GRASS)));
    public static final Block f_50058_ = reg("glass", new GlassBlock(glass()));
    public static final Block f_152498_ = reg("tinted_glass", new TintedGlassBlock(glass()));
    public static final Block f_50062_ = reg("sandstone", new Block(stone(0.8F, 0.8F)));
    public static final Block f_50063_ = reg("chiseled_sandstone", new Block(stone(0.8F, 0.8F)));
    public static final Block f_50064_ = reg("cut_sandstone", new Block(stone(0.8F, 0.8F)));
    public static final Block f_50471_ = reg("smooth_sandstone", new Block(stone(2, 6)));
    public static final Block f_50394_ = reg("red_sandstone", new Block(stone(0.8F, 0.8F)));
    public static final Block f_50395_ = reg("chiseled_red_sandstone", new Block(stone(0.8F, 0.8F)));
    public static final Block f_50396_ = reg("cut_red_sandstone", new Block(stone(0.8F, 0.8F)));
    public static final Block f_50473_ = reg("smooth_red_sandstone", new Block(stone(2, 6)));
    public static final Block f_50075_ = reg("iron_block", new Block(metal(5, 6)));
    public static final Block f_50080_ = reg("obsidian", new Block(stone(50, 1200)));
    public static final Block f_50087_ = reg("chest", new ChestBlock(wood(2.5F)));
    public static final Block f_50325_ = reg("trapped_chest", new ChestBlock(wood(2.5F)));
    /**
     * Ender chest and barrel are bare anonymous subclasses, where Minecraft uses EnderChestBlock
     * and BarrelBlock.
     */
    public static final Block f_50265_ = reg("ender_chest", new BaseEntityBlock(stone(22.5F, 600)) { });
    public static final Block f_50618_ = reg("barrel", new BaseEntityBlock(wood(2.5F)) { });
    /**
     * A plain Block here; Minecraft's crafting table is a CraftingTableBlock.
     */
    public static final Block f_50091_ = reg("crafting_table", new Block(wood(2.5F)));
    public static final Block f_50166_ = reg("iron_door", new DoorBlock(metal(5, 5).m_60955_(), BlockSetType.f_271132_));
    public static final Block f_50376_ = reg("iron_trapdoor", new TrapDoorBlock(metal(5, 5).m_60955_(), BlockSetType.f_271132_));
    public static final Block f_50183_ = reg("iron_bars", new IronBarsBlock(metal(5, 6).m_60955_()));
    public static final Block f_50184_ = reg("chain", new ChainBlock(metal(5, 6).m_60955_()));
    public static final Block f_50681_ = reg("lantern", new LanternBlock(metal(3.5F, 3.5F).m_60955_()));
    public static final Block f_50682_ = reg("soul_lantern", new LanternBlock(metal(3.5F, 3.5F).m_60955_()));
    public static final Block f_50186_ = reg("pumpkin", new Block(wood(1)));
    public static final Block f_50133_ = reg("clay", new Block(soil(0.6F, GRAVEL)));
    /**
     * Soul sand is a plain Block, where Minecraft uses SoulSandBlock.
     */
    public static final Block f_50135_ = reg("soul_sand", new Block(soil(0.5F, SAND)));
    public static final Block f_50129_ = reg("soul_soil", new Block(soil(0.5F, SAND)));
    public static final Block f_50143_ = reg("basalt", new RotatedPillarBlock(stone(1.25F, 4.2F)));
    public static final Block f_50144_ = reg("polished_basalt", new RotatedPillarBlock(stone(1.25F, 4.2F)));
    public static final Block f_152481_ = reg("smooth_basalt", new Block(stone(1.25F, 4.2F)));
    public static final Block f_152496_ = reg("tuff", new Block(stone(1.5F, 6)));
    public static final Block f_152497_ = reg("calcite", new Block(stone(0.75F, 0.75F)));
    public static final Block f_152597_ = reg("blackstone", new Block(stone(1.5F, 6)));
    public static final Block f_152551_ = reg("cobbled_deepslate", new Block(stone(3.5F, 6)));
    public static final Block f_152555_ = reg("polished_deepslate", new Block(stone(3.5F, 6)));
    public static final Block f_152559_ = reg("chiseled_deepslate", new Block(stone(3.5F, 6)));
    public static final Block f_152589_ = reg("deepslate_tiles", new Block(stone(3.5F, 6)));
    public static final Block f_152593_ = reg("deepslate_bricks", new Block(stone(3.5F, 6)));
    public static final Block f_152594_ = reg("cracked_deepslate_bricks", new Block(stone(3.5F, 6)));
    public static final Block f_152595_ = reg("cracked_deepslate_tiles", new Block(stone(3.5F, 6)));
    public static final Block f_220863_ = reg("sculk", new Block(soil(0.2F, GRASS)));
    public static final Block f_152490_ = reg("amethyst_block", new Block(stone(1.5F, 1.5F)));
    /**
     * Budding amethyst is a plain Block with random ticks, where Minecraft uses
     * BuddingAmethystBlock.
     */
    public static final Block f_152491_ = reg("budding_amethyst", new Block(stone(1.5F, 1.5F).randomTicks()));
    public static final Block f_50579_ = reg("dead_tube_coral_block", new Block(stone(1.5F, 6)));
    public static final Block f_50580_ = reg("dead_brain_coral_block", new Block(stone(1.5F, 6)));
    public static final Block f_50581_ = reg("dead_bubble_coral_block", new Block(stone(1.5F, 6)));
    public static final Block f_50582_ = reg("dead_fire_coral_block", new Block(stone(1.5F, 6)));
    public static final Block f_50583_ = reg("dead_horn_coral_block", new Block(stone(1.5F, 6)));
    /**
     * Mud is a plain Block, where Minecraft uses MudBlock.
     */
    public static final Block f_220864_ = reg("mud", new Block(soil(0.5F, GRAVEL)));
    public static final Block f_220834_ = reg("muddy_mangrove_roots", new RotatedPillarBlock(soil(0.7F, GRAVEL)));

    static {
        Fluids.f_76191_.m_76145_(); // vanilla fluids are registered together with the vanilla blocks

        reg("lava", new LiquidBlock(() -> (FlowingFluid) ForgeRegistries.FLUIDS.getValue(new ResourceLocation("minecraft", "lava")), props(100, 100).noCollission().liquid()));
        reg("deepslate", new RotatedPillarBlock(stone(3, 6)));
        reg("grass", GRASS_PLANT);
        reg("crimson_roots", ROOTS_PLANT);
        reg("crimson_nylium", new NyliumBlock(stone(0.4F, 0.4F).randomTicks(), () -> ROOTS_PLANT));
        reg("warped_nylium", new NyliumBlock(stone(0.4F, 0.4F).randomTicks(), () -> ROOTS_PLANT));
        reg("moss_block", new MossBlock(soil(0.1F, GRASS), () -> GRASS_PLANT));
        reg("dirt_path", new DirtPathBlock(soil(0.65F, GRASS).m_60955_()));
        reg("sponge", new SpongeBlock(soil(0.6F, GRASS)));
        reg("redstone_block", new Block(metal(5, 6)) {
            @Override
            public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
                return 15;
            }
        });
        reg("lever", new LeverBlock(props(0.5F, 0.5F).noCollission()));
        reg("stone_button", new ButtonBlock(props(0.5F, 0.5F).noCollission()));
        // A bare anonymous subclass, where Minecraft uses PressurePlateBlock.
        reg("stone_pressure_plate", new BasePressurePlateBlock(stone(0.5F, 0.5F).noCollission()) { });
        reg("tripwire_hook", new TripWireHookBlock(props(0, 0).noCollission()));
        reg("oak_fence_gate", new FenceGateBlock(wood(2)));
        reg("oak_door", new DoorBlock(wood(3).m_60955_(), BlockSetType.OAK));
        reg("oak_trapdoor", new TrapDoorBlock(wood(3).m_60955_(), BlockSetType.OAK));
        reg("oak_log", new RotatedPillarBlock(wood(2)));
        reg("oak_fence", new FenceBlock(wood(2)));
        reg("red_bed", new BedBlock(wood(0.2F).m_60955_()));
        reg("cobblestone_stairs", new StairBlock(stone(2, 6)));
        reg("cobblestone_slab", new SlabBlock(stone(2, 6)));
        reg("cobblestone_wall", new WallBlock(stone(2, 6)));
        reg("stone_brick_stairs", new StairBlock(stone(1.5F, 6)));
        reg("stone_brick_slab", new SlabBlock(stone(1.5F, 6)));
        reg("stone_brick_wall", new WallBlock(stone(1.5F, 6)));
        for (String wood : new String[] {"oak", "spruce", "birch", "jungle", "acacia", "cherry", "dark_oak", "mangrove", "bamboo", "crimson", "warped"}) {
            // wood(2) sets resistance 2, while Minecraft gives planks hardness 2 and resistance 3.
            reg(wood + "_planks", new Block(wood(2)));
        }
        for (String leaves : new String[] {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "azalea", "flowering_azalea"}) {
            reg(leaves + "_leaves", new LeavesBlock(props(0.2F, 0.2F).randomTicks().m_60955_()));
        }
        for (String id : new String[] {"raw_iron_block", "raw_gold_block", "raw_copper_block", "coal_block", "gold_block", "emerald_block",
                "lapis_block", "diamond_block", "netherite_block", "quartz_block", "chiseled_quartz_block", "quartz_bricks", "smooth_quartz",
                "crying_obsidian", "snow_block", "nether_wart_block", "warped_wart_block", "dried_kelp_block", "honeycomb_block",
                "dripstone_block", "stone_bricks", "cracked_stone_bricks", "chiseled_stone_bricks", "mossy_stone_bricks", "mossy_cobblestone",
                "polished_blackstone_bricks", "cracked_polished_blackstone_bricks", "end_stone_bricks", "end_stone", "netherrack",
                "nether_bricks", "cracked_nether_bricks", "chiseled_nether_bricks", "red_nether_bricks", "bricks", "packed_mud", "mud_bricks",
                "prismarine", "prismarine_bricks", "dark_prismarine", "tube_coral_block", "brain_coral_block", "bubble_coral_block",
                "fire_coral_block", "horn_coral_block", "terracotta", "waxed_copper_block", "waxed_exposed_copper", "waxed_weathered_copper",
                "waxed_oxidized_copper"}) {
            // Every id here gets hardness 2 and resistance 6, while Minecraft's values differ by
            // block, for example netherrack 0.4, snow block 0.2 and netherite block 50 with
            // resistance 1200.
            reg(id, new Block(stone(2, 6)));
        }
        reg("quartz_pillar", new RotatedPillarBlock(stone(0.8F, 0.8F)));
        reg("quartz_stairs", new StairBlock(stone(0.8F, 0.8F)));
        reg("quartz_slab", new SlabBlock(stone(2, 6)));
        reg("smooth_quartz_stairs", new StairBlock(stone(2, 6)));
        reg("smooth_quartz_slab", new SlabBlock(stone(2, 6)));
        reg("brown_mushroom_block", new HugeMushroomBlock(wood(0.2F)));
        reg("red_mushroom_block", new HugeMushroomBlock(wood(0.2F)));
        reg("mushroom_stem", new HugeMushroomBlock(wood(0.2F)));
        reg("note_block", new NoteBlock(wood(0.8F)));
        reg("jukebox", new JukeboxBlock(wood(2)));
        reg("slime_block", new SlimeBlock(props(0, 0).m_60955_()));
        reg("honey_block", new HoneyBlock(props(0, 0).m_60955_()));
        reg("magma_block", new MagmaBlock(stone(0.5F, 0.5F).randomTicks()));
        reg("mangrove_roots", new MangroveRootsBlock(wood(0.7F).m_60955_()));
        Block copper = reg("copper_block", new WeatheringCopperFullBlock(WeatheringCopper.WeatherState.UNAFFECTED, metal(3, 6).randomTicks()));
        Block exposed = reg("exposed_copper", new WeatheringCopperFullBlock(WeatheringCopper.WeatherState.EXPOSED, metal(3, 6).randomTicks()));
        Block weathered = reg("weathered_copper", new WeatheringCopperFullBlock(WeatheringCopper.WeatherState.WEATHERED, metal(3, 6).randomTicks()));
        Block oxidized = reg("oxidized_copper", new WeatheringCopperFullBlock(WeatheringCopper.WeatherState.OXIDIZED, metal(3, 6)));
        CopperLinks.link(copper, exposed);
        CopperLinks.link(exposed, weathered);
        CopperLinks.link(weathered, oxidized);
        Block[] unwaxed = {copper, exposed, weathered, oxidized};
        String[] waxed = {"waxed_copper_block", "waxed_exposed_copper", "waxed_weathered_copper", "waxed_oxidized_copper"};
        for (int i = 0; i < waxed.length; i++) {
            // Wax pairs are added at class load here; Minecraft's HoneycombItem builds its waxing
            // map from a fixed list in its own code.
            net.minecraft.world.item.HoneycombItem.addWaxable(unwaxed[i], ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", waxed[i])));
        }
        for (String color : new String[] {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "light_gray", "cyan",
                "purple", "blue", "brown", "green", "red", "black"}) {
            reg(color + "_terracotta", new Block(stone(1.25F, 4.2F)));
            reg(color + "_glazed_terracotta", new GlazedTerracottaBlock(stone(1.4F, 1.4F)));
            reg(color + "_wool", new Block(props(0.8F, 0.8F).m_60918_(WOOL)));
            reg(color + "_concrete", new Block(stone(1.8F, 1.8F)));
            reg(color + "_stained_glass", new StainedGlassBlock(glass()));
        }
    }

    private Blocks() {
    }

    /**
     * Registers into the Forge block registry as soon as Blocks loads; Minecraft's Blocks
     * registers each block in its built-in block registry.
     */
    private static <T extends Block> T reg(String id, T block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }

    private static BlockBehaviour.Properties props(float hardness, float resistance) {
        return BlockBehaviour.Properties.m_284310_().m_60913_(hardness, resistance);
    }

    private static BlockBehaviour.Properties stone(float hardness, float resistance) {
        return props(hardness, resistance).m_60999_();
    }

    private static BlockBehaviour.Properties metal(float hardness, float resistance) {
        return stone(hardness, resistance).m_60918_(METAL);
    }

    private static BlockBehaviour.Properties soil(float hardness, SoundType sound) {
        return props(hardness, hardness).m_60918_(sound);
    }

    private static BlockBehaviour.Properties wood(float hardness) {
        return props(hardness, hardness).m_60918_(WOOD);
    }

    private static BlockBehaviour.Properties glass() {
        return props(0.3F, 0.3F).m_60918_(GLASS).m_60955_();
    }
}
