// Stand-in for the Bukkit API (the server is the host program): services that plug-ins offer each other.
package org.bukkit.plugin;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

public class ServicesManager {
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();

    /**
     * Takes no priority, and a later provider replaces the earlier one instead of both being kept.
     */
    public <T> void register(Class<T> service, T provider, JavaPlugin plugin) { services.put(service, new RegisteredServiceProvider<>(provider)); }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return (RegisteredServiceProvider<T>) services.get(service); }
}
