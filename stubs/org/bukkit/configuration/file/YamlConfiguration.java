// Stand-in for the Bukkit API (the server is the host program): a configuration loaded from a YAML file.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try (Reader r = Files.newBufferedReader(file.toPath())) {
            if (new Yaml().load(r) instanceof Map<?, ?> m) c.root = tree(m);
        } catch (Exception e) {
            if (file.exists()) System.err.println("Cannot load " + file + ": " + e);
        }
        return c;
    }
}
