package com.beldetec.constants;

import com.beldetec.util.BaseUtil;

/**
 * Buy and reward types. The code is the value stored in buy_type and reward_type; the display name
 * comes from lang.yml under buyType.
 */
public enum BuyTypeEnum {
    VAULT("vault"),
    PLAYER_POINTS("playerPoints"),
    COIN("coin"),
    ITEM_STACK("itemStack"),
    NOT("not");

    private final String buyType;

    BuyTypeEnum(String buyType) {
        this.buyType = buyType;
    }

    public String getBuyTypeName() {
        return BaseUtil.getLangMsg("buyType." + buyType);
    }

    /**
     * Returns null for an unknown code.
     */
    public static BuyTypeEnum getEnum(String buyType) {
        for (BuyTypeEnum buyTypeEnum : values()) {
            if (buyTypeEnum.buyType.equals(buyType)) {
                return buyTypeEnum;
            }
        }
        return null;
    }

    public static String getBuyTypeName(String buyType) {
        BuyTypeEnum buyTypeEnum = getEnum(buyType);
        return buyTypeEnum != null ? buyTypeEnum.getBuyTypeName() : buyType;
    }
}
