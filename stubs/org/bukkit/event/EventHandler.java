// Stand-in for the Bukkit API (the server is the host program): marks an event handler method.
package org.bukkit.event;

import java.lang.annotation.*;

/**
 * Has no priority or ignoreCancelled elements, unlike Bukkit's annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
}
