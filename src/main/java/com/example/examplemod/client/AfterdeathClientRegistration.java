package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Client-only registration, run from the ExampleMod constructor through DistExecutor. Mod-bus
 * events go to the bus it is handed; the first-person arm is a Forge-bus event.
 */
public final class AfterdeathClientRegistration {
    /**
     * Translation key under which the three sack keys are grouped in the controls screen.
     */
    private static final String KEY_CATEGORY = "key.categories.afterdeath";

    // Null until RegisterKeyMappingsEvent has run; the key checks skip them until then.
    public static KeyMapping sackSlot10Key;
    public static KeyMapping sackSlot11Key;
    public static KeyMapping sackSlot12Key;

    /**
     * Layers are looked up by these locations when baked, so a renderer must use the same name and
     * part. Inner and outer tell apart the two meshes of one mob.
     */
    public static final ModelLayerLocation BOGGED_INNER_LAYER = layer("bogged", "inner");
    public static final ModelLayerLocation BOGGED_OUTER_LAYER = layer("bogged", "outer");
    public static final ModelLayerLocation PARCHED_INNER_LAYER = layer("parched", "inner");
    public static final ModelLayerLocation PARCHED_OUTER_LAYER = layer("parched", "outer");

    private AfterdeathClientRegistration() {
    }

    private static ModelLayerLocation layer(String name, String part) {
        return new ModelLayerLocation(new ResourceLocation(ExampleMod.MODID, name), part);
    }

    /**
     * Must run before the mod bus posts its registration events, or these listeners miss them.
     */
    public static void registerClient(FMLJavaModLoadingContext context, IEventBus modEventBus) {
        modEventBus.addListener(AfterdeathClientRegistration::onRegisterKeyMappings);
        modEventBus.addListener(AfterdeathClientRegistration::onRegisterLayerDefinitions);
        modEventBus.addListener(AfterdeathClientRegistration::onRegisterRenderers);
        modEventBus.addListener(AfterdeathClientRegistration::onAddLayers);
        modEventBus.addListener(AfterdeathClientRegistration::onRegisterGuiOverlays);
        modEventBus.addListener(AfterdeathClientRegistration::onRegisterItemColors);
        MinecraftForge.EVENT_BUS.addListener(AfterdeathClientRegistration::onRenderArm);
    }

    /**
     * The three sack slots sit past hotbar slot 9, so their default keys are the three keys
     * after 9 on the number row: 0, minus and equals (GLFW codes 48, 45 and 61).
     */
    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        sackSlot10Key = new KeyMapping("key.afterdeath.sack_slot_10", 48, KEY_CATEGORY);
        sackSlot11Key = new KeyMapping("key.afterdeath.sack_slot_11", 45, KEY_CATEGORY);
        sackSlot12Key = new KeyMapping("key.afterdeath.sack_slot_12", 61, KEY_CATEGORY);
        event.register(sackSlot10Key);
        event.register(sackSlot11Key);
        event.register(sackSlot12Key);
    }

    /**
     * The inner layers are the skeleton body. The outer ones are a humanoid mesh grown by 0.25,
     * drawn over it as the stray's clothing is.
     */
    private static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(BOGGED_INNER_LAYER, SkeletonModel::m_170942_);
        event.registerLayerDefinition(PARCHED_INNER_LAYER, SkeletonModel::m_170942_);
        event.registerLayerDefinition(BOGGED_OUTER_LAYER, AfterdeathClientRegistration::createOuterLayer);
        event.registerLayerDefinition(PARCHED_OUTER_LAYER, AfterdeathClientRegistration::createOuterLayer);
    }

    private static LayerDefinition createOuterLayer() {
        // No vertical offset, and the 64 by 32 humanoid texture layout. The 0.25 growth keeps the
        // clothing outside the body faces, so the two do not overlap.
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.25F), 0.0F), 64, 32);
    }

    /**
     * The spit and the gas cloud have no model: the cloud shows only through its particles.
     */
    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ExampleMod.GAS_ZOMBIE_ENTITY.get(), GasZombieRenderer::new);
        event.registerEntityRenderer(ExampleMod.THROWN_HOLY_WATER_ENTITY.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ExampleMod.GAS_ZOMBIE_SPIT_ENTITY.get(), NoopRenderer::new);
        event.registerEntityRenderer(ExampleMod.INFECTED_GAS_CLOUD_ENTITY.get(), NoopRenderer::new);
    }

    private static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        AfterdeathSkeletonPlayerRenderer.bootstrap(event.getContext());

        // "default" and "slim" are the two player skin models. Both get the sack layer, so it
        // shows for either arm width.
        for (String skin : new String[] {"default", "slim"}) {
            // A skin that is missing or not a PlayerRenderer is skipped.
            if (event.getSkin(skin) instanceof PlayerRenderer renderer) {
                renderer.m_115326_(new SackBackLayer<>(renderer));
            }
        }

        addHorseArmorLayer(event, EntityType.f_20502_);
        addHorseArmorLayer(event, EntityType.f_20525_);
    }

    private static void addHorseArmorLayer(EntityRenderersEvent.AddLayers event, EntityType<? extends AbstractHorse> type) {
        LivingEntityRenderer<AbstractHorse, HorseModel<AbstractHorse>> renderer = event.getRenderer(type);
        // A type with no renderer of its own gets no layer.
        if (renderer != null) {
            renderer.m_115326_(new UndeadHorseArmorLayer(renderer, event.getEntityModels()));
        }
    }

    /**
     * The stage bar goes above every vanilla overlay; the tint goes below all of them, so the HUD
     * is drawn over it.
     */
    private static void onRegisterGuiOverlays(RegisterGuiOverlaysEvent event) {
        event.registerBelowAll("fullscreen_tint", AfterdeathFullscreenTint.INSTANCE);
        event.registerAboveAll("stage_progress_bar", AfterdeathStageProgressBar.INSTANCE);
    }

    /**
     * Tint layer 0 takes the dye colour, as on leather armour; other layers stay untinted.
     */
    private static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
        // -1 has every colour bit set, so layers above 0 are multiplied by white and stay as
        // drawn. The cast holds because this handler is registered only for the sack.
        event.register((stack, tintIndex) -> tintIndex > 0 ? -1 : ((DyeableLeatherItem) stack.m_41720_()).m_41121_(stack),
                ExampleMod.SACK.get());
    }

    /**
     * A skeleton-form player's first-person arm is the skeleton model's; the vanilla arm is
     * cancelled only when that one was drawn. Otherwise the vanilla arm gets the hand tint.
     */
    private static void onRenderArm(RenderArmEvent event) {
        if (AfterdeathSkeletonPlayerRenderer.renderFirstPersonHand(event.getPoseStack(), event.getMultiBufferSource(),
                event.getPackedLight(), event.getPlayer(), event.getArm())) {
            event.setCanceled(true);
        } else {
            AfterdeathClientEvents.renderHandTint(event.getPoseStack(), event.getMultiBufferSource(),
                    event.getPackedLight(), event.getPlayer(), event.getArm());
        }
    }
}
