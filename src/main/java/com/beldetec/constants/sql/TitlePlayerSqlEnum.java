package com.beldetec.constants.sql;

/**
 * Titles owned by players. Reads return id, player_name, title_id, title_name in that order.
 */
public enum TitlePlayerSqlEnum {
    CREATE_SQLITE_TITLE_PLAYER("CREATE TABLE IF NOT EXISTS title_player (id integer PRIMARY KEY AUTOINCREMENT, player_name text NOT NULL, title_id integer NOT NULL, title_name text NOT NULL, is_use boolean NOT NULL DEFAULT 0)"),
    CREATE_MYSQL_TITLE_PLAYER("CREATE TABLE IF NOT EXISTS title_player (id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY, player_name varchar(64) NOT NULL, title_id bigint NOT NULL, title_name varchar(255) NOT NULL, is_use tinyint(1) NOT NULL DEFAULT 0) DEFAULT CHARSET=utf8mb4"),
    SELECT_BY_PLAYER_NAME_AND_IS_USE("SELECT id, player_name, title_id, title_name FROM title_player WHERE player_name = ? AND is_use = ?"),
    SELECT_COUNT_BY_PLAYER_NAME("SELECT count(*) FROM title_player WHERE player_name = ?"),
    SELECT_TITLE_ID_BY_PLAYER_NAME("SELECT title_id FROM title_player WHERE player_name = ?");

    private final String command;

    TitlePlayerSqlEnum(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
