package com.beldetec.constants.sql;

/**
 * Title buff SQL. Reads return id, title_id, buff_type, buff_content in that order.
 */
public enum TitleBuffEnum {
    CREATE_SQLITE("CREATE TABLE IF NOT EXISTS title_buff (id integer PRIMARY KEY AUTOINCREMENT, title_id integer NOT NULL, buff_type text NOT NULL, buff_content text)"),
    CREATE_MYSQL("CREATE TABLE IF NOT EXISTS title_buff (id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY, title_id bigint NOT NULL, buff_type varchar(64) NOT NULL, buff_content text) DEFAULT CHARSET=utf8mb4"),
    ADD_DATA("INSERT INTO title_buff (title_id, buff_type, buff_content) VALUES (?, ?, ?)"),
    SELECT_BY_TITLE_ID("SELECT id, title_id, buff_type, buff_content FROM title_buff WHERE title_id = ?"),
    // The caller appends the placeholders and ")" of the IN list.
    SELECT_BY_TITLE_ID_LIST("SELECT id, title_id, buff_type, buff_content FROM title_buff WHERE title_id IN ("),
    DELETE_BY_TITLE_ID("DELETE FROM title_buff WHERE title_id = ?"),
    DELETE_BY_ID("DELETE FROM title_buff WHERE id = ?");

    private final String command;

    TitleBuffEnum(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
