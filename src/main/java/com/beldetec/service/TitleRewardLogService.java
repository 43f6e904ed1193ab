package com.beldetec.service;

import com.beldetec.constants.sql.TitleRewardLogSqlEnum;
import com.beldetec.entity.TitleRewardLog;
import com.beldetec.util.BaseUtil;
import com.beldetec.util.ConfigUtil;
import com.beldetec.util.SqlManagerUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

/**
 * One row per player holding the claimed reward ids. Names are lowercased like the coin service's.
 */
public class TitleRewardLogService {

    private TitleRewardLogService() {
    }

    private static class SingletonHolder {
        private static final TitleRewardLogService INSTANCE = new TitleRewardLogService();
    }

    public static TitleRewardLogService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Boolean create() {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = SqlManagerUtil.getInstance().getConnection();
            String createSql = TitleRewardLogSqlEnum.CREATE_SQLITE_TITLE_REWARD_LOG.getCommand();
            if ("MySQL".equals(ConfigUtil.storageConfig.getString("storage-method"))) {
                createSql = TitleRewardLogSqlEnum.CREATE_MYSQL_TITLE_REWARD_LOG.getCommand();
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

    public Boolean add(TitleRewardLog titleRewardLog) {
        String playerName = BaseUtil.toLowerCase(titleRewardLog.getPlayerName());
        return update(TitleRewardLogSqlEnum.ADD_DATA.getCommand(), playerName, titleRewardLog.getRewardIds());
    }

    public Boolean updateRewardIds(String playerName, String rewardIds) {
        playerName = BaseUtil.toLowerCase(playerName);
        return update(TitleRewardLogSqlEnum.UPDATE_REWARD_IDS_BY_PLAYER_NAME.getCommand(), rewardIds, playerName);
    }

    /**
     * Runs a two-parameter write, then drops the player's cached log.
     */
    private Boolean update(String sql, String first, String second) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, first);
            ps.setString(2, second);
            int rst = ps.executeUpdate();
            BaseUtil.removeCache("reward_log");
            return rst > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, null);
        }
        return false;
    }

    /**
     * Whether the player's log holds the reward id.
     */
    public boolean isClaimed(String playerName, Long rewardId) {
        TitleRewardLog titleRewardLog = findAll(playerName);
        return titleRewardLog != null && Arrays.asList(titleRewardLog.getRewardIds().split(",")).contains(rewardId.toString());
    }

    /**
     * The player's log, or null before the first claim.
     */
    public TitleRewardLog findAll(String playerName) {
        playerName = BaseUtil.toLowerCase(playerName);
        Object obj = BaseUtil.getCache("reward_log" + playerName);
        if (obj != null) {
            return (TitleRewardLog) obj;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rst = null;
        try {
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(TitleRewardLogSqlEnum.SELECT_BY_PLAYER_NAME.getCommand());
            ps.setString(1, playerName);
            rst = ps.executeQuery();
            if (!rst.next()) {
                return null;
            }
            TitleRewardLog titleRewardLog = new TitleRewardLog();
            titleRewardLog.setId(rst.getLong(1));
            titleRewardLog.setPlayerName(rst.getString(2));
            titleRewardLog.setRewardIds(rst.getString(3));
            BaseUtil.setCache("reward_log" + playerName, titleRewardLog);
            return titleRewardLog;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
        }
        return null;
    }
}
