// Stand-in for the Bukkit API (the server is the host program): configuration values read and set by dotted paths.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration {
    /**
     * No defaults layer here: absent paths give null, 0 or false, where Bukkit first consults
     * defaults.
     */
    protected Map<String, Object> root = new LinkedHashMap<>();

    protected static Map<String, Object> tree(Map<?, ?> map) {
        Map<String, Object> r = new LinkedHashMap<>();
        map.forEach((k, v) -> r.put(String.valueOf(k), v instanceof Map<?, ?> m ? tree(m) : v));
        return r;
    }

    private Object find(String path) {
        Object o = root;
        for (String k : path.split("\\.")) {
            if (!(o instanceof Map<?, ?> m)) return null;
            o = m.get(k);
        }
        return o;
    }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) {
        Object o = find(path);
        return o == null || o instanceof Map || o instanceof List ? def : String.valueOf(o);
    }

    public int getInt(String path) { return find(path) instanceof Number n ? n.intValue() : 0; }

    public boolean getBoolean(String path) { return find(path) instanceof Boolean b && b; }

    public List<String> getStringList(String path) {
        List<String> r = new ArrayList<>();
        if (find(path) instanceof List<?> l) for (Object o : l) if (o != null && !(o instanceof Map) && !(o instanceof List)) r.add(String.valueOf(o));
        return r;
    }
}
