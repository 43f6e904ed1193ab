package com.beldetec.entity;

import lombok.Data;

/**
 * 称号buff
 */
@Data
public class TitleBuff {
    private Long id;
    private Long titleId;
    private String buffType;
    private String buffContent;
}
