// Stand-in for PlaceholderAPI: fills %identifier_params% from registered expansions.
package me.clip.placeholderapi;

import java.util.*;
import java.util.regex.*;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_\\s]+)_([^%]*)%");
    private static final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

    private PlaceholderAPI() {}

    /**
     * The library's public class has no such method; here it clears every registered expansion.
     */
    public static void reset() { expansions.clear(); }

    public static boolean registerExpansion(PlaceholderExpansion e) {
        return expansions.putIfAbsent(e.getIdentifier().toLowerCase(Locale.ROOT), e) == null;
    }

    public static String setPlaceholders(Player player, String text) {
        if (text == null) return null;
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            PlaceholderExpansion e = expansions.get(m.group(1).toLowerCase(Locale.ROOT));
            String v = e == null ? null : e.onPlaceholderRequest(player, m.group(2));
            m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group() : v));
        }
        return m.appendTail(sb).toString();
    }
}
