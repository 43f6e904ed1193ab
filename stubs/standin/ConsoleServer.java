// Stand-in for the host (the Minecraft server): loads the plug-in and plays console lines against it.
package standin;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.economy.Economy;
import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Team;

public class ConsoleServer {
    private final File root;

    public ConsoleServer(File root, boolean withHooks) throws Exception {
        this.root = root;
        Bukkit.reset();
        PlaceholderAPI.reset();
        if (withHooks) {
            load(new JavaPlugin() {
                @Override
                public void onEnable() { Bukkit.getServicesManager().register(Economy.class, new MemoryEconomy(), this); }
            }, new PluginDescriptionFile("Vault", "1.7", JavaPlugin.class.getName()));
            load(new PlayerPoints(), new PluginDescriptionFile("PlayerPoints", "2.1", PlayerPoints.class.getName()));
            load(new JavaPlugin(), new PluginDescriptionFile("PlaceholderAPI", "2.10", JavaPlugin.class.getName()));
        }
        ClassLoader cl = ConsoleServer.class.getClassLoader();
        PluginDescriptionFile d;
        try (InputStream in = cl.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new FileNotFoundException("plugin.yml is not on the class path");
            d = new PluginDescriptionFile(in);
        }
        load((JavaPlugin) Class.forName(d.getMain(), true, cl).getDeclaredConstructor().newInstance(), d);
    }

    private void load(JavaPlugin plugin, PluginDescriptionFile d) {
        plugin.init(d, new File(root, "plugins/" + d.getName()));
        Bukkit.getPluginManager().addPlugin(plugin);
        plugin.setEnabled(true);
    }

    /**
     * Not server console syntax: each line names a player and then either a slash command or a
     * test action (join, click, give, money, points, papi, look), and the output lines are
     * returned.
     */
    public String run(String line) {
        String[] t = line.trim().split("\\s+");
        boolean cmd = t.length > 1 && t[1].startsWith("/");
        if (t[0].isEmpty()) return "";
        if (t.length == 1 && t[0].equals("stop")) {
            stop();
            return "";
        }
        if (!cmd && (t.length < 2 || !" join click give money points papi look ".contains(" " + t[0] + " "))) return "unknown line: " + line;
        Player p = Bukkit.getPlayerExact(t[cmd ? 0 : 1]);
        if (p == null && !t[0].equals("join")) return "unknown player: " + t[cmd ? 0 : 1];
        List<String> out = new ArrayList<>();
        Economy eco = economy();
        PlayerPoints pp = Bukkit.getPluginManager().getPlugin("PlayerPoints") instanceof PlayerPoints x && x.isEnabled() ? x : null;
        try {
            if (cmd) command(p, t[1].substring(1), Arrays.copyOfRange(t, 2, t.length));
            else switch (t[0]) {
                case "join" -> {
                    if (p != null) return t[1] + " is already online";
                    Bukkit.addPlayer(p = new Player(t[1], t.length > 2 && t[2].equals("op")));
                    Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(p));
                }
                case "click" -> click(p, Integer.parseInt(t[2]), t.length > 3 && t[3].equals("right"), out);
                case "give" -> {
                    ItemStack it = new ItemStack(Material.valueOf(t[2].toUpperCase(Locale.ROOT)), Integer.parseInt(t[3]));
                    p.getInventory().addItem(it).values().forEach(l -> out.add("inventory full, " + l.getAmount() + " left over"));
                }
                case "money" -> {
                    if (eco == null) out.add("no economy"); else eco.depositPlayer(p, Double.parseDouble(t[2]));
                }
                case "points" -> {
                    if (pp == null) out.add("no PlayerPoints"); else pp.getAPI().give(p.getUniqueId(), Integer.parseInt(t[2]));
                }
                case "papi" -> out.add(PlaceholderAPI.setPlaceholders(p, t.length > 2 ? line.trim().split("\\s+", 3)[2] : ""));
                default -> {
                    out.add("balance: " + (eco == null ? "none" : eco.getBalance(p)));
                    out.add("points: " + (pp == null ? "none" : pp.getAPI().look(p.getUniqueId())));
                    out.add("inventory: ");
                    slots(p.getInventory(), out);
                    p.getWorld().getDropped().forEach(it -> out.add("dropped: " + it.getType() + " x" + it.getAmount()));
                    Team team = Bukkit.getScoreboardManager().getMainScoreboard().getEntryTeam(p.getName());
                    out.add("tab: " + (team == null ? "none" : team.getPrefix()));
                }
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            return "bad line: " + line;
        }
        p.takeNewMessages().forEach(m -> out.add("msg: " + m));
        Inventory screen = p.getOpenInventory();
        if (screen != null) {
            out.add("screen: " + screen.getTitle());
            slots(screen, out);
        }
        return String.join("\n", out);
    }

    private void command(Player p, String label, String[] args) {
        String name = label.toLowerCase(Locale.ROOT);
        for (JavaPlugin plugin : Bukkit.getPluginManager().getPlugins()) {
            // Only command names are matched, so aliases in plugin.yml are ignored, unlike Bukkit,
            // and the first enabled plug-in declaring the name handles it.
            Map<String, Object> c = plugin.getDescription().getCommands().get(name);
            if (c == null || !plugin.isEnabled()) continue;
            try {
                String usage = String.valueOf(c.getOrDefault("usage", "/<command>"));
                if (!plugin.onCommand(p, new Command(name), label, args) && !usage.isEmpty()) p.sendMessage(usage.replace("<command>", label));
            } catch (Throwable e) {
                e.printStackTrace();
                p.sendMessage("An internal error occurred while attempting to perform this command");
            }
            return;
        }
        p.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    private void click(Player p, int slot, boolean right, List<String> out) {
        Inventory inv = p.getOpenInventory();
        if (inv == null || slot < 0 || slot >= inv.getSize()) {
            out.add(inv == null ? p.getName() + " has no screen open" : "no slot " + slot);
            return;
        }
        InventoryClickEvent e = new InventoryClickEvent(p, inv, slot, right);
        Bukkit.getPluginManager().callEvent(e);
        // An uncancelled click moves the item straight into the clicker's inventory and leaves
        // what does not fit in the slot, where a real server would put it on the cursor.
        ItemStack item = inv.getItem(slot);
        if (!e.isCancelled() && item != null) {
            inv.setItem(slot, null);
            for (ItemStack left : p.getInventory().addItem(item).values()) inv.setItem(slot, left);
        }
    }

    private static void slots(Inventory inv, List<String> out) {
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack it = inv.getItem(i);
            if (it == null) continue;
            ItemMeta m = it.getItemMeta();
            out.add("slot " + i + ": " + it.getType() + " x" + it.getAmount() + " name=" + (m.hasDisplayName() ? m.getDisplayName() : "none")
                    + " lore=" + (m.hasLore() ? m.getLore() : "[]") + " ench=" + m.getEnchants());
        }
    }

    private static Economy economy() {
        RegisteredServiceProvider<Economy> r = Bukkit.getServicesManager().getRegistration(Economy.class);
        return r == null ? null : r.getProvider();
    }

    public void stop() {
        JavaPlugin[] plugins = Bukkit.getPluginManager().getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) plugins[i].setEnabled(false);
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new File(args.length > 0 ? args[0] : "."), true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String out = server.run(line);
            if (!out.isEmpty()) System.out.println(out);
        }
        server.stop();
    }
}
