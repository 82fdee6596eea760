// Stand-in for Forge's mod loading (FML), not Forge's code: finds the mod on the classpath and fires its loading events.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class HostLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    // The game's own holders, initialised first as Minecraft's bootstrap does, so vanilla entries are registered.
    private static final List<String> VANILLA_BOOTSTRAP = List.of(
            "net.minecraft.sounds.SoundEvents", "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.entity.EntityType", "net.minecraft.world.item.Items",
            "net.minecraft.world.item.CreativeModeTabs");

    private record Subscriber(String className, String modId, boolean modBus, Set<Dist> dists) {
    }

    private static boolean loaded;
    private static final List<String> modIds = new ArrayList<>();
    private static final List<Object> modInstances = new ArrayList<>();

    private HostLoader() {
    }

    public static synchronized boolean isLoaded() {
        return loaded;
    }

    public static synchronized List<String> modIds() {
        return List.copyOf(modIds);
    }

    // Loads every mod on the classpath once per JVM: construct, subscribers, registries, configs, setup.
    public static synchronized void load() {
        load(() -> {
        });
    }

    // afterRegistries: the client's own start-up work between the registries and setup (key mappings, colours, overlays).
    public static synchronized void load(Runnable afterRegistries) {
        if (loaded) {
            return;
        }
        loaded = true;
        if (!MixinAgent.isStarted()) {
            System.err.println("[afterdeath-host] the Mixin agent is not running (start the JVM with -javaagent); mixins are not applied");
        } else {
            MixinAgent.audit();
        }
        Dist dist = FMLEnvironment.dist;
        ClassLoader loader = HostLoader.class.getClassLoader();
        ForgeRegistries.BLOCKS.getRegistryKey();
        for (String holder : VANILLA_BOOTSTRAP) {
            try {
                Class.forName(holder, true, loader);
            } catch (ClassNotFoundException ignored) {
                // that part of the game is not stood in yet
            }
        }
        // These two ids count as loaded just because one of their class files is on the classpath,
        // while Forge lists a mod only from its mod file.
        if (loader.getResource("com/sk89q/worldedit/WorldEdit.class") != null) {
            ModList.get().addLoaded("worldedit");
        }
        if (loader.getResource("mezz/jei/api/IModPlugin.class") != null) {
            ModList.get().addLoaded("jei");
        }

        List<Path> roots = new ArrayList<>();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                try (InputStream in = url.openStream()) {
                    Config toml = TomlFormat.instance().createParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
                    List<Config> mods = toml.get("mods");
                    if (mods != null) {
                        mods.forEach(m -> modIds.add(m.get("modId")));
                    }
                }
                roots.add(rootOf(url, "META-INF/mods.toml"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // With no mods.toml found, every classpath directory is scanned, and mod ids then come
        // only from subscribers' modid values, while Forge loads no mod that lacks a mods.toml.
        if (roots.isEmpty()) {
            for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
                Path p = Paths.get(entry);
                if (Files.isDirectory(p)) {
                    roots.add(p);
                }
            }
        }

        List<String> modClasses = new ArrayList<>();
        List<Subscriber> subscribers = new ArrayList<>();
        for (Path root : roots) {
            scan(root, modClasses, subscribers);
        }
        for (Subscriber s : subscribers) {
            if (!s.modId().isEmpty() && !modIds.contains(s.modId())) {
                modIds.add(s.modId());
            }
        }
        modIds.forEach(id -> {
            FMLJavaModLoadingContext.forMod(id);
            ModList.get().addLoaded(id);
        });

        for (String className : modClasses) {
            modInstances.add(construct(className, loader));
        }
        for (Subscriber s : subscribers) {
            if (!s.dists().contains(dist)) {
                continue;
            }
            // A subscriber with no modid goes to the first mod id found, while Forge uses the id
            // of the mod whose file holds the class.
            String modId = s.modId().isEmpty() && !modIds.isEmpty() ? modIds.get(0) : s.modId();
            IEventBus bus = s.modBus() ? FMLJavaModLoadingContext.forMod(modId).getModEventBus() : MinecraftForge.EVENT_BUS;
            try {
                bus.register(Class.forName(s.className(), true, loader));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        for (ResourceKey<?> key : RegistryManager.ACTIVE.getRegistryKeys()) {
            postToMods(() -> registerEvent(key));
        }
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        postToMods(() -> new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        afterRegistries.run();

        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, Paths.get("config"));
        if (dist.isClient()) {
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, Paths.get("config"));
        }
        postToMods(FMLCommonSetupEvent::new);
    }

    // Forge loads SERVER configs when a world's server starts: <world>/serverconfig/<modid>-server.toml.
    // A file missing from the world is first copied from defaultconfigs/ when that holds one.
    public static void loadServerConfigs(Path worldDir) {
        for (ModConfig config : ConfigTracker.INSTANCE.configs(ModConfig.Type.SERVER)) {
            Path file = worldDir.resolve("serverconfig").resolve(config.getFileName());
            Path defaults = Paths.get("defaultconfigs").resolve(config.getFileName());
            try {
                if (!Files.exists(file) && Files.exists(defaults)) {
                    Files.createDirectories(file.getParent());
                    Files.copy(defaults, file);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, worldDir.resolve("serverconfig"));
    }

    public static void unloadServerConfigs() {
        ConfigTracker.INSTANCE.unloadConfigs(ModConfig.Type.SERVER);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Event registerEvent(ResourceKey<?> key) {
        return new RegisterEvent((ResourceKey) key, RegistryManager.ACTIVE.getRegistry((ResourceKey) key));
    }

    // Posts one event to every mod's bus, as Forge's ModLoader.postEvent does (for the game's own mod-bus
    // events such as renderer or key mapping registration), then runs work the listeners queued.
    public static void postEvent(Event event) {
        postToMods(() -> event);
    }

    private static void postToMods(java.util.function.Supplier<Event> factory) {
        for (String id : modIds) {
            FMLJavaModLoadingContext context = FMLJavaModLoadingContext.forMod(id);
            FMLJavaModLoadingContext.setActive(context);
            Event event = factory.get();
            context.getModEventBus().post(event);
            // Mods get the event one after another on this thread, and each mod's queued work runs
            // before the next mod sees the event, while Forge dispatches these events on worker
            // threads and runs queued work only after all mods are done.
            if (event instanceof ParallelDispatchEvent parallel) {
                parallel.runEnqueuedWork();
            }
        }
    }

    private static Object construct(String className, ClassLoader loader) {
        try {
            Class<?> clazz = Class.forName(className, true, loader);
            String modId = clazz.getAnnotation(net.minecraftforge.fml.common.Mod.class).value();
            FMLJavaModLoadingContext context = FMLJavaModLoadingContext.forMod(modId);
            FMLJavaModLoadingContext.setActive(context);
            for (Constructor<?> c : clazz.getDeclaredConstructors()) {
                if (c.getParameterCount() == 1 && c.getParameterTypes()[0] == FMLJavaModLoadingContext.class) {
                    c.setAccessible(true);
                    return c.newInstance(context);
                }
            }
            Constructor<?> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + className, e.getCause() != null ? e.getCause() : e);
        }
    }

    private static Path rootOf(URL url, String resource) throws IOException {
        try {
            if ("jar".equals(url.getProtocol())) {
                return Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
            }
            Path p = Paths.get(url.toURI());
            for (int i = 0; i < resource.split("/").length; i++) {
                p = p.getParent();
            }
            return p;
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static void scan(Path root, List<String> modClasses, List<Subscriber> subscribers) {
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                        read(Files.readAllBytes(f), modClasses, subscribers);
                    }
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (JarEntry e : java.util.Collections.list(jar.entries())) {
                        if (e.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(e)) {
                                read(in.readAllBytes(), modClasses, subscribers);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Reads the annotations from the class file only, so no class (a mixin least of all) is loaded by the scan.
    private static void read(byte[] bytes, List<String> modClasses, List<Subscriber> subscribers) {
        ClassReader reader = new ClassReader(bytes);
        String className = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (MOD.equals(descriptor)) {
                    modClasses.add(className);
                    return null;
                }
                if (!SUBSCRIBER.equals(descriptor)) {
                    return null;
                }
                String[] modId = {""};
                boolean[] modBus = {false};
                Set<Dist> dists = new LinkedHashSet<>();
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        if ("modid".equals(name)) {
                            modId[0] = (String) value;
                        }
                    }

                    @Override
                    public void visitEnum(String name, String desc, String value) {
                        if ("bus".equals(name)) {
                            modBus[0] = "MOD".equals(value);
                        }
                    }

                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String n, String desc, String value) {
                                dists.add(Dist.valueOf(value));
                            }
                        };
                    }

                    @Override
                    public void visitEnd() {
                        if (dists.isEmpty()) {
                            dists.add(Dist.CLIENT);
                            dists.add(Dist.DEDICATED_SERVER);
                        }
                        subscribers.add(new Subscriber(className, modId[0], modBus[0], dists));
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
