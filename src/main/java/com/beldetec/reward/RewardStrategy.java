package com.beldetec.reward;

import com.beldetec.entity.TitleReward;
import com.beldetec.entity.TitleRewardLog;
import com.beldetec.service.TitleRewardLogService;
import com.beldetec.util.BaseUtil;

import java.util.Arrays;

import org.bukkit.entity.Player;

/**
 * Wraps one IRewardService. The success message is sent after the service call returns, once the
 * service has recorded the claim.
 */
public class RewardStrategy {

    private IRewardService rewardService;

    public RewardStrategy() {
    }

    public RewardStrategy(IRewardService rewardService) {
        this.rewardService = rewardService;
    }

    public void getReward(Player player, TitleReward titleReward) {
        rewardService.getReward(player, titleReward);
        TitleRewardLog titleRewardLog = TitleRewardLogService.getInstance().findAll(player.getName());
        if (titleRewardLog != null && Arrays.asList(titleRewardLog.getRewardIds().split(",")).contains(titleReward.getId().toString())) {
            player.sendMessage(BaseUtil.getLangMsg("open.getRankingSucceedMsg"));
        }
    }
}
