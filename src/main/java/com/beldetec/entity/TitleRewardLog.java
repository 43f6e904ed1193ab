package com.beldetec.entity;

import lombok.Data;

/**
 * 称号奖励领取记录: the claimed reward ids, comma-joined
 */
@Data
public class TitleRewardLog {
    private Long id;
    private String playerName;
    private String rewardIds;
}
