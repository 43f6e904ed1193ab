// Stand-in for PlaceholderAPI: a provider of %identifier_...% placeholders.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public String onPlaceholderRequest(Player player, String params) { return null; }

    public boolean persist() { return false; }

    public boolean canRegister() { return true; }

    public boolean register() { return canRegister() && PlaceholderAPI.registerExpansion(this); }
}
