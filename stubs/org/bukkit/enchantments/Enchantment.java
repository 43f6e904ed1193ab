// Stand-in for the Bukkit API (the server is the host program): enchantments (an enum here).
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION_ENVIRONMENTAL, PROTECTION_FIRE, PROTECTION_FALL, PROTECTION_EXPLOSIONS, PROTECTION_PROJECTILE, DURABILITY, LURE
}
