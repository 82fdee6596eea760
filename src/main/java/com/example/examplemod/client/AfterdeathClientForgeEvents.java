/*
 * Client-side Forge handlers adapt the HUD, input and inventory screens to the afterdeath zombie
 * and sack state read from ClientPlayerStateCache. Tick and movement handlers stop a zombie from
 * sprinting when the sunlight rule forbids it, handle sack and restricted-hotbar selection, and
 * send the skin model once per join. Container rendering draws an extra offhand slot and three
 * sack slots and stores their screen rectangles in static fields. The mouse, key and
 * isClickOnExtraSlot checks read those fields later, so they follow the last drawn frame. Overlay
 * handlers replace hearts, food, air and hotbar, and each pops the pose pushed by
 * onOverlayPreOffset whenever it cancels.
 */
package com.example.examplemod.client;

import com.example.examplemod.AfterdeathNetwork;
import com.example.examplemod.AfterdeathSackHelper;
import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.ClientConfig;
import com.example.examplemod.Config;
import com.example.examplemod.InfectedFluidHelper;
import com.example.examplemod.InfectedWaterloggedData;
import com.example.examplemod.mixin.client.ItemInHandRendererAccessor;

import java.lang.reflect.Field;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath", value = Dist.CLIENT)
public final class AfterdeathClientForgeEvents {
    /**
     * Overlay ids that each Pre and Post event is compared against, to decide which HUD elements
     * this class shifts or replaces.
     */
    private static final ResourceLocation FOOD_OVERLAY = VanillaGuiOverlay.FOOD_LEVEL.id();
    private static final ResourceLocation HOTBAR_OVERLAY = VanillaGuiOverlay.HOTBAR.id();
    private static final ResourceLocation AIR_OVERLAY = VanillaGuiOverlay.AIR_LEVEL.id();
    private static final ResourceLocation HEALTH_OVERLAY = VanillaGuiOverlay.PLAYER_HEALTH.id();
    /**
     * Texture sheets sampled by the replacement hearts, food, air, offhand and hotbar drawing.
     */
    private static final ResourceLocation GUI_ICONS = new ResourceLocation("minecraft", "textures/gui/icons.png");
    private static final ResourceLocation WIDGETS = new ResourceLocation("minecraft", "textures/gui/widgets.png");

    /**
     * Gives how far above the screen bottom the next left-side HUD row starts. ForgeGui tracks
     * this while overlays render, and 39 is used when the GUI is some other type.
     */
    private static int getLeftHeight(Minecraft minecraft) {
        return minecraft.f_91065_ instanceof ForgeGui forgeGui ? forgeGui.leftHeight : 39;
    }

    private static int getRightHeight(Minecraft minecraft) {
        return minecraft.f_91065_ instanceof ForgeGui forgeGui ? forgeGui.rightHeight : 39;
    }

    /**
     * Moves the left stack past the custom hearts so overlays drawn later sit above them. Rows
     * packed closer than 10 pixels get an extra 10 minus rowHeight: 4 rows at rowHeight 8 add 32 +
     * 2 = 34, while 2 rows at rowHeight 10 add exactly 20. Zero rows, or a GUI that is not a
     * ForgeGui, leave the height unchanged.
     */
    private static void advanceLeftHeight(Minecraft minecraft, int rows, int rowHeight) {
        if (rows <= 0 || !(minecraft.f_91065_ instanceof ForgeGui forgeGui)) {
            return;
        }

        forgeGui.leftHeight += rows * rowHeight;
        if (rowHeight != 10) {
            forgeGui.leftHeight += 10 - rowHeight;
        }
    }

    /**
     * Each custom food or air row takes one 10-pixel step on the right stack. As on the left side,
     * nothing is tracked outside ForgeGui.
     */
    private static void advanceRightHeight(Minecraft minecraft) {
        if (minecraft.f_91065_ instanceof ForgeGui forgeGui) {
            forgeGui.rightHeight += 10;
        }
    }

    /**
     * Private, so the holder cannot be created from outside; every handler is static.
     */
    private AfterdeathClientForgeEvents() {
    }

