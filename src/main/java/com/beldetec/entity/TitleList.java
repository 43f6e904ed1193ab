package com.beldetec.entity;

import java.util.List;

import lombok.Data;

/**
 * 称号 (a title in the shop catalogue)
 */
@Data
public class TitleList {
    private Long id;
    private String titleName;
    private String buyType;
    private Integer amount;
    /**
     * 0 means the title never expires.
     */
    private Integer day;
    private String itemStack;
    private Boolean isHide;
    private List<TitleBuff> titleBuffs;
}
