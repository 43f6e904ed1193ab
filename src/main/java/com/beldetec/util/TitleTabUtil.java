/*
 * Puts a player's cached title in front of their name by placing them in a main-scoreboard team
 * named after them. This only happens when the isTab option is on. The title must already be
 * stored in the UUID-keyed title map. Every online player is then switched to the main scoreboard
 * so that all of them see the prefix.
 */
package com.beldetec.util;

import com.beldetec.constants.BaseConstants;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class TitleTabUtil {

    /**
     * 修改tab，使称号显示在前缀
     *
     * @param player 玩家
     */
    public static void setTitleTab(Player player) {
        boolean isTab = ConfigUtil.config.getBoolean("isTab");
        if (!isTab) {
            return;
        }

        Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
        Team team = board.getTeam(player.getName());
        String titleName = BaseConstants.playerTitleMap.get(player.getUniqueId());
        // 前缀最长16位
        if (titleName.length() > 16) {
            titleName = titleName.substring(0, 16);
        }

        if (team == null) {
            team = board.registerNewTeam(player.getName());
            team.setPrefix(titleName);
            team.addEntry(player.getName());
        } else {
            team = board.getTeam(player.getName());
            team.setPrefix(titleName);
            team.addEntry(player.getName());
        }
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            onlinePlayer.setScoreboard(board);
        }
    }

}
