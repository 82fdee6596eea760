// Stand-in for the start of Minecraft's client with Forge and its integrated server, not that code: the host's singleplayer game.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.UndeadHorseRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

// One per JVM: the client (Minecraft, mods loaded, its registration events), the integrated server on
// saves/<world> under the working directory, the player Dev (op 4) logged in on both sides.
public final class HostGame {
    public static final String WORLD = "New World";
    private static HostGame game;

    // What the client's registration events collected.
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<Item, ItemColor> itemColors = new LinkedHashMap<>();
    public final Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions = new LinkedHashMap<>();
    public final Map<ResourceLocation, BakedModel> bakedModels = new LinkedHashMap<>();
    public final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new LinkedHashMap<>();
    public final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabs = new LinkedHashMap<>();

    private final Minecraft minecraft;
    private final MinecraftServer server;
    private final LocalPlayer player;
    private final java.util.UUID devId;

    public static synchronized HostGame start() {
        if (game == null) game = new HostGame(Paths.get("").toAbsolutePath(), WORLD);
        return game;
    }

    private HostGame(Path gameDir, String world) {
        minecraft = new Minecraft(gameDir.toFile());
        boolean fresh = !HostLoader.isLoaded();
        HostLoader.load(this::onClientInit);
        if (!fresh) onClientInit();
        reloadResources();

        server = new MinecraftServer(gameDir.resolve("saves").resolve(world));
        ServerPlayer dev = new ServerPlayer(server, server.m_129783_(), "Dev");
        devId = dev.m_20148_();
        server.getPlayerList().op(dev, 4);
        ClientLevel level = new ClientLevel(server.m_129783_().m_46472_());
        level.mirror(server.m_129783_());
        player = new LocalPlayer(minecraft, level, "Dev", false);
        player.setUUID(devId);
        player.m_7678_(dev.m_20185_(), dev.m_20186_(), dev.m_20189_(), dev.m_146908_(), dev.m_146909_());
        minecraft.joinGame(server, level, player, new ClientPacketListener(p -> server.execute(() -> dev().f_8906_.receive(p))));
        dev.f_8906_.setClientSink(p -> minecraft.execute(() -> onClientPacket(p)));
        NetworkRegistry.connect(server, devId, minecraft::execute);
        server.getPlayerList().placeNewPlayer(dev);
        buildCreativeTabs();
    }

    // Minecraft's constructor: key mappings, item colours and the HUD's overlays.
    private void onClientInit() {
        HostLoader.postEvent(new RegisterKeyMappingsEvent(keyMappings));
        HostLoader.postEvent(new RegisterColorHandlersEvent.Item(itemColors));
        HostLoader.postEvent(new RegisterGuiOverlaysEvent(((ForgeGui) minecraft.f_91065_).overlays()));
    }

    // The first resource reload: entity models, baked models (a model per block state and item), entity renderers.
    private void reloadResources() {
        HostLoader.postEvent(new EntityRenderersEvent.RegisterLayerDefinitions(layerDefinitions));
        for (Block block : ForgeRegistries.BLOCKS.getValues()) {
            for (BlockState state : block.m_49965_().m_61056_()) bake(BlockModelShaper.m_110895_(state));
        }
        for (Item item : ForgeRegistries.ITEMS.getValues()) bake(new ModelResourceLocation(ForgeRegistries.ITEMS.getKey(item), "inventory"));
        HostLoader.postEvent(new ModelEvent.ModifyBakingResult(bakedModels));
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        // Only these two vanilla providers are present, whereas the game registers a provider for
        // every vanilla entity type, so every other type gets a renderer here only if a listener
        // adds one.
        providers.put(EntityType.f_20502_, (EntityRendererProvider<AbstractHorse>) c -> new UndeadHorseRenderer(c, "zombie_horse"));
        providers.put(EntityType.f_20525_, (EntityRendererProvider<AbstractHorse>) c -> new UndeadHorseRenderer(c, "skeleton_horse"));
        HostLoader.postEvent(new EntityRenderersEvent.RegisterRenderers(providers));
        EntityRendererProvider.Context context = minecraft.rendererContext();
        providers.forEach((type, provider) -> entityRenderers.put(type, provider.m_174009_(context)));
        HostLoader.postEvent(new EntityRenderersEvent.AddLayers(new LinkedHashMap<>(minecraft.playerRenderers()), entityRenderers, context));
    }

    private void bake(ModelResourceLocation location) {
        bakedModels.put(location, new Model(location));
    }

    private record Model(ModelResourceLocation location) implements BakedModel {
    }

    // CreativeModeTabs.tryRebuildTabContents: each tab's own items, then the mods' additions.
    private void buildCreativeTabs() {
        ForgeRegistry<CreativeModeTab> tabs = RegistryManager.ACTIVE.getRegistry(Registries.f_279569_);
        for (ResourceLocation id : tabs.getKeys()) {
            CreativeModeTab tab = tabs.getValue(id);
            ResourceKey<CreativeModeTab> key = ResourceKey.m_135785_(Registries.f_279569_, id);
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key);
            HostLoader.postEvent(event);
            List<ItemStack> contents = new ArrayList<>(tab.getDisplayItems());
            // Mods' entries can only follow the tab's own items here, while Forge's event holds
            // those items too and lets a mod put its stacks before or after them.
            contents.addAll(event.getEntries());
            creativeTabs.put(key, contents);
        }
    }

    // The client's handling of the game packets the server sends to Dev.
    private void onClientPacket(Packet<?> packet) {
        Inventory inventory = player.m_150109_();
        // Only these three packets change the client's state; every other packet sent to Dev is
        // dropped, unlike the game's client.
        if (packet instanceof ClientboundSetCarriedItemPacket p) {
            inventory.f_35977_ = p.getSlot();
        } else if (packet instanceof ClientboundContainerSetSlotPacket p && p.getContainerId() == -2) {
            inventory.m_6836_(p.getSlot(), p.getItem().m_41777_());
        } else if (packet instanceof ClientboundSetEntityMotionPacket p && p.getId() == dev().m_19879_()) {
            player.setDeltaMovement(p.getMotion());
        }
    }

    public MinecraftServer server() {
        return server;
    }

    // Dev on the server (a new ServerPlayer after a respawn).
    public ServerPlayer dev() {
        return server.getPlayerList().getPlayer(devId);
    }

    public Minecraft minecraft() {
        return minecraft;
    }

    public LocalPlayer player() {
        return player;
    }

    // Each tick: the server (its queued work first), the client level's copy of the server's, the client (its queued work first).
    public void tick(int ticks) {
        // Server and client tick one after the other on the calling thread, one server tick per
        // client tick, while the game's integrated server ticks on its own thread.
        for (int i = 0; i < ticks; i++) {
            server.tick();
            minecraft.f_91073_.mirror(server.m_129880_(minecraft.f_91073_.m_46472_()));
            minecraft.tick();
        }
    }

    // Runs a line as Dev typed it in chat (with or without '/'); returns what the game sent back to Dev for it.
    public List<String> command(String line) {
        ServerPlayer dev = dev();
        int before = dev.getReceivedMessages().size();
        // The chat strips the one leading slash, as performPrefixedCommand does: "//infect" runs "/infect".
        server.runAs(dev, line);
        List<String> answer = new ArrayList<>();
        for (Component message : dev.getReceivedMessages().subList(before, dev.getReceivedMessages().size())) {
            answer.add(message.getString());
        }
        return answer;
    }

    // Leaves the world: the client disconnects, the server saves and stops.
    public void stop() {
        minecraft.disconnect();
        NetworkRegistry.disconnect();
        server.stop();
    }
}
