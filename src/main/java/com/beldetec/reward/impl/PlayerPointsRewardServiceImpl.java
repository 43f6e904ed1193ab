/*
 * Pays a title reward in PlayerPoints points and then records the claim. When PlayerTitle holds no
 * PlayerPoints handle, the player gets the failure message, and the method returns before paying
 * or logging, so the reward can still be claimed later. Otherwise the amount, narrowed to int, is
 * given to the player's UUID. The id then joins the player's comma-separated claim string or
 * starts a new log row.
 */
package com.beldetec.reward.impl;

import com.beldetec.PlayerTitle;
import com.beldetec.entity.TitleReward;
import com.beldetec.entity.TitleRewardLog;
import com.beldetec.reward.IRewardService;
import com.beldetec.service.TitleRewardLogService;
import com.beldetec.util.BaseUtil;

import org.bukkit.entity.Player;

public class PlayerPointsRewardServiceImpl implements IRewardService {

    @Override
    public void getReward(Player player, TitleReward titleReward) {
        if(PlayerTitle.getPlayerPoints() == null) {
            player.sendMessage(BaseUtil.getLangMsg("playerPointsFailureMsg"));
            return;
        }
        PlayerTitle.getPlayerPoints().getAPI().give(player.getUniqueId(), titleReward.getAmount().intValue());
        TitleRewardLog titleRewardLog = TitleRewardLogService.getInstance().findAll(player.getName());
        if(titleRewardLog != null) {
            String rewardIds = titleRewardLog.getRewardIds() + "," + titleReward.getId().toString();
            TitleRewardLogService.getInstance().updateRewardIds(player.getName(), rewardIds);
        } else {
            titleRewardLog = new TitleRewardLog();
            titleRewardLog.setPlayerName(player.getName());
            titleRewardLog.setRewardIds(titleReward.getId().toString());
            TitleRewardLogService.getInstance().add(titleRewardLog);
        }
    }
}
