/*
 * Stores each player's title-coin balance in an SQL table. Each method passes the player name
 * through BaseUtil.toLowerCase before any lookup or write, so reads and writes use the same form
 * of the name. Lookups are cached under "player_coin" plus the name, and the ranking under
 * "coin_ranking". Every successful write drops both entries. updateAdd and updateSubtract call add
 * first so that the row exists. SQL errors are printed and reported as false, null or an empty or
 * partial list.
 */
package com.beldetec.service;

import com.beldetec.constants.sql.TitleCoinSqlEnum;
import com.beldetec.entity.TitleCoin;
import com.beldetec.util.BaseUtil;
import com.beldetec.util.ConfigUtil;
import com.beldetec.util.SqlManagerUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TitleCoinService {

	private TitleCoinService() {
	}

	private static class SingletonHolder {
		private static final TitleCoinService INSTANCE = new TitleCoinService();
	}

	public static TitleCoinService getInstance() {
		// Holder idiom gives one lazily created instance, and class initialization makes that
		// creation thread-safe.
		return TitleCoinService.SingletonHolder.INSTANCE;
	}

	public Boolean create() {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = SqlManagerUtil.getInstance().getConnection();
			String titleCoinCommand = TitleCoinSqlEnum.CREATE_SQLITE_TITLE_COIN.getCommand();
			// Anything other than the exact string "MySQL", including null, keeps the SQLite table
			// statement.
			if ("MySQL".equals(ConfigUtil.storageConfig.getString("storage-method"))) {
				titleCoinCommand = TitleCoinSqlEnum.CREATE_MYSQL_TITLE_COIN.getCommand();
			}
			ps = conn.prepareStatement(titleCoinCommand);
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
	 * Idempotent: if findByPlayerName already sees a row, it returns true without inserting, so
	 * callers can use it to ensure a row exists.
	 */
	public Boolean add(String playerName) {
		playerName = BaseUtil.toLowerCase(playerName);
		if (findByPlayerName(playerName) != null) {
			return true;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			String addStr = TitleCoinSqlEnum.ADD_DATA.getCommand();
			conn = SqlManagerUtil.getInstance().getConnection();
			ps = conn.prepareStatement(addStr);
			ps.setString(1, playerName);
			// The insert binds only the name, so every other column takes whatever the table
			// statement gives it.
			int rst = ps.executeUpdate();
			if (rst > 0) {
				BaseUtil.removeCache("player_coin" + playerName);
				// The ranking is dropped too, because a new row can change the ranking's contents.
				BaseUtil.removeCache("coin_ranking");
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			SqlManagerUtil.getInstance().closeSql(conn, ps, null);
		}
		return false;
	}

	public TitleCoin findByPlayerName(String playerName) {
		playerName = BaseUtil.toLowerCase(playerName);
		// A cache hit returns the cached TitleCoin object itself.
		Object obj = BaseUtil.getCache("player_coin" + playerName);
		if (obj != null) {
			return (TitleCoin) obj;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			String selectStr = TitleCoinSqlEnum.SELECT_BY_PLAYER_NAME.getCommand();
			conn = SqlManagerUtil.getInstance().getConnection();
			ps = conn.prepareStatement(selectStr);
			ps.setString(1, playerName);
			rst = ps.executeQuery();
			// When no row exists, null is returned and nothing is cached, so a row added later is
			// found on the next call.
			if (!rst.next()) {
				return null;
			}
			TitleCoin titleCoin = new TitleCoin();
			// Columns are read by position: id, player name, amount.
			titleCoin.setId(rst.getLong(1));
			titleCoin.setPlayerName(rst.getString(2));
			titleCoin.setAmount(rst.getLong(3));
			BaseUtil.setCache("player_coin" + playerName, titleCoin);
			return titleCoin;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
		}
		return null;
	}

	public List<TitleCoin> findRanking() {
		Object obj = BaseUtil.getCache("coin_ranking");
		if (obj != null) {
			return (List<TitleCoin>) obj;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rst = null;
		List<TitleCoin> titleCoinList = new ArrayList<>();
		try {
			// The order and size of the list are exactly what SELECT_RANKING returns.
			String selectStr = TitleCoinSqlEnum.SELECT_RANKING.getCommand();
			conn = SqlManagerUtil.getInstance().getConnection();
			ps = conn.prepareStatement(selectStr);
			rst = ps.executeQuery();
			while (rst.next()) {
				TitleCoin titleCoin = new TitleCoin();
				titleCoin.setId(rst.getLong(1));
				titleCoin.setPlayerName(rst.getString(2));
				titleCoin.setAmount(rst.getLong(3));
				titleCoinList.add(titleCoin);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			SqlManagerUtil.getInstance().closeSql(conn, ps, rst);
		}
		// An empty ranking is not cached, so the query runs again next time.
		if (titleCoinList.size() > 0) {
			BaseUtil.setCache("coin_ranking", titleCoinList);
		}
		return titleCoinList;
	}

	public Boolean updateAdd(String playerName, Long amount) {
		playerName = BaseUtil.toLowerCase(playerName);
		// If the row cannot be ensured, the update is skipped and false is returned.
		if (!add(playerName)) {
			return false;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			String updateStr = TitleCoinSqlEnum.UPDATE_ADD_BY_PLAYER_NAME.getCommand();
			conn = SqlManagerUtil.getInstance().getConnection();
			ps = conn.prepareStatement(updateStr);
			// The amount fills parameter 1 and the name fills parameter 2 of the update statement.
			ps.setLong(1, amount);
			ps.setString(2, playerName);
			int rst = ps.executeUpdate();
			if (rst > 0) {
				BaseUtil.removeCache("player_coin" + playerName);
				BaseUtil.removeCache("coin_ranking");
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
	 * Returns true only when the update changes a row; a false result means the statement matched
	 * nothing or failed.
	 */
	public Boolean updateSubtract(String playerName, Long amount) {
		playerName = BaseUtil.toLowerCase(playerName);
		if (!add(playerName)) {
			return false;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			String updateStr = TitleCoinSqlEnum.UPDATE_SUBTRACT_BY_PLAYER_NAME.getCommand();
			conn = SqlManagerUtil.getInstance().getConnection();
			ps = conn.prepareStatement(updateStr);
			// The same amount is bound at positions 1 and 3, around the name at 2, so the
			// statement uses the amount in two places.
			ps.setLong(1, amount);
			ps.setString(2, playerName);
			ps.setLong(3, amount);
			int rst = ps.executeUpdate();
			if (rst > 0) {
				// Cached balance and ranking are cleared only after a row actually changed.
				BaseUtil.removeCache("player_coin" + playerName);
				BaseUtil.removeCache("coin_ranking");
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
