// Stand-in for the Bukkit API (the server is the host program): the contents of plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name, version, main;
    private final List<String> authors = new ArrayList<>();
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    public PluginDescriptionFile(InputStream in) {
        Map<?, ?> y = new Yaml().load(in);
        // Missing keys become the text null; Bukkit throws when name, version or main is absent.
        name = String.valueOf(y.get("name"));
        version = String.valueOf(y.get("version"));
        main = String.valueOf(y.get("main"));
        if (y.get("author") != null) authors.add(y.get("author").toString());
        if (y.get("authors") instanceof List<?> l) l.forEach(a -> authors.add(String.valueOf(a)));
        else if (y.get("authors") != null) authors.add(y.get("authors").toString());
        if (y.get("commands") instanceof Map<?, ?> c) c.forEach((k, v) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            if (v instanceof Map<?, ?> o) o.forEach((a, b) -> m.put(String.valueOf(a), b));
            commands.put(String.valueOf(k), m);
        });
    }

    public String getName() { return name; }

    public String getVersion() { return version; }

    public String getMain() { return main; }

    public List<String> getAuthors() { return authors; }

    public Map<String, Map<String, Object>> getCommands() { return commands; }
}
