// Stand-in for the Bukkit API (the server is the host program): a world that keeps the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.inventory.ItemStack;

public class World {
    private final List<ItemStack> dropped = new ArrayList<>();

    /**
     * Keeps a copy in a list and returns nothing; Bukkit spawns an Item entity and returns it.
     */
    public void dropItem(Location location, ItemStack item) { dropped.add(item.clone()); }

    public List<ItemStack> getDropped() { return new ArrayList<>(dropped); }
}
