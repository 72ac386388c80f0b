package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

// Stand-in for Bukkit's YamlConfiguration: read by dotted paths, set by top-level keys.
public class YamlConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader in = Files.newBufferedReader(file.toPath())) { Map<String, Object> map = new Yaml().load(in); if (map != null) config.root = map; }
        catch (IOException e) { }
        return config;
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) node = node instanceof Map<?, ?> map ? map.get(key) : null;
        return node;
    }

    public String getString(String path) { return Objects.toString(get(path), null); }
    public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }
    public List<String> getStringList(String path) { return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of(); }
    /**
     * deep is ignored, whereas Bukkit lists nested paths when it is true.
     */
    public Set<String> getKeys(boolean deep) { return root.keySet(); }
    /**
     * Dots stay in the key, unlike Bukkit, which makes nested sections.
     */
    public void set(String path, Object value) { root.put(path, value); }
    public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dump(root)); }
}
