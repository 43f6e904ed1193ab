package com.beldetec.entity;

import lombok.Data;

/**
 * 称号奖励: granted once a player owns number titles
 */
@Data
public class TitleReward {
    private Long id;
    private Integer number;
    private String rewardType;
    private Long amount;
    private String itemStack;
}
