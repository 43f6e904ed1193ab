// Stand-in for the Bukkit API (the server is the host program): base of all events.
package org.bukkit.event;

/**
 * Needs no HandlerList here, unlike Bukkit events, which must provide one.
 */
public abstract class Event {
}
