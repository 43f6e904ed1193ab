/*
 * Marks a title reward as claimed without giving the player anything. The reward id is appended
 * after a comma to the player's claim string, so "2" becomes "2,9". When no log row exists yet, a
 * new row is added holding only that id.
 */
package com.beldetec.reward.impl;

import com.beldetec.entity.TitleReward;
import com.beldetec.entity.TitleRewardLog;
import com.beldetec.reward.IRewardService;
import com.beldetec.service.TitleRewardLogService;

import org.bukkit.entity.Player;

public class NotRewardServiceImpl implements IRewardService {

    @Override
    public void getReward(Player player, TitleReward titleReward) {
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
