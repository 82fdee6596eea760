/*
 * Registers the mod's blocks, items, fluids, effects, entities, sounds, recipe serializers and
 * creative tabs with Forge, and keeps the tables that pair vanilla blocks and items with infected
 * or rusty counterparts. Static fields queue most entries on DeferredRegisters, which the
 * constructor attaches to the mod event bus. onRegister adds infected blocks for chosen vanilla
 * blocks during the blocks RegisterEvent, then matching items during the items RegisterEvent. The
 * four public maps are filled in stages: by the static block and item suppliers, by onRegister,
 * and by commonSetup, which also links lava with infected water. The infected creative tab walks
 * DYNAMIC_INFECTED_BLOCKS, so its contents follow whatever onRegister produced.
 */
package com.example.examplemod;

import com.example.examplemod.client.AfterdeathClientRegistration;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.block.AbstractGlassBlock;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.BasePressurePlateBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DirtPathBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.GlazedTerracottaBlock;
import net.minecraft.world.level.block.HoneyBlock;
import net.minecraft.world.level.block.HugeMushroomBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.MagmaBlock;
import net.minecraft.world.level.block.MangroveRootsBlock;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.RedStoneOreBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SlimeBlock;
import net.minecraft.world.level.block.SpongeBlock;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TintedGlassBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.TripWireHookBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.SoundActions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidInteractionRegistry;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/mods.toml file
@Mod(ExampleMod.MODID)
public class ExampleMod
{

    // Define mod id in a common place for everything to reference
    public static final String MODID = "afterdeath";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Each DeferredRegister only collects suppliers under the afterdeath namespace. Nothing is
     * created or reaches the game registries until the constructor calls register(modEventBus) on
     * it, and each supplier then runs during that registry's RegisterEvent.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<Codec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS = DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, MODID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    /**
     * SpawnGasZombieBiomeModifier.CODEC is exposed through the biome modifier serializer registry
     * under spawn_gas_zombie, and it is only read when the supplier runs at registration.
     */
    public static final RegistryObject<Codec<SpawnGasZombieBiomeModifier>> SPAWN_GAS_ZOMBIE_CODEC = BIOME_MODIFIER_SERIALIZERS.register("spawn_gas_zombie", () -> SpawnGasZombieBiomeModifier.CODEC);

