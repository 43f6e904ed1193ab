// Stand-in for Vault's Economy API (a plug-in the server hooks): player balances.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    double getBalance(OfflinePlayer player);

    /**
     * Returns nothing here; Vault's depositPlayer returns an EconomyResponse.
     */
    void depositPlayer(OfflinePlayer player, double amount);
}
