/*
 * Provides data access for title list rows. It creates the table, inserts, deletes, reads and
 * updates rows through SQL text held in TitleListSqlEnum, and puts a key-value cache in BaseUtil
 * in front of the reads. Each database method takes a connection from SqlManagerUtil, runs one
 * statement, and hands connection, statement and result set to closeSql in a finally block. Reads
 * look up a key built from their arguments before querying and store the result afterwards.
 * Updates and deletes that change a row remove the per-id key and "all_title", and inserts remove
 * "all_title". SQL errors are printed and turned into false, 0, null or a possibly partial list
 * instead of being thrown.
 */
package com.beldetec.service;

import com.beldetec.constants.sql.TitleListSqlEnum;
import com.beldetec.entity.TitleList;
import com.beldetec.util.BaseUtil;
import com.beldetec.util.ConfigUtil;
import com.beldetec.util.SqlManagerUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers share one instance through getInstance, because the constructor is private and the class
 * holds no per-call state.
 */
public class TitleListService {

    private TitleListService() {
    }

    /**
     * The JVM initializes this holder class only on the first getInstance call, so the instance is
     * created lazily and exactly once.
     */
    private static class SingletonHolder {

        private static final TitleListService INSTANCE = new TitleListService();
    }

    public static TitleListService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns true once the DDL statement runs, and false after an SQLException.
     */
    public Boolean create() {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = SqlManagerUtil.getInstance().getConnection();
            String titleListCommand = TitleListSqlEnum.CREATE_SQLITE_TITLE_LIST.getCommand();
            // The MySQL DDL is used only when the config value is exactly "MySQL". Any other
            // value, including null, keeps the SQLite DDL.
            if ("MySQL".equals(ConfigUtil.storageConfig.getString("storage-method"))) {
                titleListCommand = TitleListSqlEnum.CREATE_MYSQL_TITLE_LIST.getCommand();
            }
            ps = conn.prepareStatement(titleListCommand);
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
     * Returns the generated key of the new row, or 0 when the insert changed nothing or failed.
     */
    public long add(TitleList titleList) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet resultSet = null;
        try {
            String addStr = TitleListSqlEnum.ADD_DATA.getCommand();
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(addStr, Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, titleList.getTitleName());
            ps.setString(2, titleList.getBuyType());
            // A null amount or day is stored as 0, and a null isHide is stored as false, so the
            // insert never binds a null for these columns.
            ps.setInt(3, titleList.getAmount() != null ? titleList.getAmount() : 0);
            ps.setInt(4, titleList.getDay() != null ? titleList.getDay() : 0);
            ps.setString(5, titleList.getItemStack());
            ps.setBoolean(6, titleList.getIsHide() == null ? false : titleList.getIsHide());
            int rst = ps.executeUpdate();
            long id = 0L;
            // Keys are read before the row count is checked. If a row is inserted but the driver
            // reports no key, id stays 0 and the method still returns 0.
            resultSet = ps.getGeneratedKeys();
            if (resultSet.next()) {
                id = resultSet.getLong(1);
            }
            if (rst > 0) {
                // The per-id key "title"+id needs no removal here, because a new id has no cached
                // entry.
                BaseUtil.removeCache("all_title");
                return id;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, resultSet);
        }
        return 0L;
    }

