/*
 * Provides PlaceholderAPI values under the playerTitle prefix: a player's current title, their
 * title count and their coin balance. The title is read from the in-memory UUID map first, then
 * from the title player service, and finally from the configured default. The count and coin
 * values come straight from their services. A config key with the same name as the placeholder,
 * when it is set, replaces the computed value.
 */
package com.beldetec.util;

import com.beldetec.PlayerTitle;
import com.beldetec.constants.BaseConstants;
import com.beldetec.entity.TitleCoin;
import com.beldetec.entity.TitlePlayer;
import com.beldetec.service.TitleCoinService;
import com.beldetec.service.TitlePlayerService;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

/**
 * PlaceholderAPI工具类
 */
public class PlaceholderUtil extends PlaceholderExpansion {

    private PlayerTitle plugin;

    public PlaceholderUtil(PlayerTitle plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "playerTitle";
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {//%playerTitle_%

        // Absent or offline players get an empty string, so no service lookup runs for them.
        if (player == null || !player.isOnline()) {
            return "";
        }

        String playerName = player.getName();

        if ("use".equals(identifier)) {//%playerTitle_use%

            // Only a miss in the map reaches the service, and the title found there is not written
            // back into the map.
            String playerTitle = BaseConstants.playerTitleMap.get(player.getUniqueId());

            if (playerTitle == null) {
                TitlePlayer titlePlayer = TitlePlayerService.getInstance().findByPlayerName(playerName, true);
                if (titlePlayer != null) {
                    playerTitle = BaseUtil.replaceChatColor(titlePlayer.getTitleName());
                } else {
                    playerTitle = BaseUtil.replaceChatColor(ConfigUtil.config.getString("default"));
                }
            }

            // getString returns the config's "use" entry when one exists, so the computed title is
            // only used as the fallback.
            return plugin.getConfig().getString("use", playerTitle);

        } else if ("number".equals(identifier)) {//%playerTitle_number%
            Integer count = TitlePlayerService.getInstance().findCount(playerName);
            return plugin.getConfig().getString("number", count.toString());

        } else if ("coin".equals(identifier)) {//%playerTitle_coin%

            TitleCoin titleCoin = TitleCoinService.getInstance().findByPlayerName(playerName);
            // A player with no coin record shows 0.
            final String coin = titleCoin != null ? titleCoin.getAmount().toString() : "0";
            return plugin.getConfig().getString("coin", coin);
        }

        // A null result tells PlaceholderAPI that this suffix is not one this expansion handles.
        return null;
    }

    public boolean persist() {
        // Returning true keeps the expansion registered when PlaceholderAPI reloads.
        return true;
    }

    public boolean canRegister() {
        return true;
    }

    public String getAuthor() {
        return plugin.getDescription().getAuthors().toString();
    }

    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

}
