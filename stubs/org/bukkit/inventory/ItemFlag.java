// Stand-in for the Bukkit API (the server is the host program): item tooltip flags.
package org.bukkit.inventory;

public enum ItemFlag { HIDE_ENCHANTS }
