// Stand-in for the Bukkit API (the server is the host program): a set of named teams.
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard {
    final Map<String, Team> teams = new LinkedHashMap<>();

    Scoreboard() {}

    public Team getTeam(String name) { return teams.get(name); }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team " + name + " already exists");
        Team t = new Team(this, name);
        teams.put(name, t);
        return t;
    }

    public Team getEntryTeam(String entry) {
        for (Team t : teams.values()) if (t.hasEntry(entry)) return t;
        return null;
    }
}
