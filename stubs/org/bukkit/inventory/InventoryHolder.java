// Stand-in for the Bukkit API (the server is the host program): owner of an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
