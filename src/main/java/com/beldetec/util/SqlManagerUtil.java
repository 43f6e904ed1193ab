/*
 * Holds the plugin's database access in one shared instance. enableTable reads the storage method
 * and picks MySQL or SQLite. For MySQL it builds a Hikari pool; for SQLite it loads the JDBC
 * driver. It then asks each service to create its table. getConnection reads the storage setting
 * again on every call. For MySQL it hands out a pooled connection, and otherwise it opens a new
 * connection to a SQLite file in the plugin data folder. Callers pass their connection, statement
 * and result set back to closeSql. close shuts the pool when the plugin stops.
 */
package com.beldetec.util;

import com.beldetec.PlayerTitle;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;
import com.beldetec.service.TitleBuffService;
import com.beldetec.service.TitleCoinService;
import com.beldetec.service.TitleListService;
import com.beldetec.service.TitlePlayerService;
import com.beldetec.service.TitleRewardLogService;
import com.beldetec.service.TitleRewardService;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SqlManagerUtil {

    private SqlManagerUtil() {
    }

    private static final SqlManagerUtil INSTANCE = new SqlManagerUtil();

    public static SqlManagerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 哈里连接池
     */
    private HikariDataSource ds;

    /**
     * 启用数据库
     */
    public void enableTable() {
        String storageMethod = ConfigUtil.storageConfig.getString("storage-method");

        // A missing or empty setting defaults to SQLite. A value other than MySQL or SQLite builds
        // no pool and loads no driver, but the tables are still created below.
        if (storageMethod == null || "".equals(storageMethod)) {
            storageMethod = "SQLite";
        }

        switch (storageMethod) {
            case "MySQL":
                HikariConfig hikariConfig = new HikariConfig();
                // mysql地址
                String host = ConfigUtil.storageConfig.getString("MySQL.Host");
                String database = ConfigUtil.storageConfig.getString("MySQL.Database");
                int port = ConfigUtil.storageConfig.getInt("MySQL.Port");
                String useSsl = ConfigUtil.storageConfig.getString("MySQL.UseSSL");
                // UseSSL is read as text and placed in the URL exactly as written in the config.
                String jdbcUrl = "jdbc:mysql://" + host + ":" + port + "/" + database + "?useSSL=" + useSsl + "&useUnicode=true&characterEncoding=UTF-8";
                hikariConfig.setJdbcUrl(jdbcUrl);
                hikariConfig.setPoolName("PlayerTitle-HikariPool");
                hikariConfig.setUsername(ConfigUtil.storageConfig.getString("MySQL.User"));
                hikariConfig.setPassword(ConfigUtil.storageConfig.getString("MySQL.Password"));
                // These driver properties make MySQL cache up to 10 prepared statements per
                // connection, each at most 2048 characters of SQL.
                hikariConfig.addDataSourceProperty("cachePrepStmts", "true");
                hikariConfig.addDataSourceProperty("prepStmtCacheSize", "10");
                hikariConfig.addDataSourceProperty("prepStmtCacheSqlLimit", "2048");
                ds = new HikariDataSource(hikariConfig);
                break;
            case "SQLite":
                try {
                    Class.forName("org.sqlite.JDBC");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        // 创建数据表
        TitleListService.getInstance().create();
        TitlePlayerService.getInstance().create();
        TitleCoinService.getInstance().create();
        TitleBuffService.getInstance().create();
        TitleRewardService.getInstance().create();
        TitleRewardLogService.getInstance().create();
    }

    /**
     * 获取数据库连接
     *
     * @return 连接
     */
    public Connection getConnection() throws SQLException {
        // ds is only touched when the setting is exactly MySQL. An empty or missing setting takes
        // the SQLite path, which matches the default used in enableTable.
        if ("MySQL".equals(ConfigUtil.storageConfig.getString("storage-method"))) {
            return ds.getConnection();
        }
        // SQLite connections are not pooled. Each call opens a fresh connection to playerTitle.db,
        // and the caller must release it through closeSql.
        return DriverManager.getConnection("jdbc:sqlite:" + PlayerTitle.getInstance().getDataFolder().getAbsolutePath() + "/playerTitle.db");
    }

    /**
     * 关闭资源
     */
    public void closeSql(Connection conn, PreparedStatement ps, ResultSet rst) {
        // Resources close in the reverse of their creation order, and any argument passed as null
        // is skipped.
        try {
            if (rst != null) {
                rst.close();
            }

            if (ps != null) {
                ps.close();
            }

            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭连接池
     */
    public void close() {
        // ds stays null under SQLite, so this check lets close run safely on either backend.
        if (ds != null) {
            ds.close();
        }
    }

}
