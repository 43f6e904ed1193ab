// Stand-in for the Bukkit API (the server is the host program): a player known by name and id.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();
}
