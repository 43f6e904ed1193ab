// Stand-in for the Bukkit API (the server is the host program): a click on a slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event {
    private final Player who;
    private final Inventory inventory;
    private final int rawSlot;
    private final boolean right;
    private boolean cancelled;

    public InventoryClickEvent(Player who, Inventory inventory, int rawSlot, boolean rightClick) {
        this.who = who;
        this.inventory = inventory;
        this.rawSlot = rawSlot;
        right = rightClick;
    }

    public Player getWhoClicked() { return who; }

    public Inventory getInventory() { return inventory; }

    public int getRawSlot() { return rawSlot; }

    /**
     * Reads only the clicked inventory; Bukkit maps raw slots past it into the player's own
     * inventory.
     */
    public ItemStack getCurrentItem() { return rawSlot >= 0 && rawSlot < inventory.getSize() ? inventory.getItem(rawSlot) : null; }

    public boolean isLeftClick() { return !right; }

    public boolean isRightClick() { return right; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
