package com.beldetec.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Material;

public class BaseUtil {

    /**
     * 缓存: the services keep query results here until a change drops them.
     */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    /**
     * 获取语言文件消息, coloured; a missing key gives "".
     */
    public static String getLangMsg(String key) {
        return replaceChatColor(ConfigUtil.langConfig.getString(key, ""));
    }

    /**
     * Turns '&' colour codes into the section sign form, e.g. "&aTitle" into "\u00a7aTitle".
     */
    public static String replaceChatColor(String str) {
        // Only codes 0-9, a-f, k-o and r, in either case, are changed; "&zX" stays as it is.
        return str == null ? null : str.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }

    public static String toLowerCase(String str) {
        return str == null ? null : str.toLowerCase();
    }

    public static Object getCache(String key) {
        return CACHE.get(key);
    }

    public static void setCache(String key, Object value) {
        // A null value throws NullPointerException, as ConcurrentHashMap takes no nulls.
        CACHE.put(key, value);
    }

    /**
     * Drops every cached key that starts with key, so "all_title" also drops "all_title_count...".
     */
    public static void removeCache(String key) {
        // An empty key matches every key and empties the cache.
        CACHE.keySet().removeIf(cacheKey -> cacheKey.startsWith(key));
    }

    /**
     * 获取配置文件中的材质
     */
    public static Material getMaterial(String configKey) {
        // An unknown name throws IllegalArgumentException, and a missing key NullPointerException.
        return Material.valueOf(ConfigUtil.config.getString(configKey));
    }

    /**
     * An item's own name when it has one, else its type name.
     */
    public static String getDisplayName(String displayName, String typeName) {
        return displayName == null || displayName.isEmpty() ? typeName : displayName;
    }

}
