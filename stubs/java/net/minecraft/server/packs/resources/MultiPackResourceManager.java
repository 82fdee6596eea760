// Stand-in for Minecraft's net.minecraft.server.packs.resources.MultiPackResourceManager, not that class.
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike the game, resources come from the class path under one root folder rather than from a
 * stack of packs, and when several class path entries hold the same file, the class loader's first
 * match wins.
 */
public class MultiPackResourceManager implements ResourceManager {
    private final String root;
    private final ClassLoader loader;

    public MultiPackResourceManager(String root) {
        this.root = root;
        this.loader = MultiPackResourceManager.class.getClassLoader();
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation location) {
        URL url = loader.getResource(root + "/" + location.m_135827_() + "/" + location.m_135815_());
        return Optional.ofNullable(url).map(u -> new Resource(u::openStream));
    }

    public Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        try {
            Enumeration<URL> roots = loader.getResources(root);
            while (roots.hasMoreElements()) {
                URL base = roots.nextElement();
                if ("file".equals(base.getProtocol())) {
                    File[] namespaces = new File(base.toURI()).listFiles(File::isDirectory);
                    if (namespaces == null) continue;
                    for (File ns : namespaces) walk(new File(ns, directory), ns.getName(), directory, filter, out);
                } else if ("jar".equals(base.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) base.openConnection()).getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String name = e.nextElement().getName();
                            String[] parts = name.split("/", 3);
                            if (parts.length < 3 || !parts[0].equals(root) || name.endsWith("/")) continue;
                            if (!parts[2].startsWith(directory + "/")) continue;
                            add(parts[1], parts[2], filter, out);
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Couldn't list " + root + "/*/" + directory, e);
        }
        return out;
    }

    private void walk(File dir, String namespace, String path, Predicate<ResourceLocation> filter, Map<ResourceLocation, Resource> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) walk(f, namespace, path + "/" + f.getName(), filter, out);
            else add(namespace, path + "/" + f.getName(), filter, out);
        }
    }

    private void add(String namespace, String path, Predicate<ResourceLocation> filter, Map<ResourceLocation, Resource> out) {
        ResourceLocation id = new ResourceLocation(namespace, path);
        if (filter.test(id) && !out.containsKey(id)) m_213713_(id).ifPresent(r -> out.put(id, r));
    }
}
