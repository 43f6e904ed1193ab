// Stand-in for the Bukkit API (the server is the host program): marks classes holding event handlers.
package org.bukkit.event;

public interface Listener {
}
