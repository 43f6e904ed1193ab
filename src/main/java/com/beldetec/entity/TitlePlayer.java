package com.beldetec.entity;

import lombok.Data;

/**
 * 玩家拥有的称号 (a title owned by a player)
 */
@Data
public class TitlePlayer {
    private Long id;
    private String playerName;
    private Long titleId;
    private String titleName;
}
