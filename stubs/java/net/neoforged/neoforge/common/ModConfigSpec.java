package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Stand-in for NeoForge's config spec: values defined by path, loaded from a config that
 * night-config read from TOML.
 */
public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }
    public boolean isLoaded() { return loaded; }
    /**
     * Takes each value from the config; one that is absent, of the wrong type, out of range or
     * refused by its validator takes its default, as the loader corrects it.
     */
    public void acceptConfig(UnmodifiableConfig config) {
        for (ConfigValue<?> value : values) value.load(config.get(value.path));
        loaded = true;
    }

    public static final class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** Comments go only into a written file, which the stand-in never writes. */
        public Builder comment(String... lines) { return this; }
        public Builder push(String name) { path.add(name); return this; }
        /**
         * An empty path throws IndexOutOfBoundsException here; NeoForge's builder throws
         * IllegalArgumentException for popping more levels than were pushed.
         */
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public BooleanValue define(String name, boolean value) { return add(new BooleanValue(at(name), value)); }
        public <T> ConfigValue<T> define(String name, T value) { return define(name, value, value.getClass()::isInstance); }
        public <T> ConfigValue<T> define(String name, T value, Predicate<Object> validator) {
            return add(new ConfigValue<>(at(name), value, validator));
        }
        public IntValue defineInRange(String name, int value, int min, int max) { return add(new IntValue(at(name), value, min, max)); }
        public DoubleValue defineInRange(String name, double value, double min, double max) {
            return add(new DoubleValue(at(name), value, min, max));
        }
        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }

        /**
         * A dotted name stays one key here; NeoForge splits names given as strings at dots into
         * path levels, for push and define alike.
         */
        private List<String> at(String name) { var full = new ArrayList<>(path); full.add(name); return full; }
        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = path; this.defaultValue = defaultValue; this.validator = validator;
        }
        @SuppressWarnings("unchecked")
        T convert(Object raw) { return (T) raw; }
        void load(Object raw) { value = validator.test(raw) ? convert(raw) : defaultValue; }
        @Override public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded");
            return value;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean value) { super(path, value, Boolean.class::isInstance); }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int value, int min, int max) {
            super(path, value, raw -> (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max);
        }
        @Override Integer convert(Object raw) { return ((Number) raw).intValue(); }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double value, double min, double max) {
            super(path, value, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }
        @Override Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }
}
