package com.beldetec.constants.sql;

/**
 * Title coin SQL. Reads return id, player_name, amount in that order.
 */
public enum TitleCoinSqlEnum {
    CREATE_SQLITE_TITLE_COIN("CREATE TABLE IF NOT EXISTS title_coin (id integer PRIMARY KEY AUTOINCREMENT, player_name text NOT NULL UNIQUE, amount integer NOT NULL DEFAULT 0)"),
    CREATE_MYSQL_TITLE_COIN("CREATE TABLE IF NOT EXISTS title_coin (id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY, player_name varchar(64) NOT NULL UNIQUE, amount bigint NOT NULL DEFAULT 0) DEFAULT CHARSET=utf8mb4"),
    ADD_DATA("INSERT INTO title_coin (player_name, amount) VALUES (?, 0)"),
    SELECT_BY_PLAYER_NAME("SELECT id, player_name, amount FROM title_coin WHERE player_name = ?"),
    SELECT_RANKING("SELECT id, player_name, amount FROM title_coin ORDER BY amount DESC LIMIT 10"),
    UPDATE_ADD_BY_PLAYER_NAME("UPDATE title_coin SET amount = amount + ? WHERE player_name = ?"),
    // Matches no row when the balance is short, so nothing is subtracted.
    UPDATE_SUBTRACT_BY_PLAYER_NAME("UPDATE title_coin SET amount = amount - ? WHERE player_name = ? AND amount >= ?");

    private final String command;

    TitleCoinSqlEnum(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
