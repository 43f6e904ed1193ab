package com.beldetec.reward;

import com.beldetec.entity.TitleReward;
import com.beldetec.service.TitleRewardLogService;
import com.beldetec.util.BaseUtil;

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
        if (TitleRewardLogService.getInstance().isClaimed(player.getName(), titleReward.getId())) {
            player.sendMessage(BaseUtil.getLangMsg("open.getRankingSucceedMsg"));
        }
    }
}
