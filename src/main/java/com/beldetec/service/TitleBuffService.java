/*
 * Keeps title buffs, each a type and a content string tied to a title id, in an SQL table, with
 * read results cached through BaseUtil. Every method takes its own connection from SqlManagerUtil
 * and closes it in finally. An SQLException is printed and turned into false, 0 or the rows read
 * so far, never thrown. Writes that change rows call removeCache("title_buff"). Reads cache
 * non-empty lists under "title_buff" plus the title id or the id list's text.
 */
package com.beldetec.service;

import com.beldetec.constants.sql.TitleBuffEnum;
import com.beldetec.entity.TitleBuff;
import com.beldetec.util.BaseUtil;
import com.beldetec.util.ConfigUtil;
import com.beldetec.util.SqlManagerUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TitleBuffService {

	private TitleBuffService() {
	}

	/**
	 * Holder idiom: INSTANCE is built on the first getInstance call, and the JVM's class
	 * initialization makes that one-time creation thread-safe.
	 */
	private static class SingletonHolder {
		private static final TitleBuffService INSTANCE = new TitleBuffService();
	}

	public static TitleBuffService getInstance() {
		return TitleBuffService.SingletonHolder.INSTANCE;
	}

	/**
	 * Runs the table's create statement and returns true only if it executes without an
	 * SQLException.
	 */
	public Boolean create() {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = SqlManagerUtil.getInstance().getConnection();
			String createSql = TitleBuffEnum.CREATE_SQLITE.getCommand();
			// Only the exact string "MySQL" selects the MySQL statement; any other value,
			// including a missing (null) one, keeps the SQLite statement.
			if ("MySQL".equals(ConfigUtil.storageConfig.getString("storage-method"))) {
				createSql = TitleBuffEnum.CREATE_MYSQL.getCommand();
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

	public Boolean add(TitleBuff titleBuff) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			String addStr = TitleBuffEnum.ADD_DATA.getCommand();
			conn = SqlManagerUtil.getInstance().getConnection();
			ps = conn.prepareStatement(addStr);
			// Parameters are bound in ADD_DATA's placeholder order: title id, buff type, then
			// content.
			ps.setLong(1, titleBuff.getTitleId());
			ps.setString(2, titleBuff.getBuffType());
			ps.setString(3, titleBuff.getBuffContent());
			int rst = ps.executeUpdate();
			// The cache is cleared only when a row was actually inserted.
			if (rst > 0) {
				BaseUtil.removeCache("title_buff");
			}
			return rst > 0;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			SqlManagerUtil.getInstance().closeSql(conn, ps, null);
		}
		return false;
	}

	/**
	 * Cache key for title id 12 is "title_buff12"; a hit returns the cached list object itself
	 * through an unchecked cast.
	 */
	public List<TitleBuff> findByTitleId(Long titleId) {
		Object obj = BaseUtil.getCache("title_buff" + titleId);
		if (obj != null) {
			return (List<TitleBuff>) obj;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rst = null;
		List<TitleBuff> titleBuffList = new ArrayList<>();
		try {
			String selectStr = TitleBuffEnum.SELECT_BY_TITLE_ID.getCommand();
			conn = SqlManagerUtil.getInstance().getConnection();
			ps = conn.prepareStatement(selectStr);
			ps.setLong(1, titleId);
			rst = ps.executeQuery();
			// Columns are read by position, so the SELECT must return id, title id, type and
			// content in that order.
			while (rst.next()) {
				TitleBuff titleBuff = new TitleBuff();
				titleBuff.setId(rst.getLong(1));
				titleBuff.setTitleId(rst.getLong(2));
				titleBuff.setBuffType(rst.getString(3));
				titleBuff.setBuffContent(rst.getString(4));
				titleBuffList.add(titleBuff);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
		}
		// Empty results are not cached, so a title with no buffs hits the database on every call.
		if (titleBuffList.size() > 0) {
			BaseUtil.setCache("title_buff" + titleId, titleBuffList);
		}
		return titleBuffList;
	}

	public List<TitleBuff> findByTitleIdList(List<Long> titleIdList) {
		// A null or empty list returns at once, because no ids would leave the statement without
		// placeholders or a closing parenthesis.
		if (titleIdList == null || titleIdList.size() < 1) {
			return new ArrayList<>();
		}
		// The key uses List.toString, so [1, 2] gives "title_buff[1, 2]", and [2, 1] is a separate
		// cache entry.
		Object obj = BaseUtil.getCache("title_buff" + titleIdList.toString());
		if (obj != null) {
			return (List<TitleBuff>) obj;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rst = null;
		List<TitleBuff> titleBuffList = new ArrayList<>();
		try {
			StringBuffer sql = new StringBuffer();
			sql.append(TitleBuffEnum.SELECT_BY_TITLE_ID_LIST.getCommand());
			// One placeholder is appended per id, and the last one closes the list: three ids add
			// "?,?,?)".
			for (int i = 0; i < titleIdList.size(); i++) {
				if (i == titleIdList.size() - 1) {
					sql.append("?)");
				} else {
					sql.append("?,");
				}
			}
			conn = SqlManagerUtil.getInstance().getConnection();
			ps = conn.prepareStatement(sql.toString());
			for (int i = 0; i < titleIdList.size(); i++) {
				// JDBC parameter indexes start at 1, so the id at position i binds to index i + 1.
				ps.setLong(i + 1, titleIdList.get(i));
			}
			rst = ps.executeQuery();
			while (rst.next()) {
				TitleBuff titleBuff = new TitleBuff();
				titleBuff.setId(rst.getLong(1));
				titleBuff.setTitleId(rst.getLong(2));
				titleBuff.setBuffType(rst.getString(3));
				titleBuff.setBuffContent(rst.getString(4));
				titleBuffList.add(titleBuff);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
		}
		if (titleBuffList.size() > 0) {
			BaseUtil.setCache("title_buff" + titleIdList.toString(), titleBuffList);
		}
		return titleBuffList;
	}

	/**
	 * Returns how many rows were deleted, or 0 when none matched or the statement failed.
	 */
	public Integer removeByTitleId(Long titleId) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			String deleteStr = TitleBuffEnum.DELETE_BY_TITLE_ID.getCommand();
			conn = SqlManagerUtil.getInstance().getConnection();
			ps = conn.prepareStatement(deleteStr);
			ps.setLong(1, titleId);
			int rst = ps.executeUpdate();
			if (rst > 0) {
				BaseUtil.removeCache("title_buff");
			}
			return rst;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			SqlManagerUtil.getInstance().closeSql(conn, ps, null);
		}
		return 0;
	}

	/**
	 * Deletes a single buff row by its own id and returns true if a row went away.
	 */
	public Boolean removeById(Long id) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			String deleteStr = TitleBuffEnum.DELETE_BY_ID.getCommand();
			conn = SqlManagerUtil.getInstance().getConnection();
			ps = conn.prepareStatement(deleteStr);
			ps.setLong(1, id);
			int rst = ps.executeUpdate();
			if (rst > 0) {
				BaseUtil.removeCache("title_buff");
			}
			return rst > 0;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			SqlManagerUtil.getInstance().closeSql(conn, ps, null);
		}
		return false;
	}
}
