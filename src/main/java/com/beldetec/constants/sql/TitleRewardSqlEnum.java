package com.beldetec.constants.sql;

/**
 * Title rewards. Reads return id, number, reward_type, amount, item_stack in that order.
 */
public enum TitleRewardSqlEnum {
    CREATE_SQLITE_TITLE_REWARD("CREATE TABLE IF NOT EXISTS title_reward (id integer PRIMARY KEY AUTOINCREMENT, number integer NOT NULL, reward_type text NOT NULL, amount integer NOT NULL DEFAULT 0, item_stack text)"),
    CREATE_MYSQL_TITLE_REWARD("CREATE TABLE IF NOT EXISTS title_reward (id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY, number int NOT NULL, reward_type varchar(32) NOT NULL, amount bigint NOT NULL DEFAULT 0, item_stack text) DEFAULT CHARSET=utf8mb4"),
    SELECT_COUNT("SELECT count(*) FROM title_reward"),
    SELECT_PAGE("SELECT id, number, reward_type, amount, item_stack FROM title_reward ORDER BY id limit ?, 45"),
    SELECT_BY_ID("SELECT id, number, reward_type, amount, item_stack FROM title_reward WHERE id = ?");

    private final String command;

    TitleRewardSqlEnum(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
