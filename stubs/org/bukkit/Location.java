// Stand-in for the Bukkit API (the server is the host program): a place in a world.
package org.bukkit;

/**
 * Holds only a world here; Bukkit's Location also carries coordinates, yaw and pitch.
 */
public class Location {
    private final World world;

    public Location(World world) { this.world = world; }

    public World getWorld() { return world; }
}
