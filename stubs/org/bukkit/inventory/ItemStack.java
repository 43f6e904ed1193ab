// Stand-in for the Bukkit API (the server is the host program): an amount of one item type with optional meta.
package org.bukkit.inventory;

import java.io.Serializable;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Uses Java serialization of the fields; Bukkit's ItemStack is ConfigurationSerializable, not
 * Serializable.
 */
public class ItemStack implements Serializable, Cloneable {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta.clone(); }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null || meta.equals(new ItemMeta()) ? null : meta.clone();
        return true;
    }

    public boolean hasItemMeta() { return meta != null; }

    public boolean isSimilar(ItemStack other) { return other != null && type == other.type && Objects.equals(meta, other.meta); }

    @Override
    public ItemStack clone() {
        ItemStack c = new ItemStack(type, amount);
        c.meta = meta == null ? null : meta.clone();
        return c;
    }

    @Override
    public boolean equals(Object o) { return o instanceof ItemStack s && isSimilar(s) && amount == s.amount; }

    @Override
    public int hashCode() { return Objects.hash(type, amount, meta); }
}
