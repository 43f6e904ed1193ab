// Stand-in for a Vault economy provider (part of the host): balances kept in memory by player id.
package standin;

import java.util.*;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    public double getBalance(OfflinePlayer player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }

    /**
     * Returns nothing here, unlike Vault, which returns an EconomyResponse.
     */
    public void depositPlayer(OfflinePlayer player, double amount) {
        if (amount >= 0) balances.merge(player.getUniqueId(), amount, Double::sum);
    }
}
