// Stand-in for the Bukkit API (the server is the host program): a titled grid of item slots.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.Material;

public class Inventory {
    private final String title;
    private final ItemStack[] slots;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.title = title;
        slots = new ItemStack[size];
    }

    public int getSize() { return slots.length; }

    public String getTitle() { return title; }

    public ItemStack getItem(int slot) { return slots[slot]; }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public ItemStack[] getContents() { return slots.clone(); }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int k = 0; k < items.length; k++) {
            ItemStack item = items[k];
            int rest = item.getAmount();
            for (int i = 0; i < slots.length && rest > 0; i++) {
                // Every type stacks to 64 here; Bukkit uses each material's maximum stack size.
                if (slots[i] != null && slots[i].isSimilar(item) && slots[i].getAmount() < 64) {
                    int n = Math.min(rest, 64 - slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() + n);
                    rest -= n;
                }
            }
            for (int i = 0; i < slots.length && rest > 0; i++) {
                if (slots[i] == null) {
                    slots[i] = item.clone();
                    slots[i].setAmount(Math.min(rest, 64));
                    rest -= slots[i].getAmount();
                }
            }
            if (rest > 0) {
                ItemStack l = item.clone();
                l.setAmount(rest);
                left.put(k, l);
            }
        }
        return left;
    }
}
