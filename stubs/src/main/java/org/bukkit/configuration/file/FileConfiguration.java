// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;

/** Values under dotted paths, backed by nested maps; a path missing here is read from the defaults. */
public abstract class FileConfiguration {

    protected FileConfigurationOptions options = new FileConfigurationOptions();
    protected Map<String, Object> root = new LinkedHashMap<>();
    private FileConfiguration defaults;

    public FileConfigurationOptions options() {
        return options;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Object get(String path) {
        Object value = find(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    private Object find(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            // Where a key on the path already holds a non-map value, this stub throws
            // ClassCastException, whereas Bukkit replaces that value with a new section.
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
        }
        // Bukkit removes the key when value is null; this stub stores null, so the key stays and
        // is saved as a null entry.
        section.put(keys[keys.length - 1], value);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /**
     * Bukkit keeps only strings and primitive wrappers; this stub turns every element into text,
     * so a null or a map becomes "null" or the map's text.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            ((List<?>) get(path)).forEach(v -> list.add(String.valueOf(v)));
        }
        return list;
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            load(reader);
        }
    }

    public abstract void load(Reader reader) throws IOException, InvalidConfigurationException;

    public abstract String saveToString();

    /** With copyDefaults set, the defaults' values are copied in for every path the file lacks. */
    public void save(File file) throws IOException {
        if (options.copyDefaults() && defaults != null) {
            copy(defaults.root, "");
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    private void copy(Map<String, Object> section, String prefix) {
        section.forEach((key, value) -> {
            if (value instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> child = (Map<String, Object>) value;
                copy(child, prefix + key + ".");
            } else if (find(prefix + key) == null) {
                set(prefix + key, value);
            }
        });
    }
}
