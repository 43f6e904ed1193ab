// Stand-in for the Bukkit API (the server is the host program): static facade over the current server state.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private static Map<String, Player> players;
    private static ScoreboardManager scoreboards;
    private static PluginManager plugins;
    private static ServicesManager services;

    static { reset(); }

    private Bukkit() {}

    /**
     * Stub-only reset: fresh empty players, plug-ins, services and scoreboards.
     */
    public static void reset() {
        players = new LinkedHashMap<>();
        scoreboards = new ScoreboardManager();
        plugins = new PluginManager();
        services = new ServicesManager();
    }

    /**
     * Stub-only; players are keyed lower-cased, so getPlayerExact ignores case.
     */
    public static void addPlayer(Player player) { players.put(player.getName().toLowerCase(Locale.ROOT), player); }

    public static Collection<Player> getOnlinePlayers() { return Collections.unmodifiableCollection(players.values()); }

    public static Player getPlayerExact(String name) { return name == null ? null : players.get(name.toLowerCase(Locale.ROOT)); }

    public static ScoreboardManager getScoreboardManager() { return scoreboards; }

    public static PluginManager getPluginManager() { return plugins; }

    public static ServicesManager getServicesManager() { return services; }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        if (size <= 0 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("Bad size " + size);
        if (title.length() > 32) throw new IllegalArgumentException("Title longer than 32: " + title);
        return new Inventory(holder, size, title);
    }
}
