// Stand-in for the Bukkit API (the server is the host program): object stream for items.
package org.bukkit.util.io;

import java.io.*;

public class BukkitObjectOutputStream extends ObjectOutputStream {
    /**
     * Plain Java serialization here; Bukkit's stream wraps ConfigurationSerializable objects such
     * as items.
     */
    public BukkitObjectOutputStream(OutputStream out) throws IOException { super(out); }
}
