/*
 * Stand-in for the Bukkit API (none is served here): YAML settings read by dotted path, such as
 * "title-heal.i1"; a path the file lacks is read from the defaults.
 */
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> root;
    private final FileConfiguration defaults;
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    private FileConfiguration(Map<String, Object> root, FileConfiguration defaults) {
        this.root = root;
        this.defaults = defaults;
    }

    /** Reads YAML from in (none when in is null), falling back on defaults, which may be null. */
    @SuppressWarnings("unchecked")
    public static FileConfiguration load(InputStream in, FileConfiguration defaults) {
        Object read = in == null ? null : new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        Object root = withTextKeys(read);
        return new FileConfiguration(root instanceof Map ? (Map<String, Object>) root : new LinkedHashMap<>(), defaults);
    }

    // YAML reads a key such as 0 as a number; paths name every key as text.
    private static Object withTextKeys(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put(String.valueOf(entry.getKey()), withTextKeys(entry.getValue()));
        }
        return map;
    }

    public FileConfigurationOptions options() {
        return options;
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node == null && defaults != null ? defaults.get(path) : node;
    }

    /** The value as text, or null when neither the file nor the defaults hold it. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** The number, or 0 when there is none. */
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** Each entry as text; empty when the path holds no list. */
    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        for (Object value : list(path)) {
            if (value != null) {
                strings.add(value.toString());
            }
        }
        return strings;
    }

    /** Each entry that is a number; empty when the path holds no list. */
    public List<Integer> getIntegerList(String path) {
        List<Integer> numbers = new ArrayList<>();
        for (Object value : list(path)) {
            if (value instanceof Number) {
                numbers.add(((Number) value).intValue());
            }
        }
        return numbers;
    }

    private List<?> list(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : Collections.emptyList();
    }
}
