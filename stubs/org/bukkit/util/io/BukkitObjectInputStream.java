// Stand-in for the Bukkit API (the server is the host program): object stream for items.
package org.bukkit.util.io;

import java.io.*;

public class BukkitObjectInputStream extends ObjectInputStream {
    /**
     * Plain Java deserialization here; Bukkit's stream also restores ConfigurationSerializable
     * objects such as items.
     */
    public BukkitObjectInputStream(InputStream in) throws IOException { super(in); }
}
