package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

// Shared by the infection, zombification and cure tests: Dev human, at night, empty-handed; options, blocks and
// spawned entities put back after each test.
abstract class PlayerStateTestBase extends GameTestBase {
    /**
     * putIfAbsent keeps the first saved value, so an option set twice in one test still goes back
     * to its value from before the test.
     */
    private final Map<String, Integer> savedOptions = new HashMap<>();
    private final Map<BlockPos, BlockState> savedBlocks = new HashMap<>();
    protected final List<Entity> spawned = new ArrayList<>();
    private long savedDayTime;

    protected static ServerLevel level() {
        return game.server().m_129783_();
    }

    @BeforeEach
    void prepareDev() {
        savedDayTime = level().m_46468_();
        level().setDayTime(18000L);
        command("/cure Dev");
        clearDev(dev());
        // One tick so the cure reaches the client before the test begins.
        game.tick(1);
    }

    @AfterEach
    void restoreWorld() {
        command("/cure Dev");
        clearDev(dev());
        savedOptions.forEach(Config::setServerOption);
        savedBlocks.forEach((pos, state) -> level().m_46597_(pos, state));
        for (Entity e : spawned) {
            // By name: a player who died and respawned is a new ServerPlayer.
            if (e instanceof ServerPlayer p) game.server().getPlayerList().remove(game.server().getPlayerList().getPlayerByName(p.getScoreboardName()));
            else e.m_146870_();
        }
        // Dropped items within 16 blocks of Dev are removed, so the next test can't pick them up.
        for (ItemEntity item : level().m_45976_(ItemEntity.class, dev().m_20191_().m_82400_(16.0D))) item.m_146870_();
        level().setDayTime(savedDayTime);
    }

    protected static void clearDev(ServerPlayer p) {
        p.removeAllEffects();
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) p.m_150109_().m_6836_(i, ItemStack.f_41583_);
        p.m_150109_().f_35977_ = 0;
        p.m_21153_(p.m_21233_());
        p.invulnerableTime = 0;
        // Every test starts at the same spot; spawn and otherPlayer place others one block east of
        // it.
        p.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        p.m_20334_(0.0D, 0.0D, 0.0D);
    }

    protected void option(String key, int value) {
        savedOptions.putIfAbsent(key, Config.getServerOption(key));
        // A false return fails the test with the key as its message, so a misspelt key can't pass
        // silently.
        org.junit.jupiter.api.Assertions.assertTrue(Config.setServerOption(key, value), key);
    }

    protected void block(BlockPos pos, BlockState state) {
        // Only the first state seen at a position is saved, so a block overwritten twice still
        // goes back to the original.
        savedBlocks.putIfAbsent(pos, level().m_8055_(pos));
        level().m_46597_(pos, state);
    }

    protected <T extends Entity> T spawn(EntityType<T> type) {
        T entity = type.m_20615_(level());
        // One block east of Dev at the same height, so the mob stands right next to Dev.
        entity.m_7678_(dev().m_20185_() + 1.0D, dev().m_20186_(), dev().m_20189_(), 0.0F, 0.0F);
        level().m_7967_(entity);
        spawned.add(entity);
        return entity;
    }

    // A second player logged in next to Dev.
    protected ServerPlayer otherPlayer(String name) {
        ServerPlayer other = new ServerPlayer(game.server(), level(), name);
        game.server().getPlayerList().op(other, 4);
        game.server().getPlayerList().placeNewPlayer(other);
        other.m_7678_(dev().m_20185_() + 1.0D, dev().m_20186_(), dev().m_20189_(), 0.0F, 0.0F);
        spawned.add(other);
        return other;
    }

    // Dev right-clicks with the stack in the main hand and holds until the food is eaten.
    protected static void eat(ItemStack stack) {
        dev().m_21008_(InteractionHand.MAIN_HAND, stack);
        dev().f_8906_.receive(new ServerboundUseItemPacket(InteractionHand.MAIN_HAND));
        game.tick(40);
    }

    // Ticks until Dev's tick count is the next multiple of n (the tick on which the n-tick rules run).
    protected static void tickToMultiple(int n) {
        // Always ticks between 1 and n: on a multiple it runs a full n. E.g. tick 45, n 20: 20 - 5
        // = 15 ticks, to 60.
        game.tick(n - dev().f_19797_ % n);
    }

    // Moves on so that the next n ticks hold no 600-tick infection growth.
    protected static void quietTicks(int n) {
        // E.g. tick 550, n 100: 600 - 550 = 50 <= 100, so it moves to 600 and the next growth
        // comes at 1200.
        if (600 - dev().f_19797_ % 600 <= n) tickToMultiple(600);
    }
}
