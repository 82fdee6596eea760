/*
 * Draws players who are in a skeleton-type zombie stage with skeleton models instead of the player
 * model, both in the world and as the first-person arm. The static entry points ask rendererFor,
 * which reads ClientConfig and ClientPlayerStateCache, for one of two SkeletonFormRenderer
 * instances; bootstrap must build those first. A SkeletonFormRenderer switches among its
 * SkeletonPlayerModel instances by stage before each draw. It carries layers for armor, held
 * items, a SackBackLayer, surgery tinting, bogged and parched overlays and mushrooms. The cached
 * surgery count drives which bone parts are left out and how opaque the tinted player-skin parts
 * are, using the thresholds 3, 6, 9, 12, 20 and 24.
 */
package com.example.examplemod.client;

import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.ClientConfig;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderPlayerEvent;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class AfterdeathSkeletonPlayerRenderer {
    /**
     * m_5478_ picks among these textures. The wither renderer returns WITHER_SKELETON_TEXTURE
     * whatever the stage; otherwise BOGGED and PARCHED get their own texture and every other stage
     * gets SKELETON_TEXTURE.
     */
    private static final ResourceLocation SKELETON_TEXTURE = new ResourceLocation("minecraft", "textures/entity/skeleton/skeleton.png");
    private static final ResourceLocation WITHER_SKELETON_TEXTURE = new ResourceLocation("minecraft", "textures/entity/skeleton/wither_skeleton.png");
    /**
     * BOGGED_TEXTURE also feeds BoggedMushroomLayer and BoggedOverlayLayer, so one 64x64 texture
     * supplies the base, the overlay and the mushroom texels.
     */
    private static final ResourceLocation BOGGED_TEXTURE = new ResourceLocation("afterdeath", "textures/entity/bogged.png");
    private static final ResourceLocation PARCHED_TEXTURE = new ResourceLocation("afterdeath", "textures/entity/parched.png");

    /**
     * Both fields stay null until bootstrap runs, and rendererFor returns them as they are. Before
     * bootstrap every caller gets null, so render returns without cancelling and
     * renderFirstPersonHand returns false.
     */
    private static SkeletonFormRenderer skeletonRenderer;
    private static SkeletonFormRenderer witherSkeletonRenderer;

    private AfterdeathSkeletonPlayerRenderer() {
    }

    /**
     * Builds the two shared renderers from the given context. The non-wither one serves the
     * skeleton, bogged and parched stages and the wither one serves WITHER_SKELETON only. Calling
     * this again replaces both instances.
     */
    public static void bootstrap(EntityRendererProvider.Context context) {
        skeletonRenderer = new SkeletonFormRenderer(context, false);
        witherSkeletonRenderer = new SkeletonFormRenderer(context, true);
    }

    /**
     * When a skeleton form applies, the Forge pre-render event is cancelled so the normal player
     * render is skipped, and the chosen renderer draws in its place. It uses the event's pose
     * stack, buffers, packed light and partial tick. Entities that are not AbstractClientPlayer,
     * and players with no form, pass through untouched.
     */
    public static void render(RenderPlayerEvent.Pre event) {
        if (!(event.getEntity() instanceof final AbstractClientPlayer player)) {
            return;
        }

        final SkeletonFormRenderer renderer = rendererFor(player);
        if (renderer == null) {
            return;
        }

        event.setCanceled(true);
        // player.m_146908_() fills the yaw argument. The event's partial tick is passed on so the
        // interpolation matches the frame being drawn.
        renderer.m_7392_(player, player.m_146908_(), event.getPartialTick(), event.getPoseStack(),
                event.getMultiBufferSource(), event.getPackedLight());
    }

    /**
     * Draws only the requested arm of the skeleton form. It returns false with nothing drawn when
     * no form applies and true after drawing, so the caller can tell whether it still has to draw
     * its own hand.
     */
    public static boolean renderFirstPersonHand(final PoseStack poseStack, final MultiBufferSource buffer,
                                                final int packedLight, final AbstractClientPlayer player,
                                                final HumanoidArm arm) {
        final SkeletonFormRenderer renderer = rendererFor(player);
        if (renderer == null) {
            return false;
        }

        renderer.renderHand(poseStack, buffer, packedLight, player, arm);
        return true;
    }

    public static boolean isSkeletonModelActive(final AbstractClientPlayer player) {
        return rendererFor(player) != null;
    }

    /**
     * Three gates apply in order: the showSkeletonPlayerModel toggle, the cache's zombie flag for
     * the player's m_20148_ key, then the stage. For example, a zombie player in PARCHED gets
     * skeletonRenderer. A zombie in any stage outside the four listed gets null, and so does every
     * player while the toggle is false.
     */
    private static SkeletonFormRenderer rendererFor(final AbstractClientPlayer player) {
        if (!ClientConfig.showSkeletonPlayerModel || !ClientPlayerStateCache.isZombie(player.m_20148_())) {
            return null;
        }

        final AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
        if (stage == AfterdeathStage.ZombieStage.SKELETON || stage == AfterdeathStage.ZombieStage.BOGGED || stage == AfterdeathStage.ZombieStage.PARCHED) {
            return skeletonRenderer;
        }
        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
            return witherSkeletonRenderer;
        }

        return null;
    }

    /**
     * One renderer exists per wither flag and all players share it. Its f_115290_ is reassigned
     * before each draw, so the stage of the player being drawn decides the geometry, not the
     * construction.
     */
    private static final class SkeletonFormRenderer extends LivingEntityRenderer<AbstractClientPlayer, SkeletonPlayerModel> {
        private final boolean wither;
        /**
         * These are the three candidates for f_115290_. normalModel holds what f_115290_ contains
         * right after the super constructor, which is the model built in the super call.
         */
        private final SkeletonPlayerModel normalModel;
        private final SkeletonPlayerModel parchedModel;
        private final SkeletonPlayerModel boggedModel;

        /**
         * Ordinary wide and slim player models, used only as tinted surgery overlays. Their pose
         * fields are overwritten from the skeleton model before every use.
         */
        private final net.minecraft.client.model.PlayerModel<AbstractClientPlayer> playerModel;
        private final net.minecraft.client.model.PlayerModel<AbstractClientPlayer> playerModelSlim;

        private SkeletonFormRenderer(final EntityRendererProvider.Context context, final boolean wither) {
            // The wither flag picks the base model layer. isArmor is false, so SkeletonPlayerModel
            // applies surgery-based part suppression to this model.
            super(context, new SkeletonPlayerModel(context.m_174023_(wither ? ModelLayers.f_171216_ : ModelLayers.f_171236_), false), 0.5f);
            this.wither = wither;
            this.normalModel = this.f_115290_;

            // For the wither renderer, parchedModel reuses the base wither layer. boggedModel uses
            // BOGGED_INNER_LAYER whatever the wither flag is.
            this.parchedModel = new SkeletonPlayerModel(context.m_174023_(wither ? ModelLayers.f_171216_ : AfterdeathClientRegistration.PARCHED_INNER_LAYER), false);
            this.boggedModel = new SkeletonPlayerModel(context.m_174023_(AfterdeathClientRegistration.BOGGED_INNER_LAYER), false);

            this.playerModel = new net.minecraft.client.model.PlayerModel<>(context.m_174027_().m_171103_(ModelLayers.f_171162_), false);
            this.playerModelSlim = new net.minecraft.client.model.PlayerModel<>(context.m_174027_().m_171103_(ModelLayers.f_171166_), true);

            // The armor models are built with isArmor true, which makes
            // SkeletonPlayerModel.m_7695_ skip surgery suppression, so armor pieces are never cut
            // away by the count.
            this.m_115326_(new HumanoidArmorLayer<>(this,
                    new SkeletonPlayerModel(context.m_174023_(wither ? ModelLayers.f_171217_ : ModelLayers.f_171238_), true),
                    new SkeletonPlayerModel(context.m_174023_(wither ? ModelLayers.f_171218_ : ModelLayers.f_171239_), true),
                    context.m_266367_()));
            this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
            this.m_115326_(new SackBackLayer<>(this));
            this.m_115326_(new ZombieSurgeryLayer(this));
            // The bogged and parched overlays are added only to the non-wither renderer, since
            // only that renderer is picked for those stages. Each overlay layer still checks the
            // stage itself.
            if (!wither) {
                this.m_115326_(new BoggedOverlayLayer(this, context));
                this.m_115326_(new ParchedOverlayLayer(this, context));
            }
            // This layer is added to both renderers but draws only in the BOGGED stage, which
            // rendererFor never sends to the wither renderer.
            this.m_115326_(new BoggedMushroomLayer(this));
        }

        /**
         * Picks the model for the player's stage first, then fills it through setModelProperties,
         * then lets the superclass draw. The order matters because setModelProperties writes into
         * whichever f_115290_ is current.
         */
        @Override
        public void m_7392_(final AbstractClientPlayer player, final float entityYaw, final float partialTick,
                            final PoseStack poseStack, final MultiBufferSource buffer, final int packedLight) {
            final AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            if (stage == AfterdeathStage.ZombieStage.BOGGED) {
                this.f_115290_ = this.boggedModel;
            } else if (stage == AfterdeathStage.ZombieStage.PARCHED) {
                this.f_115290_ = this.parchedModel;
            } else {
                this.f_115290_ = this.normalModel;
            }
            this.f_115290_.currentSurgeryCount = ClientPlayerStateCache.getSurgeryRottenFleshCount(player.m_20148_());
            this.setModelProperties(player, partialTick);
            super.m_7392_(player, entityYaw, partialTick, poseStack, buffer, packedLight);
        }

        /**
         * The override has no body, so this renderer does no work at the m_7546_ step the
         * superclass would otherwise run.
         */
        @Override
        protected void m_7546_(final AbstractClientPlayer player, final PoseStack poseStack, final float partialTick) {
        }

        /**
         * There are three cases. The m_21255_ branch adds a ramped tilt and a turn from the
         * velocity-versus-look angle after the superclass call. A positive swimAmount adds a tilt.
         * Otherwise only the superclass transform applies.
         */
        @Override
        protected void m_7523_(final AbstractClientPlayer player, final PoseStack poseStack, final float ageInTicks,
                               final float rotationYaw, final float partialTicks) {
            final float swimAmount = player.m_20998_(partialTicks);
            if (player.m_21255_()) {
                super.m_7523_(player, poseStack, ageInTicks, rotationYaw, partialTicks);
                final float flyingTicks = player.m_21256_() + partialTicks;
                // flyingFactor grows with the square of elapsed ticks and is capped at 1. At 5
                // ticks it is 25 * 0.01 = 0.25; at 10 ticks it reaches 1.0 and stays there.
                final float flyingFactor = Mth.m_14036_(flyingTicks * flyingTicks * 0.01F, 0.0F, 1.0F);
                // The tilt term is skipped entirely while m_21209_ is true.
                if (!player.m_21209_()) {
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(flyingFactor * (-90.0F - player.m_146909_())));
                }

                final Vec3 lookVec = player.m_20252_(partialTicks);
                final Vec3 velocity = player.m_20184_();
                final double velocityLength = velocity.m_165925_();
                final double lookLength = lookVec.m_165925_();
                // This guards the square root and the division below, which would divide by zero
                // if either m_165925_ value were 0.
                if (velocityLength > 0.0D && lookLength > 0.0D) {
                    // cosAngle is the x/z dot product divided by the root of the two m_165925_
                    // values. Example with both values 1: velocity (1,0,0) and look (1,0,0) give
                    // cos 1 and acos 0, so there is no turn. Look (0,0,1) gives cos 0 and crossY
                    // 1, so the turn is +acos(0). A negative cosAngle means no turn at all.
                    final double cosAngle = (velocity.f_82479_ * lookVec.f_82479_ + velocity.f_82481_ * lookVec.f_82481_)
                            / Math.sqrt(velocityLength * lookLength);
                    final double crossY = velocity.f_82479_ * lookVec.f_82481_ - velocity.f_82481_ * lookVec.f_82479_;
                    if (cosAngle >= 0.0D) {
                        poseStack.m_252781_(Axis.f_252436_.m_252961_((float) (Math.signum(crossY) * Math.acos(cosAngle))));
                    }
                }
            } else if (swimAmount > 0.0F) {
                super.m_7523_(player, poseStack, ageInTicks, rotationYaw, partialTicks);
                // targetAngle follows m_146909_ while m_20069_ is true; for example, 30 gives
                // -120. Otherwise it is a flat -90. swimAngle runs from 0 toward targetAngle as
                // swimAmount rises.
                final float targetAngle = player.m_20069_() ? -90.0F - player.m_146909_() : -90.0F;
                final float swimAngle = Mth.m_14179_(swimAmount, 0.0F, targetAngle);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(swimAngle));
                // When m_6067_ is true, the pose is also shifted by (0, -1, 0.3) after the tilt.
                if (player.m_6067_()) {
                    poseStack.m_252880_(0.0F, -1.0F, 0.3F);
                }
            } else {
                super.m_7523_(player, poseStack, ageInTicks, rotationYaw, partialTicks);
            }
        }

        /**
         * renderHand reuses this for the bone arm, so the first-person arm gets the same stage
         * texture as the body.
         */
        @Override
        public ResourceLocation m_5478_(final AbstractClientPlayer player) {
            if (this.wither) {
                return WITHER_SKELETON_TEXTURE;
            }
            final AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            if (stage == AfterdeathStage.ZombieStage.BOGGED) {
                return BOGGED_TEXTURE;
            }
            if (stage == AfterdeathStage.ZombieStage.PARCHED) {
                return PARCHED_TEXTURE;
            }
            return SKELETON_TEXTURE;
        }

        /**
         * The first-person arm uses the same stage-to-model choice as m_7392_, then resets the
         * shared model to a neutral state. That means partial tick 0, f_102608_ 0, f_102817_
         * false, f_102818_ 0 and every m_6973_ input 0, so nothing left over from the last world
         * draw shapes the arm.
         */
        private void renderHand(final PoseStack poseStack, final MultiBufferSource buffer, final int packedLight,
                                final AbstractClientPlayer player, final HumanoidArm arm) {
            final AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            if (stage == AfterdeathStage.ZombieStage.BOGGED) {
                this.f_115290_ = this.boggedModel;
            } else if (stage == AfterdeathStage.ZombieStage.PARCHED) {
                this.f_115290_ = this.parchedModel;
            } else {
                this.f_115290_ = this.normalModel;
            }
            this.setModelProperties(player, 0.0F);
            this.f_115290_.f_102608_ = 0.0F;
            this.f_115290_.f_102817_ = false;
            this.f_115290_.f_102818_ = 0.0F;
            this.f_115290_.m_6973_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

            final ModelPart modelArm = arm == HumanoidArm.RIGHT ? this.f_115290_.f_102811_ : this.f_115290_.f_102812_;
            // f_104203_ is forced to 0 after m_6973_, overriding whatever that call set on this
            // arm.
            modelArm.f_104203_ = 0.0F;

            // These are the same thresholds as ZombieSurgeryLayer: the right arm fades in over
            // counts 7 to 9 and the left arm over 10 to 12. For example, count 8 gives the right
            // arm 0.66 and the left arm 0.
            final int count = ClientPlayerStateCache.getSurgeryRottenFleshCount(player.m_20148_());
            float armAlpha = 0.0F;
            if (arm == HumanoidArm.RIGHT) {
                if (count >= 9) armAlpha = 1.0F;
                else if (count == 8) armAlpha = 0.66F;
                else if (count == 7) armAlpha = 0.33F;
            } else {
                if (count >= 12) armAlpha = 1.0F;
                else if (count == 11) armAlpha = 0.66F;
                else if (count == 10) armAlpha = 0.33F;
            }

            // The bone arm is only hidden when the surgery overlay replaces it
            if (armAlpha < 1.0F || !ClientConfig.showZombieSurgeryOverlay) {
                // While armAlpha is partial, the bone arm is drawn under the tint; count 7, for
                // example, draws bone plus a 0.33 tint. At 9 or more for the right arm, with the
                // overlay on, only the tinted arm is drawn.
                final VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110446_(this.m_5478_(player)));
                modelArm.m_104301_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_);
            }

            // The tinted arm uses the player's own skin from m_108560_, on the wide or slim model
            // chosen by m_108564_. Its pose flags are reset the same way the skeleton model's
            // were.
            if (armAlpha > 0.0F && ClientConfig.showZombieSurgeryOverlay) {
                final boolean slim = player.m_108564_().equals("slim");
                final net.minecraft.client.model.PlayerModel<AbstractClientPlayer> activeModel = slim ? this.playerModelSlim : this.playerModel;
                activeModel.f_102817_ = false;
                activeModel.f_102608_ = 0.0F;
                activeModel.f_102818_ = 0.0F;
                activeModel.f_102609_ = false;
                activeModel.f_102610_ = false;

                final ModelPart activeArm = arm == HumanoidArm.RIGHT ? activeModel.f_102811_ : activeModel.f_102812_;
                final ModelPart activeSleeve = arm == HumanoidArm.RIGHT ? activeModel.f_103375_ : activeModel.f_103374_;

                // These are the same six fields copyRotation copies, so the tinted arm sits
                // exactly on the bone arm. The sleeve then takes them from the arm through
                // m_104315_.
                activeArm.f_104203_ = modelArm.f_104203_;
                activeArm.f_104204_ = modelArm.f_104204_;
                activeArm.f_104205_ = modelArm.f_104205_;
                activeArm.f_104200_ = modelArm.f_104200_;
                activeArm.f_104201_ = modelArm.f_104201_;
                activeArm.f_104202_ = modelArm.f_104202_;
                if (activeSleeve != null) activeSleeve.m_104315_(activeArm);

                VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(player.m_108560_()));
                // The arm and sleeve use the same fixed r/g/b values as ZombieSurgeryLayer, with
                // armAlpha as the alpha.
                activeArm.m_104306_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 0.2588f, 0.7255f, 0.2549f, armAlpha);
                if (activeSleeve != null) activeSleeve.m_104306_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 0.2588f, 0.7255f, 0.2549f, armAlpha);
            }
        }

        /**
         * Fills the current f_115290_ with the surgery count used for suppression, m_8009_(true),
         * f_102817_ from m_6047_, f_102818_ from m_20998_ at the given tick, and both arm poses.
         * Call it only after f_115290_ has been assigned.
         */
        private void setModelProperties(final AbstractClientPlayer player, final float partialTick) {
            this.f_115290_.currentSurgeryCount = ClientPlayerStateCache.getSurgeryRottenFleshCount(player.m_20148_());
            this.f_115290_.m_8009_(true);
            this.f_115290_.f_102817_ = player.m_6047_();
            this.f_115290_.f_102818_ = player.m_20998_(partialTick);

            HumanoidModel.ArmPose mainPose = getArmPose(player, InteractionHand.MAIN_HAND);
            HumanoidModel.ArmPose offPose = getArmPose(player, InteractionHand.OFF_HAND);
            // When the main-hand pose reports m_102897_, the off hand drops to EMPTY or plain ITEM
            // and loses any use-animation pose it had.
            if (mainPose.m_102897_()) {
                offPose = player.m_21206_().m_41619_() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM;
            }

            // When m_5737_ is RIGHT, the main-hand pose goes to f_102816_ and the off-hand pose to
            // f_102815_; otherwise the two swap.
            if (player.m_5737_() == HumanoidArm.RIGHT) {
                this.f_115290_.f_102816_ = mainPose;
                this.f_115290_.f_102815_ = offPose;
            } else {
                this.f_115290_.f_102816_ = offPose;
                this.f_115290_.f_102815_ = mainPose;
            }
        }

        /**
         * An empty stack gives EMPTY. While this hand is in use (m_7655_ matches and m_21212_ is
         * positive), the stack's UseAnim picks one of seven poses, and any other UseAnim falls
         * through. The fallback is CROSSBOW_HOLD for a CrossbowItem where m_40932_ is true and
         * f_20911_ is false, and ITEM otherwise.
         */
        private static HumanoidModel.ArmPose getArmPose(final AbstractClientPlayer player, final InteractionHand hand) {
            final ItemStack stack = player.m_21120_(hand);
            if (stack.m_41619_()) {
                return HumanoidModel.ArmPose.EMPTY;
            }
            if (player.m_7655_() == hand && player.m_21212_() > 0) {
                final UseAnim useAnim = stack.m_41780_();
                if (useAnim == UseAnim.BLOCK) return HumanoidModel.ArmPose.BLOCK;
                if (useAnim == UseAnim.BOW) return HumanoidModel.ArmPose.BOW_AND_ARROW;
                if (useAnim == UseAnim.SPEAR) return HumanoidModel.ArmPose.THROW_SPEAR;
                if (useAnim == UseAnim.CROSSBOW) return HumanoidModel.ArmPose.CROSSBOW_CHARGE;
                if (useAnim == UseAnim.SPYGLASS) return HumanoidModel.ArmPose.SPYGLASS;
                if (useAnim == UseAnim.TOOT_HORN) return HumanoidModel.ArmPose.TOOT_HORN;
                if (useAnim == UseAnim.BRUSH) return HumanoidModel.ArmPose.BRUSH;
            }
            return !player.f_20911_ && stack.m_41720_() instanceof CrossbowItem && CrossbowItem.m_40932_(stack)
                    ? HumanoidModel.ArmPose.CROSSBOW_HOLD
                    : HumanoidModel.ArmPose.ITEM;
        }
    } 

    /**
     * Draws three crossed-quad mushrooms that follow f_102808_ on bogged players. It is skipped
     * when the cache reports the player sheared, or when the surgery overlay is on and the count
     * reaches 24, the same count at which SkeletonPlayerModel stops drawing f_102808_.
     */
    private static final class BoggedMushroomLayer extends RenderLayer<AbstractClientPlayer, SkeletonPlayerModel> {
        /**
         * This texture size turns pixel UVs into 0-1 coordinates, so it must match
         * BOGGED_TEXTURE's dimensions.
         */
        private static final float TEX_W = 64.0F;
        private static final float TEX_H = 64.0F;

        public BoggedMushroomLayer(LivingEntityRenderer<AbstractClientPlayer, SkeletonPlayerModel> parentRenderer) {
            super(parentRenderer);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            if (stage != AfterdeathStage.ZombieStage.BOGGED) return;
            if (ClientPlayerStateCache.isSheared(player.m_20148_())) return;

            int surgeryCount = ClientPlayerStateCache.getSurgeryRottenFleshCount(player.m_20148_());
            boolean hideHeadMushrooms = ClientConfig.showZombieSurgeryOverlay && surgeryCount >= 24;
            if (hideHeadMushrooms) return;

            VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(BOGGED_TEXTURE));

            poseStack.m_85836_();
            // All mushroom transforms build on f_102808_'s transform, between a matching m_85836_
            // and m_85849_; an edit must keep that pair balanced.
            this.m_117386_().f_102808_.m_104299_(poseStack);

            // Offsets are in model pixels and are divided by 16 later. The third mushroom sits at
            // y -0.5 and is first turned -90 degrees on Axis.f_252529_. All three read 6x4 texel
            // cells at u 50 and v 48, 54 and 60.
            renderCrossedMushroom(poseStack, vc, packedLight, 3.0F, -7.0F, 3.0F, 50, 48, 6, 4, 0.0F);
            renderCrossedMushroom(poseStack, vc, packedLight, -3.0F, -7.0F, -3.0F, 50, 54, 6, 4, 0.0F);
            renderCrossedMushroom(poseStack, vc, packedLight, -3.0F, -0.5F, 4.0F, 50, 60, 6, 4, -90.0F);

            poseStack.m_85849_();
        }

        /**
         * Emits two quads of texW by texH pixels, anchored at (x, yBase, z)/16, turned +45 and -45
         * about Axis.f_252436_. For (50, 48, 6, 4): u runs 50/64 = 0.78125 to 56/64 = 0.875, v
         * runs 48/64 = 0.75 to 52/64 = 0.8125, half width is 3/16 = 0.1875 and height is 4/16 =
         * 0.25.
         */
        private static void renderCrossedMushroom(PoseStack poseStack, VertexConsumer vc, int packedLight,
                                                  float x, float yBase, float z,
                                                  int texU, int texV, int texW, int texH,
                                                  float xRot) {
            float u0 = texU / TEX_W;
            float v0 = texV / TEX_H;
            float u1 = (texU + texW) / TEX_W;
            float v1 = (texV + texH) / TEX_H;

            float halfW = (texW / 2.0F) / 16.0F;
            float h = texH / 16.0F;

            for (int i = 0; i < 2; i++) {
                poseStack.m_85836_();
                poseStack.m_252880_(x / 16.0F, yBase / 16.0F, z / 16.0F);
                // The optional turn is applied before the ±45 turn, so both crossed quads share
                // it.
                if (xRot != 0.0F) {
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(xRot));
                }
                poseStack.m_252781_(Axis.f_252436_.m_252977_(i == 0 ? 45.0F : -45.0F));
                Matrix4f pose = poseStack.m_85850_().m_252922_();
                Matrix3f normal = poseStack.m_85850_().m_252943_();

                // Vertices run (-halfW,0), (halfW,0), (halfW,-h), (-halfW,-h), with colour 255 on
                // every channel, OverlayTexture.f_118083_ and normal (0,0,1). The edge at y 0
                // samples v1 and the edge at -h samples v0.
                vc.m_252986_(pose, -halfW, 0.0F, 0.0F)
                        .m_6122_(255, 255, 255, 255)
                        .m_7421_(u0, v1)
                        .m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(packedLight)
                        .m_252939_(normal, 0.0F, 0.0F, 1.0F)
                        .m_5752_();

                vc.m_252986_(pose, halfW, 0.0F, 0.0F)
                        .m_6122_(255, 255, 255, 255)
                        .m_7421_(u1, v1)
                        .m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(packedLight)
                        .m_252939_(normal, 0.0F, 0.0F, 1.0F)
                        .m_5752_();

                vc.m_252986_(pose, halfW, -h, 0.0F)
                        .m_6122_(255, 255, 255, 255)
                        .m_7421_(u1, v0)
                        .m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(packedLight)
                        .m_252939_(normal, 0.0F, 0.0F, 1.0F)
                        .m_5752_();

                vc.m_252986_(pose, -halfW, -h, 0.0F)
                        .m_6122_(255, 255, 255, 255)
                        .m_7421_(u0, v0)
                        .m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(packedLight)
                        .m_252939_(normal, 0.0F, 0.0F, 1.0F)
                        .m_5752_();
                poseStack.m_85849_();
            }
        }
    }

    /**
     * Draws an outer-layer model that follows the parent pose over bogged players. It applies the
     * same surgery suppression, so parts already replaced by the tint lose their overlay too.
     */
    private static final class BoggedOverlayLayer extends RenderLayer<AbstractClientPlayer, SkeletonPlayerModel> {
        private final SkeletonPlayerModel overlayModel;

        public BoggedOverlayLayer(LivingEntityRenderer<AbstractClientPlayer, SkeletonPlayerModel> parentRenderer,
                                  EntityRendererProvider.Context context) {
            super(parentRenderer);
            // A single overlay model serves every player and every frame, which is why its part
            // flags are saved and restored around each draw.
            this.overlayModel = new SkeletonPlayerModel(context.m_174023_(AfterdeathClientRegistration.BOGGED_OUTER_LAYER), true);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            final AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            if (stage != AfterdeathStage.ZombieStage.BOGGED) {
                return;
            }

            int surgeryCount = ClientPlayerStateCache.getSurgeryRottenFleshCount(player.m_20148_());

            // The finally block restores the saved flags even if drawing throws. Without it, one
            // player's high surgery count would leave parts switched off for every later player
            // drawn with this model.
            boolean[] snap = captureVisibility(overlayModel);
            applySurgeryVisibility(overlayModel, surgeryCount);
            try {
                renderOverlayStuckToBody(this.m_117386_(), overlayModel, BOGGED_TEXTURE,
                        poseStack, buffer, packedLight, 1.0f, 1.0f, 1.0f);
            } finally {
                restoreVisibility(overlayModel, snap);
            }
        }
    }

    private static final class ZombieSurgeryLayer extends RenderLayer<AbstractClientPlayer, SkeletonPlayerModel> {
        /**
         * This is typed as SkeletonFormRenderer so the layer can reach playerModel and
         * playerModelSlim, which the RenderLayer parent type does not expose.
         */
        private final SkeletonFormRenderer parentRenderer;

        public ZombieSurgeryLayer(SkeletonFormRenderer parentRenderer) {
            super(parentRenderer);
            this.parentRenderer = parentRenderer;
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            if (!ClientConfig.showZombieSurgeryOverlay) return;

            int count = ClientPlayerStateCache.getSurgeryRottenFleshCount(player.m_20148_());
            // A count of zero or below draws nothing, which matches the all-zero alphas computed
            // below.
            if (count <= 0) return;

            final boolean slim = player.m_108564_().equals("slim");
            final net.minecraft.client.model.PlayerModel<AbstractClientPlayer> activeModel = slim ? this.parentRenderer.playerModelSlim : this.parentRenderer.playerModel;
            
            copyPose(this.m_117386_(), activeModel);

            VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110473_(player.m_108560_()));
            float r = 0.2588f, g = 0.7255f, b = 0.2549f;

            // The limbs fade in three counts at a time at 0.33, 0.66 and then 1.0: right leg over
            // 1 to 3, left leg over 4 to 6, right arm over 7 to 9, left arm over 10 to 12.
            float rightLegAlpha = 0.0f;
            if (count >= 3) rightLegAlpha = 1.0f;
            else if (count == 2) rightLegAlpha = 0.66f;
            else if (count == 1) rightLegAlpha = 0.33f;

            float leftLegAlpha = 0.0f;
            if (count >= 6) leftLegAlpha = 1.0f;
            else if (count == 5) leftLegAlpha = 0.66f;
            else if (count == 4) leftLegAlpha = 0.33f;

            float rightArmAlpha = 0.0f;
            if (count >= 9) rightArmAlpha = 1.0f;
            else if (count == 8) rightArmAlpha = 0.66f;
            else if (count == 7) rightArmAlpha = 0.33f;

            float leftArmAlpha = 0.0f;
            if (count >= 12) leftArmAlpha = 1.0f;
            else if (count == 11) leftArmAlpha = 0.66f;
            else if (count == 10) leftArmAlpha = 0.33f;

            // The body ramps linearly over 13 to 20: count 16 gives (16 - 12) / 8 = 0.5, and 20 or
            // more gives 1.0. The head ramps over 21 to 24: count 22 gives (22 - 20) / 4 = 0.5.
            float bodyAlpha = 0.0f;
            if (count >= 20) bodyAlpha = 1.0f;
            else if (count >= 13) bodyAlpha = (count - 12) / 8.0f;

            float headAlpha = 0.0f;
            if (count >= 24) headAlpha = 1.0f;
            else if (count >= 21) headAlpha = (count - 20) / 4.0f;

            // Each base part is drawn together with its paired outer part when that part is
            // non-null. The f_102808_/f_102809_ pair is drawn with no null check.
            if (rightLegAlpha > 0.0f) {
                activeModel.f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, r, g, b, rightLegAlpha);
                if (activeModel.f_103377_ != null) activeModel.f_103377_.m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, r, g, b, rightLegAlpha);
            }
            if (leftLegAlpha > 0.0f) {
                activeModel.f_102814_.m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, r, g, b, leftLegAlpha);
                if (activeModel.f_103376_ != null) activeModel.f_103376_.m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, r, g, b, leftLegAlpha);
            }
            if (rightArmAlpha > 0.0f) {
                activeModel.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, r, g, b, rightArmAlpha);
                if (activeModel.f_103375_ != null) activeModel.f_103375_.m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, r, g, b, rightArmAlpha);
            }
            if (leftArmAlpha > 0.0f) {
                activeModel.f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, r, g, b, leftArmAlpha);
                if (activeModel.f_103374_ != null) activeModel.f_103374_.m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, r, g, b, leftArmAlpha);
            }
            if (bodyAlpha > 0.0f) {
                activeModel.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, r, g, b, bodyAlpha);
                if (activeModel.f_103378_ != null) activeModel.f_103378_.m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, r, g, b, bodyAlpha);
            }
            if (headAlpha > 0.0f) {
                activeModel.f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, r, g, b, headAlpha);
                activeModel.f_102809_.m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, r, g, b, headAlpha);
            }
        }

        /**
         * Copies four pose flags, plus the six fields of every part, from the skeleton model.
         * Outer parts take the values of their base part, so f_103377_ mirrors f_102813_,
         * f_103378_ mirrors f_102810_, and so on.
         */
        private void copyPose(net.minecraft.client.model.HumanoidModel<?> parent, net.minecraft.client.model.PlayerModel<?> dest) {
            dest.f_102609_ = parent.f_102609_;
            dest.f_102610_ = parent.f_102610_;
            dest.f_102817_ = parent.f_102817_;
            dest.f_102608_ = parent.f_102608_;
            
            copyRotation(parent.f_102813_, dest.f_102813_);
            copyRotation(parent.f_102814_, dest.f_102814_);
            copyRotation(parent.f_102811_, dest.f_102811_);
            copyRotation(parent.f_102812_, dest.f_102812_);
            copyRotation(parent.f_102810_, dest.f_102810_);
            copyRotation(parent.f_102808_, dest.f_102808_);
            copyRotation(parent.f_102809_, dest.f_102809_);

            if (dest.f_103377_ != null) copyRotation(parent.f_102813_, dest.f_103377_);
            if (dest.f_103376_ != null) copyRotation(parent.f_102814_, dest.f_103376_);
            if (dest.f_103375_ != null) copyRotation(parent.f_102811_, dest.f_103375_);
            if (dest.f_103374_ != null) copyRotation(parent.f_102812_, dest.f_103374_);
            if (dest.f_103378_ != null) copyRotation(parent.f_102810_, dest.f_103378_);
        }

        /**
         * Copies all six fields, f_104203_ through f_104202_, so the destination ends up with the
         * source's full set and not just the first three.
         */
        private void copyRotation(net.minecraft.client.model.geom.ModelPart source, net.minecraft.client.model.geom.ModelPart dest) {
            dest.f_104203_ = source.f_104203_;
            dest.f_104204_ = source.f_104204_;
            dest.f_104205_ = source.f_104205_;
            dest.f_104200_ = source.f_104200_;
            dest.f_104201_ = source.f_104201_;
            dest.f_104202_ = source.f_104202_;
        }
    }

    /**
     * Follows the same capture, suppress, draw and restore flow as BoggedOverlayLayer, but for the
     * PARCHED stage, with its own outer-layer model and texture.
     */
    private static final class ParchedOverlayLayer extends RenderLayer<AbstractClientPlayer, SkeletonPlayerModel> {
        private final SkeletonPlayerModel overlayModel;

        public ParchedOverlayLayer(LivingEntityRenderer<AbstractClientPlayer, SkeletonPlayerModel> parentRenderer,
                                   EntityRendererProvider.Context context) {
            super(parentRenderer);
            this.overlayModel = new SkeletonPlayerModel(context.m_174023_(AfterdeathClientRegistration.PARCHED_OUTER_LAYER), true);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            final AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            if (stage != AfterdeathStage.ZombieStage.PARCHED) {
                return;
            }

            int surgeryCount = ClientPlayerStateCache.getSurgeryRottenFleshCount(player.m_20148_());

            boolean[] snap = captureVisibility(overlayModel);
            applySurgeryVisibility(overlayModel, surgeryCount);
            try {
                renderOverlayStuckToBody(this.m_117386_(), overlayModel, PARCHED_OVERLAY_TEXTURE,
                        poseStack, buffer, packedLight, 1.0f, 1.0f, 1.0f);
            } finally {
                restoreVisibility(overlayModel, snap);
            }
        }

        /**
         * This is the same path as PARCHED_TEXTURE, so the base model and the overlay read one
         * texture.
         */
        private static final net.minecraft.resources.ResourceLocation PARCHED_OVERLAY_TEXTURE =
                new net.minecraft.resources.ResourceLocation("afterdeath", "textures/entity/parched.png");
    }

    /**
     * When not built as armor, and while the surgery overlay is on, this HumanoidModel leaves out
     * parts whose tinted replacement is fully opaque. The renderer writes currentSurgeryCount
     * before each draw; its starting value of 0 suppresses nothing.
     */
    private static final class SkeletonPlayerModel extends HumanoidModel<AbstractClientPlayer> {
        private final boolean isArmor;
        private int currentSurgeryCount = 0;

        private SkeletonPlayerModel(final ModelPart root, final boolean isArmor) {
            super(root);
            this.isArmor = isArmor;
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                            float red, float green, float blue, float alpha) {
            // Saves all seven flags, clears the ones past their threshold, draws, then restores
            // them, so the cleared state lasts only for this call.
            if (!this.isArmor && ClientConfig.showZombieSurgeryOverlay) {
                final boolean origHead = f_102808_.f_104207_;
                final boolean origHat = f_102809_.f_104207_;
                final boolean origBody = f_102810_.f_104207_;
                final boolean origRightArm = f_102811_.f_104207_;
                final boolean origLeftArm = f_102812_.f_104207_;
                final boolean origRightLeg = f_102813_.f_104207_;
                final boolean origLeftLeg = f_102814_.f_104207_;

                // The thresholds equal the counts at which ZombieSurgeryLayer reaches alpha 1.0.
                // For example, count 10 clears f_102813_, f_102814_ and f_102811_ but keeps
                // f_102812_, whose tint is only 0.33.
                if (this.currentSurgeryCount >= 3) f_102813_.f_104207_ = false;
                if (this.currentSurgeryCount >= 6) f_102814_.f_104207_ = false;
                if (this.currentSurgeryCount >= 9) f_102811_.f_104207_ = false;
                if (this.currentSurgeryCount >= 12) f_102812_.f_104207_ = false;
                if (this.currentSurgeryCount >= 20) f_102810_.f_104207_ = false;
                if (this.currentSurgeryCount >= 24) {
                    f_102808_.f_104207_ = false;
                    f_102809_.f_104207_ = false;
                }

                super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);

                f_102808_.f_104207_ = origHead;
                f_102809_.f_104207_ = origHat;
                f_102810_.f_104207_ = origBody;
                f_102811_.f_104207_ = origRightArm;
                f_102812_.f_104207_ = origLeftArm;
                f_102813_.f_104207_ = origRightLeg;
                f_102814_.f_104207_ = origLeftLeg;
            } else {
                super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
            }
        }
    }

    /**
     * Calls m_102872_ on the parent with the overlay, copies each of the seven parts from its
     * parent part through m_104315_, then draws once with an m_110458_ render type at alpha 1.
     * Callers must set any part flags before calling, because the draw happens here.
     */
    private static void renderOverlayStuckToBody(HumanoidModel parentModel,
                                                 HumanoidModel overlayModel,
                                                 ResourceLocation texture,
                                                 PoseStack poseStack,
                                                 MultiBufferSource buffer,
                                                 int packedLight,
                                                 float red,
                                                 float green,
                                                 float blue) {
        parentModel.m_102872_(overlayModel);

        overlayModel.f_102808_.m_104315_(parentModel.f_102808_);
        overlayModel.f_102809_.m_104315_(parentModel.f_102809_);
        overlayModel.f_102810_.m_104315_(parentModel.f_102810_);
        overlayModel.f_102811_.m_104315_(parentModel.f_102811_);
        overlayModel.f_102812_.m_104315_(parentModel.f_102812_);
        overlayModel.f_102813_.m_104315_(parentModel.f_102813_);
        overlayModel.f_102814_.m_104315_(parentModel.f_102814_);

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(texture));
        overlayModel.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, red, green, blue, 1.0f);
    }

    /**
     * Uses the same thresholds as SkeletonPlayerModel.m_7695_, but it only ever clears flags and
     * never sets them back, so callers must restore them afterwards. It does nothing while the
     * surgery overlay is off.
     */
    private static void applySurgeryVisibility(HumanoidModel<?> model, int surgeryCount) {
        if (!ClientConfig.showZombieSurgeryOverlay) return;
        if (surgeryCount >= 3) model.f_102813_.f_104207_ = false;
        if (surgeryCount >= 6) model.f_102814_.f_104207_ = false;
        if (surgeryCount >= 9) model.f_102811_.f_104207_ = false;
        if (surgeryCount >= 12) model.f_102812_.f_104207_ = false;
        if (surgeryCount >= 20) model.f_102810_.f_104207_ = false;
        if (surgeryCount >= 24) {
            model.f_102808_.f_104207_ = false;
            model.f_102809_.f_104207_ = false;
        }
    }

    /**
     * The snapshot order is fixed as f_102808_, f_102809_, f_102810_, f_102811_, f_102812_,
     * f_102813_, f_102814_. restoreVisibility reads the same indices, so the two must change
     * together.
     */
    private static boolean[] captureVisibility(HumanoidModel<?> model) {
        return new boolean[] {
                model.f_102808_.f_104207_,
                model.f_102809_.f_104207_,
                model.f_102810_.f_104207_,
                model.f_102811_.f_104207_,
                model.f_102812_.f_104207_,
                model.f_102813_.f_104207_,
                model.f_102814_.f_104207_
        };
    }

    /**
     * Expects an array produced by captureVisibility on the same model; an array shorter than
     * seven throws ArrayIndexOutOfBoundsException.
     */
    private static void restoreVisibility(HumanoidModel<?> model, boolean[] snap) {
        model.f_102808_.f_104207_ = snap[0];
        model.f_102809_.f_104207_ = snap[1];
        model.f_102810_.f_104207_ = snap[2];
        model.f_102811_.f_104207_ = snap[3];
        model.f_102812_.f_104207_ = snap[4];
        model.f_102813_.f_104207_ = snap[5];
        model.f_102814_.f_104207_ = snap[6];
    }
}
