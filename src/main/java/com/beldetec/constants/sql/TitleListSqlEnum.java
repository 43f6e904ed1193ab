package com.beldetec.constants.sql;

/**
 * Title list SQL. Reads return id, title_name, buy_type, amount, day, item_stack, is_hide in that order.
 */
public enum TitleListSqlEnum {
    CREATE_SQLITE_TITLE_LIST("CREATE TABLE IF NOT EXISTS title_list (id integer PRIMARY KEY AUTOINCREMENT, title_name text NOT NULL, buy_type text NOT NULL, amount integer NOT NULL DEFAULT 0, day integer NOT NULL DEFAULT 0, item_stack text, is_hide boolean NOT NULL DEFAULT 0)"),
    CREATE_MYSQL_TITLE_LIST("CREATE TABLE IF NOT EXISTS title_list (id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY, title_name varchar(255) NOT NULL, buy_type varchar(32) NOT NULL, amount int NOT NULL DEFAULT 0, day int NOT NULL DEFAULT 0, item_stack text, is_hide tinyint(1) NOT NULL DEFAULT 0) DEFAULT CHARSET=utf8mb4"),
    ADD_DATA("INSERT INTO title_list (title_name, buy_type, amount, day, item_stack, is_hide) VALUES (?, ?, ?, ?, ?, ?)"),
    DELETE_DATA("DELETE FROM title_list WHERE id = ?"),
    SELECT_BY_ID("SELECT id, title_name, buy_type, amount, day, item_stack, is_hide FROM title_list WHERE id = ?"),
    SELECT_ID("SELECT id FROM title_list"),
    SELECT_BY_BUY_TYPE("SELECT id FROM title_list WHERE buy_type = ?"),
    SELECT_ALL_BY_BUY_TYPE("SELECT id, title_name, buy_type, amount, day, item_stack, is_hide FROM title_list WHERE buy_type = ?"),
    // The callers append the placeholders and ")" of the NOT IN list, then the other filters.
    SELECT_PAGE_NOT_IN_ID("SELECT id, title_name, buy_type, amount, day, item_stack, is_hide FROM title_list WHERE id NOT IN ("),
    SELECT_COUNT_NOT_IN_ID("SELECT count(*) FROM title_list WHERE id NOT IN ("),
    UPDATE_AMOUNT_BY_ID("UPDATE title_list SET amount = ? WHERE id = ?"),
    UPDATE_DAY_BY_ID("UPDATE title_list SET day = ? WHERE id = ?"),
    UPDATE_IS_HIDE_BY_ID("UPDATE title_list SET is_hide = ? WHERE id = ?"),
    UPDATE_BUY_TYPE_BY_ID("UPDATE title_list SET buy_type = ? WHERE id = ?"),
    UPDATE_NAME_BY_ID("UPDATE title_list SET title_name = ? WHERE id = ?"),
    UPDATE_ITEM_STACK_BY_ID("UPDATE title_list SET item_stack = ? WHERE id = ?");

    private final String command;

    TitleListSqlEnum(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
