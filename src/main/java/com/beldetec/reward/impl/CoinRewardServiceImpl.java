/*
 * Pays a title reward's amount as title coins through TitleCoinService, whose updateAdd first
 * creates the player's coin row if none exists, and then records the reward as claimed. Claims are
 * one comma-separated id string per player: an existing log gets the id appended, so "3,5" with
 * reward 7 becomes "3,5,7", while a player without a log gets a new row holding only the id.
 */
package com.beldetec.reward.impl;

import com.beldetec.entity.TitleReward;
import com.beldetec.entity.TitleRewardLog;
import com.beldetec.reward.IRewardService;
import com.beldetec.service.TitleCoinService;
import com.beldetec.service.TitleRewardLogService;

import org.bukkit.entity.Player;

public class CoinRewardServiceImpl implements IRewardService {

    @Override
    public void getReward(Player player, TitleReward titleReward) {
        // 发放称号币
        TitleCoinService.getInstance().updateAdd(player.getName(), titleReward.getAmount());
        // 标记奖励领取
        TitleRewardLog titleRewardLog = TitleRewardLogService.getInstance().findAll(player.getName());
        // A null log means this player has no claim row yet, so the else branch inserts one
        // instead of updating.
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
