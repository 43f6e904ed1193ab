package com.beldetec.service;

import com.beldetec.constants.sql.TitlePlayerSqlEnum;
import com.beldetec.entity.TitlePlayer;
import com.beldetec.util.BaseUtil;
import com.beldetec.util.ConfigUtil;
import com.beldetec.util.SqlManagerUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Titles owned by players. Names are lowercased like the coin service's.
 */
public class TitlePlayerService {

    private TitlePlayerService() {
    }

    private static class SingletonHolder {
        private static final TitlePlayerService INSTANCE = new TitlePlayerService();
    }

    public static TitlePlayerService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Boolean create() {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = SqlManagerUtil.getInstance().getConnection();
            String createSql = TitlePlayerSqlEnum.CREATE_SQLITE_TITLE_PLAYER.getCommand();
            if ("MySQL".equals(ConfigUtil.storageConfig.getString("storage-method"))) {
                createSql = TitlePlayerSqlEnum.CREATE_MYSQL_TITLE_PLAYER.getCommand();
            }
            ps = conn.prepareStatement(createSql);
            ps.executeUpdate();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, null);
        }
        return false;
    }

    /**
     * The first of the player's titles whose in-use flag equals isUse, or null.
     */
    public TitlePlayer findByPlayerName(String playerName, Boolean isUse) {
        playerName = BaseUtil.toLowerCase(playerName);
        Object obj = BaseUtil.getCache("player_title" + playerName + isUse);
        if (obj != null) {
            return (TitlePlayer) obj;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rst = null;
        try {
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(TitlePlayerSqlEnum.SELECT_BY_PLAYER_NAME_AND_IS_USE.getCommand());
            ps.setString(1, playerName);
            ps.setBoolean(2, isUse);
            rst = ps.executeQuery();
            if (!rst.next()) {
                return null;
            }
            TitlePlayer titlePlayer = new TitlePlayer();
            titlePlayer.setId(rst.getLong(1));
            titlePlayer.setPlayerName(rst.getString(2));
            titlePlayer.setTitleId(rst.getLong(3));
            titlePlayer.setTitleName(rst.getString(4));
            BaseUtil.setCache("player_title" + playerName + isUse, titlePlayer);
            return titlePlayer;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
        }
        return null;
    }

    public Integer findCount(String playerName) {
        playerName = BaseUtil.toLowerCase(playerName);
        Object obj = BaseUtil.getCache("player_title_count" + playerName);
        if (obj != null) {
            return (Integer) obj;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rst = null;
        Integer count = 0;
        try {
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(TitlePlayerSqlEnum.SELECT_COUNT_BY_PLAYER_NAME.getCommand());
            ps.setString(1, playerName);
            rst = ps.executeQuery();
            if (rst.next()) {
                count = rst.getInt(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
        }
        BaseUtil.setCache("player_title_count" + playerName, count);
        return count;
    }

    public List<Long> findTitleIdByPlayerName(String playerName) {
        playerName = BaseUtil.toLowerCase(playerName);
        Object obj = BaseUtil.getCache("player_title_id" + playerName);
        if (obj != null) {
            return (List<Long>) obj;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rst = null;
        List<Long> titleIds = new ArrayList<>();
        try {
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(TitlePlayerSqlEnum.SELECT_TITLE_ID_BY_PLAYER_NAME.getCommand());
            ps.setString(1, playerName);
            rst = ps.executeQuery();
            while (rst.next()) {
                titleIds.add(rst.getLong(1));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
        }
        if (titleIds.size() > 0) {
            BaseUtil.setCache("player_title_id" + playerName, titleIds);
        }
        return titleIds;
    }
}
