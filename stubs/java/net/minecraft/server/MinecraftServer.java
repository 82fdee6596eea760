// Stand-in for Minecraft's net.minecraft.server.MinecraftServer, not that class.
package net.minecraft.server;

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
import net.minecraft.world.level.Level;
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
    private final List<Component> console = new ArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Path worldDir;
    private final Thread serverThread = Thread.currentThread();
    private final Commands commands;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        HostLoader.loadServerConfigs(worldDir);
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        this.advancements = new ServerAdvancementManager(new MultiPackResourceManager("data"));
        ServerLevel overworld = new ServerLevel(this, OVERWORLD);
        levels.put(OVERWORLD, overworld);
        this.commands = new Commands();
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

    public Commands getCommands() {
        return commands;
    }

    public boolean m_18695_() {
        return Thread.currentThread() == serverThread;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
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
