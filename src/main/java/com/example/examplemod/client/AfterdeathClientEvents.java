/*
 * Installs a tint overlay on player rendering and wraps block models for infected blocks on the
 * client. When renderers gain layers, the "default" and "slim" player renderers each get a layer
 * that redraws the whole player model, coloured by the PLAYER_MODEL tint from
 * AfterdeathTintHelper. renderHandTint draws one arm and its sleeve the same way, using the HAND
 * tint. When baked models can be modified, each infected block state, and the infected inventory
 * model, is mapped to the baked model of the matching original block and stored wrapped in an
 * InfectedBakedModel. The original state is found by copying across each property that both blocks
 * share.
 */
package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "afterdeath", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class AfterdeathClientEvents {
    /**
     * Holds only static members and is never instantiated.
     */
    private AfterdeathClientEvents() {
    }

    @SubscribeEvent
    public static void addPlayerLayers(EntityRenderersEvent.AddLayers event) {
        // Each skin name is looked up separately; addLayer skips a lookup that yields null, so a
        // missing renderer does not stop the other from being handled.
        addLayer((PlayerRenderer) event.getSkin("default"));
        addLayer((PlayerRenderer) event.getSkin("slim"));
    }

    private static void addLayer(PlayerRenderer renderer) {
        if (renderer != null) {
            // One new layer instance is created per renderer, bound to that renderer as its
            // parent.
            renderer.m_115326_(new ZombiePlayerOverlayLayer(renderer));
        }
    }

    /**
     * Redraws the parent's full player model a second time, with the tint as a colour and alpha
     * multiplier, over the normal pass.
     */
    private static final class ZombiePlayerOverlayLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
        private ZombiePlayerOverlayLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
            super(parent);
        }

        @Override
        public void m_6494_(PoseStack poseStack,
                           MultiBufferSource bufferSource,
                           int packedLight,
                           AbstractClientPlayer player,
                           float limbSwing,
                           float limbSwingAmount,
                           float partialTick,
                           float ageInTicks,
                           float netHeadYaw,
                           float headPitch) {
            // The tint is read fresh on every call, so a change in the helper's result shows on
            // the next frame without any cached state here.
            AfterdeathTintHelper.Tint tint = AfterdeathTintHelper.getTargetTint(player, AfterdeathTintHelper.TintContext.PLAYER_MODEL);

            // A tint alpha of zero or below, or a true m_20145_(), draws nothing, so an untinted
            // player costs only the tint lookup.
            if (player.m_20145_() || tint.alpha() <= 0.0F) {
                return;
            }

            VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110473_(player.m_108560_()));

            // OverlayTexture.f_118083_ is passed as the overlay, and only the four tint components
            // change the colour.
            this.m_117386_().m_7695_(
                    poseStack,
                    buffer,
                    packedLight,
                    OverlayTexture.f_118083_,
                    tint.red(),
                    tint.green(),
                    tint.blue(),
                    tint.alpha()
            );
        }
    }

    /**
     * Draws the local player's first-person arm a second time, as the overlay layer draws the
     * model: the hand tint's colour and alpha as vertex colour. The arm is posed as the game poses
     * it for the first-person view.
     */
    public static void renderHandTint(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                                      AbstractClientPlayer player, HumanoidArm arm) {
        // Uses the HAND context, which can yield a different tint than the PLAYER_MODEL context
        // used by the body layer.
        AfterdeathTintHelper.Tint tint = AfterdeathTintHelper.getTargetTint(player, AfterdeathTintHelper.TintContext.HAND);
        if (tint.alpha() <= 0.0F
                || !(Minecraft.m_91087_().m_91290_().m_114382_(player) instanceof PlayerRenderer renderer)) {
            return;
        }
        // The writes below change the object that m_7200_() returns, and the m_6973_ call reads
        // the three fields that are set first.
        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
        model.f_102608_ = 0.0F;
        model.f_102817_ = false;
        model.f_102818_ = 0.0F;
        model.m_6973_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // A RIGHT arm selects f_102811_ and f_103375_; any other value selects f_102812_ and
        // f_103374_.
        ModelPart modelArm = arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        ModelPart sleeve = arm == HumanoidArm.RIGHT ? model.f_103375_ : model.f_103374_;
        // Zeroed after m_6973_ because that call sets part angles, so a value written before it
        // could be overwritten.
        modelArm.f_104203_ = 0.0F;
        sleeve.f_104203_ = 0.0F;
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110473_(player.m_108560_()));
        // The arm is drawn before its sleeve, each with the same buffer, light and tint.
        for (ModelPart part : new ModelPart[] {modelArm, sleeve}) {
            part.m_104306_(poseStack, buffer, packedLight, OverlayTexture.f_118083_,
                    tint.red(), tint.green(), tint.blue(), tint.alpha());
        }
    }

    /**
     * Wraps every mapped infected block except the seven rusty ones, then three fixed pairs
     * against vanilla blocks.
     */
    @SubscribeEvent
    public static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        for (Map.Entry<Block, Block> entry : ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.entrySet()) {
            Block infectedBlock = entry.getKey();
            Block originalBlock = entry.getValue();

            // These seven infected blocks get no wrapper here and keep the model baked for them.
            if (infectedBlock == ExampleMod.BLOCK_OF_RUSTY_IRON.get() ||
                infectedBlock == ExampleMod.RUSTY_IRON_DOOR.get() ||
                infectedBlock == ExampleMod.RUSTY_IRON_BARS.get() ||
                infectedBlock == ExampleMod.RUSTY_IRON_TRAPDOOR.get() ||
                infectedBlock == ExampleMod.RUSTY_LANTERN.get() ||
                infectedBlock == ExampleMod.RUSTY_SOUL_LANTERN.get() ||
                infectedBlock == ExampleMod.RUSTY_CHAIN.get()) {
                continue;
            }

            wrapInfectedModels(event, infectedBlock, originalBlock);
        }

        // The wrapper is always built from the original's model, never from an earlier wrapper. So
        // if one of these blocks is also in the map, this call only replaces that wrapper with an
        // equivalent one.
        wrapInfectedModels(event, ExampleMod.WET_INFECTED_SPONGE.get(), Blocks.f_50057_);
        wrapInfectedModels(event, ExampleMod.INFECTED_DIRT.get(), Blocks.f_50493_);
        wrapInfectedModels(event, ExampleMod.INFECTED_COBBLESTONE.get(), Blocks.f_50652_);
    }

    /**
     * For each state in m_61056_(), the infected state's model key is pointed at a wrapper around
     * the matching original state's baked model. If that original model is absent, the infected
     * entry is left as it was.
     */
    private static void wrapInfectedModels(ModelEvent.ModifyBakingResult event, Block infectedBlock, Block originalBlock) {
        for (BlockState infectedState : infectedBlock.m_49965_().m_61056_()) {
            ModelResourceLocation infectedLoc = BlockModelShaper.m_110895_(infectedState);
            BlockState originalState = getMatchingState(originalBlock, infectedState);
            ModelResourceLocation originalLoc = BlockModelShaper.m_110895_(originalState);

            BakedModel originalModel = event.getModels().get(originalLoc);
            if (originalModel != null) {
                event.getModels().put(infectedLoc, new InfectedBakedModel(originalModel));
            }
        }

        // The inventory model is handled only when both blocks have registry keys.
        ResourceLocation infectedId = ForgeRegistries.BLOCKS.getKey(infectedBlock);
        ResourceLocation originalId = ForgeRegistries.BLOCKS.getKey(originalBlock);
        
        if (infectedId != null && originalId != null) {
            // The item model is located by the block's id with the "inventory" variant, so it
            // matches only when the item shares the block's id.
            ModelResourceLocation infectedItemLoc = new ModelResourceLocation(infectedId, "inventory");
            ModelResourceLocation originalItemLoc = new ModelResourceLocation(originalId, "inventory");
            
            BakedModel originalItemModel = event.getModels().get(originalItemLoc);
            if (originalItemModel != null) {
                event.getModels().put(infectedItemLoc, new InfectedBakedModel(originalItemModel));
            }
        }
    }

    /**
     * Starts from originalBlock.m_49966_() and copies each infected property that the original
     * also has. Infected-only properties are dropped, and original-only properties keep their
     * default values. For example, infected {facing=east, lit=true} mapped onto an original with
     * only facing gives the default state with facing=east.
     */
    private static BlockState getMatchingState(Block originalBlock, BlockState infectedState) {
        BlockState state = originalBlock.m_49966_();

        for (Property<?> prop : infectedState.m_61147_()) {
            if (state.m_61138_(prop)) {
                state = applyPropertyHelper(state, prop, infectedState);
            }
        }
        return state;
    }

    /**
     * The type parameter ties the value from m_61143_ to the property's own type. This is needed
     * because a Property<?> from the loop cannot be passed straight to m_61124_.
     */
    private static <T extends Comparable<T>> BlockState applyPropertyHelper(BlockState targetState, Property<T> prop, BlockState sourceState) {
        return targetState.m_61124_(prop, sourceState.m_61143_(prop));
    }
}
