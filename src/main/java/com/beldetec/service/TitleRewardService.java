/*
 * Keeps the reward table and its reads behind one shared instance. create makes the table in
 * SQLite or MySQL form, chosen by the storage config. findCount, findPage and findById each check
 * BaseUtil's shared cache first, then open a connection from SqlManagerUtil, query, and always
 * close it in finally. Results are cached under the keys "reward_count", "reward_page" plus the
 * page, and "reward" plus the id. Nothing here drops those entries. Because BaseUtil.removeCache
 * matches by prefix, removeCache("reward") would drop all three kinds at once.
 */
package com.beldetec.service;

import com.beldetec.constants.sql.TitleRewardSqlEnum;
import com.beldetec.entity.TitleReward;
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
 * Title rewards, read in pages of 45 like the title list.
 */
public class TitleRewardService {

    private TitleRewardService() {
    }

    /**
     * The holder class is initialised by the JVM on the first getInstance call, so the single
     * instance is built lazily and only once, even across threads.
     */
    private static class SingletonHolder {
        private static final TitleRewardService INSTANCE = new TitleRewardService();
    }

    public static TitleRewardService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Boolean create() {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = SqlManagerUtil.getInstance().getConnection();
            String createSql = TitleRewardSqlEnum.CREATE_SQLITE_TITLE_REWARD.getCommand();
            // The match is exact and case-sensitive. Any other value, or a missing key (getString
            // gives null), keeps the SQLite statement.
            if ("MySQL".equals(ConfigUtil.storageConfig.getString("storage-method"))) {
                createSql = TitleRewardSqlEnum.CREATE_MYSQL_TITLE_REWARD.getCommand();
            }
            ps = conn.prepareStatement(createSql);
            ps.executeUpdate();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, null);
        }
        // Reached only after an SQLException, which has already been printed.
        return false;
    }

    public Integer findCount() {
        // A cached value returns without touching the database.
        Object obj = BaseUtil.getCache("reward_count");
        if (obj != null) {
            return (Integer) obj;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rst = null;
        Integer count = 0;
        try {
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(TitleRewardSqlEnum.SELECT_COUNT.getCommand());
            rst = ps.executeQuery();
            // No row leaves the count at 0.
            if (rst.next()) {
                count = rst.getInt(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
        }
        // The count is cached even when it is 0. That includes 0 left by a failed query, and it is
        // served from the cache until something removes the key.
        BaseUtil.setCache("reward_count", count);
        return count;
    }

    /**
     * The page is zero-based: pageNum 1 gives rewards 46 to 90.
     */
    public List<TitleReward> findPage(Integer pageNum) {
        // Keys join the page onto the text, so page 1 gives "reward_page1". A prefix removal of
        // "reward_page1" would also drop "reward_page10".
        Object obj = BaseUtil.getCache("reward_page" + pageNum);
        if (obj != null) {
            return (List<TitleReward>) obj;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rst = null;
        List<TitleReward> titleRewards = new ArrayList<>();
        try {
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(TitleRewardSqlEnum.SELECT_PAGE.getCommand());
            // Only the offset is bound, and how many rows follow is up to the SELECT_PAGE text.
            // For page 2 the offset is 90. pageNum times 45 overflows int above about 47.7
            // million.
            ps.setInt(1, pageNum * 45);
            rst = ps.executeQuery();
            while (rst.next()) {
                titleRewards.add(getTitleReward(rst));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
        }
        // Empty results are not cached. A page past the end, or a failed query, is queried again
        // on every call and yields a new empty list.
        if (titleRewards.size() > 0) {
            BaseUtil.setCache("reward_page" + pageNum, titleRewards);
        }
        return titleRewards;
    }

    /**
     * A missing id is not cached, so each lookup of it runs the query again and returns null.
     */
    public TitleReward findById(Long id) {
        Object obj = BaseUtil.getCache("reward" + id);
        if (obj != null) {
            return (TitleReward) obj;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rst = null;
        try {
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(TitleRewardSqlEnum.SELECT_BY_ID.getCommand());
            ps.setLong(1, id);
            rst = ps.executeQuery();
            // Only the first matching row is read.
            if (rst.next()) {
                TitleReward titleReward = getTitleReward(rst);
                BaseUtil.setCache("reward" + id, titleReward);
                return titleReward;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
        }
        return null;
    }

    /**
     * Columns are read by position: 1 id, 2 number, 3 reward_type, 4 amount, 5 item_stack. Every
     * SELECT used with this must return them in that order. The cursor must already be on a row.
     */
    private TitleReward getTitleReward(ResultSet rst) throws SQLException {
        TitleReward titleReward = new TitleReward();
        titleReward.setId(rst.getLong(1));
        titleReward.setNumber(rst.getInt(2));
        titleReward.setRewardType(rst.getString(3));
        titleReward.setAmount(rst.getLong(4));
        titleReward.setItemStack(rst.getString(5));
        return titleReward;
    }
}
