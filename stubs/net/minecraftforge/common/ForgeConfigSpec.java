// Stands in for Forge's ForgeConfigSpec: ranged values in a TOML file (night-config); out-of-range ones read as the default.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private FileConfig file;

    public void load(Path path) {
        path.getParent().toFile().mkdirs();
        file = FileConfig.builder(path, TomlFormat.instance()).sync().build();
        file.load();
        values.forEach(v -> v.read(file.get(v.path)));
        save();
    }

    public void save() {
        values.forEach(v -> file.set(v.path, v.value));
        file.save();
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) { return add(new DoubleValue(path, defaultValue, min, max)); }
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return add(new IntValue(path, defaultValue, min, max)); }
        private <V extends ConfigValue<?>> V add(V value) { spec.values.add(value); return value; }
        public ForgeConfigSpec build() { return spec; }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        final String path;
        final T defaultValue, min, max;
        T value;

        ConfigValue(String path, T defaultValue, T min, T max) {
            this.path = path; this.defaultValue = defaultValue; this.min = min; this.max = max; this.value = defaultValue;
        }

        public T get() { return value; }
        public void set(T value) { this.value = value; }
        /**
         * Forge's own spec clamps an out-of-range value to the nearer bound instead.
         */
        @SuppressWarnings("unchecked")
        void read(Object v) { value = defaultValue.getClass().isInstance(v) && min.compareTo((T) v) <= 0 && max.compareTo((T) v) >= 0 ? (T) v : defaultValue; }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) { super(path, defaultValue, min, max); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) { super(path, defaultValue, min, max); }
    }
}
