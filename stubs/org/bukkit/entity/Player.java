// Stand-in for the Bukkit API (the server is the host program): an online player; keeps the messages it is sent.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements OfflinePlayer, CommandSender, InventoryHolder {
    private final String name;
    private final boolean op;
    private final UUID id;
    private final PlayerInventory inventory = new PlayerInventory(this);
    /**
     * Each player has a world of their own, unlike a server's shared worlds.
     */
    private final Location location = new Location(new World());
    private final List<String> messages = new ArrayList<>();
    private int seen;
    private Inventory open;
    private Scoreboard scoreboard;

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
        id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() { return name; }

    public UUID getUniqueId() { return id; }

    public boolean isOnline() { return Bukkit.getPlayerExact(name) == this; }

    public boolean isOp() { return op; }

    public void sendMessage(String message) { messages.add(message); }

    /**
     * Stub-only: returns the messages sent since the previous call.
     */
    public List<String> takeNewMessages() {
        List<String> r = new ArrayList<>(messages.subList(seen, messages.size()));
        seen = messages.size();
        return r;
    }

    public PlayerInventory getInventory() { return inventory; }

    public Location getLocation() { return location; }

    public World getWorld() { return location.getWorld(); }

    public void openInventory(Inventory inventory) { open = inventory; }

    public Inventory getOpenInventory() { return open; }

    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
}
