// Stand-in for the Bukkit API (the server is the host program): the 36 slots a player carries.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    public PlayerInventory(InventoryHolder holder) { super(holder, 36, "Player"); }
}
