/*
 * Renders client frames or single entities into MultiBufferSource.Recording buffers. It then
 * asserts which textures were drawn, with what packed colour, and how many first-person arms were
 * counted, while commands switch Dev between living, zombie and skeleton forms. Every test starts
 * at night with empty hands, a cured Dev and default client options: emptyHands saves the old
 * values, reset applies the defaults, and restore puts everything back. Buffers are found by a
 * substring of the render type's string, so the text passed must match only the intended buffer.
 * Other checks read the registered renderer map, the baked model map and a renderer method through
 * reflection.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import com.example.examplemod.client.GasZombieRenderer;
import com.example.examplemod.client.InfectedBakedModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Job 24: what the mod's renderers, layers, models and client mixins draw into the host's recording buffers.
class RenderingTest extends GameTestBase {
    /**
     * A new recording per call keeps each frame's buffers apart, so an assertion never sees draws
     * left over from an earlier frame.
     */
    static MultiBufferSource.Recording frame() {
        MultiBufferSource.Recording buffer = new MultiBufferSource.Recording();
        game.minecraft().renderFrame(0, buffer);
        return buffer;
    }

    /**
     * Returns the first buffer whose key string contains the text, or null. A short text can match
     * more than one key: "skeleton.png" is also inside "wither_skeleton.png".
     */
    static VertexConsumer.Counting drawn(MultiBufferSource.Recording buffer, String texture) {
        return buffer.buffers.entrySet().stream().filter(e -> e.getKey().toString().contains(texture))
                .map(Map.Entry::getValue).findFirst().orElse(null);
    }

    /**
     * armsRendered keeps counting across the whole run, so the result is the difference over one
     * frame. For example, 5 before and 7 after gives 2.
     */
    static int arms() {
        ItemInHandRenderer hands = game.minecraft().f_91063_.f_109055_;
        int before = hands.armsRendered;
        frame();
        return hands.armsRendered - before;
    }

    /**
     * Dev's held items, saved in emptyHands and put back in restore.
     */
    ItemStack[] hands;
    long dayTime;

    // Night (the undead forms don't burn) and empty hands on the client, so the bare arms show.
    @BeforeEach
    void emptyHands() {
        // The old day time is saved first so restore can put it back after the fixed 18000.
        dayTime = game.server().m_129783_().m_46468_();
        game.server().m_129783_().setDayTime(18000);
        hands = new ItemStack[] {game.player().m_21205_(), game.player().m_21206_()};
        game.player().m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        game.player().m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        // reset runs after the hands are emptied. It cures Dev, ticks once so the change reaches
        // the client, resets client options and clears the chest slot, where one test puts the
        // sack.
        reset();
    }

    @AfterEach
    void restore() {
        reset();
        game.server().m_129783_().setDayTime(dayTime);
        game.player().m_8061_(EquipmentSlot.MAINHAND, hands[0]);
        game.player().m_8061_(EquipmentSlot.OFFHAND, hands[1]);
    }

    void reset() {
        command("cure Dev");
        game.tick(1);
        ClientConfig.resetDefaults();
        game.player().m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
    }

    @Test
    void boneStagePlayerIsDrawnByTheSkeletonRenderer() {
        LocalPlayer player = game.player();
        // The skin location's string is what the player model's buffer key contains, so it is used
        // to find or rule out that buffer.
        String skin = player.m_108560_().toString();
        command("skeleton Dev skeleton");
        game.tick(1);
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ExampleMod.SACK.get()));
        // The rendered item list is cleared so the sack check only sees items drawn in this frame.
        game.minecraft().m_91291_().rendered.clear();
        MultiBufferSource.Recording buffer = frame();
        assertNotNull(drawn(buffer, "textures/entity/skeleton/skeleton.png"), buffer.buffers.toString());
        assertEquals(null, drawn(buffer, skin), "the player model is not drawn under the skeleton");
        assertTrue(game.minecraft().m_91291_().rendered.stream().anyMatch(s -> s.m_150930_(ExampleMod.SACK.get())), "sack on the back");
        // Zero means the counter moved by nothing over a frame while the skeleton form is shown.
        assertEquals(0, arms(), "the skeleton draws the first-person arm itself");

        command("skeleton Dev wither_skeleton");
        game.tick(1);
        assertNotNull(drawn(frame(), "wither_skeleton.png"));

        // With the skeleton model switched off, the skin buffer returns. The "skeleton.png"
        // substring also covers the wither skeleton texture still selected.
        ClientConfig.setShowSkeletonPlayerModel(false);
        buffer = frame();
        assertNotNull(drawn(buffer, skin));
        assertEquals(null, drawn(buffer, "skeleton.png"));
        // Two arms: the main hand plus the bare offhand.
        assertEquals(2, arms(), "vanilla arms again, the restricted bare offhand included");
    }

    @Test
    void zombieOverlayAndBareOffhandArm() {
        String skin = game.player().m_108560_().toString();
        // The first-person hand tint draws into the same buffer.
        ClientConfig.setShowFirstPersonHandOverlay(false);
        assertEquals(null, drawn(frame(), "entity_translucent[" + skin), "a living player has no overlay");
        // A living, empty-handed Dev counts one arm.
        assertEquals(1, arms(), "main hand only");

        command("zombie Dev rotting");
        game.tick(1);
        VertexConsumer.Counting overlay = drawn(frame(), "entity_translucent[" + skin);
        assertNotNull(overlay);
        // Four bytes packed high to low: 191, 107, 188, 25 give 0xbf6bbc19. The message prints the
        // actual colour in the same hex form.
        assertEquals((191 << 24 | 107 << 16 | 188 << 8 | 25), overlay.color, Integer.toHexString(overlay.color));
        assertEquals(2, arms(), "a restricted zombie's empty offhand shows the bare arm");
        ClientConfig.setShowZombieOverlay(false);
        // Turning the overlay option off removes that buffer from the next frame.
        assertEquals(null, drawn(frame(), "entity_translucent[" + skin));
    }

    @Test
    void firstPersonArmGetsTheHandTint() {
        String skin = "entity_translucent[" + game.player().m_108560_();
        // The third-person overlay would draw into the same buffer.
        ClientConfig.setShowZombieOverlay(false);
        command("zombie Dev rotting");
        game.tick(1);
        VertexConsumer.Counting tint = drawn(frame(), skin);
        assertNotNull(tint);
        // This uses the same low three bytes as the overlay, with 178 on top instead of 191,
        // giving 0xb26bbc19.
        assertEquals((178 << 24 | 107 << 16 | 188 << 8 | 25), tint.color, Integer.toHexString(tint.color));
        ClientConfig.setShowFirstPersonHandOverlay(false);
        assertEquals(null, drawn(frame(), skin));
        ClientConfig.setShowFirstPersonHandOverlay(true);
        command("skeleton Dev skeleton");
        game.tick(1);
        // The tint is switched back on first, so its absence here comes from the skeleton form and
        // not from the option.
        assertEquals(null, drawn(frame(), skin), "the skeleton model's arm is not tinted");
    }

    @Test
    void emptyHandedZombieHoldsItsArmsOut() {
        LocalPlayer player = game.player();
        PlayerRenderer renderer = game.minecraft().playerRenderers().get(player.m_108564_());
        // The model comes from the same renderer that is rendered below, so the angles read after
        // each render are the ones that render just set.
        PlayerModel<?> model = renderer.m_7200_();
        command("zombie Dev fresh");
        game.tick(1);
        render(renderer, player);
        // -PI / 2.25 is about -1.3963, checked within 1e-4 on both arm parts and on the sleeve
        // part.
        assertEquals(-Math.PI / 2.25, model.f_102811_.f_104203_, 1e-4);
        assertEquals(-Math.PI / 2.25, model.f_102812_.f_104203_, 1e-4);
        assertEquals(-Math.PI / 2.25, model.f_103375_.f_104203_, 1e-4, "the sleeve follows");
        // With an item in the main hand, the first arm part goes back to 0.
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        render(renderer, player);
        assertEquals(0.0F, model.f_102811_.f_104203_, 1e-4, "a held item keeps the game's pose");
        player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        // With the pose option off, even an empty hand stays at 0.
        ClientConfig.setZombiePlayerArmPose(false);
        render(renderer, player);
        assertEquals(0.0F, model.f_102811_.f_104203_, 1e-4);
    }

    @Test
    void registeredRenderersLayersAndModels() throws Exception {
        Map<EntityType<?>, EntityRenderer<?>> renderers = game.entityRenderers;
        assertInstanceOf(ThrownItemRenderer.class, renderers.get(ExampleMod.THROWN_HOLY_WATER_ENTITY.get()));
        assertInstanceOf(NoopRenderer.class, renderers.get(ExampleMod.GAS_ZOMBIE_SPIT_ENTITY.get()));
        assertInstanceOf(NoopRenderer.class, renderers.get(ExampleMod.INFECTED_GAS_CLOUD_ENTITY.get()));
        // The entities below are created in Dev's level but never added to it; they are only
        // passed straight to their renderers.
        Level level = dev().m_9236_();
        Entity gasZombie = ExampleMod.GAS_ZOMBIE_ENTITY.get().m_20615_(level);
        // The gas zombie's renderer must draw the mod's own texture under the afterdeath
        // namespace.
        assertNotNull(drawn(render(renderers.get(ExampleMod.GAS_ZOMBIE_ENTITY.get()), gasZombie), "afterdeath:textures/models/gas_zombie.png"));
        assertInstanceOf(GasZombieRenderer.class, renderers.get(ExampleMod.GAS_ZOMBIE_ENTITY.get()));

        // Undead horses wear their armour through the mod's layer.
        ZombieHorse horse = EntityType.f_20502_.m_20615_(level);
        String armour = "horse_armor_iron.png";
        // Without the chest item the armour texture is absent, so the later non-null result comes
        // from equipping it.
        assertEquals(null, drawn(render(renderers.get(EntityType.f_20502_), horse), armour));
        horse.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42651_));
        assertNotNull(drawn(render(renderers.get(EntityType.f_20502_), horse), armour));

        // Infected blocks show their original's models; the rusty iron family keeps its own.
        Map<net.minecraft.resources.ResourceLocation, BakedModel> models = game.bakedModels;
        // Field.get on an InfectedBakedModel only works if it extends BakedModelWrapper; otherwise
        // the reflective read throws and the test fails.
        Field original = net.minecraftforge.client.model.BakedModelWrapper.class.getDeclaredField("originalModel");
        original.setAccessible(true);
        // Only pairs whose model is an InfectedBakedModel are counted; the rest are skipped, so
        // the lower bound of more than 10 catches the wrapping quietly disappearing.
        int wrapped = 0;
        for (Map.Entry<Block, Block> pair : ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.entrySet()) {
            BakedModel model = models.get(BlockModelShaper.m_110895_(pair.getKey().m_49966_()));
            if (model instanceof InfectedBakedModel infected) {
                assertSame(models.get(BlockModelShaper.m_110895_(pair.getValue().m_49966_())), original.get(infected), pair.getKey().toString());
                wrapped++;
            }
        }
        assertTrue(wrapped > 10, "wrapped " + wrapped);
        // The rusty iron block must keep a model that is not the infected wrapper.
        assertFalse(models.get(BlockModelShaper.m_110895_(ExampleMod.BLOCK_OF_RUSTY_IRON.get().m_49966_())) instanceof InfectedBakedModel);
        BlockState cobble = ExampleMod.INFECTED_COBBLESTONE.get().m_49966_();
        // Unlike the loop, this read has no instanceof guard, so an unwrapped infected cobblestone
        // model makes it throw.
        assertSame(models.get(BlockModelShaper.m_110895_(Blocks.f_50652_.m_49966_())),
                original.get(models.get(BlockModelShaper.m_110895_(cobble))));
    }

    @Test
    void shakingInInfectedWaterAndTheRustyShield() throws Exception {
        Level level = dev().m_9236_();
        // The test cell is offset by 5, 0, 5 from Dev's block, and the entities are moved into its
        // centre.
        BlockPos pos = dev().m_20183_().m_7918_(5, 0, 5);
        // A plain horse type is built locally, so the horse instance needs no registry entry.
        EntityType<Horse> horseType = EntityType.Builder.<Horse>m_20704_(Horse::new, MobCategory.CREATURE).m_20699_(1.4F, 1.6F).m_20712_("horse");
        Horse horse = horseType.m_20615_(level);
        ZombieHorse zombieHorse = EntityType.f_20502_.m_20615_(level);
        // The method is reached by reflection and always invoked on the zombie horse's renderer,
        // so the two results differ only by the entity passed.
        Method shaking = LivingEntityRenderer.class.getDeclaredMethod("isShaking", LivingEntity.class);
        shaking.setAccessible(true);
        Object renderer = game.entityRenderers.get(EntityType.f_20502_);
        for (LivingEntity e : new LivingEntity[] {horse, zombieHorse}) e.setPos(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        assertFalse((Boolean) shaking.invoke(renderer, horse));
        // The finally block resets the cell even when an assertion throws, so the infected water
        // never outlives the test.
        level.m_46597_(pos, ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_());
        try {
            assertTrue((Boolean) shaking.invoke(renderer, horse));
            assertFalse((Boolean) shaking.invoke(renderer, zombieHorse), "undead horses don't shake");
        } finally {
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }

        // Only the vanilla shield's buffers may include "shield_base_nopattern", and both shields
        // must draw at least one buffer.
        for (ItemStack shield : new ItemStack[] {new ItemStack(ExampleMod.RUSTY_SHIELD.get()), new ItemStack(Items.f_42740_)}) {
            MultiBufferSource.Recording buffer = new MultiBufferSource.Recording();
            game.minecraft().m_91291_().m_269128_(shield, ItemDisplayContext.FIXED, LightTexture.FULL_BRIGHT,
                    OverlayTexture.f_118083_, new PoseStack(), buffer, level, 0);
            assertEquals(shield.m_41720_() == Items.f_42740_, drawn(buffer, "shield_base_nopattern") != null, buffer.buffers.toString());
            assertFalse(buffer.buffers.isEmpty());
        }
    }

    /**
     * Yaw and partial tick are 0, light is full bright and the pose stack is new. The raw types
     * let any renderer and entity pair be passed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static MultiBufferSource.Recording render(EntityRenderer renderer, Entity entity) {
        MultiBufferSource.Recording buffer = new MultiBufferSource.Recording();
        renderer.m_7392_(entity, 0F, 0F, new PoseStack(), buffer, LightTexture.FULL_BRIGHT);
        return buffer;
    }
}
