package com.beldetec;

import com.beldetec.inventory.RewardGui;
import com.beldetec.inventory.ShopGui;
import com.beldetec.listener.TitleListener;
import com.beldetec.util.BaseUtil;
import com.beldetec.util.ConfigUtil;
import com.beldetec.util.PlaceholderUtil;
import com.beldetec.util.SqlManagerUtil;

import net.milkbowl.vault.economy.Economy;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 称号插件主类
 */
public class PlayerTitle extends JavaPlugin {

    private static PlayerTitle instance;
    private static Economy economy;
    private static PlayerPoints playerPoints;

    public static PlayerTitle getInstance() {
        return instance;
    }

    /**
     * null when Vault or an economy is missing.
     */
    public static Economy getEconomy() {
        return economy;
    }

    /**
     * null when PlayerPoints is missing.
     */
    public static PlayerPoints getPlayerPoints() {
        return playerPoints;
    }

    @Override
    public void onEnable() {
        instance = this;
        ConfigUtil.loadConfig(this);
        SqlManagerUtil.getInstance().enableTable();
        economy = null;
        if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
            RegisteredServiceProvider<Economy> rsp = Bukkit.getServicesManager().getRegistration(Economy.class);
            economy = rsp != null ? rsp.getProvider() : null;
        }
        playerPoints = (PlayerPoints) Bukkit.getPluginManager().getPlugin("PlayerPoints");
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new PlaceholderUtil(this).register();
        }
        Bukkit.getPluginManager().registerEvents(new TitleListener(), this);
    }

    @Override
    public void onDisable() {
        SqlManagerUtil.getInstance().close();
    }

    /**
     * /plt shop [page] [buyType] and /plt reward [page]; pages are typed from 1.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return true;
        }
        Player player = (Player) sender;
        int page;
        try {
            page = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        } catch (NumberFormatException e) {
            page = 0;
        }
        // A bad page falls through to the usage message like an unknown sub-command.
        String subCommand = args.length > 0 && page > 0 ? args[0] : "";
        if ("shop".equalsIgnoreCase(subCommand)) {
            player.openInventory(ShopGui.getSingleton().titleShopGui(player, page - 1, args.length > 2 ? args[2] : null));
        } else if ("reward".equalsIgnoreCase(subCommand)) {
            player.openInventory(RewardGui.getSingleton().titleRewardGui(page - 1, player.isOp()));
        } else {
            player.sendMessage(BaseUtil.getLangMsg("usageMsg"));
        }
        return true;
    }

}
