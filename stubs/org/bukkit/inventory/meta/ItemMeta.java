// Stand-in for the Bukkit API (the server is the host program): name, lore, enchantments and flags of an item.
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Serializable, Cloneable {
    private String name;
    private ArrayList<String> lore;
    private EnumMap<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public String getDisplayName() { return name; }

    public void setDisplayName(String name) { this.name = name; }

    public boolean hasDisplayName() { return name != null; }

    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    public void setLore(List<String> lore) { this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore); }

    public boolean hasLore() { return lore != null; }

    /**
     * The restriction flag is ignored and any level is stored; Bukkit refuses levels above the
     * maximum unless the flag is set.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return !Objects.equals(enchants.put(enchantment, level), level);
    }

    public int getEnchantLevel(Enchantment enchantment) { return enchants.getOrDefault(enchantment, 0); }

    public boolean hasEnchant(Enchantment enchantment) { return enchants.containsKey(enchantment); }

    public Map<Enchantment, Integer> getEnchants() { return enchants.clone(); }

    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(Arrays.asList(itemFlags)); }

    @Override
    public ItemMeta clone() {
        ItemMeta c = new ItemMeta();
        c.name = name;
        c.setLore(lore);
        c.enchants = enchants.clone();
        c.flags = flags.clone();
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta m && Objects.equals(name, m.name) && Objects.equals(lore, m.lore)
                && enchants.equals(m.enchants) && flags.equals(m.flags);
    }

    @Override
    public int hashCode() { return Objects.hash(name, lore, enchants, flags); }
}
