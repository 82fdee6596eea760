// Stand-in for Minecraft's net.minecraft.client.Minecraft, not that class.
package net.minecraft.client;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

// The client side of the host's singleplayer game. Nothing is shown: screens, overlays and models
// draw into recording GuiGraphics and buffers.
public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final File f_91069_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final MouseHandler f_91067_;
    public final KeyboardHandler f_91068_;
    public final Gui f_91065_;
    public final GameRenderer f_91063_;
    /**
     * Size and GUI scale stay fixed at 854 by 480 and 2, whereas Minecraft's follow the real
     * window and the options.
     */
    private final Window window = new Window(854, 480, 2);
    private final TextureManager textureManager = new TextureManager();
    /**
     * Resources come only from the classpath under assets/<namespace>/<path>, not from Minecraft's
     * resource pack stack.
     */
    private final ResourceManager resourceManager = Minecraft::classpathResource;
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ItemRenderer itemRenderer;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private ClientPacketListener connection;
    private MinecraftServer singleplayerServer;
    private boolean pause;
    int pendingHotbarSlot = -1;
    private int carriedIndex;
    private Map<String, PlayerRenderer> playerRenderers;
    private static final ResourceLocation FIRE_OVERLAY = new ResourceLocation("minecraft", "textures/block/fire_1.png");

    public Minecraft(File gameDirectory) {
        instance = this;
        this.f_91069_ = gameDirectory;
        this.f_91067_ = new MouseHandler(this);
        this.f_91068_ = new KeyboardHandler(this);
        this.f_91065_ = new ForgeGui(this);
        this.itemRenderer = new ItemRenderer(new BlockEntityWithoutLevelRenderer(entityModels));
        this.f_91063_ = new GameRenderer(new ItemInHandRenderer(itemRenderer));
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    private static Optional<Resource> classpathResource(ResourceLocation location) {
        String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader.getResource(path) == null) return Optional.empty();
        return Optional.of(new Resource(() -> {
            InputStream stream = loader.getResourceAsStream(path);
            if (stream == null) throw new java.io.FileNotFoundException(path);
            return stream;
        }));
    }

    public Window m_91268_() {
        return window;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public ClientPacketListener m_91403_() {
        return connection;
    }

    public MinecraftServer m_91092_() {
        return singleplayerServer;
    }

    /**
     * This is always false in this stub, because nothing sets pause; Minecraft pauses singleplayer
     * while a pausing screen is open.
     */
    public boolean m_91104_() {
        return pause;
    }

    // Joins the singleplayer game: the player, its level, the connection to the integrated server.
    public void joinGame(MinecraftServer server, ClientLevel level, LocalPlayer player, ClientPacketListener connection) {
        this.singleplayerServer = server;
        this.f_91073_ = level;
        this.f_91074_ = player;
        this.connection = connection;
        if (level.m_46003_(player.m_20148_()) == null) level.m_7967_(player);
        m_91152_(null);
    }

    public void disconnect() {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        f_91074_ = null;
        f_91073_ = null;
        connection = null;
        singleplayerServer = null;
        m_91152_(null);
    }

    /**
     * No Forge ScreenEvent.Opening or Closing events are posted. A death screen is never swapped
     * in, as Minecraft does for a dead player.
     */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null && f_91080_ != screen) f_91080_.m_7861_();
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run(); else tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        if (f_91074_ != null && f_91080_ == null && pendingHotbarSlot >= 0) {
            f_91074_.m_150109_().f_35977_ = pendingHotbarSlot;
        }
        pendingHotbarSlot = -1;
        if (f_91074_ != null && !pause) f_91074_.m_8119_();
        if (f_91074_ != null && connection != null && f_91074_.m_150109_().f_35977_ != carriedIndex) {
            carriedIndex = f_91074_.m_150109_().f_35977_;
            connection.m_104955_(new ServerboundSetCarriedItemPacket(carriedIndex));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public EntityRendererProvider.Context rendererContext() {
        return new EntityRendererProvider.Context(entityModels, new ModelManager(), f_91063_.f_109055_);
    }

    // The two player skin renderers ("default", "slim"), made on first use.
    public Map<String, PlayerRenderer> playerRenderers() {
        if (playerRenderers == null) {
            playerRenderers = new LinkedHashMap<>();
            playerRenderers.put("default", new PlayerRenderer(rendererContext(), false));
            playerRenderers.put("slim", new PlayerRenderer(rendererContext(), true));
        }
        return playerRenderers;
    }

    /**
     * Builds a new dispatcher on every call; Minecraft returns one shared instance.
     */
    public EntityRenderDispatcher m_91290_() {
        return new EntityRenderDispatcher(playerRenderers());
    }

    // Draws one frame and returns the GUI part of it: the local player's model (third person) and
    // hands into worldBuffer, the screen effects, HUD overlays, then the open screen.
    public GuiGraphics renderFrame(float partialTick, MultiBufferSource worldBuffer) {
        GuiGraphics graphics = new GuiGraphics();
        LocalPlayer player = f_91074_;
        if (player != null) {
            playerRenderers().get(player.m_108564_()).m_7392_(player, player.m_146908_(), partialTick, new PoseStack(),
                    worldBuffer, LightTexture.FULL_BRIGHT);
            f_91063_.f_109055_.renderHandsWithItems(new PoseStack(), worldBuffer, player, LightTexture.FULL_BRIGHT);
            if (player.m_6060_() && !player.m_5833_() && !MinecraftForge.EVENT_BUS.post(
                    new RenderBlockScreenEffectEvent(player, new PoseStack(), RenderBlockScreenEffectEvent.OverlayType.FIRE))) {
                graphics.m_280218_(FIRE_OVERLAY, 0, 0, 0, 0, window.m_85445_(), window.m_85446_());
            }
        }
        if (player != null && f_91065_ instanceof ForgeGui forgeGui) forgeGui.render(graphics, partialTick);
        if (f_91080_ != null) {
            int mouseX = (int) (f_91067_.m_91589_() * window.m_85445_() / window.m_85443_());
            int mouseY = (int) (f_91067_.m_91594_() * window.m_85446_() / window.m_85444_());
            f_91080_.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
        return graphics;
    }
}
