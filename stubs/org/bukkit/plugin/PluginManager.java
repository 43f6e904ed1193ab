// Stand-in for the Bukkit API (the server is the host program): loaded plug-ins and event dispatch.
package org.bukkit.plugin;

import java.lang.reflect.*;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Map.Entry<Listener, JavaPlugin>> listeners = new ArrayList<>();

    public void addPlugin(JavaPlugin plugin) { plugins.put(plugin.getName(), plugin); }

    public JavaPlugin[] getPlugins() { return plugins.values().toArray(new JavaPlugin[0]); }

    public JavaPlugin getPlugin(String name) { return plugins.get(name); }

    public boolean isPluginEnabled(String name) { return plugins.containsKey(name) && plugins.get(name).isEnabled(); }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(Map.entry(listener, plugin)); }

    public void callEvent(Event event) {
        for (Map.Entry<Listener, JavaPlugin> l : new ArrayList<>(listeners)) {
            if (!l.getValue().isEnabled()) continue;
            // Only public handlers, run in registration order; Bukkit also finds non-public ones
            // and orders them by priority.
            for (Method m : l.getKey().getClass().getMethods()) {
                if (!m.isAnnotationPresent(EventHandler.class) || m.getParameterCount() != 1 || !m.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    m.setAccessible(true);
                    m.invoke(l.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + l.getValue().getName());
                    (e instanceof InvocationTargetException t ? t.getCause() : e).printStackTrace();
                }
            }
        }
    }
}
