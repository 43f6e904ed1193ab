/*
 * Holds the three YAML configurations in public static fields that other code reads directly. They
 * stay null until loadConfig runs, so it has to be called before any of them is used.
 */
package com.beldetec.util;

import com.beldetec.PlayerTitle;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigUtil {

    public static FileConfiguration config;
    public static FileConfiguration storageConfig;
    public static FileConfiguration langConfig;

    /**
     * 加载配置文件: saves the defaults that are missing from the data folder, then reads all three.
     */
    public static void loadConfig(PlayerTitle plugin) {
        plugin.saveDefaultConfig();
        config = plugin.getConfig();
        storageConfig = load(plugin, "storage.yml");
        langConfig = load(plugin, "lang.yml");
    }

    private static FileConfiguration load(PlayerTitle plugin, String name) {
        File file = new File(plugin.getDataFolder(), name);
        // The bundled copy is written only when the file is absent. Passing false to saveResource
        // never overwrites, so an edited file in the data folder is kept.
        if (!file.exists()) {
            plugin.saveResource(name, false);
        }
        return YamlConfiguration.loadConfiguration(file);
    }

}
