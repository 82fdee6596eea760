// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec, not that class.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

public class ForgeConfigSpec {
    private record ValueSpec(Supplier<?> defaultSupplier, Predicate<Object> validator, String comment) {
    }

    private final Map<List<String>, ValueSpec> specs;
    private final Map<List<String>, String> levelComments;
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(Map<List<String>, ValueSpec> specs, Map<List<String>, String> levelComments, List<ConfigValue<?>> values) {
        this.specs = specs;
        this.levelComments = levelComments;
        this.values = values;
    }

    public boolean isLoaded() {
        return config != null;
    }

    // Called by the config tracker once the file is read (null when it is closed).
    public void acceptConfig(CommentedConfig data) {
        // Unlike Forge, which corrects and saves data that fails isCorrect before storing it, this
        // stub stores the data as given and only clears the value caches.
        config = data;
        values.forEach(ConfigValue::clearCache);
    }

    public void save() {
        if (config == null) {
            throw new IllegalStateException("Cannot save config value without assigned Config object present");
        }
        if (config instanceof FileConfig file) {
            file.save();
        }
    }

    public boolean isCorrect(UnmodifiableConfig data) {
        // Forge also counts entries that have no spec as incorrect; this stub ignores them.
        for (Map.Entry<List<String>, ValueSpec> e : specs.entrySet()) {
            if (!data.contains(e.getKey()) || !e.getValue().validator().test(data.get(e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    // Puts the default in place of every missing or invalid value and writes the comments; returns the count fixed.
    public int correct(CommentedConfig data) {
        int fixed = 0;
        for (Map.Entry<List<String>, ValueSpec> e : specs.entrySet()) {
            List<String> path = e.getKey();
            ValueSpec spec = e.getValue();
            // Forge clamps a number outside its range to the nearest bound; this stub puts the
            // default for any invalid value, and keeps entries that have no spec, which Forge
            // removes.
            if (!data.contains(path) || !spec.validator().test(data.get(path))) {
                data.set(path, spec.defaultSupplier().get());
                fixed++;
            }
            if (spec.comment() != null) {
                data.setComment(path, spec.comment());
            }
        }
        levelComments.forEach(data::setComment);
        return fixed;
    }

    public static class Builder {
        private final Map<List<String>, ValueSpec> specs = new LinkedHashMap<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> currentPath = new ArrayList<>();
        private String pendingComment;

        public Builder comment(String comment) {
            pendingComment = comment;
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(split(path));
            if (pendingComment != null) {
                levelComments.put(List.copyOf(currentPath), pendingComment);
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " levels when only " + currentPath.size() + " exist");
            }
            for (int i = 0; i < count; i++) {
                currentPath.remove(currentPath.size() - 1);
            }
            return this;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return List.copyOf(full);
        }

        private <V extends ConfigValue<?>> V add(String path, Supplier<?> defaultSupplier, Predicate<Object> validator,
                                                 String extraComment, java.util.function.BiFunction<ForgeConfigSpec[], List<String>, V> make) {
            List<String> full = fullPath(path);
            String comment = pendingComment;
            if (extraComment != null) {
                comment = comment == null ? extraComment : comment + "\n" + extraComment;
            }
            pendingComment = null;
            specs.put(full, new ValueSpec(defaultSupplier, validator, comment));
            V value = make.apply(owner, full);
            values.add(value);
            return value;
        }

        // The spec is made in build(); values share this holder so they can find it.
        private final ForgeConfigSpec[] owner = new ForgeConfigSpec[1];

        public BooleanValue define(String path, boolean defaultValue) {
            return add(path, () -> defaultValue, v -> v instanceof Boolean, null,
                    (o, p) -> new BooleanValue(o, p, () -> defaultValue));
        }

        /**
         * Forge throws when min exceeds max; this stub accepts such bounds, and then no value, not
         * even the default, passes validation.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, () -> defaultValue, v -> (v instanceof Integer || v instanceof Long)
                            && ((Number) v).longValue() >= min && ((Number) v).longValue() <= max,
                    "Range: " + min + " ~ " + max, (o, p) -> new IntValue(o, p, () -> defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, () -> defaultValue, v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max,
                    "Range: " + min + " ~ " + max, (o, p) -> new DoubleValue(o, p, () -> defaultValue));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(new LinkedHashMap<>(specs), new LinkedHashMap<>(levelComments), List.copyOf(values));
            owner[0] = spec;
            return spec;
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final ForgeConfigSpec[] owner;
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private T cached;

        ConfigValue(ForgeConfigSpec[] owner, List<String> path, Supplier<T> defaultSupplier) {
            this.owner = owner;
            this.path = path;
            this.defaultSupplier = defaultSupplier;
        }

        private ForgeConfigSpec spec() {
            if (owner[0] == null) {
                throw new IllegalStateException("Config value " + path + " used before its spec was built");
            }
            return owner[0];
        }

        public List<String> getPath() {
            return path;
        }

        @Override
        public T get() {
            ForgeConfigSpec spec = spec();
            if (spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            if (cached == null) {
                Object raw = spec.config.get(path);
                cached = raw == null ? defaultSupplier.get() : convert(raw);
            }
            return cached;
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        public T getDefault() {
            return defaultSupplier.get();
        }

        public void set(T value) {
            ForgeConfigSpec spec = spec();
            if (spec.config == null) {
                throw new IllegalStateException("Cannot set config value before config is loaded.");
            }
            spec.config.set(path, value);
            cached = value;
        }

        public void save() {
            spec().save();
        }

        public void clearCache() {
            cached = null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ForgeConfigSpec[] owner, List<String> path, Supplier<Boolean> defaultSupplier) {
            super(owner, path, defaultSupplier);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ForgeConfigSpec[] owner, List<String> path, Supplier<Integer> defaultSupplier) {
            super(owner, path, defaultSupplier);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ForgeConfigSpec[] owner, List<String> path, Supplier<Double> defaultSupplier) {
            super(owner, path, defaultSupplier);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
