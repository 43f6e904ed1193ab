package com.beldetec.constants;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BaseConstants {

    /**
     * 在线玩家当前使用的称号（已着色）
     */
    public static final Map<UUID, String> playerTitleMap = new ConcurrentHashMap<>();

}
