// Stand-in for Minecraft's net.minecraft.world.entity.EntityType, not that class.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagManager;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Types here keep only a factory, a size and an id. The Builder drops the mob category, tracking
 * range and update interval that the game stores on each type.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = Builder.<Player>createNothing().m_20699_(0.6F, 1.8F).m_20712_("player");
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("item");
    public static final EntityType<Spider> f_20479_ = Builder.<Spider>m_20704_(Spider::new, MobCategory.MONSTER).m_20699_(1.4F, 0.9F).m_20712_("spider");
    public static final EntityType<CaveSpider> f_20554_ = Builder.<CaveSpider>m_20704_(CaveSpider::new, MobCategory.MONSTER).m_20699_(0.7F, 0.5F).m_20712_("cave_spider");
    public static final EntityType<Zoglin> f_20500_ = Builder.<Zoglin>m_20704_(Zoglin::new, MobCategory.MONSTER).m_20699_(1.3965F, 1.4F).m_20712_("zoglin");
    public static final EntityType<ZombieHorse> f_20502_ = Builder.<ZombieHorse>m_20704_(ZombieHorse::new, MobCategory.CREATURE).m_20699_(1.3964844F, 1.6F).m_20712_("zombie_horse");
    public static final EntityType<SkeletonHorse> f_20525_ = Builder.<SkeletonHorse>m_20704_(SkeletonHorse::new, MobCategory.CREATURE).m_20699_(1.3964844F, 1.6F).m_20712_("skeleton_horse");
    public static final EntityType<ZombieVillager> f_20530_ = Builder.<ZombieVillager>m_20704_(ZombieVillager::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("zombie_villager");
    public static final EntityType<ZombifiedPiglin> f_20531_ = Builder.<ZombifiedPiglin>m_20704_(ZombifiedPiglin::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("zombified_piglin");

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final String id;

    EntityType(EntityFactory<T> factory, EntityDimensions dimensions, String id) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.id = id;
    }

    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return TagManager.contains(tag, key != null ? key : new ResourceLocation("minecraft", id));
    }

    public EntityDimensions getDimensions() { return dimensions; }

    /**
     * The game builds this key from the registry key. Here it comes from the id string, so an id
     * without a colon gets the minecraft namespace.
     */
    public String getDescriptionId() { return "entity." + (id.contains(":") ? id.replace(':', '.') : "minecraft." + id); }

    public Component getDescription() { return Component.m_237115_(getDescriptionId()); }

    @Override
    public String toString() { return id; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public static <T extends Entity> Builder<T> createNothing() {
            return new Builder<>(null);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, dimensions, id);
        }
    }
}
