// Stand-in for the PlayerPoints plug-in: points kept in memory by player id.
package org.black_ixx.playerpoints;

import java.nio.charset.StandardCharsets;
import java.util.*;

public class PlayerPointsAPI {
    /**
     * Points live only in this map, not in the plug-in's storage.
     */
    private final Map<UUID, Integer> points = new HashMap<>();

    PlayerPointsAPI() {}

    public boolean give(UUID id, int amount) {
        if (amount <= 0) return false;
        points.merge(id, amount, Integer::sum);
        return true;
    }

    public int look(UUID id) { return points.getOrDefault(id, 0); }

    public int look(String playerName) {
        return look(UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8)));
    }
}
