package com.beldetec.constants.sql;

/**
 * Claimed reward ids, comma-joined, one row per player. Reads return id, player_name, reward_ids in that order.
 */
public enum TitleRewardLogSqlEnum {
    CREATE_SQLITE_TITLE_REWARD_LOG("CREATE TABLE IF NOT EXISTS title_reward_log (id integer PRIMARY KEY AUTOINCREMENT, player_name text NOT NULL UNIQUE, reward_ids text NOT NULL)"),
    CREATE_MYSQL_TITLE_REWARD_LOG("CREATE TABLE IF NOT EXISTS title_reward_log (id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY, player_name varchar(64) NOT NULL UNIQUE, reward_ids text NOT NULL) DEFAULT CHARSET=utf8mb4"),
    ADD_DATA("INSERT INTO title_reward_log (player_name, reward_ids) VALUES (?, ?)"),
    SELECT_BY_PLAYER_NAME("SELECT id, player_name, reward_ids FROM title_reward_log WHERE player_name = ?"),
    UPDATE_REWARD_IDS_BY_PLAYER_NAME("UPDATE title_reward_log SET reward_ids = ? WHERE player_name = ?");

    private final String command;

    TitleRewardLogSqlEnum(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
