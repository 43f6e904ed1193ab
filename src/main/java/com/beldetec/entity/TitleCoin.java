package com.beldetec.entity;

import lombok.Data;

/**
 * 称号币
 */
@Data
public class TitleCoin {
    private Long id;
    private String playerName;
    private Long amount;
}
