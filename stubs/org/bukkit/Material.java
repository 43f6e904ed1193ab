// Stand-in for the Bukkit API (the server is the host program): item types.
package org.bukkit;

/**
 * Only seven types here, so valueOf throws for names the real enum accepts.
 */
public enum Material { AIR, DIAMOND, EMERALD, NAME_TAG, ARROW, CHEST, STAINED_GLASS_PANE }