    /**
     * Every sound event here is built from a ResourceLocation whose path repeats its registry
     * name, so the two strings should be changed together.
     */
    public static final RegistryObject<SoundEvent> SURGERY_1 = SOUND_EVENTS.register("surgery_1", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "surgery_1")));
    public static final RegistryObject<SoundEvent> SURGERY_2 = SOUND_EVENTS.register("surgery_2", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "surgery_2")));
    public static final RegistryObject<SoundEvent> SURGERY_3 = SOUND_EVENTS.register("surgery_3", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "surgery_3")));
    public static final RegistryObject<SoundEvent> SURGERY_4 = SOUND_EVENTS.register("surgery_4", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "surgery_4")));
    public static final RegistryObject<SoundEvent> RUSTY_DOOR_CREAK = SOUND_EVENTS.register("rusty_door_creak", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "rusty_door_creak")));

    // Undead Mob Sounds
    public static final RegistryObject<SoundEvent> BOGGED_AMBIENT = SOUND_EVENTS.register("bogged_ambient", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "bogged_ambient")));
    public static final RegistryObject<SoundEvent> BOGGED_HURT = SOUND_EVENTS.register("bogged_hurt", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "bogged_hurt")));
    public static final RegistryObject<SoundEvent> BOGGED_DEATH = SOUND_EVENTS.register("bogged_death", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "bogged_death")));

    public static final RegistryObject<SoundEvent> PARCHED_AMBIENT = SOUND_EVENTS.register("parched_ambient", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "parched_ambient")));
    public static final RegistryObject<SoundEvent> PARCHED_HURT = SOUND_EVENTS.register("parched_hurt", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "parched_hurt")));
    public static final RegistryObject<SoundEvent> PARCHED_DEATH = SOUND_EVENTS.register("parched_death", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "parched_death")));

    public static final RegistryObject<SoundEvent> BOGGED_STEP = SOUND_EVENTS.register("bogged_step", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "bogged_step")));
    public static final RegistryObject<SoundEvent> PARCHED_STEP = SOUND_EVENTS.register("parched_step", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "parched_step")));

    // Fluid Registry
    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, MODID);
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, MODID);

    /**
     * The descriptionId string is the translation key for the fluid's name, and the two sound
     * entries attach vanilla SoundEvents to the bucket fill and empty actions.
     * InfectedWaterFluidType receives the finished Properties only when the supplier runs.
     */
    public static final RegistryObject<FluidType> INFECTED_WATER_TYPE = FLUID_TYPES.register("infected_water", () -> new InfectedWaterFluidType(FluidType.Properties.create()
            .descriptionId("fluid.afterdeath.infected_water")
            .canDrown(true)
            .canSwim(true)
            .supportsBoating(true)
            .canConvertToSource(true)
            .density(1200)
            .viscosity(1000)
            .canExtinguish(true)
            .pathType(BlockPathTypes.WATER)
            .adjacentPathType(BlockPathTypes.WATER)
            .sound(SoundActions.BUCKET_FILL, SoundEvents.f_11781_)
            .sound(SoundActions.BUCKET_EMPTY, SoundEvents.f_11778_)
    ));

    /**
     * The supplier reads INFECTED_WATER_PROPERTIES, a field initialized further down. This works
     * because the lambda body only runs during fluid registration, after static initialization has
     * assigned that field; building the Source directly in the initializer would pass null.
     */
    public static final RegistryObject<ForgeFlowingFluid.Source> INFECTED_WATER = FLUIDS.register("infected_water", 
        () -> new ForgeFlowingFluid.Source(ExampleMod.INFECTED_WATER_PROPERTIES));

    /**
     * Shares the same Properties object as the source, so both fluids agree on type, bucket and
     * block.
     */
    public static final RegistryObject<ForgeFlowingFluid.Flowing> FLOWING_INFECTED_WATER = FLUIDS.register("flowing_infected_water", 
        () -> new ForgeFlowingFluid.Flowing(ExampleMod.INFECTED_WATER_PROPERTIES));

    /**
     * Receives the INFECTED_WATER registry object rather than a resolved fluid, and builds its
     * properties with m_60926_ from Blocks.f_49990_.
     */
    public static final RegistryObject<Block> INFECTED_WATER_BLOCK = BLOCKS.register("infected_water", 
        () -> new InfectedWaterBlock(INFECTED_WATER, BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));

    public static final RegistryObject<Item> INFECTED_WATER_RUSTY_BUCKET = ITEMS.register("infected_water_rusty_bucket",
            () -> new InfectedWaterRustyBucketItem(INFECTED_WATER, new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1)));

    /**
     * One Properties object links the fluid type, source, flowing fluid, bucket and block, and
     * every link is a supplier or RegistryObject, so nothing is resolved until the fluids use
     * them. The block supplier casts to LiquidBlock, which requires InfectedWaterBlock to be one;
     * otherwise the first call throws ClassCastException.
     */
    public static final ForgeFlowingFluid.Properties INFECTED_WATER_PROPERTIES = new ForgeFlowingFluid.Properties(
            INFECTED_WATER_TYPE, INFECTED_WATER, FLOWING_INFECTED_WATER)
            .bucket(INFECTED_WATER_RUSTY_BUCKET)
            .block(() -> (LiquidBlock) INFECTED_WATER_BLOCK.get())
            .slopeFindDistance(4)
            .levelDecreasePerBlock(1);

    /**
     * registerStaticInfectedBlock runs inside the supplier, so the pairing of Blocks.f_50493_ with
     * this block enters both block maps when Forge registers blocks, not at class load.
     * isStaticInfectedSource names the same source block, which keeps onRegister from making a
     * second infected block for it.
     */
    public static final RegistryObject<Block> INFECTED_DIRT = BLOCKS.register("infected_dirt", 
        () -> registerStaticInfectedBlock(Blocks.f_50493_,
                new InfectedGenericBlock(Blocks.f_50493_, BlockBehaviour.Properties.m_60926_(Blocks.f_50493_))));
    /**
     * The supplier calls INFECTED_DIRT.get(), which relies on the block registry being filled
     * before the item registry. registerStaticInfectedItem then pairs the source block's item with
     * this one in both item maps.
     */
    public static final RegistryObject<Item> INFECTED_DIRT_ITEM = ITEMS.register("infected_dirt", 
        () -> registerStaticInfectedItem(Blocks.f_50493_, INFECTED_DIRT.get(),
                new InfectedBlockItem(INFECTED_DIRT.get(), new Item.Properties())));

    /**
     * Same static pattern as INFECTED_DIRT, for Blocks.f_50652_, which isStaticInfectedSource also
     * lists.
     */
    public static final RegistryObject<Block> INFECTED_COBBLESTONE = BLOCKS.register("infected_cobblestone",
        () -> registerStaticInfectedBlock(Blocks.f_50652_,
                new InfectedGenericBlock(Blocks.f_50652_, BlockBehaviour.Properties.m_60926_(Blocks.f_50652_))));
    public static final RegistryObject<Item> INFECTED_COBBLESTONE_ITEM = ITEMS.register("infected_cobblestone",
        () -> registerStaticInfectedItem(Blocks.f_50652_, INFECTED_COBBLESTONE.get(),
                new InfectedBlockItem(INFECTED_COBBLESTONE.get(), new Item.Properties())));

    /**
     * Same static pattern, pairing Blocks.f_50057_ with a WetInfectedSpongeBlock whose properties
     * come from m_60926_ on that block.
     */
    public static final RegistryObject<Block> WET_INFECTED_SPONGE = BLOCKS.register("wet_infected_sponge",
        () -> registerStaticInfectedBlock(Blocks.f_50057_,
                new WetInfectedSpongeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50057_))));
    public static final RegistryObject<Item> WET_INFECTED_SPONGE_ITEM = ITEMS.register("wet_infected_sponge",
        () -> registerStaticInfectedItem(Blocks.f_50057_, WET_INFECTED_SPONGE.get(),
                new InfectedBlockItem(WET_INFECTED_SPONGE.get(), new Item.Properties())));

    public static final RegistryObject<Item> TOTEM_SHARD = ITEMS.register("totem_shard", 
        () -> new TotemShardItem(new Item.Properties()
            .m_41487_(64)
            .m_41497_(Rarity.UNCOMMON)
            .m_41489_(new FoodProperties.Builder()
                .m_38765_()
                .m_38760_(1)
                .m_38758_(0.1f)
                .m_38767_())));

    public static final RegistryObject<Item> HEART_OF_LIFE = ITEMS.register("heart_of_life", 
        () -> new HeartOfLifeItem(new Item.Properties()
            .m_41487_(16)
            .m_41497_(Rarity.RARE)
            .m_41489_(new FoodProperties.Builder()
                .m_38765_()
                .m_38760_(4)
                .m_38758_(0.8f)
                .m_38767_())));

    public static final RegistryObject<Item> SACK = ITEMS.register("sack",
        () -> new SackItem(new Item.Properties()
            .m_41487_(1)
            .m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> HOLY_WATER = ITEMS.register("holy_water", () -> new HolyWaterItem(new Item.Properties().m_41487_(16)));

    /**
     * Plain items with no subclass. RUSTY_IRON_INGOT is also the stack that the shears' repair
     * check below tests against.
     */
    public static final RegistryObject<Item> RUSTY_IRON_INGOT = ITEMS.register("rusty_iron_ingot", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_IRON_NUGGET = ITEMS.register("rusty_iron_nugget", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_BUCKET = ITEMS.register("rusty_bucket", () -> new RustyBucketItem(new Item.Properties().m_41487_(16)));

    /**
     * An anonymous ShearsItem subclass. Its m_6832_ override ignores toRepair and returns
     * m_150930_ of the repair stack against RUSTY_IRON_INGOT, so the answer depends on the repair
     * stack alone.
     */
    public static final RegistryObject<Item> RUSTY_SHEARS = ITEMS.register("rusty_shears", 
        () -> new ShearsItem(new Item.Properties().m_41503_(180)) {
            @Override
            public boolean m_6832_(ItemStack toRepair, ItemStack repair) {
                return repair.m_150930_(RUSTY_IRON_INGOT.get());
            }
        });
    /**
     * All four armor pieces share AfterdeathRustyIronArmorMaterial.INSTANCE and differ only by
     * ArmorItem.Type, so a change to the material applies to the whole set.
     */
    public static final RegistryObject<Item> RUSTY_IRON_HELMET = ITEMS.register("rusty_iron_helmet", 
        () -> new ArmorItem(AfterdeathRustyIronArmorMaterial.INSTANCE, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_IRON_CHESTPLATE = ITEMS.register("rusty_iron_chestplate", 
        () -> new ArmorItem(AfterdeathRustyIronArmorMaterial.INSTANCE, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_IRON_LEGGINGS = ITEMS.register("rusty_iron_leggings", 
        () -> new ArmorItem(AfterdeathRustyIronArmorMaterial.INSTANCE, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_IRON_BOOTS = ITEMS.register("rusty_iron_boots", 
        () -> new ArmorItem(AfterdeathRustyIronArmorMaterial.INSTANCE, ArmorItem.Type.BOOTS, new Item.Properties()));
    /**
     * The five tools share AfterdeathRustyIronTiers.INSTANCE. The two numbers after the tier are
     * per-tool values for the vanilla constructors: an int then a float for sword, pickaxe and
     * hoe, and two floats for axe and shovel.
     */
    public static final RegistryObject<Item> RUSTY_IRON_SWORD = ITEMS.register("rusty_iron_sword", () -> new SwordItem(AfterdeathRustyIronTiers.INSTANCE, 3, -2.4f, new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_IRON_PICKAXE = ITEMS.register("rusty_iron_pickaxe", () -> new PickaxeItem(AfterdeathRustyIronTiers.INSTANCE, 1, -2.8f, new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_IRON_AXE = ITEMS.register("rusty_iron_axe", () -> new AxeItem(AfterdeathRustyIronTiers.INSTANCE, 6.0f, -3.1f, new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_IRON_SHOVEL = ITEMS.register("rusty_iron_shovel", () -> new ShovelItem(AfterdeathRustyIronTiers.INSTANCE, 1.5f, -3.0f, new Item.Properties()));
    public static final RegistryObject<Item> RUSTY_IRON_HOE = ITEMS.register("rusty_iron_hoe", () -> new HoeItem(AfterdeathRustyIronTiers.INSTANCE, -1, -2.0f, new Item.Properties()));

    /**
     * Builds its properties from Blocks.f_50075_, the same block that commonSetup pairs it with in
     * the forward and reverse maps.
     */
    public static final RegistryObject<Block> BLOCK_OF_RUSTY_IRON = BLOCKS.register("block_of_rusty_iron", 
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)));
    public static final RegistryObject<Item> BLOCK_OF_RUSTY_IRON_ITEM = ITEMS.register("block_of_rusty_iron", 
            () -> new BlockItem(BLOCK_OF_RUSTY_IRON.get(), new Item.Properties()));

    /**
     * The trapdoor, door, bars, lanterns and chain below each build their properties with m_60926_
     * from the vanilla block that commonSetup later pairs them with.
     */
    public static final RegistryObject<Block> RUSTY_IRON_TRAPDOOR = BLOCKS.register("rusty_iron_trapdoor", 
        () -> new RustyIronTrapDoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50376_)));
    public static final RegistryObject<Item> RUSTY_IRON_TRAPDOOR_ITEM = ITEMS.register("rusty_iron_trapdoor", 
        () -> new BlockItem(RUSTY_IRON_TRAPDOOR.get(), new Item.Properties()));

    public static final RegistryObject<Block> RUSTY_IRON_DOOR = BLOCKS.register("rusty_iron_door", 
        () -> new RustyIronDoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50166_)));
    /**
     * The door's item is a DoubleHighBlockItem rather than a plain BlockItem, to match a door
     * block that spans two positions.
     */
    public static final RegistryObject<Item> RUSTY_IRON_DOOR_ITEM = ITEMS.register("rusty_iron_door", 
        () -> new DoubleHighBlockItem(RUSTY_IRON_DOOR.get(), new Item.Properties()));

    /**
     * The texture path is resolved in the afterdeath namespace, so the file must sit under that
     * namespace's textures/entity/horse/armor folder.
     */
    public static final RegistryObject<Item> RUSTY_IRON_HORSE_ARMOR = ITEMS.register("rusty_iron_horse_armor", 
        () -> new HorseArmorItem(4, new ResourceLocation(MODID, "textures/entity/horse/armor/horse_armor_rusty_iron.png"), new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Block> RUSTY_IRON_BARS = BLOCKS.register("rusty_iron_bars", 
        () -> new IronBarsBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50183_)));
    public static final RegistryObject<Item> RUSTY_IRON_BARS_ITEM = ITEMS.register("rusty_iron_bars", 
        () -> new BlockItem(RUSTY_IRON_BARS.get(), new Item.Properties()));

    public static final RegistryObject<Item> RUSTY_SHIELD = ITEMS.register("rusty_shield", 
        () -> new RustyShieldItem(new Item.Properties()
            .m_41503_(336)));

    public static final RegistryObject<Block> RUSTY_LANTERN = BLOCKS.register("rusty_lantern", 
        () -> new LanternBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50681_)));
    public static final RegistryObject<Item> RUSTY_LANTERN_ITEM = ITEMS.register("rusty_lantern", 
        () -> new BlockItem(RUSTY_LANTERN.get(), new Item.Properties()));

    public static final RegistryObject<Block> RUSTY_SOUL_LANTERN = BLOCKS.register("rusty_soul_lantern", 
        () -> new LanternBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50682_)));
    public static final RegistryObject<Item> RUSTY_SOUL_LANTERN_ITEM = ITEMS.register("rusty_soul_lantern", 
        () -> new BlockItem(RUSTY_SOUL_LANTERN.get(), new Item.Properties()));

    public static final RegistryObject<Block> RUSTY_CHAIN = BLOCKS.register("rusty_chain", 
        () -> new ChainBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50184_)));
    public static final RegistryObject<Item> RUSTY_CHAIN_ITEM = ITEMS.register("rusty_chain", 
        () -> new BlockItem(RUSTY_CHAIN.get(), new Item.Properties()));

    /**
     * Both projectile types use the same builder chain. The string given to m_20712_ repeats the
     * registry name, so the two should be changed together.
     */
    public static final RegistryObject<EntityType<ThrownHolyWater>> THROWN_HOLY_WATER_ENTITY = ENTITY_TYPES.register("thrown_holy_water",
        () -> EntityType.Builder.<ThrownHolyWater>m_20704_(ThrownHolyWater::new, MobCategory.MISC)
            .m_20699_(0.25F, 0.25F)
            .m_20702_(4)
            .m_20717_(10)
            .m_20712_("thrown_holy_water"));

    public static final RegistryObject<EntityType<GasZombieSpit>> GAS_ZOMBIE_SPIT_ENTITY = ENTITY_TYPES.register("gas_zombie_spit",
        () -> EntityType.Builder.<GasZombieSpit>m_20704_(GasZombieSpit::new, MobCategory.MISC)
            .m_20699_(0.25F, 0.25F)
            .m_20702_(4)
            .m_20717_(10)
            .m_20712_("gas_zombie_spit"));

    /**
     * The attributes for this MONSTER type come from registerAttributes; a living entity type
     * without that entry has no attribute supplier.
     */
    public static final RegistryObject<EntityType<GasZombie>> GAS_ZOMBIE_ENTITY = ENTITY_TYPES.register("gas_zombie",
        () -> EntityType.Builder.<GasZombie>m_20704_(GasZombie::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.95F)
            .m_20702_(8)
            .m_20712_("gas_zombie"));

    /**
     * ForgeSpawnEggItem receives the GAS_ZOMBIE_ENTITY registry object rather than the type
     * itself, so the item can be constructed before entity types are resolved. The two hex values
     * are the egg's colors.
     */
    public static final RegistryObject<Item> GAS_ZOMBIE_SPAWN_EGG = ITEMS.register("gas_zombie_spawn_egg",
        () -> new ForgeSpawnEggItem(GAS_ZOMBIE_ENTITY, 0x4D6F42, 0x8FA83A, new Item.Properties()));

    public static final RegistryObject<EntityType<InfectedGasCloud>> INFECTED_GAS_CLOUD_ENTITY = ENTITY_TYPES.register("infected_gas_cloud",
        () -> EntityType.Builder.<InfectedGasCloud>m_20704_(InfectedGasCloud::new, MobCategory.MISC)
            .m_20699_(1.0F, 1.0F)
            .m_20702_(10)
            .m_20712_("infected_gas_cloud"));

    // Recipe Serializer
    public static final RegistryObject<RecipeSerializer<TotemShardFromTotemRecipe>> TOTEM_SHARD_FROM_TOTEM_SERIALIZER = 
        RECIPE_SERIALIZERS.register("totem_shard_from_totem", () -> new SimpleCraftingRecipeSerializer<>(TotemShardFromTotemRecipe::new));

    /**
     * Unlike the two SimpleCraftingRecipeSerializer entries, this one uses SackDyeRecipe's own
     * Serializer constructor as the supplier.
     */
    public static final RegistryObject<RecipeSerializer<SackDyeRecipe>> SACK_DYE_SERIALIZER = 
        RECIPE_SERIALIZERS.register("sack_dyeing", SackDyeRecipe.Serializer::new);

    public static final RegistryObject<RecipeSerializer<RustyShieldDecorationRecipe>> RUSTY_SHIELD_DECORATION_SERIALIZER = RECIPE_SERIALIZERS.register("rusty_shield_decoration", () -> new SimpleCraftingRecipeSerializer<>(RustyShieldDecorationRecipe::new));

    /**
     * Each state effect is an AfterdeathStateEffect that differs only by the color value passed
     * in, so the registry name is what tells the states apart.
     */
    public static final RegistryObject<MobEffect> INFECTION_INCUBATION = MOB_EFFECTS.register("infection_incubation", 
        () -> new AfterdeathStateEffect(0x8FA83A));
    public static final RegistryObject<MobEffect> INFECTION_I = MOB_EFFECTS.register("infection_i", 
        () -> new AfterdeathStateEffect(0x9DBA38));
    public static final RegistryObject<MobEffect> INFECTION_II = MOB_EFFECTS.register("infection_ii", 
        () -> new AfterdeathStateEffect(0x5F9D36));
    public static final RegistryObject<MobEffect> INFECTION_III = MOB_EFFECTS.register("infection_iii", 
        () -> new AfterdeathStateEffect(0x4D6F42));
    public static final RegistryObject<MobEffect> INFECTION_CRITICAL = MOB_EFFECTS.register("infection_critical", 
        () -> new AfterdeathStateEffect(0x314732));
    public static final RegistryObject<MobEffect> ZOMBIE_PLAYER = MOB_EFFECTS.register("zombie_player", 
        () -> new AfterdeathStateEffect(0x42A83F));
    public static final RegistryObject<MobEffect> FRESH_ZOMBIE = MOB_EFFECTS.register("fresh_zombie", 
        () -> new AfterdeathStateEffect(0x42B941));
    public static final RegistryObject<MobEffect> ROTTING_ZOMBIE = MOB_EFFECTS.register("rotting_zombie", 
        () -> new AfterdeathStateEffect(0x3E7443));
    public static final RegistryObject<MobEffect> OLD_ZOMBIE = MOB_EFFECTS.register("old_zombie", 
        () -> new AfterdeathStateEffect(0x2F3D32));
    public static final RegistryObject<MobEffect> SKELETON = MOB_EFFECTS.register("skeleton", 
        () -> new AfterdeathStateEffect(0xB8B8B8));
    public static final RegistryObject<MobEffect> WITHER_SKELETON = MOB_EFFECTS.register("wither_skeleton", 
        () -> new AfterdeathStateEffect(0x2C2C2C));

    public static final RegistryObject<MobEffect> FRESH_DROWNED = MOB_EFFECTS.register("fresh_drowned", 
        () -> new AfterdeathStateEffect(0x8FF1D8));
    public static final RegistryObject<MobEffect> ROTTING_DROWNED = MOB_EFFECTS.register("rotting_drowned", 
        () -> new AfterdeathStateEffect(0x83E9BC));
    public static final RegistryObject<MobEffect> BLOATED_DROWNED = MOB_EFFECTS.register("bloated_drowned", 
        () -> new AfterdeathStateEffect(0x73E598));

    public static final RegistryObject<MobEffect> FRESH_HUSK = MOB_EFFECTS.register("fresh_husk", 
        () -> new AfterdeathStateEffect(0xCABA98));
    public static final RegistryObject<MobEffect> ROTTING_HUSK = MOB_EFFECTS.register("rotting_husk", 
        () -> new AfterdeathStateEffect(0xBAAB8A));
    public static final RegistryObject<MobEffect> MUMMIFIED_HUSK = MOB_EFFECTS.register("mummified_husk", 
        () -> new AfterdeathStateEffect(0xA89B7E));

    // Undead Mob Result States
    public static final RegistryObject<MobEffect> BOGGED = MOB_EFFECTS.register("bogged", 
        () -> new AfterdeathStateEffect(0xAFBA8E));
    /**
     * Uses the same color value as FRESH_HUSK.
     */
    public static final RegistryObject<MobEffect> PARCHED = MOB_EFFECTS.register("parched", 
        () -> new AfterdeathStateEffect(0xCABA98));

    /**
     * Forward maps can send several originals to one infected entry, as
     * registerInfectedVanillaBlock does for a block and its output block, while the reverse maps
     * hold one original per infected entry. They are plain HashMaps filled by the static
     * suppliers, onRegister and commonSetup, and they are read by tab building, getInfectedItem
     * and the lava interaction.
     */
    public static final Map<Block, Block> ORIGINAL_TO_INFECTED_BLOCK = new HashMap<>();
    public static final Map<Block, Block> INFECTED_TO_ORIGINAL_BLOCK = new HashMap<>();
    public static final Map<Item, Item> ORIGINAL_TO_INFECTED_ITEM = new HashMap<>();
    public static final Map<Item, Item> INFECTED_TO_ORIGINAL_ITEM = new HashMap<>();
    /**
     * Holds the infected blocks created by registerInfectedVanillaBlock, in registration order.
     * The items branch of onRegister and populateInfectedCreativeTab both walk this list, so the
     * tab order follows the registration order.
     */
    private static final List<Block> DYNAMIC_INFECTED_BLOCKS = new ArrayList<>();
    /**
     * Holds minecraft-namespace paths that isSolidVanillaBlock accepts before its class exclusions
     * run. Set.of gives no fixed iteration order, so where these blocks land in
     * PRIORITY_INFECTED_SOURCES can differ between runs. This field must stay declared above
     * PRIORITY_INFECTED_SOURCES, whose initializer reads it, because static fields initialize from
     * top to bottom.
     */
    private static final Set<String> REQUESTED_INFECTED_BLOCK_PATHS = Set.of(
        "oak_planks",
        "spruce_planks",
        "birch_planks",
        "jungle_planks",
        "acacia_planks",
        "cherry_planks",
        "dark_oak_planks",
        "mangrove_planks",
        "bamboo_planks",
        "crimson_planks",
        "warped_planks",

        "oak_leaves",
        "spruce_leaves",
        "birch_leaves",
        "jungle_leaves",
        "acacia_leaves",
        "dark_oak_leaves",
        "mangrove_leaves",
        "cherry_leaves",
        "azalea_leaves",
        "flowering_azalea_leaves",

        "raw_iron_block",
        "raw_gold_block",
        "raw_copper_block",
        "coal_block",
        "copper_block",
        "gold_block",
        "redstone_block",
        "emerald_block",
        "lapis_block",
        "diamond_block",
        "netherite_block",

        "exposed_copper",
        "weathered_copper",
        "oxidized_copper",
        "waxed_copper",
        "waxed_exposed_copper",
        "waxed_weathered_copper",
        "waxed_oxidized_copper",

        "quartz_block",
        "chiseled_quartz_block",
        "quartz_bricks",
        "quartz_pillar",
        "smooth_quartz",
        "quartz_stairs",
        "quartz_slab",
        "smooth_quartz_stairs",
        "smooth_quartz_slab",

        "brown_mushroom_block",
        "red_mushroom_block",
        "mushroom_stem",

        "obsidian",
        "crying_obsidian",

        "tube_coral_block",
        "brain_coral_block",
        "bubble_coral_block",
        "fire_coral_block",
        "horn_coral_block",
        "dead_tube_coral_block",
        "dead_brain_coral_block",
        "dead_bubble_coral_block",
        "dead_fire_coral_block",
        "dead_horn_coral_block",

        "note_block",
        "jukebox",

        "slime_block",
        "honey_block",
        "magma_block",
        "moss_block",
        "snow_block",

        "mangrove_roots",
        "muddy_mangrove_roots",
        "nether_wart_block",
        "warped_wart_block",
        "dried_kelp_block",
        "honeycomb_block",
        "dripstone_block",

        "stone_bricks",
        "cracked_stone_bricks",
        "chiseled_stone_bricks",
        "mossy_stone_bricks",
        "mossy_cobblestone",
        "polished_blackstone_bricks",
        "cracked_polished_blackstone_bricks",
        "end_stone_bricks",
        "end_stone",
        "netherrack",
        "nether_bricks",
        "cracked_nether_bricks",
        "chiseled_nether_bricks",
        "red_nether_bricks",

        "bricks",
        "mud",
        "packed_mud",
        "mud_bricks",
        "prismarine",
        "prismarine_bricks",
        "dark_prismarine"
    );
    /**
     * Built once during class initialization by looking blocks up in ForgeRegistries.BLOCKS, so
     * only blocks present at that moment can appear.
     */
    private static final Block[] PRIORITY_INFECTED_SOURCES = buildPriorityInfectedSources();
    /**
     * Set.of throws on a duplicate or null element, so the array must hold each block once.
     * addVanillaBlockIfPresent already keeps nulls out.
     */
    private static final Set<Block> PRIORITY_INFECTED_SOURCE_SET = Set.of(PRIORITY_INFECTED_SOURCES);

    /**
     * True only for the two source blocks that INFECTED_DIRT and INFECTED_COBBLESTONE already
     * cover, so registerInfectedVanillaBlock and the items branch of onRegister skip them.
     */
    private static boolean isStaticInfectedSource(Block block) {
        return block == Blocks.f_50493_
                || block == Blocks.f_50652_;
    }

    /**
     * Collects, in this order, a fixed list of Blocks fields, then the blocks named in
     * REQUESTED_INFECTED_BLOCK_PATHS, then five color-based variants per DyeColor. onRegister
     * hands all of these to registerInfectedVanillaBlock before any other candidate.
     */
    private static Block[] buildPriorityInfectedSources() {
        List<Block> blocks = new ArrayList<>();

        blocks.add(Blocks.f_152496_);
        blocks.add(Blocks.f_50440_);
        blocks.add(Blocks.f_50069_);
        blocks.add(Blocks.f_50352_);
        blocks.add(Blocks.f_50546_);
        blocks.add(Blocks.f_50599_);
        blocks.add(Blocks.f_152549_);
        blocks.add(Blocks.f_152481_);
        blocks.add(Blocks.f_50186_);
        blocks.add(Blocks.f_50133_);
        blocks.add(Blocks.f_50143_);
        blocks.add(Blocks.f_50144_);
        blocks.add(Blocks.f_50228_);
        blocks.add(Blocks.f_50281_);
        blocks.add(Blocks.f_50334_);
        blocks.add(Blocks.f_50387_);
        blocks.add(Blocks.f_50122_);
        blocks.add(Blocks.f_50175_);
        blocks.add(Blocks.f_50129_);
        blocks.add(Blocks.f_152497_);
        blocks.add(Blocks.f_152597_);
        blocks.add(Blocks.f_49997_);
        blocks.add(Blocks.f_152469_);
        blocks.add(Blocks.f_49996_);
        blocks.add(Blocks.f_152468_);
        blocks.add(Blocks.f_152505_);
        blocks.add(Blocks.f_152506_);
        blocks.add(Blocks.f_49995_);
        blocks.add(Blocks.f_152467_);
        blocks.add(Blocks.f_50173_);
        blocks.add(Blocks.f_152473_);
        blocks.add(Blocks.f_50264_);
        blocks.add(Blocks.f_152479_);
        blocks.add(Blocks.f_50089_);
        blocks.add(Blocks.f_152474_);
        blocks.add(Blocks.f_50059_);
        blocks.add(Blocks.f_152472_);
        blocks.add(Blocks.f_152551_);
        blocks.add(Blocks.f_152593_);
        blocks.add(Blocks.f_152555_);
        blocks.add(Blocks.f_152589_);
        blocks.add(Blocks.f_152594_);
        blocks.add(Blocks.f_220863_);
        blocks.add(Blocks.f_152559_);
        blocks.add(Blocks.f_152595_);
        blocks.add(Blocks.f_152490_);
        blocks.add(Blocks.f_152491_);
        blocks.add(Blocks.f_50058_);
        blocks.add(Blocks.f_152498_);
        blocks.add(Blocks.f_50062_);
        blocks.add(Blocks.f_50063_);
        blocks.add(Blocks.f_50471_);
        blocks.add(Blocks.f_50064_);
        blocks.add(Blocks.f_50394_);
        blocks.add(Blocks.f_50395_);
        blocks.add(Blocks.f_50473_);
        blocks.add(Blocks.f_50396_);
        blocks.add(Blocks.f_49992_);
        blocks.add(Blocks.f_49993_);
        blocks.add(Blocks.f_50135_);
        blocks.add(Blocks.f_49994_);
        blocks.add(Blocks.f_276445_);
        blocks.add(Blocks.f_271439_);

        addRequestedInfectedSources(blocks);

        // For a color whose m_41065_ returns a name n, the paths tried are n_terracotta,
        // n_glazed_terracotta, n_wool, n_concrete and n_stained_glass. Any path that does not
        // resolve is dropped without error.
        for (DyeColor color : DyeColor.values()) {
            String name = color.m_41065_();
            addVanillaBlockIfPresent(blocks, name + "_terracotta");
            addVanillaBlockIfPresent(blocks, name + "_glazed_terracotta");
            addVanillaBlockIfPresent(blocks, name + "_wool");
            addVanillaBlockIfPresent(blocks, name + "_concrete");
            addVanillaBlockIfPresent(blocks, name + "_stained_glass");
        }

        return blocks.toArray(Block[]::new);
    }

    /**
     * Adds the requested paths in the set's iteration order and skips any path that the registry
     * does not resolve.
     */
    private static void addRequestedInfectedSources(List<Block> blocks) {
        for (String path : REQUESTED_INFECTED_BLOCK_PATHS) {
            addVanillaBlockIfPresent(blocks, path);
        }
    }

    /**
     * Resolves minecraft:path and keeps the block unless the lookup yields null or
     * Blocks.f_50016_. Those results add nothing and raise no error.
     */
    private static void addVanillaBlockIfPresent(List<Block> blocks, String path) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", path));
        if (block != null && block != Blocks.f_50016_) {
            blocks.add(block);
        }
    }

    /**
     * The main tab lists the four afterdeath items and the spawn egg, then one extra sack stack
     * per DyeColor. Its icon is given as a supplier that calls HEART_OF_LIFE.get(), not as a value
     * resolved while the tab is built.
     */
    public static final RegistryObject<CreativeModeTab> AFTERDEATH_TAB = CREATIVE_MODE_TABS.register("afterdeath", 
        () -> CreativeModeTab.builder()
            .m_257737_(() -> HEART_OF_LIFE.get().m_7968_())
            .m_257941_(Component.m_237115_("itemGroup.afterdeath"))
            .m_257501_((parameters, output) -> {
                output.m_246326_(TOTEM_SHARD.get());
                output.m_246326_(HEART_OF_LIFE.get());
                output.m_246326_(SACK.get());
                output.m_246326_(HOLY_WATER.get());
                output.m_246326_(GAS_ZOMBIE_SPAWN_EGG.get());
                // Add colored sacks
                for (DyeColor color : DyeColor.values()) {
                    // A fresh stack is made for each color, because the color is written to the
                    // stack rather than to the shared item.
                    ItemStack dyedSack = new ItemStack(SACK.get());
                    // Packs the three color components, each scaled by 255 and truncated, into one
                    // 0xRRGGBB int. For example, components 1.0, 0.5 and 0.0 give 255 << 16 | 127
                    // << 8 | 0 = 16744192. Components must lie between 0 and 1, or the bits spill
                    // into the next channel.
                    int colorValue = ((int)(color.m_41068_()[0] * 255) << 16) | ((int)(color.m_41068_()[1] * 255) << 8) | (int)(color.m_41068_()[2] * 255);
                    // If SACK's item is not a DyeableLeatherItem, the stack is still added without
                    // a color, so the tab would show identical sacks.
                    if (dyedSack.m_41720_() instanceof DyeableLeatherItem dyeable) {
                        dyeable.m_41115_(dyedSack, colorValue);
                    }
                    output.m_246342_(dyedSack);
                }
            })
            .m_257652_());

    /**
     * withTabsBefore takes AFTERDEATH_TAB's key, which places this tab after it without needing
     * the built tab; RUSTY_IRON_TAB chains after this one the same way. The contents come from
     * populateInfectedCreativeTab.
     */
    public static final RegistryObject<CreativeModeTab> INFECTED_TAB = CREATIVE_MODE_TABS.register("afterdeath_infected",
        () -> CreativeModeTab.builder()
            .withTabsBefore(AFTERDEATH_TAB.getKey())
            .m_257737_(() -> INFECTED_WATER_RUSTY_BUCKET.get().m_7968_())
            .m_257941_(Component.m_237115_("itemGroup.afterdeath_infected"))
            .m_257501_((parameters, output) -> populateInfectedCreativeTab(output))
            .m_257652_());

    /**
     * Lists the rusty iron items in a fixed order. INFECTED_WATER_RUSTY_BUCKET also appears in the
     * infected tab.
     */
    public static final RegistryObject<CreativeModeTab> RUSTY_IRON_TAB = CREATIVE_MODE_TABS.register("afterdeath_rusty_iron",
        () -> CreativeModeTab.builder()
            .withTabsBefore(INFECTED_TAB.getKey())
            .m_257737_(() -> RUSTY_IRON_INGOT.get().m_7968_())
            .m_257941_(Component.m_237115_("itemGroup.afterdeath_rusty_iron"))
            .m_257501_((parameters, output) -> {
                output.m_246326_(RUSTY_IRON_INGOT.get());
                output.m_246326_(RUSTY_IRON_NUGGET.get());
                output.m_246326_(BLOCK_OF_RUSTY_IRON_ITEM.get());
                output.m_246326_(RUSTY_BUCKET.get());
                output.m_246326_(INFECTED_WATER_RUSTY_BUCKET.get());
                output.m_246326_(RUSTY_IRON_SWORD.get());
                output.m_246326_(RUSTY_IRON_PICKAXE.get());
                output.m_246326_(RUSTY_IRON_AXE.get());
                output.m_246326_(RUSTY_IRON_SHOVEL.get());
                output.m_246326_(RUSTY_IRON_HOE.get());
                output.m_246326_(RUSTY_SHEARS.get());
                output.m_246326_(RUSTY_IRON_HELMET.get());
                output.m_246326_(RUSTY_IRON_CHESTPLATE.get());
                output.m_246326_(RUSTY_IRON_LEGGINGS.get());
                output.m_246326_(RUSTY_IRON_BOOTS.get());
                output.m_246326_(RUSTY_IRON_HORSE_ARMOR.get());
                output.m_246326_(RUSTY_IRON_TRAPDOOR_ITEM.get());
                output.m_246326_(RUSTY_IRON_DOOR_ITEM.get());
                output.m_246326_(RUSTY_IRON_BARS_ITEM.get());
                output.m_246326_(RUSTY_SHIELD.get());
                output.m_246326_(RUSTY_LANTERN_ITEM.get());
                output.m_246326_(RUSTY_SOUL_LANTERN_ITEM.get());
                output.m_246326_(RUSTY_CHAIN_ITEM.get());
            })
            .m_257652_());

    /**
     * Wires everything in one pass: listeners first, then every DeferredRegister, then configs and
     * client-only setup. A DeferredRegister contributes entries only if it is registered on this
     * mod bus; if one is left out, its RegistryObjects never resolve and get() fails.
     */
    public ExampleMod(FMLJavaModLoadingContext context)
    {
        IEventBus modEventBus = context.getModEventBus();

        // onRegister is added as a static listener, so it receives every RegisterEvent and filters
        // them by registry key itself.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::addCreative);
        modEventBus.addListener(ExampleMod::onRegister);
        modEventBus.addListener(this::registerAttributes);

        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        MOB_EFFECTS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        RECIPE_SERIALIZERS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        BIOME_MODIFIER_SERIALIZERS.register(modEventBus);
        FLUID_TYPES.register(modEventBus);
        FLUIDS.register(modEventBus);
        SOUND_EVENTS.register(modEventBus);

        // Registers this instance on the game-wide bus, which is separate from the mod bus used
        // above.
        MinecraftForge.EVENT_BUS.register(this);

        context.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
        context.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);

        // The double lambda keeps AfterdeathClientRegistration from being loaded outside the
        // client dist, because the inner body only runs there.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AfterdeathClientRegistration.registerClient(context, modEventBus));
    }

    /**
     * Runs after registration is complete, so every RegistryObject.get() below resolves.
     */
    private void commonSetup(final FMLCommonSetupEvent event)
    {
        // enqueueWork runs the body on the main thread after parallel setup, so the shared
        // HashMaps and the brewing and fluid registries are written from a single thread.
        event.enqueueWork(() -> {
            AfterdeathNetwork.register();
            BrewingRecipeRegistry.addRecipe(new HolyWaterBrewingRecipe());

            // Map vanilla blocks and items to their infected or rusty counterparts
            ORIGINAL_TO_INFECTED_BLOCK.put(Blocks.f_49990_, INFECTED_WATER_BLOCK.get());
            INFECTED_TO_ORIGINAL_BLOCK.put(INFECTED_WATER_BLOCK.get(), Blocks.f_49990_);
            // Every hand-made pair is written in both directions, forward and reverse. A new
            // pairing needs both lines, or lookups in one direction will miss it.
            ORIGINAL_TO_INFECTED_BLOCK.put(Blocks.f_50075_, BLOCK_OF_RUSTY_IRON.get());
            INFECTED_TO_ORIGINAL_BLOCK.put(BLOCK_OF_RUSTY_IRON.get(), Blocks.f_50075_);
            ORIGINAL_TO_INFECTED_ITEM.put(Items.f_42651_, RUSTY_IRON_HORSE_ARMOR.get());
            INFECTED_TO_ORIGINAL_ITEM.put(RUSTY_IRON_HORSE_ARMOR.get(), Items.f_42651_);

            ORIGINAL_TO_INFECTED_BLOCK.put(Blocks.f_50166_, RUSTY_IRON_DOOR.get());
            INFECTED_TO_ORIGINAL_BLOCK.put(RUSTY_IRON_DOOR.get(), Blocks.f_50166_);
            ORIGINAL_TO_INFECTED_ITEM.put(Items.f_42341_, RUSTY_IRON_DOOR_ITEM.get());
            INFECTED_TO_ORIGINAL_ITEM.put(RUSTY_IRON_DOOR_ITEM.get(), Items.f_42341_);

            ORIGINAL_TO_INFECTED_BLOCK.put(Blocks.f_50376_, RUSTY_IRON_TRAPDOOR.get());
            INFECTED_TO_ORIGINAL_BLOCK.put(RUSTY_IRON_TRAPDOOR.get(), Blocks.f_50376_);
            ORIGINAL_TO_INFECTED_ITEM.put(Items.f_42128_, RUSTY_IRON_TRAPDOOR_ITEM.get());
            INFECTED_TO_ORIGINAL_ITEM.put(RUSTY_IRON_TRAPDOOR_ITEM.get(), Items.f_42128_);

            ORIGINAL_TO_INFECTED_BLOCK.put(Blocks.f_50183_, RUSTY_IRON_BARS.get());
            INFECTED_TO_ORIGINAL_BLOCK.put(RUSTY_IRON_BARS.get(), Blocks.f_50183_);
            ORIGINAL_TO_INFECTED_ITEM.put(Items.f_42025_, RUSTY_IRON_BARS_ITEM.get());
            INFECTED_TO_ORIGINAL_ITEM.put(RUSTY_IRON_BARS_ITEM.get(), Items.f_42025_);

            // The shield pairing is item-only, and no block maps to RUSTY_SHIELD.
            ORIGINAL_TO_INFECTED_ITEM.put(Items.f_42740_, RUSTY_SHIELD.get());
            INFECTED_TO_ORIGINAL_ITEM.put(RUSTY_SHIELD.get(), Items.f_42740_);

            ORIGINAL_TO_INFECTED_BLOCK.put(Blocks.f_50681_, RUSTY_LANTERN.get());
            INFECTED_TO_ORIGINAL_BLOCK.put(RUSTY_LANTERN.get(), Blocks.f_50681_);
            ORIGINAL_TO_INFECTED_ITEM.put(Items.f_42778_, RUSTY_LANTERN_ITEM.get());
            INFECTED_TO_ORIGINAL_ITEM.put(RUSTY_LANTERN_ITEM.get(), Items.f_42778_);

            ORIGINAL_TO_INFECTED_BLOCK.put(Blocks.f_50682_, RUSTY_SOUL_LANTERN.get());
            INFECTED_TO_ORIGINAL_BLOCK.put(RUSTY_SOUL_LANTERN.get(), Blocks.f_50682_);
            ORIGINAL_TO_INFECTED_ITEM.put(Items.f_42779_, RUSTY_SOUL_LANTERN_ITEM.get());
            INFECTED_TO_ORIGINAL_ITEM.put(RUSTY_SOUL_LANTERN_ITEM.get(), Items.f_42779_);

            ORIGINAL_TO_INFECTED_BLOCK.put(Blocks.f_50184_, RUSTY_CHAIN.get());
            INFECTED_TO_ORIGINAL_BLOCK.put(RUSTY_CHAIN.get(), Blocks.f_50184_);
            ORIGINAL_TO_INFECTED_ITEM.put(Items.f_42026_, RUSTY_CHAIN_ITEM.get());
            INFECTED_TO_ORIGINAL_ITEM.put(RUSTY_CHAIN_ITEM.get(), Items.f_42026_);

            // Lava meeting infected water: the infected form of obsidian (source) or cobblestone (flowing),
            // falling back to the vanilla block when no infected form exists
            FluidInteractionRegistry.addInteraction(
                ForgeMod.LAVA_TYPE.get(),
                new FluidInteractionRegistry.InteractionInformation(
                    INFECTED_WATER_TYPE.get(),
                    fluidState -> {
                        // Example: when this branch picks Blocks.f_50652_, the map holds
                        // INFECTED_COBBLESTONE for it from registerStaticInfectedBlock, so that
                        // block's default state is placed.
                        Block vanillaBlock = fluidState.m_76170_() 
                            ? Blocks.f_50080_ 
                            : Blocks.f_50652_;
                        
                        // The lookup runs each time the interaction fires, so it sees every
                        // mapping made during registration and setup.
                        Block infectedBlock = ORIGINAL_TO_INFECTED_BLOCK.get(vanillaBlock);
                        return infectedBlock != null ? infectedBlock.m_49966_() : vanillaBlock.m_49966_();
                    }
                )
            );
        });
    }

    /**
     * Adds the four afterdeath items and the dyed sacks only to the tab whose key equals
     * CreativeModeTabs.f_256968_; every other tab is left unchanged. The sack loop repeats
     * AFTERDEATH_TAB's packing, so the same colors appear in both tabs.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.m_246326_(TOTEM_SHARD.get());
            event.m_246326_(HEART_OF_LIFE.get());
            event.m_246326_(SACK.get());
            event.m_246326_(HOLY_WATER.get());
            // Add colored sacks to creative tab
            for (DyeColor color : DyeColor.values()) {
                ItemStack dyedSack = new ItemStack(SACK.get());
                int colorValue = ((int)(color.m_41068_()[0] * 255) << 16) | ((int)(color.m_41068_()[1] * 255) << 8) | (int)(color.m_41068_()[2] * 255);
                if (dyedSack.m_41720_() instanceof DyeableLeatherItem dyeable) {
                    dyeable.m_41115_(dyedSack, colorValue);
                }
                event.m_246342_(dyedSack);
            }
        }
    }

    /**
     * Adds the four fixed infected entries first, then one item per dynamic infected block in
     * registration order. The shared added set makes each item appear once, even when several
     * blocks resolve to the same item.
     */
    public static void populateInfectedCreativeTab(CreativeModeTab.Output output) {
        Set<Item> added = new HashSet<>();
        acceptInfectedTabItem(output, added, INFECTED_WATER_RUSTY_BUCKET.get());
        acceptInfectedTabItem(output, added, INFECTED_DIRT_ITEM.get());
        acceptInfectedTabItem(output, added, INFECTED_COBBLESTONE_ITEM.get());
        acceptInfectedTabItem(output, added, WET_INFECTED_SPONGE_ITEM.get());

        for (Block block : DYNAMIC_INFECTED_BLOCKS) {
            // Looks the item up under the block's own id. This matches because the items branch of
            // onRegister names each item infected_ plus the output block's path, the same name
            // registerInfectedVanillaBlock gave the block. If the lookup gives null or
            // Items.f_41852_, the block's m_5456_ result is used instead.
            Item item = ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(block));
            if (item == null || item == Items.f_41852_) {
                item = block.m_5456_();
            }
            acceptInfectedTabItem(output, added, item);
        }
    }

    /**
     * The null and Items.f_41852_ checks run before added.add, so neither value ever enters the
     * set. When add returns false, the item is a repeat and is skipped.
     */
    private static void acceptInfectedTabItem(CreativeModeTab.Output output, Set<Item> added, Item item) {
        if (item != null && item != Items.f_41852_ && added.add(item)) {
            output.m_246326_(item);
        }
    }

    /**
     * Returns null for any item without a pairing, including every item before onRegister's items
     * branch and commonSetup have filled the map, so callers must handle null.
     */
    public static Item getInfectedItem(Item vanillaItem) {
        return ORIGINAL_TO_INFECTED_ITEM.get(vanillaItem);
    }

    /**
     * Fires once per registry. In the blocks pass it creates infected blocks and records them in
     * DYNAMIC_INFECTED_BLOCKS and the block maps. The items pass relies on the blocks pass having
     * run first and turns each of those blocks into an item. Other registry keys are ignored.
     */
    public static void onRegister(RegisterEvent event) {
        if (event.getRegistryKey().equals(ForgeRegistries.Keys.BLOCKS)) {
            // Priority sources go first, so they claim their infected names and mappings before
            // the general scan.
            for (Block block : PRIORITY_INFECTED_SOURCES) {
                registerInfectedVanillaBlock(event, block);
            }

            // Candidates are copied into a list before any registration, so nothing is registered
            // into the registry while its values are being iterated.
            List<Block> vanillaCandidates = new ArrayList<>();
            for (Block block : ForgeRegistries.BLOCKS.getValues()) {
                if (isSolidVanillaBlock(block)) {
                    vanillaCandidates.add(block);
                }
            }

            // Priority blocks that also pass isSolidVanillaBlock are seen again here.
            // registerInfectedVanillaBlock returns early for them because their output block is
            // already mapped.
            for (Block block : vanillaCandidates) {
                registerInfectedVanillaBlock(event, block);
            }
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.ITEMS)) {
            for (Block infectedBlock : DYNAMIC_INFECTED_BLOCKS) {
                // The reverse lookup gives the output block this infected block was built from; a
                // block with no reverse entry is skipped.
                Block originalBlock = INFECTED_TO_ORIGINAL_BLOCK.get(infectedBlock);
                if (originalBlock == null) continue;
                // The two static sources already have their items, INFECTED_DIRT_ITEM and
                // INFECTED_COBBLESTONE_ITEM.
                if (isStaticInfectedSource(originalBlock)) continue;

                ResourceLocation originalId = ForgeRegistries.BLOCKS.getKey(originalBlock);
                if (originalId == null) continue;

                // Example: an infected block whose original is minecraft:stone_bricks gets the
                // item id afterdeath:infected_stone_bricks, the same path as the block. An id
                // already in the item registry, or one equal to a static entry's id, is skipped so
                // that no id is registered twice.
                ResourceLocation itemId = new ResourceLocation(MODID, "infected_" + originalId.m_135815_());
                if (ForgeRegistries.ITEMS.containsKey(itemId) || itemId.equals(INFECTED_DIRT.getId()) || itemId.equals(INFECTED_COBBLESTONE.getId()) || itemId.equals(WET_INFECTED_SPONGE.getId())) {
                    continue;
                }

                // The item is created once and the supplier returns that same object, so the maps
                // below point at the exact instance that was registered.
                Item item = new InfectedBlockItem(infectedBlock, new Item.Properties());

                event.register(ForgeRegistries.Keys.ITEMS, itemId, () -> item);

                // Every original block mapped to this infected block gets its item mapped to the new infected item
                for (Map.Entry<Block, Block> mapping : ORIGINAL_TO_INFECTED_BLOCK.entrySet()) {
                    // Walks every forward block mapping, so a block that was redirected to a
                    // shared infected block also has its item redirected. For example, a coral
                    // block and the block deadCoralBlockFor returns for it map to one infected
                    // block, and both of their items then map to this one new item.
                    if (mapping.getValue() != infectedBlock) continue;
                    // An original whose m_5456_ result is Items.f_41852_ gets no item pairing.
                    Item originalItem = mapping.getKey().m_5456_();
                    if (originalItem != Items.f_41852_) {
                        ORIGINAL_TO_INFECTED_ITEM.put(originalItem, item);
                        INFECTED_TO_ORIGINAL_ITEM.put(item, originalItem);
                    }
                }
            }

            int priorityRegistered = 0;
            List<String> priorityMissing = new ArrayList<>();
            for (Block block : PRIORITY_INFECTED_SOURCES) {
                if (ORIGINAL_TO_INFECTED_BLOCK.containsKey(block)) {
                    priorityRegistered++;
                } else {
                    ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
                    priorityMissing.add(id != null ? id.m_135815_() : block.toString());
                }
            }
        }
    }

    /**
     * Records one hand-made pair in both block maps and returns the infected block unchanged, so
     * it can wrap the object a registry supplier returns.
     */
    private static Block registerStaticInfectedBlock(Block originalBlock,
                                                     Block infectedBlock) {
        ORIGINAL_TO_INFECTED_BLOCK.put(originalBlock, infectedBlock);
        INFECTED_TO_ORIGINAL_BLOCK.put(infectedBlock, originalBlock);
        return infectedBlock;
    }

    /**
     * Pairs the source block's item with the infected item in both item maps, and skips the
     * pairing when that item is Items.f_41852_.
     */
    private static Item registerStaticInfectedItem(Block originalBlock,
                                             Block infectedBlock,
                                             Item infectedItem) {
        Item originalItem = originalBlock.m_5456_();
        if (originalItem != Items.f_41852_) {
            ORIGINAL_TO_INFECTED_ITEM.put(originalItem, infectedItem);
            INFECTED_TO_ORIGINAL_ITEM.put(infectedItem, originalItem);
        }
        return infectedItem;
    }

    /**
     * Creates, registers and maps the infected block for one vanilla block, or maps the block to
     * an infected block that already exists. The early returns run in a set order: static sources,
     * unregistered blocks, blocks that are neither priority nor solid, and then reuse of an
     * existing mapping or id.
     */
    private static void registerInfectedVanillaBlock(RegisterEvent event,
                                              Block block) {
        if (isStaticInfectedSource(block)) return;
        ResourceLocation originalId = ForgeRegistries.BLOCKS.getKey(block);
        if (originalId == null) return;
        // Priority sources bypass the isSolidVanillaBlock test, and every other block must pass
        // it.
        if (!PRIORITY_INFECTED_SOURCE_SET.contains(block) && !isSolidVanillaBlock(block)) return;

        // For the five live coral paths, this swaps in the block from deadCoralBlockFor, and the
        // infected block is then built and named from that output block.
        Block outputOriginalBlock = infectedOutputOriginalBlock(block);
        ResourceLocation outputOriginalId = ForgeRegistries.BLOCKS.getKey(outputOriginalBlock);
        if (outputOriginalId == null) return;

        // If the output block already has an infected block, the current block shares it. Example:
        // minecraft:tube_coral_block has output Blocks.f_50579_, and whichever of the two is
        // handled second finds the first one's mapping here and reuses that infected block.
        Block existingOutput = ORIGINAL_TO_INFECTED_BLOCK.get(outputOriginalBlock);
        if (existingOutput != null) {
            ORIGINAL_TO_INFECTED_BLOCK.put(block, existingOutput);
            return;
        }

        // The name comes from the output block's path, so an output of minecraft:mossy_cobblestone
        // yields afterdeath:infected_mossy_cobblestone.
        String name = "infected_" + outputOriginalId.m_135815_();
        ResourceLocation infectedId = new ResourceLocation(MODID, name);

        // A block that is already mapped is left as it is.
        if (ORIGINAL_TO_INFECTED_BLOCK.containsKey(block)) return;

        // An id the block registry already holds, such as one registered earlier in this event or
        // by a DeferredRegister, is reused rather than registered a second time. If it resolves to
        // null or Blocks.f_50016_, the block stays unmapped.
        if (ForgeRegistries.BLOCKS.containsKey(infectedId)) {
            Block existing = ForgeRegistries.BLOCKS.getValue(infectedId);
            if (existing != null && existing != Blocks.f_50016_) {
                ORIGINAL_TO_INFECTED_BLOCK.put(block, existing);
            }
            return;
        }

        // Block types listed in needsExactInfectedProperties get properties from m_60926_ on the
        // output block. All others get a rebuilt set from safeInfectedProperties.
        BlockBehaviour.Properties props = needsExactInfectedProperties(outputOriginalBlock)
                ? BlockBehaviour.Properties.m_60926_(outputOriginalBlock)
                : safeInfectedProperties(outputOriginalBlock);

        // The first matching instanceof wins, so a block that extends more than one of these
        // classes gets the earlier wrapper, and anything unmatched becomes an
        // InfectedGenericBlock. Each wrapper receives the output block and the chosen properties.
        Block infectedBlock;
        if (outputOriginalBlock instanceof LeavesBlock) {
            infectedBlock = new InfectedLeavesBlock(outputOriginalBlock, props);
        } else if (outputOriginalBlock instanceof HugeMushroomBlock) {
            infectedBlock = new InfectedHugeMushroomBlock(outputOriginalBlock, props);
        } else if (outputOriginalBlock instanceof MangroveRootsBlock) {
            infectedBlock = new InfectedMangroveRootsBlock(outputOriginalBlock, props);
        } else if (outputOriginalBlock instanceof NoteBlock) {
            infectedBlock = new InfectedNoteBlock(outputOriginalBlock, props);
        } else if (outputOriginalBlock instanceof JukeboxBlock) {
            infectedBlock = new InfectedJukeboxBlock(outputOriginalBlock, props);
        } else if (outputOriginalBlock instanceof SlimeBlock) {
            infectedBlock = new InfectedSlimeBlock(outputOriginalBlock, props);
        } else if (outputOriginalBlock instanceof HoneyBlock) {
            infectedBlock = new InfectedHoneyBlock(outputOriginalBlock, props);
        } else if (outputOriginalBlock instanceof MagmaBlock) {
            infectedBlock = new InfectedMagmaBlock(outputOriginalBlock, props);
        } else if (outputOriginalBlock instanceof RedStoneOreBlock) {
            infectedBlock = new InfectedRedStoneOreBlock(outputOriginalBlock, props);
        } else if (outputOriginalBlock instanceof SlabBlock) {
            infectedBlock = new InfectedSlabBlock(outputOriginalBlock, props);
        } else if (outputOriginalBlock instanceof StairBlock) {
            infectedBlock = new InfectedStairBlock(outputOriginalBlock, props);
        } else if (outputOriginalBlock instanceof RotatedPillarBlock) {
            infectedBlock = new InfectedRotatedPillarBlock(outputOriginalBlock, props);
        } else if (outputOriginalBlock instanceof WallBlock) {
            infectedBlock = new InfectedWallBlock(outputOriginalBlock, props);
        } else if (outputOriginalBlock instanceof FenceBlock) {
            infectedBlock = new InfectedFenceBlock(outputOriginalBlock, props);
        } else if (outputOriginalBlock instanceof FallingBlock) {
            infectedBlock = new InfectedFallingBlock(outputOriginalBlock, props);
        } else {
            infectedBlock = new InfectedGenericBlock(outputOriginalBlock, props);
        }

        // The block object already exists and the supplier hands back that same instance, so the
        // map entries below refer to the registered block.
        event.register(ForgeRegistries.Keys.BLOCKS, infectedId, () -> infectedBlock);

        // Both the scanned block and its output block point at the new infected block, while the
        // reverse map names only the output block. That reverse entry is what the items pass uses
        // to name the item.
        ORIGINAL_TO_INFECTED_BLOCK.put(block, infectedBlock);
        ORIGINAL_TO_INFECTED_BLOCK.put(outputOriginalBlock, infectedBlock);
        INFECTED_TO_ORIGINAL_BLOCK.put(infectedBlock, outputOriginalBlock);
        DYNAMIC_INFECTED_BLOCKS.add(infectedBlock);
    }

    /**
     * Returns deadCoralBlockFor's result when there is one, and otherwise the block itself.
     */
    private static Block infectedOutputOriginalBlock(Block block) {
        Block deadCoral = deadCoralBlockFor(block);
        return deadCoral != null ? deadCoral : block;
    }

    /**
     * Maps five minecraft coral-block paths to fixed Blocks fields. Any other path, any other
     * namespace or an unregistered block gives null.
     */
    private static Block deadCoralBlockFor(Block block) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        if (id == null || !id.m_135827_().equals("minecraft")) return null;
        return switch (id.m_135815_()) {
            case "tube_coral_block" -> Blocks.f_50579_;
            case "brain_coral_block" -> Blocks.f_50580_;
            case "bubble_coral_block" -> Blocks.f_50581_;
            case "fire_coral_block" -> Blocks.f_50582_;
            case "horn_coral_block" -> Blocks.f_50583_;
            default -> null;
        };
    }

    /**
     * True for the block classes whose infected wrapper gets properties from m_60926_. The nine
     * classes match the first nine branches of registerInfectedVanillaBlock's wrapper chain, down
     * to InfectedRedStoneOreBlock.
     */
    private static boolean needsExactInfectedProperties(Block block) {
        return block instanceof LeavesBlock
                || block instanceof HugeMushroomBlock
                || block instanceof MangroveRootsBlock
                || block instanceof NoteBlock
                || block instanceof JukeboxBlock
                || block instanceof SlimeBlock
                || block instanceof HoneyBlock
                || block instanceof MagmaBlock
                || block instanceof RedStoneOreBlock;
    }

    /**
     * Starts from m_284310_ rather than m_60926_, carrying over only the block's m_155943_ and
     * m_7325_ values and the default state's m_60827_ result. Two more calls are added on
     * condition: m_60999_ when the default state's m_60834_ is true, and m_60955_ for any
     * AbstractGlassBlock.
     */
    private static BlockBehaviour.Properties safeInfectedProperties(Block block) {
        BlockState defaultState = block.m_49966_();
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.m_284310_()
                .m_60913_(block.m_155943_(), block.m_7325_())
                .m_60918_(defaultState.m_60827_());

        if (defaultState.m_60834_()) {
            properties.m_60999_();
        }
        if (block instanceof AbstractGlassBlock) {
            properties.m_60955_();
        }
        return properties;
    }

    /**
     * Decides whether a registered minecraft block becomes an infection candidate. Inclusions win
     * over exclusions: a requested path, a glass or shaped class, an _ore, _wool or _concrete
     * suffix, or one of five ground paths returns true before any class exclusion is reached. Only
     * ChainBlock is rejected ahead of all of them.
     */
    public static boolean isSolidVanillaBlock(Block block) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        // Blocks from other namespaces, including afterdeath's own infected blocks, are never
        // candidates, which stops infected blocks from being infected again.
        if (id == null || !id.m_135827_().equals("minecraft")) return false;

        if (block instanceof ChainBlock) return false;

        if (isRequestedInfectedSource(block)) return true;
        if (block instanceof GlassBlock) return true;
        if (block instanceof StainedGlassBlock) return true;
        if (block instanceof TintedGlassBlock) return true;

        if (block instanceof SlabBlock) return true;
        if (block instanceof StairBlock) return true;
        if (block instanceof RotatedPillarBlock) return true;
        if (block instanceof WallBlock) return true;
        if (block instanceof FenceBlock) return true;
        if (block instanceof DirtPathBlock) return true;
        if (block instanceof GlazedTerracottaBlock) return true;

        // Example: minecraft:deepslate_iron_ore ends with _ore, so it returns true here whatever
        // its class.
        String path = id.m_135815_();
        if (path.endsWith("_ore")) return true;
        if (path.endsWith("_wool") || path.endsWith("_concrete")) return true;
        if (path.equals("grass_block") || path.equals("dirt_path") || path.equals("podzol") || path.equals("coarse_dirt") || path.equals("rooted_dirt")) return true;

        // Reached only by blocks that matched none of the inclusion rules above.
        if (block instanceof ChestBlock) return false;
        if (block instanceof BaseEntityBlock) return false;
        if (block instanceof DoorBlock) return false;
        if (block instanceof TrapDoorBlock) return false;
        if (block instanceof FenceGateBlock) return false;
        if (block instanceof ButtonBlock) return false;
        if (block instanceof LeverBlock) return false;
        if (block instanceof LiquidBlock) return false;
        if (block instanceof SpongeBlock) return false;
        if (block instanceof BasePressurePlateBlock) return false;
        if (block instanceof TripWireHookBlock) return false;

        // Any remaining block qualifies only when its default state's m_280555_ is true and its
        // m_60795_ is false.
        BlockState state = block.m_49966_();
        return state.m_280555_() && !state.m_60795_();
    }

    /**
     * The same membership test as REQUESTED_INFECTED_BLOCK_PATHS, limited to the minecraft
     * namespace so that a block from another mod with a matching path does not count.
     */
    private static boolean isRequestedInfectedSource(Block block) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        return id != null
                && id.m_135827_().equals("minecraft")
                && REQUESTED_INFECTED_BLOCK_PATHS.contains(id.m_135815_());
    }

    /**
     * Gives GAS_ZOMBIE_ENTITY the attribute set built by GasZombie.m_34328_() and m_22265_(). The
     * event only accepts living entity types, and a type left out here has no attribute supplier.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(GAS_ZOMBIE_ENTITY.get(), GasZombie.m_34328_().m_22265_());
    }
}
