// Stand-in for Minecraft's net.minecraft.server.MinecraftServer, not that class.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.fml.loading.HostLoader;

public class MinecraftServer implements CommandSource {
    private static final ResourceKey<Level> OVERWORLD =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements;
    private final RecipeManager recipes;
    private final List<BiomeModifier> biomeModifiers = new ArrayList<>();
    private final List<Component> console = new ArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Path worldDir;
    private final Thread serverThread = Thread.currentThread();
    private final Commands commands;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        HostLoader.loadServerConfigs(worldDir);
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent());
        this.advancements = new ServerAdvancementManager(new MultiPackResourceManager("data"));
        this.recipes = new RecipeManager(new MultiPackResourceManager("data"));
        ServerLevel overworld = new ServerLevel(this, OVERWORLD);
        levels.put(OVERWORLD, overworld);
        this.commands = new Commands();
        loadBiomeModifiers(new MultiPackResourceManager("data"));
        for (ServerLevel level : levels.values()) {
            // Only the biome at 0,64,0 of each level gets the modifiers; Forge applies them to
            // every registered biome.
            Holder<Biome> biome = level.m_204166_(new BlockPos(0, 64, 0));
            biome.m_203334_().modifiableBiomeInfo().applyBiomeModifiers(biome, biomeModifiers);
        }
        for (ServerLevel level : levels.values()) MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
    }

    public Path getWorldPath() {
        return worldDir;
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel m_129783_() {
        return levels.get(OVERWORLD);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    // Forge's biome modifiers (data/<ns>/forge/biome_modifier/*.json), each read by the codec its "type" names.
    private void loadBiomeModifiers(MultiPackResourceManager resources) {
        ForgeRegistry<Codec<? extends BiomeModifier>> codecs = RegistryManager.ACTIVE.getRegistry(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS);
        for (Map.Entry<ResourceLocation, Resource> e : resources.listResources("forge/biome_modifier", id -> id.m_135815_().endsWith(".json")).entrySet()) {
            try (InputStream in = e.getValue().m_215507_()) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                Codec<? extends BiomeModifier> codec = codecs.getValue(new ResourceLocation(json.get("type").getAsString()));
                if (codec == null) throw new IllegalArgumentException("Unknown biome modifier type " + json.get("type"));
                biomeModifiers.add(codec.parse(json));
            } catch (Exception ex) {
                throw new IllegalStateException("Parsing error loading biome modifier " + e.getKey(), ex);
            }
        }
    }

    public List<BiomeModifier> biomeModifiers() {
        return biomeModifiers;
    }

    public RecipeManager m_129894_() {
        return recipes;
    }

    public boolean m_18695_() {
        return Thread.currentThread() == serverThread;
    }

    public void execute(Runnable task) {
        // Always queues until the next tick(), even on the server thread, where Minecraft runs the
        // task at once.
        tasks.add(task);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public int performCommand(CommandSourceStack source, String command) {
        return commands.performPrefixedCommand(source, command);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, m_129783_(), 4, "Server", this, null);
    }

    public int runAs(ServerPlayer player, String command) {
        return performCommand(player.createCommandSourceStack(), command);
    }

    @Override
    public void m_213846_(Component message) {
        // Messages are kept in a list here, while Minecraft logs them.
        console.add(message);
    }

    public List<Component> getConsoleMessages() {
        return console;
    }

    public void stop() {
        for (ServerPlayer p : new ArrayList<>(playerList.getPlayers())) playerList.remove(p);
        for (ServerLevel level : levels.values()) {
            level.save();
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        }
        HostLoader.unloadServerConfigs();
    }
}