    /**
     * Returns true only when a row with this id was deleted. A missing id gives false and leaves
     * the caches as they were.
     */
    public Boolean remove(Long id) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            String deleteStr = TitleListSqlEnum.DELETE_DATA.getCommand();
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(deleteStr);
            ps.setLong(1, id);
            int rst = ps.executeUpdate();
            if (rst > 0) {
                BaseUtil.removeCache("title" + id);
                BaseUtil.removeCache("all_title");
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, null);
        }
        return false;
    }

    /**
     * Returns the row with this id, or null when no row matches or the query fails. A non-null
     * result is cached under "title"+id until an update or remove for the same id removes it.
     */
    public TitleList findById(Long id) {
        Object obj = BaseUtil.getCache("title" + id);
        if (obj != null) {
            return (TitleList) obj;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rst = null;
        try {
            String selectStr = TitleListSqlEnum.SELECT_BY_ID.getCommand();
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(selectStr);
            ps.setLong(1, id);
            rst = ps.executeQuery();
            if (rst.next()) {
                // Columns are read by position 1 to 7, so the SELECT list must stay in the order
                // id, name, buy type, amount, day, item stack, hide flag. The same mapping is
                // repeated in findAllByBuyType and findPage.
                TitleList titleList = new TitleList();
                titleList.setId(rst.getLong(1));
                titleList.setTitleName(rst.getString(2));
                titleList.setBuyType(rst.getString(3));
                titleList.setAmount(rst.getInt(4));
                titleList.setDay(rst.getInt(5));
                titleList.setItemStack(rst.getString(6));
                titleList.setIsHide(rst.getBoolean(7));
                BaseUtil.setCache("title" + id, titleList);
                return titleList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
        }
        return null;
    }

    /**
     * Returns only the ids. A null buyType switches to SELECT_ID, which takes no parameter, and
     * the result is cached under the key ending in "null".
     */
    public List<Long> findByBuyType(String buyType) {
        Object obj = BaseUtil.getCache("all_title_buyType_" + buyType);
        if (obj != null) {
            return (List<Long>) obj;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rst = null;
        List<Long> ids = new ArrayList<>();
        try {
            String selectStr = TitleListSqlEnum.SELECT_BY_BUY_TYPE.getCommand();
            if (buyType == null) {
                selectStr = TitleListSqlEnum.SELECT_ID.getCommand();
            }
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(selectStr);
            if (buyType != null) {
                ps.setString(1, buyType);
            }
            rst = ps.executeQuery();
            while (rst.next()) {
                ids.add(rst.getLong(1));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
        }
        // An empty list is not cached, so every later call with the same buyType queries again
        // until a row exists.
        if (ids.size() > 0) {
            BaseUtil.setCache("all_title_buyType_" + buyType, ids);
        }
        return ids;
    }

    /**
     * Returns full rows. The cache key prefix "all_titleall_buyType_" is separate from the one
     * findByBuyType uses, so the two lists are cached independently.
     */
    public List<TitleList> findAllByBuyType(String buyType) {
        Object obj = BaseUtil.getCache("all_titleall_buyType_" + buyType);
        if (obj != null) {
            return (List<TitleList>) obj;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rst = null;
        List<TitleList> titleLists = new ArrayList<>();
        try {
            String selectStr = TitleListSqlEnum.SELECT_ALL_BY_BUY_TYPE.getCommand();
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(selectStr);
            if (buyType != null) {
                ps.setString(1, buyType);
            }
            rst = ps.executeQuery();
            while (rst.next()) {
                TitleList titleList = new TitleList();
                titleList.setId(rst.getLong(1));
                titleList.setTitleName(rst.getString(2));
                titleList.setBuyType(rst.getString(3));
                titleList.setAmount(rst.getInt(4));
                titleList.setDay(rst.getInt(5));
                titleList.setItemStack(rst.getString(6));
                titleList.setIsHide(rst.getBoolean(7));
                titleLists.add(titleList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
        }
        if (titleLists.size() > 0) {
            BaseUtil.setCache("all_titleall_buyType_" + buyType, titleLists);
        }
        return titleLists;
    }

    /**
     * Returns one page of at most 45 rows whose ids are outside idList. pageNum is zero-based and
     * must not be null, because it is unboxed to compute the offset.
     */
    public List<TitleList> findPage(String playerName, List<Long> idList, Integer pageNum, Boolean isHide, String buyType) {
        // A null or empty idList is replaced by [0] so the generated id list always has at least
        // one placeholder.
        if (idList == null || idList.size() < 1) {
            idList = new ArrayList<>();
            idList.add(0L);
        }
        // The key concatenates all arguments. For example, player "Bob", page 1, ids [3, 7],
        // isHide false and buyType null give "all_titleBob1[3, 7]falsenull".
        Object obj = BaseUtil.getCache("all_title" + playerName + pageNum + idList.toString() + isHide + buyType);
        if (obj != null) {
            return (List<TitleList>) obj;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rst = null;
        List<TitleList> titleLists = new ArrayList<>();
        try {
            StringBuffer sql = new StringBuffer();
            sql.append(TitleListSqlEnum.SELECT_PAGE_NOT_IN_ID.getCommand());
            // One placeholder is appended per id, and the list is closed after the last. For ids
            // [3, 7] this appends "?,?)".
            for (int i = 0; i < idList.size(); i++) {
                if (i == idList.size() - 1) {
                    sql.append("?)");
                } else {
                    sql.append("?,");
                }
            }
            // With no buyType the filter becomes buy_type != "all", because the bind below
            // substitutes "all" for null. Otherwise it matches the given type exactly.
            if (buyType == null) {
                sql.append(" and buy_type != ?");
            } else {
                sql.append(" and buy_type = ?");
            }
            if (isHide != null) {
                sql.append(" and is_hide = ?");
            }
            // "limit offset, count" takes the offset from the last parameter.
            sql.append(" limit ?, 45");
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(sql.toString());
            // Parameter numbers follow the SQL built above: ids first, then buy type, then the
            // optional hide flag, then the offset. With ids [3, 7], isHide set and pageNum 2, the
            // buy type is bound at 3, the flag at 4 and offset 90 at 5, which selects rows 91 to
            // 135.
            for (int i = 0; i < idList.size(); i++) {
                ps.setLong(i + 1, idList.get(i));
            }
            if (isHide != null) {
                ps.setString(idList.size() + 1, buyType == null ? "all" : buyType);
                ps.setBoolean(idList.size() + 2, isHide);
                ps.setInt(idList.size() + 3, pageNum * 45);
            } else {
                ps.setString(idList.size() + 1, buyType == null ? "all" : buyType);
                ps.setInt(idList.size() + 2, pageNum * 45);
            }
            rst = ps.executeQuery();
            while (rst.next()) {
                TitleList titleList = new TitleList();
                titleList.setId(rst.getLong(1));
                titleList.setTitleName(rst.getString(2));
                titleList.setBuyType(rst.getString(3));
                titleList.setAmount(rst.getInt(4));
                titleList.setDay(rst.getInt(5));
                titleList.setItemStack(rst.getString(6));
                titleList.setIsHide(rst.getBoolean(7));
                titleLists.add(titleList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
        }
        if (titleLists.size() > 0) {
            BaseUtil.setCache("all_title" + playerName + pageNum + idList.toString() + isHide + buyType, titleLists);
        }
        return titleLists;
    }

    /**
     * Counts the rows that findPage would page through for the same arguments, without the limit.
     * It uses the same placeholder and binding layout, minus the offset.
     */
    public Integer findCount(String playerName, List<Long> idList, Boolean isHide, String buyType) {
        // As in findPage, the id list is never empty, so the generated SQL stays well formed.
        if (idList == null || idList.size() < 1) {
            idList = new ArrayList<>();
            idList.add(0L);
        }
        Object obj = BaseUtil.getCache("all_title_count" + playerName + idList.toString() + isHide + buyType);
        if (obj != null) {
            return (Integer) obj;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rst = null;
        Integer count = 0;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append(TitleListSqlEnum.SELECT_COUNT_NOT_IN_ID.getCommand());
            for (int i = 0; i < idList.size(); i++) {
                if (i == idList.size() - 1) {
                    sql.append("?)");
                } else {
                    sql.append("?,");
                }
            }
            if (buyType == null) {
                sql.append(" and buy_type != ?");
            } else {
                sql.append(" and buy_type = ?");
            }
            if (isHide != null) {
                sql.append(" and is_hide = ?");
            }
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(sql.toString());
            for (int i = 0; i < idList.size(); i++) {
                ps.setLong(i + 1, idList.get(i));
            }
            // The buy type always takes the slot right after the ids, and the hide flag follows
            // only when it is non-null.
            ps.setString(idList.size() + 1, buyType == null ? "all" : buyType);
            if (isHide != null) {
                ps.setBoolean(idList.size() + 2, isHide);
            }
            rst = ps.executeQuery();
            // A count query yields one row. The loop keeps the last value read, and count stays 0
            // if no row comes back.
            while (rst.next()) {
                count = rst.getInt(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return count;
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
        }
        // The count is cached even when it is 0, unlike the list lookups, but not after an error.
        BaseUtil.setCache("all_title_count" + playerName + idList.toString() + isHide + buyType, count);
        return count;
    }

    /**
     * Overwrites the amount of one row. It returns true and removes "title"+id and "all_title"
     * only when a row changed.
     */
    public Boolean updateAmount(Long id, Long amount) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            String updateStr = TitleListSqlEnum.UPDATE_AMOUNT_BY_ID.getCommand();
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(updateStr);
            ps.setLong(1, amount);
            ps.setLong(2, id);
            int rst = ps.executeUpdate();
            if (rst > 0) {
                BaseUtil.removeCache("title" + id);
                BaseUtil.removeCache("all_title");
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, null);
        }
        return false;
    }

    /**
     * Same flow as updateAmount, for the day column.
     */
    public Boolean updateDay(Long id, Long day) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            String updateStr = TitleListSqlEnum.UPDATE_DAY_BY_ID.getCommand();
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(updateStr);
            ps.setLong(1, day);
            ps.setLong(2, id);
            int rst = ps.executeUpdate();
            if (rst > 0) {
                BaseUtil.removeCache("title" + id);
                BaseUtil.removeCache("all_title");
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, null);
        }
        return false;
    }

    /**
     * isHide must not be null, because it is unboxed in both branches below.
     */
    public Boolean updateIsHide(Long id, Boolean isHide) {
        String storageMethod = ConfigUtil.storageConfig.getString("storage-method");
        // An unset or empty storage method is treated as SQLite here. create instead treats every
        // value other than "MySQL" as SQLite.
        if (storageMethod == null || "".equals(storageMethod)) {
            storageMethod = "SQLite";
        }
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            String updateStr = TitleListSqlEnum.UPDATE_IS_HIDE_BY_ID.getCommand();
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(updateStr);
            // For SQLite the flag is bound as the integer 1 or 0, and for any other storage method
            // it is bound with setBoolean.
            if ("SQLite".equals(storageMethod)) {
                ps.setInt(1, isHide ? 1 : 0);
            } else {
                ps.setBoolean(1, isHide);
            }
            ps.setLong(2, id);
            int rst = ps.executeUpdate();
            if (rst > 0) {
                BaseUtil.removeCache("title" + id);
                BaseUtil.removeCache("all_title");
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, null);
        }
        return false;
    }

    /**
     * Changes the buy type of one row, which affects the filters in findByBuyType,
     * findAllByBuyType, findPage and findCount. Only "title"+id and "all_title" are removed from
     * the cache.
     */
    public Boolean updateBuyType(Long id, String buyType) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            String updateStr = TitleListSqlEnum.UPDATE_BUY_TYPE_BY_ID.getCommand();
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(updateStr);
            ps.setString(1, buyType);
            ps.setLong(2, id);
            int rst = ps.executeUpdate();
            if (rst > 0) {
                BaseUtil.removeCache("title" + id);
                BaseUtil.removeCache("all_title");
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, null);
        }
        return false;
    }

    /**
     * Same flow as updateBuyType, for the title name.
     */
    public Boolean updateName(Long id, String titleName) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            String updateStr = TitleListSqlEnum.UPDATE_NAME_BY_ID.getCommand();
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(updateStr);
            ps.setString(1, titleName);
            ps.setLong(2, id);
            int rst = ps.executeUpdate();
            if (rst > 0) {
                BaseUtil.removeCache("title" + id);
                BaseUtil.removeCache("all_title");
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, null);
        }
        return false;
    }

    /**
     * Same flow, for the stored item stack text. It returns false when no row has this id or the
     * update fails.
     */
    public Boolean updateItemStack(Long id, String itemStack) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            String updateStr = TitleListSqlEnum.UPDATE_ITEM_STACK_BY_ID.getCommand();
            conn = SqlManagerUtil.getInstance().getConnection();
            ps = conn.prepareStatement(updateStr);
            ps.setString(1, itemStack);
            ps.setLong(2, id);
            int rst = ps.executeUpdate();
            if (rst > 0) {
                BaseUtil.removeCache("title" + id);
                BaseUtil.removeCache("all_title");
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            SqlManagerUtil.getInstance().closeSql(conn, ps, null);
        }
        return false;
    }
}
