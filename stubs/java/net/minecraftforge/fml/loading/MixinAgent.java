// Stand-in for the Mixin start-up Forge's loader does, not Forge's code: a Java agent that applies the mod's mixins.
package net.minecraftforge.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    public static final String CONFIG = "afterdeath.mixins.json";
    private static volatile boolean started;
    private static final List<String> FAILURES = new CopyOnWriteArrayList<>();

    private MixinAgent() {
    }

    public static boolean isStarted() {
        return started;
    }

    // Loads every mixin target now, as Mixin's audit does, so that a mixin that does not apply (a missing target
    // under "defaultRequire": 1) stops the start instead of going unnoticed.
    static void audit() {
        MixinEnvironment.getCurrentEnvironment().audit();
        if (!FAILURES.isEmpty()) {
            throw new IllegalStateException("mixins did not apply: " + FAILURES);
        }
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        // The event bus reads listener lambdas' constant pools, as Forge's does.
        Module unnamed = MixinAgent.class.getClassLoader().getUnnamedModule();
        inst.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(unnamed), "jdk.internal.reflect", Set.of(unnamed)), Set.of(), Map.of());

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(FMLEnvironment.dist.isClient()
                ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        if (HostMixinService.transformerFactory == null) {
            throw new IllegalStateException("Mixin did not offer a transformer factory to " + HostMixinService.class.getName());
        }
        IMixinTransformer transformer = HostMixinService.transformerFactory.createTransformer();
        Mixins.addConfiguration(CONFIG);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only the game's classes are targets; the mixin classes themselves are never passed through.
                if (loader == null || className == null || !(className.startsWith("net/minecraft/") || className.startsWith("com/mojang/"))) {
                    return null;
                }
                String name = className.replace('/', '.');
                try {
                    byte[] out = transformer.transformClassBytes(name, name, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM would drop this silently and load the class unchanged, so it is printed and kept.
                    System.err.println("[afterdeath-host] mixin transformation of " + name + " failed: " + t);
                    t.printStackTrace();
                    FAILURES.add(name + ": " + t);
                    return null;
                }
            }
        });
        started = true;
    }
}
