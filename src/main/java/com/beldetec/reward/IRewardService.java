package com.beldetec.reward;

import com.beldetec.entity.TitleReward;

import org.bukkit.entity.Player;

/**
 * Implementations grant one kind of reward and append its id to the player's claim log.
 */
public interface IRewardService {

    /**
     * 发放奖励并记录领取
     * @param player 玩家
     * @param titleReward 称号奖励
     */
    void getReward(Player player, TitleReward titleReward);

}
