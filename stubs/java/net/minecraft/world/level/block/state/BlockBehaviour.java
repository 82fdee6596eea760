// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour, not that class.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) {
        this.f_60439_ = properties;
    }

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    /**
     * Reads a JSON table from the classpath instead of the server's loot data, and with no table
     * it drops one item of the block itself, while Minecraft drops nothing for an empty table; an
     * item stack that is empty gives no drops.
     */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey((Block) this);
        Optional<JsonObject> table = id == null ? Optional.empty() : BlockLootTables.table(id);
        if (table.isPresent()) {
            return BlockLootTables.roll(table.get(), state);
        }
        ItemStack self = new ItemStack(((Block) this).m_5456_());
        return self.m_41619_() ? List.of() : List.of(self);
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60439_.isAir ? Shapes.m_83040_() : Shapes.m_83144_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60439_.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return m_5939_(state, level, pos, context);
    }

    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return f_60439_.canOcclude ? m_5940_(state, level, pos, CollisionContext.m_82749_()) : Shapes.m_83040_();
    }

    /**
     * Minecraft decides this from the block's shape and fluid, while this stub uses only the
     * occlusion and air flags.
     */
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return !f_60439_.canOcclude || f_60439_.isAir;
    }

    /**
     * Minecraft gives 0.2 when the collision shape is a full block, while this stub uses the
     * occlusion and collision flags instead.
     */
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return f_60439_.canOcclude && f_60439_.hasCollision ? 0.2F : 1.0F;
    }

    public boolean m_6104_(BlockState state, BlockState adjacentState, Direction direction) {
        return false;
    }

    public boolean m_6724_(BlockState state) {
        return f_60439_.isRandomlyTicking;
    }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean isMoving) {
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }

    public float m_155943_() {
        return f_60439_.destroyTime;
    }

    public float m_7325_() {
        return f_60439_.explosionResistance;
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean isAir;
        boolean isRandomlyTicking;
        boolean requiresCorrectToolForDrops;
        boolean liquid;
        SoundType soundType = SoundType.STONE;

        protected Properties() {
        }

        public static Properties m_284310_() {
            return new Properties();
        }

        /**
         * Copies only the fields listed here, while Minecraft's copy also carries settings such as
         * colour, light, friction and speed.
         */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties from = block.f_60439_;
            Properties p = new Properties();
            p.destroyTime = from.destroyTime;
            p.explosionResistance = from.explosionResistance;
            p.hasCollision = from.hasCollision;
            p.canOcclude = from.canOcclude;
            p.isAir = from.isAir;
            p.isRandomlyTicking = from.isRandomlyTicking;
            p.requiresCorrectToolForDrops = from.requiresCorrectToolForDrops;
            p.liquid = from.liquid;
            p.soundType = from.soundType;
            return p;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties m_60999_() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties air() {
            this.isAir = true;
            return this;
        }

        public Properties randomTicks() {
            this.isRandomlyTicking = true;
            return this;
        }

        public Properties liquid() {
            this.liquid = true;
            return this;
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        protected abstract BlockState m_7160_();

        public Block m_60734_() {
            return f_61112_;
        }

        public boolean m_60713_(Block block) {
            return f_61112_ == block;
        }

        public boolean m_204336_(TagKey<Block> tag) {
            return TagManager.contains(tag, ForgeRegistries.BLOCKS.getKey(f_61112_));
        }

        public FluidState m_60819_() {
            return f_61112_.m_5888_(m_7160_());
        }

        public boolean m_60795_() {
            return f_61112_.f_60439_.isAir;
        }

        public SoundType m_60827_() {
            return f_61112_.f_60439_.soundType;
        }

        public boolean m_60834_() {
            return f_61112_.f_60439_.requiresCorrectToolForDrops;
        }

        public boolean m_280555_() {
            return !f_61112_.f_60439_.isAir && !f_61112_.f_60439_.liquid && f_61112_.f_60439_.hasCollision;
        }

        public boolean m_280296_() {
            return f_61112_.f_60439_.hasCollision && !f_61112_.f_60439_.liquid;
        }

        public boolean m_60710_(LevelReader level, BlockPos pos) {
            return f_61112_.m_7898_(m_7160_(), level, pos);
        }

        public void m_60682_(Level level, BlockPos pos, Entity entity) {
            f_61112_.m_7892_(m_7160_(), level, pos, entity);
        }

        public boolean m_60823_() {
            return f_61112_.m_6724_(m_7160_());
        }
    }
}
