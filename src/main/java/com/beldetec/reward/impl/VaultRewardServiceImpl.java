/*
 * Deposits a title reward's amount into the player's Vault economy account and then records the
 * claim. If PlayerTitle has no economy hooked, the player gets the failure message, and nothing is
 * deposited or logged, so the reward stays unclaimed. After a deposit, the reward id is appended
 * to the player's comma-separated claim string, or a new log row is created holding only that id.
 */
package com.beldetec.reward.impl;

import com.beldetec.PlayerTitle;
import com.beldetec.entity.TitleReward;
import com.beldetec.entity.TitleRewardLog;
import com.beldetec.reward.IRewardService;
import com.beldetec.service.TitleRewardLogService;
import com.beldetec.util.BaseUtil;

import org.bukkit.entity.Player;

public class VaultRewardServiceImpl implements IRewardService {

    @Override
    public void getReward(Player player, TitleReward titleReward) {
        if(PlayerTitle.getEconomy() == null) {
            player.sendMessage(BaseUtil.getLangMsg("vaultFailureMsg"));
            return;
        }
        // 发放金币
        PlayerTitle.getEconomy().depositPlayer(player, titleReward.getAmount());
        // 标记奖励领取状态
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
