// Stand-in for Minecraft's net.minecraft.world.item.Items, not that class.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * Air is a plain item here, not the game's AirItem tied to the air block.
     */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_41913_ = block("iron_block", Blocks.f_50075_);
    /**
     * Both mushrooms are plain items here; in the game they are block items that place mushrooms.
     */
    public static final Item f_41952_ = register("brown_mushroom", new Item(new Item.Properties()));
    public static final Item f_41953_ = register("red_mushroom", new Item(new Item.Properties()));
    public static final Item f_42025_ = block("iron_bars", Blocks.f_50183_);
    public static final Item f_42026_ = block("chain", Blocks.f_50184_);
    public static final Item f_42128_ = block("iron_trapdoor", Blocks.f_50376_);
    public static final Item f_42341_ = register("iron_door", new DoubleHighBlockItem(Blocks.f_50166_, new Item.Properties()));
    public static final Item f_42411_ = register("bow", new BowItem(new Item.Properties().m_41503_(384)));
    public static final Item f_42412_ = register("arrow", new ArrowItem(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42425_ = register("stone_sword", new SwordItem(Tiers.STONE, 3, -2.4F, new Item.Properties()));
    public static final Item f_42428_ = register("stone_axe", new AxeItem(Tiers.STONE, 7.0F, -3.2F, new Item.Properties()));
    public static final Item f_42383_ = register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    public static final Item f_42384_ = register("iron_shovel", new ShovelItem(Tiers.IRON, 1.5F, -3.0F, new Item.Properties()));
    public static final Item f_42385_ = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()));
    public static final Item f_42386_ = register("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties()));
    public static final Item f_42387_ = register("iron_hoe", new HoeItem(Tiers.IRON, -2, -1.0F, new Item.Properties()));
    public static final Item f_42407_ = register("leather_helmet", new ArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item f_42464_ = register("chainmail_helmet", new ArmorItem(ArmorMaterials.CHAIN, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item f_42468_ = register("iron_helmet", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item f_42469_ = register("iron_chestplate", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final Item f_42470_ = register("iron_leggings", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final Item f_42471_ = register("iron_boots", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.BOOTS, new Item.Properties()));
    public static final Item f_42476_ = register("golden_helmet", new ArmorItem(ArmorMaterials.GOLD, ArmorItem.Type.HELMET, new Item.Properties()));
    /**
     * Neither golden apple gets effects or rarity here; the game gives regeneration and absorption
     * and marks them rare and epic.
     */
    public static final Item f_42436_ = food("golden_apple", 4, 1.2F, true);
    public static final Item f_42437_ = food("enchanted_golden_apple", 4, 1.2F, true);
    public static final Item f_42446_ = register("bucket", new BucketItem(Fluids.f_76191_, new Item.Properties().m_41487_(16)));
    public static final Item f_42447_ = register("water_bucket", new BucketItem(Fluids.f_76193_, new Item.Properties().m_41495_(f_42446_).m_41487_(1)));
    /**
     * Saddle and lead are plain items here, without the game's SaddleItem and LeadItem use
     * behaviour.
     */
    public static final Item f_42450_ = register("saddle", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42485_ = food("porkchop", 3, 0.3F, false);
    public static final Item f_42486_ = food("cooked_porkchop", 8, 0.8F, false);
    public static final Item f_42500_ = register("bone", new Item(new Item.Properties()));
    public static final Item f_42526_ = food("cod", 2, 0.1F, false);
    public static final Item f_42527_ = food("salmon", 2, 0.1F, false);
    public static final Item f_42530_ = food("cooked_cod", 5, 0.6F, false);
    public static final Item f_42531_ = food("cooked_salmon", 6, 0.8F, false);
    public static final Item f_42574_ = register("shears", new ShearsItem(new Item.Properties().m_41503_(238)));
    public static final Item f_42579_ = food("beef", 3, 0.3F, false);
    public static final Item f_42580_ = food("cooked_beef", 8, 0.8F, false);
    public static final Item f_42581_ = food("chicken", 2, 0.3F, false);
    public static final Item f_42582_ = food("cooked_chicken", 6, 0.6F, false);
    public static final Item f_42583_ = food("rotten_flesh", 4, 0.1F, false);
    public static final Item f_42651_ = register("iron_horse_armor", new HorseArmorItem(5,
            new ResourceLocation("textures/entity/horse/armor/horse_armor_iron.png"), new Item.Properties().m_41487_(1)));
    public static final Item f_42655_ = register("lead", new Item(new Item.Properties()));
    public static final Item f_42658_ = food("mutton", 2, 0.3F, false);
    public static final Item f_42659_ = food("cooked_mutton", 6, 0.8F, false);
    public static final Item f_42674_ = food("baked_potato", 5, 0.6F, false);
    public static final Item f_42675_ = food("poisonous_potato", 2, 0.3F, false);
    public static final Item f_42697_ = food("rabbit", 3, 0.3F, false);
    public static final Item f_42698_ = food("cooked_rabbit", 5, 0.6F, false);
    /**
     * Trident and splash potion are plain items here, so they cannot be thrown as in the game.
     */
    public static final Item f_42713_ = register("trident", new Item(new Item.Properties().m_41503_(250)));
    public static final Item f_42717_ = register("crossbow", new CrossbowItem(new Item.Properties().m_41503_(465)));
    public static final Item f_42736_ = register("splash_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42738_ = register("tipped_arrow", new ArrowItem(new Item.Properties()));
    public static final Item f_42740_ = register("shield", new ShieldItem(new Item.Properties().m_41503_(336)));
    public static final Item f_42747_ = register("totem_of_undying", new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42749_ = register("iron_nugget", new Item(new Item.Properties()));
    public static final Item f_42778_ = block("lantern", Blocks.f_50681_);
    public static final Item f_42779_ = block("soul_lantern", Blocks.f_50682_);
    public static final Item f_42784_ = register("honeycomb", new HoneycombItem(new Item.Properties()));

    /**
     * No meat flag or effects are ever set, unlike the game's meats and its raw chicken, rotten
     * flesh and poisonous potato.
     */
    private static Item food(String id, int nutrition, float saturation, boolean alwaysEat) {
        FoodProperties.Builder food = new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation);
        if (alwaysEat) food.m_38765_();
        return register(id, new Item(new Item.Properties().m_41489_(food.m_38767_())));
    }

    private static Item block(String id, Block block) {
        return register(id, new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
