// Stand-in for the Bukkit API (the server is the host program): a team whose prefix shows before its entries' names.
package org.bukkit.scoreboard;

import java.util.*;

public class Team {
    private final Scoreboard board;
    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();
    private String prefix = "";

    Team(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    public String getName() { return name; }

    public void setPrefix(String prefix) {
        if (prefix.length() > 16) throw new IllegalArgumentException("Prefix longer than 16: " + prefix);
        this.prefix = prefix;
    }

    public String getPrefix() { return prefix; }

    public void addEntry(String entry) {
        for (Team t : board.teams.values()) t.entries.remove(entry);
        entries.add(entry);
    }

    public boolean hasEntry(String entry) { return entries.contains(entry); }
}
