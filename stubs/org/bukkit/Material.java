// Stand-in for the Bukkit API (the server is the host program): item types.
package org.bukkit;

public enum Material { AIR, STONE, DIAMOND, EMERALD, GOLD_INGOT, PAPER, NAME_TAG, ARROW, BOOK, CHEST, STAINED_GLASS_PANE }