    // --- Post-Death Player Rendering ---

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        // Hands every player pre-render event to AfterdeathSkeletonPlayerRenderer, which receives
        // the event itself and so can act on it.
        AfterdeathSkeletonPlayerRenderer.render(event);
    }

    // --- Tick Events ---

    private static Field sprintTriggerTimeField;
    static {
        // Resolved once when the class loads. If neither name is found, the exception is swallowed
        // and the field stays null, and onMovementInputUpdate then skips the timer reset.
        try {
            sprintTriggerTimeField = LocalPlayer.class.getDeclaredField("sprintTriggerTime");
            sprintTriggerTimeField.setAccessible(true);
        } catch (Exception e) {
            // Fallback to SRG name if not in dev environment
            try {
                sprintTriggerTimeField = LocalPlayer.class.getDeclaredField("f_108615_");
                sprintTriggerTimeField.setAccessible(true);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Guards the one-time skin model message. It is set on the first tick that has a player and
     * cleared on logout, so each join sends the message once.
     */
    private static boolean skinModelSent = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the work runs once per client tick, after the player
        // has been updated.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();

        if (minecraft.f_91074_ != null) {
            // Infected-water sounds tick for every local player, before any zombie check.
            InfectedWaterSoundHandler.tick(minecraft.f_91074_);

            // In the wither skeleton stage, m_20095_ is called on the local player every tick.
            // onRenderBlockScreenEffect hides the fire overlay for the same stage.
            if (ClientPlayerStateCache.getZombieStage(minecraft.f_91074_.m_20148_()) == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                minecraft.f_91074_.m_20095_();
            }

            // Creative and spectator zombies are exempt. For other zombies, sprinting is cleared
            // here whenever canClientZombieSprint refuses it, in addition to the checks on
            // movement input and player tick.
            if (ClientPlayerStateCache.isZombie(minecraft.f_91074_.m_20148_()) && !minecraft.f_91074_.m_7500_() && !minecraft.f_91074_.m_5833_()) {
                if (!canClientZombieSprint(minecraft.f_91074_) && minecraft.f_91074_.m_20142_()) {
                    minecraft.f_91074_.m_6858_(false);
                }
            }

            // Key press detection for hotbar slots 10-12 (sack slots)
            int targetSackSlot = -1;
            // The three keys are checked in order, so if more than one fires in the same tick the
            // first wins and targets inventory slot 9, 10 or 11.
            if (AfterdeathClientRegistration.sackSlot10Key != null && AfterdeathClientRegistration.sackSlot10Key.m_90859_()) targetSackSlot = 9;
            else if (AfterdeathClientRegistration.sackSlot11Key != null && AfterdeathClientRegistration.sackSlot11Key.m_90859_()) targetSackSlot = 10;
            else if (AfterdeathClientRegistration.sackSlot12Key != null && AfterdeathClientRegistration.sackSlot12Key.m_90859_()) targetSackSlot = 11;

            if (targetSackSlot != -1) {
                // A sack slot can be selected only with a sack equipped and without the restricted
                // zombie inventory. The selection is written locally and sent in a carried-item
                // packet so the server matches it.
                boolean isRestricted = ClientPlayerStateCache.isZombie(minecraft.f_91074_.m_20148_()) && ClientPlayerStateCache.isZombieInventoryRestricted();
                if (AfterdeathSackHelper.hasSackEquipped(minecraft.f_91074_) && !isRestricted) {
                    minecraft.f_91074_.m_150109_().f_35977_ = targetSackSlot;
                    if (minecraft.m_91403_() != null) {
                        minecraft.m_91403_().m_104955_(new ServerboundSetCarriedItemPacket(targetSackSlot));
                    }
                }
            }

            // Restricted zombie hotbar: fall back to slot 0 when the selected slot isn't selectable.
            if (ClientPlayerStateCache.isZombie(minecraft.f_91074_.m_20148_()) && ClientPlayerStateCache.isZombieInventoryRestricted() && !AfterdeathSackHelper.isSelectableHotbarSlot(minecraft.f_91074_, minecraft.f_91074_.m_150109_().f_35977_)) {
                // This runs every tick after the key handling, so a restricted zombie never keeps
                // a slot the sack helper reports as unselectable for longer than one tick. Both
                // the client and the server are reset to slot 0.
                minecraft.f_91074_.m_150109_().f_35977_ = 0;
                if (minecraft.m_91403_() != null) {
                    minecraft.m_91403_().m_104955_(new ServerboundSetCarriedItemPacket(0));
                }
            }
        }
        // Send skin model to server once after join
        if (minecraft.f_91074_ != null && !skinModelSent) {
            skinModelSent = true;
            // The flag is set before sending, so this branch fires once per join. The model counts
            // as slim only when the reported model name is exactly "slim"; any other value, null
            // included, sends false.
            boolean slim = "slim".equals(minecraft.f_91074_.m_108564_());
            AfterdeathNetwork.sendSkinModel(slim);
        }
    }

    /**
     * Decides whether a zombie may sprint this tick. The drowned stages and BOGGED may sprint
     * whenever they are in water or infected water. Otherwise sprinting is allowed unless the
     * player is in open daylight, which needs daytime, sky light of at least 4 at the block
     * position, and no rain or thunder. In open daylight the answer comes from a per-stage Config
     * flag, and the zombie flag covers every other stage. For example, a time of day of 14000
     * returns true for any stage.
     */
    private static boolean canClientZombieSprint(LocalPlayer player) {
        AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
        if ((stage == AfterdeathStage.ZombieStage.FRESH_DROWNED || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED || stage == AfterdeathStage.ZombieStage.BOGGED) && (player.m_20069_() || InfectedFluidHelper.isInInfectedWater(player))) {
            return true;
        }

        Level level = player.m_9236_();
        BlockPos pos = player.m_20183_();
        // The time of day is taken modulo 24000, and values below 13000 count as day. A negative
        // remainder fails the isDay test and counts as night.
        long dayTime = level.m_46468_() % 24000L;
        boolean isDay = dayTime >= 0 && dayTime < 13000;
        int skyLight = level.m_45517_(LightLayer.SKY, pos);
        boolean underOpenSky = skyLight >= 4;
        boolean rainOrThunder = level.m_46471_() || level.m_46470_();
        boolean openDaylight = isDay && underOpenSky && !rainOrThunder;

        if (!openDaylight) {
            return true;
        }

        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
            return Config.witherSkeletonCanSprintInSunlight;
        }
        if (stage == AfterdeathStage.ZombieStage.SKELETON) {
            return Config.skeletonCanSprintInSunlight;
        }

        return Config.zombieCanSprintInSunlight;
    }

    @SubscribeEvent
    public static void onMovementInputUpdate(MovementInputUpdateEvent event) {
        // Runs for the local player on each movement input update. When sprinting is refused, it
        // releases the sprint key mapping, zeroes sprintTriggerTime through reflection and clears
        // the sprinting flag, so input cannot restart sprinting in the same update.
        if (event.getEntity() instanceof LocalPlayer player) {
            if (!ClientPlayerStateCache.isZombie(player.m_20148_()) || player.m_7500_() || player.m_5833_()) {
                return;
            }
            if (canClientZombieSprint(player)) {
                return;
            }

            Minecraft.m_91087_().f_91066_.f_92091_.m_7249_(false);
            if (sprintTriggerTimeField != null) {
                try {
                    // A reflection failure is ignored, and the key release and sprint clearing
                    // still take effect.
                    sprintTriggerTimeField.setInt(player, 0);
                } catch (Exception ignored) {}
            }
            if (player.m_20142_()) {
                player.m_6858_(false);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (event.player instanceof LocalPlayer player) {
            // Drowned swim speed ticks for every local player, zombie or not, because it runs
            // before the zombie check.
            DrownedSwimSpeedClientHelper.tick(player);
            if (!ClientPlayerStateCache.isZombie(player.m_20148_()) || player.m_7500_() || player.m_5833_()) {
                return;
            }
            if (canClientZombieSprint(player)) {
                return;
            }
            if (player.m_20142_()) {
                player.m_6858_(false);
            }
        }
    }

    @SubscribeEvent
    public static void onClientLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clears per-session client state so the next world or server starts fresh. Resetting
        // skinModelSent makes the next join send the skin model again.
        ClientPlayerStateCache.clear();
        InfectedWaterloggedData.clearClient();
        InfectedWaterSoundHandler.reset();
        AfterdeathConfigScreen.resetSpreadRateWarningAcknowledgment();
        skinModelSent = false;
    }

    // --- Screen Events ---

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // The button is added at most once per listener list. If one already exists, the method
        // returns before adding a second button and before calling
        // maybeShowConverterLaunchDisclaimer.
        if (event.getScreen() instanceof TitleScreen titleScreen) {
            for (GuiEventListener widget : event.getListenersList()) {
                if (widget instanceof AfterdeathTitleButton) {
                    return;
                }
            }

            // For a 480x270 scaled screen, menuTop = 270 / 4 + 48 = 67 + 48 = 115. That puts the
            // button at x = 240 + 128 = 368 and y = 115 + 84 = 199.
            int menuTop = titleScreen.f_96544_ / 4 + 48;
            int x = titleScreen.f_96543_ / 2 + 128;
            int y = menuTop + 72 + 12;

            AfterdeathTitleButton button = new AfterdeathTitleButton(
                    x, y,
                    b -> Minecraft.m_91087_().m_91152_(new AfterdeathConfigScreen(titleScreen))
            );
            button.m_257544_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.title_button.tooltip")));
            event.addListener(button);
            // The disclaimer check runs only on inits that actually added the button.
            AfterdeathConfigScreen.maybeShowConverterLaunchDisclaimer(Minecraft.m_91087_(), titleScreen);
        } else if (event.getScreen() instanceof PauseScreen pauseScreen) {
            // Check if already added to avoid duplicates (Minecraft can re-init screens)
            for (GuiEventListener widget : event.getListenersList()) {
                if (widget instanceof AfterdeathTitleButton) {
                    return;
                }
            }

            // Find "Mods" button to position relative to it
            AbstractWidget modsButton = null;
            // The Mods button is found by its rendered label, matched case-insensitively in
            // English or Russian, and the first match wins. If neither label is present, a fixed
            // offset from the screen centre is used instead.
            for (GuiEventListener widget : event.getListenersList()) {
                if (widget instanceof AbstractWidget aw) {
                    String text = aw.m_6035_().getString();
                    if (text.equalsIgnoreCase("Mods") || text.equalsIgnoreCase("Моды")) {
                        modsButton = aw;
                        break;
                    }
                }
            }

            int btnX, btnY;
            if (modsButton != null) {
                // The button sits 4 pixels right of the Mods button, on the same row. With the
                // fallback on a 480x270 screen, it lands at x = 346 and y = 67 + 80 = 147.
                btnX = modsButton.m_252754_() + modsButton.m_5711_() + 4;
                btnY = modsButton.m_252907_();
            } else {
                btnX = pauseScreen.f_96543_ / 2 + 106;
                btnY = pauseScreen.f_96544_ / 4 + 96 - 16;
            }

            AfterdeathTitleButton pauseBtn = new AfterdeathTitleButton(
                    btnX, btnY,
                    b -> Minecraft.m_91087_().m_91152_(new AfterdeathConfigScreen(pauseScreen))
            );
            pauseBtn.m_257544_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.title_button.tooltip")));
            event.addListener(pauseBtn);
        } else if (event.getScreen() instanceof CreateWorldScreen createWorldScreen) {
            // Iterates over a copy because removeListener changes the listener list during the
            // loop. The create button is found by comparing its label with the translated
            // "selectWorld.create" text, so the match follows the current language.
            for (GuiEventListener widget : new ArrayList<>(event.getListenersList())) {
                if (widget instanceof Button btn) {
                    String text = btn.m_6035_().getString();
                    if (text.equalsIgnoreCase(Component.m_237115_("selectWorld.create").getString())) {
                        // Only the first match is replaced. The new button keeps the same label,
                        // position and size, and its press opens the config screen in create-world
                        // mode, passing the old button's m_5691_ along as the callback.
                        event.removeListener(btn);
                        Button replacement = Button.m_253074_(btn.m_6035_(), b ->
                                Minecraft.m_91087_().m_91152_(AfterdeathConfigScreen.createWorldMode(createWorldScreen, btn::m_5691_))
                        ).m_252987_(btn.m_252754_(), btn.m_252907_(), btn.m_5711_(), btn.m_93694_()).m_253136_();
                        event.addListener(replacement);
                        return;
                    }
                }
            }
        }
    }

    // --- Offhand Slot State ---

    private static int offhandScreenX = -1, offhandScreenY = -1;
    /**
     * These screen-space rectangles are written by onContainerForeground, with the GUI origin
     * added. The click, key and isClickOnExtraSlot checks read them, and each coordinate is -1
     * until the first draw.
     */
    private static int offhandBgScreenX = -1, offhandBgScreenY = -1;
    /**
     * Size of the offhand background drawn in inventories and on the hotbar. The same size is the
     * hit area for clicks and for the swap key.
     */
    private static final int OFFHAND_BG_W = 29, OFFHAND_BG_H = 24;
    /**
     * True only after the latest foreground pass drew the offhand. Every pass starts by clearing
     * this flag and the sack flag.
     */
    private static boolean offhandSlotActive = false;
    /**
     * Time of the previous offhand click, in milliseconds, used to spot double clicks that come
     * within 250 ms.
     */
    private static long lastOffhandClickTime = 0;

    // --- Sack Slot State ---

    private static final int[] SACK_DISPLAY_SLOTS = {9, 10, 11};
    /**
     * Vertical pitch between the stacked sack slots. The length of SACK_DISPLAY_SLOTS, three,
     * bounds the key-press loop over them.
     */
    private static final int SACK_SLOT_SIZE = 18;
    private static boolean sackSlotsActive = false;
    /**
     * Entries [i][0] and [i][1] hold the absolute x and y of the 16x16 item area of sack slot i.
     */
    private static final int[][] sackSlotScreenPos = new int[3][2];
    /**
     * Background area of the sack column. It is set to 26 wide and 62 tall when drawn.
     */
    private static int sackBgScreenX = -1, sackBgScreenY = -1, sackBgScreenW = 0, sackBgScreenH = 0;
    /**
     * Last click time is kept per slot, so a double click needs two clicks on the same sack slot.
     */
    private static final long[] lastSackClickTime = new long[3];

    /**
     * Draws the extra slots during the foreground pass, where drawing is relative to the
     * container's top-left corner. The stored hit rectangles add getGuiLeft and getGuiTop to turn
     * positions into screen coordinates. Both active flags are cleared first, so a screen where
     * nothing gets drawn leaves the click handlers inactive.
     */
    @SubscribeEvent
    public static void onContainerForeground(ContainerScreenEvent.Render.Foreground event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        offhandSlotActive = false;
        sackSlotsActive = false;
        if (player == null) {
            return;
        }

        boolean isCreative = (event.getContainerScreen() instanceof CreativeModeInventoryScreen);

        boolean zombieRestricted = ClientPlayerStateCache.isZombie(player.m_20148_()) && ClientPlayerStateCache.isZombieInventoryRestricted();
        // Creative screens draw no extra slots for restricted zombies
        if (isCreative && zombieRestricted) {
            // Creative screens draw no extra slots for a restricted zombie.
            return;
        }

        boolean hasSack = AfterdeathSackHelper.hasSackEquipped(player);
        if (!zombieRestricted && !hasSack) {
            // Nothing is drawn for a player who is neither a restricted zombie nor wearing a sack.
            return;
        }

        Inventory inventory = player.m_150109_();
        Slot firstPlayerSlot = null;  // leftmost hotbar slot (slot 0)
        Slot lastPlayerSlot = null;   // rightmost hotbar slot

        if (zombieRestricted) {
            // For a restricted zombie, each player inventory slot in the menu is covered by an
            // 18x18 fill reaching one pixel past its item area, hiding its contents. Slot 0 is
            // spared, and so are slots 1 to 3 when a sack is worn. Slot 0 is also kept as the
            // anchor for the offhand slot.
            for (Slot slot : event.getContainerScreen().m_6262_().f_38839_) {
                if (slot.f_40218_ != inventory) {
                    continue;
                }

                int inventorySlot = slot.getSlotIndex();
                if (inventorySlot == 0 && firstPlayerSlot == null) {
                    firstPlayerSlot = slot;
                }

                boolean activeZombieSlot = inventorySlot == 0 || (hasSack && inventorySlot >= 1 && inventorySlot <= 3);
                if (inventorySlot >= 0 && inventorySlot < inventory.f_35974_.size() && !activeZombieSlot) {
                    int x = slot.f_40220_;
                    int y = slot.f_40221_;
                    event.getGuiGraphics().m_280509_(x - 1, y - 1, x + 17, y + 17, 0xFF8B8B8B);
                }
            }
        }

        // Non-zombie players with a sack: find the hotbar slot range (0-8)
        if (!zombieRestricted && hasSack) {
            // For an unrestricted sack wearer, inventory indices 0 to 8 count as the hotbar, and
            // the leftmost and rightmost of them by x become the anchors. A menu showing no such
            // slot leaves both anchors null.
            for (Slot slot : event.getContainerScreen().m_6262_().f_38839_) {
                if (slot.f_40218_ != inventory) {
                    continue;
                }
                int idx = slot.getSlotIndex();

                // In survival: hotbar = slots 0-8
                boolean isHotbar = (idx >= 0 && idx <= 8);
                if (isHotbar) {
                    if (firstPlayerSlot == null || slot.f_40220_ < firstPlayerSlot.f_40220_) {
                        firstPlayerSlot = slot;
                    }
                    if (lastPlayerSlot == null || slot.f_40220_ > lastPlayerSlot.f_40220_) {
                        lastPlayerSlot = slot;
                    }
                }
            }
        }

        AbstractContainerScreen<?> screen = event.getContainerScreen();
        GuiGraphics gui = event.getGuiGraphics();

        // Offhand slot (left of hotbar, zombies only); menus with their own offhand slot render it normally
        if (zombieRestricted && firstPlayerSlot != null) {
            // Skipped when the menu already holds inventory index 40. Otherwise the background
            // goes 33 pixels left of and 4 above slot 0, and the item sits 3 right and 4 down
            // inside it.
            if (!hasOffhandSlot(event.getContainerScreen().m_6262_(), inventory)) {
                int offX = firstPlayerSlot.f_40220_ - 33;
                int offY = firstPlayerSlot.f_40221_ - 4;
                gui.m_280168_().m_85836_();
                // Translating z by 200 draws in front of content drawn at lower depth. The push
                // and pop pair keeps the translation from leaking into later drawing.
                gui.m_280168_().m_252880_(0.0f, 0.0f, 200.0f);

                gui.m_280218_(WIDGETS, offX, offY, 24, 22, OFFHAND_BG_W, OFFHAND_BG_H);
                ItemStack offhand = player.m_21206_();
                if (!offhand.m_41619_()) {
                    gui.m_280480_(offhand, offX + 3, offY + 4);
                    gui.m_280370_(minecraft.f_91062_, offhand, offX + 3, offY + 4);
                }

                gui.m_280168_().m_85849_();

                offhandScreenX = screen.getGuiLeft() + offX + 3;
                offhandScreenY = screen.getGuiTop() + offY + 4;
                offhandBgScreenX = screen.getGuiLeft() + offX;
                offhandBgScreenY = screen.getGuiTop() + offY;
                offhandSlotActive = true;

                // Converts the raw cursor position to GUI-scaled coordinates. A 1920-wide window
                // with a scaled width of 480 maps raw x 960 to 240. The same conversion is
                // repeated for the sack slots and for key presses.
                double mouseXd = minecraft.f_91067_.m_91589_() * minecraft.m_91268_().m_85445_() / minecraft.m_91268_().m_85443_();
                double mouseYd = minecraft.f_91067_.m_91594_() * minecraft.m_91268_().m_85446_() / minecraft.m_91268_().m_85444_();
                int smx = (int)mouseXd;
                int smy = (int)mouseYd;
                // The tooltip appears only over the 16x16 item area of a non-empty offhand. It is
                // drawn at the cursor position converted back to container-relative coordinates.
                if (!offhand.m_41619_() && smx >= offhandScreenX && smx < offhandScreenX + 16 && smy >= offhandScreenY && smy < offhandScreenY + 16) {
                    gui.m_280168_().m_85836_();
                    gui.m_280168_().m_252880_(0.0f, 0.0f, 200.0f);
                    gui.m_280153_(minecraft.f_91062_, offhand, smx - screen.getGuiLeft(), smy - screen.getGuiTop());
                    gui.m_280168_().m_85849_();
                }
            }
        }

        // Sack slots
        if (!zombieRestricted && hasSack) {
            int guiWidth = screen.getXSize();
            int baseX, baseY;

            // On creative screens the column goes right of the GUI at y 80. On other screens it
            // goes 22 pixels right of and 4 above the rightmost hotbar slot. When no hotbar slot
            // was found, it goes right of the GUI at y 6.
            if (isCreative) {
                baseX = guiWidth + 2;
                baseY = 80;
            } else if (lastPlayerSlot != null) {
                baseX = lastPlayerSlot.f_40220_ + 22;
                baseY = lastPlayerSlot.f_40221_ - 4;
            } else {
                baseX = guiWidth + 2;
                baseY = 6;
            }

            gui.m_280168_().m_85836_();
            gui.m_280168_().m_252880_(0.0f, 0.0f, 200.0f);

            for (int i = 0; i < 3; i++) {
                // Slot i sits 4 pixels in from the base and i * 18 lower, so slot 2 is at baseY +
                // 40. The 18x18 border fill is drawn first, and the 16x16 inner fill over it.
                int slotX = baseX + 4;
                int slotY = baseY + i * SACK_SLOT_SIZE + 4;

                gui.m_280509_(slotX - 1, slotY - 1, slotX + 17, slotY + 17, 0xFF8B8B8B);
                gui.m_280509_(slotX, slotY, slotX + 16, slotY + 16, 0xFF373737);

                ItemStack stack = AfterdeathSackHelper.getNormalSackItem(player, i);
                if (!stack.m_41619_()) {
                    gui.m_280480_(stack, slotX, slotY);
                    gui.m_280370_(minecraft.f_91062_, stack, slotX, slotY);
                }

                // Store absolute screen coords for click detection
                sackSlotScreenPos[i][0] = screen.getGuiLeft() + slotX;
                sackSlotScreenPos[i][1] = screen.getGuiTop() + slotY;
            }

            // Store background area
            sackBgScreenX = screen.getGuiLeft() + baseX;
            sackBgScreenY = screen.getGuiTop() + baseY;
            // The column is 26 wide and 3 * 18 + 8 = 62 tall. This rectangle is what swallows
            // clicks between slots and what isClickOnExtraSlot tests.
            sackBgScreenW = 26;
            sackBgScreenH = 3 * SACK_SLOT_SIZE + 8;
            sackSlotsActive = true;

            // Draw tooltips inside z-range (screen-relative coordinates)
            double mouseXd = minecraft.f_91067_.m_91589_() * minecraft.m_91268_().m_85445_() / minecraft.m_91268_().m_85443_();
            double mouseYd = minecraft.f_91067_.m_91594_() * minecraft.m_91268_().m_85446_() / minecraft.m_91268_().m_85444_();
            int smx = (int)mouseXd;
            int smy = (int)mouseYd;
            // Tooltips are drawn here, inside the z-translated pose, so they sit in front of the
            // slots just drawn.
            for (int i = 0; i < 3; i++) {
                int sx = sackSlotScreenPos[i][0];
                int sy = sackSlotScreenPos[i][1];
                ItemStack stack = AfterdeathSackHelper.getNormalSackItem(player, i);
                if (!stack.m_41619_() && smx >= sx && smx < sx + 16 && smy >= sy && smy < sy + 16) {
                    gui.m_280153_(minecraft.f_91062_, stack, smx - screen.getGuiLeft(), smy - screen.getGuiTop());
                }
            }

            gui.m_280168_().m_85849_();
        }
    }

    /**
     * Clicks are tested against the rectangles saved by the last foreground draw. A hit cancels
     * the event, so the container screen never receives it.
     */
    @SubscribeEvent
    public static void onContainerMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) return;
        if (!(event.getScreen() instanceof AbstractContainerScreen)) return;

        int mx = (int) event.getMouseX();
        int my = (int) event.getMouseY();

        // Offhand click (zombies only)
        if (offhandSlotActive && ClientPlayerStateCache.isZombie(player.m_20148_()) && ClientPlayerStateCache.isZombieInventoryRestricted()) {
            if (mx >= offhandBgScreenX && mx < offhandBgScreenX + OFFHAND_BG_W
                    && my >= offhandBgScreenY && my < offhandBgScreenY + OFFHAND_BG_H) {

                long now = System.currentTimeMillis();
                // The gap is measured before the time is overwritten. Clicks at 1000 ms and 1200
                // ms are 200 ms apart and count as a double click, which is acted on only for
                // button 0. The action numbers are interpreted by AfterdeathNetwork.
                boolean isDoubleClick = (now - lastOffhandClickTime) < 250;
                lastOffhandClickTime = now;

                boolean shift = Screen.m_96638_();
                int button = event.getButton();

                if (isDoubleClick && button == 0) {
                    AfterdeathNetwork.sendOffhandAction(4); // double-click
                } else if (shift) {
                    AfterdeathNetwork.sendOffhandAction(1); // shift-click
                } else {
                    AfterdeathNetwork.sendOffhandSwap(button); // swap
                }
                event.setCanceled(true);
                return;
            }
        }

        // Sack slot click (players not restricted to their hands, as the slots are drawn)
        if (sackSlotsActive && !AfterdeathSackHelper.isZombieRestricted(player) && AfterdeathSackHelper.hasSackEquipped(player)) {
            // On creative screens the client changes the sack itself. A plain single click is
            // predicted locally, and the result is pushed with syncSackToServerCreative, while
            // double and shift clicks only resync. Other screens send slot actions to the server
            // instead.
            boolean isCreativeScreen = (event.getScreen() instanceof CreativeModeInventoryScreen);

            for (int i = 0; i < 3; i++) {
                int sx = sackSlotScreenPos[i][0];
                int sy = sackSlotScreenPos[i][1];
                // The hit area is 18x18, one pixel beyond the item square on each side.
                if (mx >= sx - 1 && mx < sx + 17 && my >= sy - 1 && my < sy + 17) {
                    long now = System.currentTimeMillis();
                    boolean isDoubleClick = (now - lastSackClickTime[i]) < 250;
                    lastSackClickTime[i] = now;

                    boolean shift = Screen.m_96638_();
                    int button = event.getButton();

                    if (isCreativeScreen) {
                        if (!isDoubleClick && !shift) {
                            predictSackSwapLocally(player, i, button);
                        }
                        syncSackToServerCreative(player);
                    } else {
                        if (isDoubleClick && button == 0) {
                            AfterdeathNetwork.sendSackSlotAction(i, 4);
                        } else if (shift) {
                            AfterdeathNetwork.sendSackSlotAction(i, 1);
                        } else {
                            AfterdeathNetwork.sendSackSlotSwap(i, button);
                        }
                    }
                    event.setCanceled(true);
                    return;
                }
            }
            // Consume clicks on sack background area
            if (mx >= sackBgScreenX && mx < sackBgScreenX + sackBgScreenW
                    && my >= sackBgScreenY && my < sackBgScreenY + sackBgScreenH) {
                // Clicks on the column between slots are swallowed too, so they never reach the
                // container screen.
                event.setCanceled(true);
            }
        }
    }

    /**
     * Applies a click on a sack slot on the client, against the menu's carried stack. A right
     * click with an empty cursor picks up half, rounded up, so 5 leaves 3 carried and 2 in the
     * slot. A right click while carrying places one item into an empty slot or a matching non-full
     * one. Any other button follows the left-click rules: pick up or place the whole stack, merge
     * a matching stack up to its maximum, or swap. Every change to the slot is written back with
     * setNormalSackItem.
     */
    private static void predictSackSwapLocally(LocalPlayer player, int slotIndex, int button) {
        AbstractContainerMenu menu = player.f_36096_;
        ItemStack carried = menu.m_142621_();
        ItemStack slotStack = AfterdeathSackHelper.getNormalSackItem(player, slotIndex);

        if (button == 1) { // Right click
            if (carried.m_41619_()) {
                if (!slotStack.m_41619_()) {
                    int half = (slotStack.m_41613_() + 1) / 2;
                    ItemStack pickedUp = slotStack.m_255036_(half);
                    slotStack.m_41774_(half);
                    // A slot emptied by the pick-up is stored as the empty stack rather than as a
                    // zero-count one.
                    AfterdeathSackHelper.setNormalSackItem(player, slotIndex, slotStack.m_41619_() ? ItemStack.f_41583_ : slotStack);
                    menu.m_142503_(pickedUp);
                }
            } else {
                if (slotStack.m_41619_()) {
                    AfterdeathSackHelper.setNormalSackItem(player, slotIndex, carried.m_255036_(1));
                    carried.m_41774_(1);
                    if (carried.m_41619_()) menu.m_142503_(ItemStack.f_41583_);
                } else if (ItemStack.m_150942_(carried, slotStack)) {
                    if (slotStack.m_41613_() < slotStack.m_41741_()) {
                        slotStack.m_41769_(1);
                        AfterdeathSackHelper.setNormalSackItem(player, slotIndex, slotStack);
                        carried.m_41774_(1);
                        if (carried.m_41619_()) menu.m_142503_(ItemStack.f_41583_);
                    }
                }
            }
        } else { // Left click (0)
            if (carried.m_41619_()) {
                if (!slotStack.m_41619_()) {
                    menu.m_142503_(slotStack.m_41777_());
                    AfterdeathSackHelper.setNormalSackItem(player, slotIndex, ItemStack.f_41583_);
                }
            } else {
                if (slotStack.m_41619_()) {
                    AfterdeathSackHelper.setNormalSackItem(player, slotIndex, carried.m_41777_());
                    menu.m_142503_(ItemStack.f_41583_);
                } else if (ItemStack.m_150942_(carried, slotStack)) {
                    // A merge moves only what fits. A slot holding 60 of 64 with 10 carried moves
                    // 4 and leaves 6 on the cursor, and a full slot moves nothing.
                    int space = slotStack.m_41741_() - slotStack.m_41613_();
                    if (space > 0) {
                        int transfer = Math.min(carried.m_41613_(), space);
                        slotStack.m_41769_(transfer);
                        AfterdeathSackHelper.setNormalSackItem(player, slotIndex, slotStack);
                        carried.m_41774_(transfer);
                        if (carried.m_41619_()) menu.m_142503_(ItemStack.f_41583_);
                    }
                } else {
                    ItemStack oldSlot = slotStack.m_41777_();
                    AfterdeathSackHelper.setNormalSackItem(player, slotIndex, carried.m_41777_());
                    menu.m_142503_(oldSlot);
                }
            }
        }
    }

    /**
     * Sends the whole chest-slot stack under creative slot number 6, so the server takes the
     * client's copy after a creative-screen click.
     */
    private static void syncSackToServerCreative(LocalPlayer player) {
        ItemStack sack = player.m_6844_(EquipmentSlot.CHEST);
        if (Minecraft.m_91087_().m_91403_() != null) {
            Minecraft.m_91087_().m_91403_().m_104955_(new ServerboundSetCreativeModeSlotPacket(6, sack));
        }
    }

    // --- Container Key Press ---

    @SubscribeEvent
    public static void onContainerKeyPress(ScreenEvent.KeyPressed.Pre event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) return;
        if (!(event.getScreen() instanceof AbstractContainerScreen)) return;

        // Key events carry no cursor position, so it is read from the mouse handler and scaled to
        // GUI coordinates, as in the foreground pass.
        double mouseXd = minecraft.f_91067_.m_91589_() * minecraft.m_91268_().m_85445_() / minecraft.m_91268_().m_85443_();
        double mouseYd = minecraft.f_91067_.m_91594_() * minecraft.m_91268_().m_85446_() / minecraft.m_91268_().m_85444_();
        int smx = (int) mouseXd;
        int smy = (int) mouseYd;

        // Swap hand key over offhand slot
        if (offhandSlotActive && ClientPlayerStateCache.isZombie(player.m_20148_()) && ClientPlayerStateCache.isZombieInventoryRestricted()) {
            if (smx >= offhandBgScreenX && smx < offhandBgScreenX + OFFHAND_BG_W
                    && smy >= offhandBgScreenY && smy < offhandBgScreenY + OFFHAND_BG_H) {
                // Matches only the key currently bound to that mapping. Holding Ctrl sends action
                // 3 instead of 2, and the event is cancelled so the container ignores the key.
                if (event.getKeyCode() == minecraft.f_91066_.f_92094_.getKey().m_84873_()) {
                    boolean ctrl = Screen.m_96637_();
                    AfterdeathNetwork.sendOffhandAction(ctrl ? 3 : 2);
                    event.setCanceled(true);
                    return;
                }
            }
        }

        // Swap hand key over sack slots
        if (sackSlotsActive && !AfterdeathSackHelper.isZombieRestricted(player) && AfterdeathSackHelper.hasSackEquipped(player)) {
            for (int i = 0; i < SACK_DISPLAY_SLOTS.length; i++) {
                int sx = sackSlotScreenPos[i][0];
                int sy = sackSlotScreenPos[i][1];
                if (smx >= sx - 1 && smx < sx + 17 && smy >= sy - 1 && smy < sy + 17) {
                    if (event.getKeyCode() == minecraft.f_91066_.f_92094_.getKey().m_84873_()) {
                        boolean ctrl = Screen.m_96637_();
                        AfterdeathNetwork.sendSackSlotAction(i, ctrl ? 3 : 2);
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }
    }

    // --- Extra Slot Click Check ---

    public static boolean isClickOnExtraSlot(int screenX, int screenY) {
        // Lets other code ask whether a screen point falls on the last drawn offhand background or
        // sack column. It tests whole backgrounds rather than single slots and uses the same
        // zombie and sack conditions as the click handler.
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) return false;

        // Check offhand slot (restricted zombies only)
        if (offhandSlotActive && ClientPlayerStateCache.isZombie(player.m_20148_())
                && ClientPlayerStateCache.isZombieInventoryRestricted()) {
            if (screenX >= offhandBgScreenX && screenX < offhandBgScreenX + OFFHAND_BG_W
                    && screenY >= offhandBgScreenY && screenY < offhandBgScreenY + OFFHAND_BG_H) {
                return true;
            }
        }

        // Check sack slots (unrestricted players with a sack)
        if (sackSlotsActive && !AfterdeathSackHelper.isZombieRestricted(player) && AfterdeathSackHelper.hasSackEquipped(player)) {
            if (screenX >= sackBgScreenX && screenX < sackBgScreenX + sackBgScreenW
                    && screenY >= sackBgScreenY && screenY < sackBgScreenY + sackBgScreenH) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true as soon as one menu slot backed by the player's inventory has index 40.
     */
    private static boolean hasOffhandSlot(AbstractContainerMenu menu, Inventory inventory) {
        for (Slot slot : menu.f_38839_) {
            if (slot.f_40218_ == inventory && slot.getSlotIndex() == 40) {
                return true;
            }
        }
        return false;
    }

    // --- Input Events ---

    @SubscribeEvent
    public static void onScrollInput(InputEvent.MouseScrollingEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) {
            return;
        }

        // For a restricted zombie who is not a spectator, the wheel event is always cancelled.
        // Without a sack the selection simply stays where it is.
        if (ClientPlayerStateCache.isZombie(player.m_20148_()) && ClientPlayerStateCache.isZombieInventoryRestricted() && !player.m_5833_()) {
            if (AfterdeathSackHelper.hasSackEquipped(player)) {
                // Scrolling cycles through slots 0 to 3, and a positive delta moves to the
                // previous slot with wrap-around. From slot 0, a delta of +1 gives index -1, which
                // wraps to 3. A current selection outside 0 to 3 is first treated as index 0.
                int direction = (int) Math.signum(event.getScrollDelta());
                if (direction != 0) {
                    int[] slots = {0, 1, 2, 3};
                    int index = 0;
                    for (int i = 0; i < slots.length; i++) {
                        if (slots[i] == player.m_150109_().f_35977_) {
                            index = i;
                            break;
                        }
                    }
                    index -= direction;
                    while (index < 0) index += slots.length;
                    while (index >= slots.length) index -= slots.length;
                    player.m_150109_().f_35977_ = slots[index];
                    if (minecraft.m_91403_() != null) {
                        minecraft.m_91403_().m_104955_(new ServerboundSetCarriedItemPacket(player.m_150109_().f_35977_));
                    }
                }
            }
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        // Handled only while no screen is open.
        if (player == null || minecraft.f_91080_ != null) {
            return;
        }

        if (ClientPlayerStateCache.isZombie(player.m_20148_()) && ClientPlayerStateCache.isZombieInventoryRestricted()) {
            if (event.getKey() >= 49 && event.getKey() <= 57) {
                // Key codes 49 to 57 map to requested slots 0 to 8. With a sack, slots 0 to 3 are
                // honoured; any higher slot, or any request without a sack, selects 0. So code 51
                // selects slot 2 with a sack and slot 0 without. The result goes to the server in
                // a carried-item packet.
                int requestedSlot = event.getKey() - 49;
                boolean hasSack = AfterdeathSackHelper.hasSackEquipped(player);
                player.m_150109_().f_35977_ = (hasSack && requestedSlot < 4) ? requestedSlot : 0;
                if (minecraft.m_91403_() != null) {
                    minecraft.m_91403_().m_104955_(new ServerboundSetCarriedItemPacket(player.m_150109_().f_35977_));
                }
            }

            // Handle swap hand key for zombie offhand
            if (event.getAction() == 1 && event.getKey() == minecraft.f_91066_.f_92094_.getKey().m_84873_()) {
                if (player.m_21205_().m_41619_() && !player.m_21206_().m_41619_()) {
                    boolean ctrl = Screen.m_96637_();
                    AfterdeathNetwork.sendOffhandAction(ctrl ? 3 : 2);
                }
            }
        }
    }

    // --- Overlay Events ---

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onOverlayPreOffset(RenderGuiOverlayEvent.Pre event) {
        int offset = AfterdeathStageProgressBar.getVerticalOffset();
        if (offset <= 0) return;
        ResourceLocation id = event.getOverlay().id();
        if (id.equals(HEALTH_OVERLAY) || id.equals(FOOD_OVERLAY) || id.equals(AIR_OVERLAY) || id.equals(VanillaGuiOverlay.ARMOR_LEVEL.id())) {
            event.getGuiGraphics().m_280168_().m_85836_();
            event.getGuiGraphics().m_280168_().m_252880_(0, -offset, 0);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onOverlayPostOffset(RenderGuiOverlayEvent.Post event) {
        int offset = AfterdeathStageProgressBar.getVerticalOffset();
        if (offset <= 0) return;
        ResourceLocation id = event.getOverlay().id();
        if (id.equals(HEALTH_OVERLAY) || id.equals(FOOD_OVERLAY) || id.equals(AIR_OVERLAY) || id.equals(VanillaGuiOverlay.ARMOR_LEVEL.id())) {
            event.getGuiGraphics().m_280168_().m_85849_();
        }
    }

    @SubscribeEvent
    public static void onHealthOverlay(RenderGuiOverlayEvent.Pre event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null || !ClientConfig.showPoisonedHearts || !event.getOverlay().id().equals(HEALTH_OVERLAY)) {
            return;
        }
        if (player.m_7500_() || player.m_5833_()) return;

        boolean zombie = ClientPlayerStateCache.isZombie(player.m_20148_());
        int infection = ClientPlayerStateCache.getInfection(player.m_20148_());
        // Replacement hearts are drawn only for zombies or for infection of at least 75. Everyone
        // else keeps the vanilla hearts.
        if (!zombie && infection < 75) return;

        event.setCanceled(true);
        GuiGraphics gui = event.getGuiGraphics();
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();

        // Values are rounded up. Max health 20 with absorption 4 gives 10 + 2 = 12 hearts, so rows
        // = 2 and rowHeight = max(10 - 0, 3) = 10. With 4 rows, rowHeight shrinks to 8, and it
        // never drops below 3.
        int health = Mth.m_14167_(player.m_21223_());
        int maxHealth = Mth.m_14167_(player.m_21233_());
        int absorb = Mth.m_14167_(player.m_6103_());
        int heartCount = Mth.m_14167_(maxHealth / 2.0f);
        int absorbCount = Mth.m_14167_(absorb / 2.0f);
        int totalHearts = heartCount + absorbCount;
        int rows = Mth.m_14167_(totalHearts / 10.0f);
        int rowHeight = Math.max(10 - (rows - 2), 3);

        int left = width / 2 - 91;
        // top is read before the stack advances, so the hearts use the old height while later
        // overlays see the new one.
        int top = height - getLeftHeight(minecraft);
        advanceLeftHeight(minecraft, rows, rowHeight);

        boolean lowHealth = health <= 4;
        // Hearts are drawn from the last to the first, so lower-index hearts land on top where
        // rows overlap. At 4 health or less, every third heart, shifted by the tick count, is
        // raised one pixel.
        for (int i = totalHearts - 1; i >= 0; i--) {
            int row = i / 10;
            int col = i % 10;
            int x = left + col * 8;
            int y = top - row * rowHeight;
            if (lowHealth && (player.f_19797_ + i) % 3 == 0) {
                y--;
            }

            gui.m_280218_(GUI_ICONS, x, y, 16, 0, 9, 9);

            // Each heart stands for 2 points. With health 7, heart 2 (value 4) is full because 7 >
            // 5, and heart 3 (value 6) is half because 7 > 6 but not > 7. Heart 4 stays an empty
            // container. Absorption hearts after heartCount follow the same rule.
            if (i < heartCount) {
                int heartValue = i * 2;
                if (health > heartValue + 1) {
                    gui.m_280218_(GUI_ICONS, x, y, 88, 0, 9, 9);
                } else if (health > heartValue) {
                    gui.m_280218_(GUI_ICONS, x, y, 97, 0, 9, 9);
                }
            } else {
                int absorbValue = (i - heartCount) * 2;
                if (absorb > absorbValue + 1) {
                    gui.m_280218_(GUI_ICONS, x, y, 160, 0, 9, 9);
                } else if (absorb > absorbValue) {
                    gui.m_280218_(GUI_ICONS, x, y, 169, 0, 9, 9);
                }
            }
        }
        // Pops the pose pushed by onOverlayPreOffset, since cancelling skipped the Post handler.
        int offset = AfterdeathStageProgressBar.getVerticalOffset();
        if (offset > 0) {
            gui.m_280168_().m_85849_();
        }
    }

    @SubscribeEvent
    public static void onFoodOverlay(RenderGuiOverlayEvent.Pre event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null || !event.getOverlay().id().equals(FOOD_OVERLAY)) {
            return;
        }
        if (player.m_7500_() || player.m_5833_()) return;

        // Bone stages hide the food bar completely, and the pose is popped for the same reason as
        // in the health handler.
        if (ClientPlayerStateCache.isBoneStage(player.m_20148_())) {
            event.setCanceled(true);
            int offset = AfterdeathStageProgressBar.getVerticalOffset();
            if (offset > 0) {
                event.getGuiGraphics().m_280168_().m_85849_();
            }
            return;
        }

        if (!ClientConfig.showCustomFoodBar) return;

        boolean zombie = ClientPlayerStateCache.isZombie(player.m_20148_());
        int infection = ClientPlayerStateCache.getInfection(player.m_20148_());
        // The custom bar is used only when enabled, and only for zombies or for infection of at
        // least 50.
        if (!zombie && infection < 50) return;

        event.setCanceled(true);
        GuiGraphics gui = event.getGuiGraphics();
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();

        int food = player.m_36324_().m_38702_();
        int right = width / 2 + 91;
        int top = height - getRightHeight(minecraft);
        advanceRightHeight(minecraft);

        // Icons run right to left, and units clamps food - 2i into 0 to 2. With food 7, icons 0 to
        // 2 are full, icon 3 is half and icons 4 to 9 are empty. They jitter down a pixel when
        // food is 4 or less or while the listed effect is active.
        for (int i = 0; i < 10; i++) {
            int x = right - i * 8 - 9;
            int y = top;
            if ((food <= 4 || player.m_21023_(MobEffects.f_19612_)) && (player.f_19797_ + i) % 3 == 0) {
                y++;
            }

            gui.m_280218_(GUI_ICONS, x, y, 16, 27, 9, 9);
            int units = Math.max(0, Math.min(2, food - i * 2));
            if (units == 2) {
                gui.m_280218_(GUI_ICONS, x, y, 88, 27, 9, 9);
            } else if (units == 1) {
                gui.m_280218_(GUI_ICONS, x, y, 97, 27, 9, 9);
            }
        }
        int offset = AfterdeathStageProgressBar.getVerticalOffset();
        if (offset > 0) {
            gui.m_280168_().m_85849_();
        }
    }

    @SubscribeEvent
    public static void onAirOverlay(RenderGuiOverlayEvent.Pre event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null || !event.getOverlay().id().equals(AIR_OVERLAY)) {
            return;
        }

        boolean zombie = ClientPlayerStateCache.isZombie(player.m_20148_());
        int infection = ClientPlayerStateCache.getInfection(player.m_20148_());
        boolean canBreathe = false;
        if (zombie) {
            AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED || stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                canBreathe = true;
            }
        }
        // The drowned and wither skeleton stages, or either of the two listed effects, hide the
        // air bar entirely.
        boolean hidesAir = canBreathe || player.m_21023_(MobEffects.f_19608_) || player.m_21023_(MobEffects.f_19592_);

        if (hidesAir) {
            event.setCanceled(true);
            int offset = AfterdeathStageProgressBar.getVerticalOffset();
            if (offset > 0) {
                event.getGuiGraphics().m_280168_().m_85849_();
            }
            return;
        }

        // Below 50 infection, or with the custom bar turned off, vanilla draws the air bar.
        if (infection < 50 || !ClientConfig.showCustomFoodBar) return;

        event.setCanceled(true);
        // Once this handler has taken over, nothing is drawn while the m_5842_ check is false and
        // air is full. The event stays cancelled and the pose is still popped.
        if (!player.m_5842_() && player.m_20146_() >= player.m_6062_()) {
            int offset = AfterdeathStageProgressBar.getVerticalOffset();
            if (offset > 0) {
                event.getGuiGraphics().m_280168_().m_85849_();
            }
            return;
        }

        int maxAir = player.m_6062_();
        int air = Math.min(player.m_20146_(), maxAir);
        GuiGraphics gui = event.getGuiGraphics();
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();

        int right = width / 2 + 91;
        int top = height - getRightHeight(minecraft);
        // Take max air 300. At air 151, full = ceil(1490 / 300) = 5 while ceil(1510 / 300) = 6, so
        // one partial bubble is drawn. At air 150 both come to 5 and no partial is drawn. At air 0
        // nothing is drawn.
        int fullBubbles = (int) Math.ceil((air - 2) * 10.0 / maxAir);
        int partialBubbles = (int) Math.ceil(air * 10.0 / maxAir) - fullBubbles;

        for (int i = 0; i < fullBubbles + partialBubbles; i++) {
            int x = right - i * 8 - 9;
            if (i < fullBubbles) {
                gui.m_280218_(GUI_ICONS, x, top, 16, 18, 9, 9);
            } else {
                gui.m_280218_(GUI_ICONS, x, top, 25, 18, 9, 9);
            }
        }

        // The right stack advances only on the path that drew bubbles, after drawing.
        advanceRightHeight(minecraft);
        int offset = AfterdeathStageProgressBar.getVerticalOffset();
        if (offset > 0) {
            event.getGuiGraphics().m_280168_().m_85849_();
        }
    }

    @SubscribeEvent
    public static void onHotbarOverlay(RenderGuiOverlayEvent.Pre event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null || !event.getOverlay().id().equals(HOTBAR_OVERLAY)) {
            return;
        }

        // The hotbar is replaced only for restricted zombies or sack wearers, and never for
        // spectators.
        boolean zombieRestricted = ClientPlayerStateCache.isZombie(player.m_20148_()) && ClientPlayerStateCache.isZombieInventoryRestricted();
        boolean sack = AfterdeathSackHelper.hasSackEquipped(player);
        if (!zombieRestricted && !sack) {
            return;
        }
        if (player.m_5833_()) {
            return;
        }

        event.setCanceled(true);
        GuiGraphics gui = event.getGuiGraphics();
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();

        int[] slots;
        // A restricted zombie sees slot 0 alone, or slots 0 to 3 with a sack. An unrestricted sack
        // wearer sees 12 slots, the last three being indices 9 to 11.
        if (zombieRestricted) {
            slots = sack ? new int[]{0, 1, 2, 3} : new int[]{0};
        } else {
            // Any player with a sack gets the extended 12-slot hotbar
            slots = sack
                ? new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}
                : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        }

        // Determine offhand availability
        boolean drawOffhand = zombieRestricted || (!zombieRestricted && sack && !player.m_21206_().m_41619_());

        // The bar is centred with the offhand included. Twelve slots give 12 * 20 + 2 = 242, plus
        // 29 + 4 = 33 for the offhand, so startX = (width - 275) / 2. Restricted zombies always
        // get the offhand background; sack wearers get it only while it holds something.
        int slotsWidth = slots.length * 20 + 2;
        int offhandWidth = drawOffhand ? OFFHAND_BG_W + 4 : 0;
        int totalWidth = slotsWidth + offhandWidth;
        int startX = (width - totalWidth) / 2;
        int hotbarY = height - 22;

        // Draw offhand slot (left side)
        if (drawOffhand) {
            int offhandBgX = startX;
            gui.m_280218_(WIDGETS, offhandBgX, hotbarY - 2, 24, 22, OFFHAND_BG_W, OFFHAND_BG_H);
            ItemStack offhand = player.m_21206_();
            if (!offhand.m_41619_()) {
                gui.m_280480_(offhand, offhandBgX + 3, hotbarY + 2);
                gui.m_280370_(minecraft.f_91062_, offhand, offhandBgX + 3, hotbarY + 2);
            }
        }

        int slotsStartX = startX + offhandWidth;

        // Draw slot backgrounds, then selection and items
        for (int i = 0; i < slots.length; i++) {
            int bgX = slotsStartX + i * 20;
            // The last slot takes its background from a different region of the widgets texture
            // than the others.
            if (i == slots.length - 1) {
                gui.m_280218_(WIDGETS, bgX, hotbarY - 1, 160, 0, 22, 22);
            } else {
                gui.m_280218_(WIDGETS, bgX, hotbarY - 1, 0, 0, 22, 22);
            }
        }
        // The selection frame is drawn in a second pass so it lies over every background. Items
        // come from AfterdeathSackHelper.getHotbarItem, which is also what supplies indices 9 to
        // 11.
        for (int i = 0; i < slots.length; i++) {
            int bgX = slotsStartX + i * 20;
            if (player.m_150109_().f_35977_ == slots[i]) {
                gui.m_280218_(WIDGETS, bgX - 1, hotbarY - 2, 0, 22, 24, 24);
            }

            ItemStack stack = AfterdeathSackHelper.getHotbarItem(player, slots[i]);
            if (!stack.m_41619_()) {
                gui.m_280480_(stack, bgX + 3, hotbarY + 2);
                gui.m_280370_(minecraft.f_91062_, stack, bgX + 3, hotbarY + 2);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // Only off-hand rendering is replaced, and only for a restricted zombie with an empty
        // offhand, by drawing the bare left arm through the mixin accessor. If the renderer does
        // not implement the accessor, the event is still cancelled and nothing is drawn.
        if (event.getHand() != InteractionHand.OFF_HAND) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null || !ClientPlayerStateCache.isZombie(player.m_20148_())) {
            return;
        }
        if (!ClientPlayerStateCache.isZombieInventoryRestricted()) {
            return;
        }
        if (!player.m_21206_().m_41619_()) {
            return;
        }

        event.setCanceled(true);
        ItemInHandRenderer renderer = minecraft.f_91063_.f_109055_;
        if (renderer instanceof ItemInHandRendererAccessor accessor) {
            accessor.afterdeath$invokeRenderPlayerArm(
                event.getPoseStack(),
                event.getMultiBufferSource(),
                event.getPackedLight(),
                event.getEquipProgress(),
                event.getSwingProgress(),
                HumanoidArm.LEFT
            );
        }
    }

    // --- Heartbeat Sound ---

    private static int heartbeatCooldown = 0;

    /**
     * The heartbeat plays only while unpaused, and pausing leaves the countdown unchanged. It
     * plays for zombies not in a bone stage and for other players above 25 infection. Every other
     * case resets the cooldown to 0, so the next eligible tick beats at once.
     */
    @SubscribeEvent
    public static void onClientTickHeartbeat(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!ClientConfig.playHeartbeatSound) return;

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.m_91104_()) return;

        LocalPlayer player = minecraft.f_91074_;
        if (player == null || player.m_7500_() || player.m_5833_()) {
            heartbeatCooldown = 0;
            return;
        }

        boolean zombie = ClientPlayerStateCache.isZombie(player.m_20148_());
        int infection = ClientPlayerStateCache.getInfection(player.m_20148_());

        if (zombie && ClientPlayerStateCache.isBoneStage(player.m_20148_())) {
            heartbeatCooldown = 0;
            return;
        }

        if (!zombie && infection <= 25) {
            heartbeatCooldown = 0;
            return;
        }

        heartbeatCooldown--;
        if (heartbeatCooldown <= 0) {
            int interval;
            // Intervals are in ticks: 50 for zombies, otherwise 30, 40 or 60 depending on the
            // infection band.
            if (zombie) interval = 50;
            else if (infection >= 75) interval = 30;
            else if (infection >= 50) interval = 40;
            else interval = 60;

            heartbeatCooldown = interval;

            // For non-zombies, volume and pitch scale with infection: 60 infection gives volume
            // 0.18 and pitch 0.92. Zombies use a fixed 0.35 and 0.7.
            float volume = zombie ? 0.35f : (infection / 100f) * 0.3f;
            float pitch = zombie ? 0.7f : 0.8f + (infection / 100f) * 0.2f;

            player.m_5496_(SoundEvents.f_215762_, volume, pitch);
        }
    }

    @SubscribeEvent
    public static void onRenderBlockScreenEffect(RenderBlockScreenEffectEvent event) {
        // Hides the fire screen overlay only in the wither skeleton stage. Other overlay types and
        // other stages are left unchanged.
        if (event.getOverlayType() == RenderBlockScreenEffectEvent.OverlayType.FIRE) {
            Player player = event.getPlayer();
            if (player != null && ClientPlayerStateCache.getZombieStage(player.m_20148_()) == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                event.setCanceled(true);
            }
        }
    }

}
